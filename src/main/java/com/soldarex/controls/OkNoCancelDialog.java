package com.soldarex.controls;

import javafx.event.EventHandler;
import javafx.scene.control.DialogEvent;

/**
 * A dialog that supports OK/NO/CANCEL buttons
 */
public interface OkNoCancelDialog {

	/**
	 * Set a handler on the OK button
	 * 
	 * @param handler the handler, not <code>null</code>
	 */
	public void setOnOk(EventHandler<DialogEvent> handler);
	
	/**
	 * Set a handler on the NO button
	 * 
	 * @param handler the handler, not <code>null</code>
	 */
	public void setOnNo(EventHandler<DialogEvent> handler);
	
	/**
	 * Set a handler on the CANCEL button
	 * 
	 * @param handler the handler, not <code>null</code>
	 */
	public void setOnCancel(EventHandler<DialogEvent> handler);
}
