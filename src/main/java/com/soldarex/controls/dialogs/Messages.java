/*
 * Localized strings for the about dialog: when the class loads, NLS fills each public static field
 * from the key of the same name in the named bundle.
 */
package com.soldarex.controls.dialogs;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
    private static final String BUNDLE_NAME = "com.soldarex.controls.dialogs.messages"; //$NON-NLS-1$

    public static String FXAboutDialog_About;
    public static String FXAboutDialog_Copyright;
    public static String FXAboutDialog_ProductName;
    public static String FXAboutDialog_Version;

    static {
      // initialize resource bundle
      NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    private Messages() {
    }
  }
