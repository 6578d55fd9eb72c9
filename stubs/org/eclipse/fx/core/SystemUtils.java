/*
 * Stand-in for e(fx)clipse 3, which Maven Central does not serve: written from this library's
 * callers, with only the members they use.
 */
package org.eclipse.fx.core;

import java.util.Locale;

/**
 * Facts about the operating system
 */
public class SystemUtils {

	/**
	 * @return <code>true</code> when the os.name system property names macOS
	 */
	public static boolean isMacOS() {
		return System.getProperty("os.name", "").toLowerCase(Locale.ROOT).startsWith("mac");
	}
}
