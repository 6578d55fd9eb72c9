/*
 * Declares a factory that wraps an OK/No/Cancel dialog in a Window.
 */
package com.soldarex.controls;

import javafx.scene.control.Dialog;

public interface DialogFactory {
	public <DIALOG extends Dialog<?> & OkNoCancelDialog> Window createOkNoCancel(DIALOG dialog);
}
