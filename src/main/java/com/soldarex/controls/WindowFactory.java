package com.soldarex.controls;

/**
 * The window factory is used to create various platform specific {@link Window} instances
 */
public interface WindowFactory {

	/**
	 * Create a window with no arguments
	 * 
	 * @return the window, not <code>null</code>
	 */
	public Window createWindow();

	/**
	 * Create the window and make it modal blocking. If a modal window is opened, the parent
	 * window that opened it will not receive any events. 
	 * Also the method, which has opened a modal window will not return until the window is closed.
	 * 
	 * @return the window, not <code>null</code>
	 */
	public Window createWindow(boolean modal);
}
