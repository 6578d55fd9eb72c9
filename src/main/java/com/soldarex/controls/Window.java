package com.soldarex.controls;

import java.util.Optional;

import javafx.geometry.Bounds;
import javafx.geometry.Dimension2D;
import javafx.scene.Parent;

/**
 * A abstraction of a window
 */
public interface Window {

	/**
	 * Set the root for the window
	 * 
	 * @param root the root, not <code>null</code>
	 */
	public void setRoot(Parent root);
	
	
	/**
	 * Set the title for the window
	 * 
	 * @param title the title, not <code>null</code>
	 */
	public void setTitle(String title);
	
	/**
	 * Set the size for the window
	 * 
	 * @param width the specified width
	 * @param height the specified height
	 */
	public void setSize( int width, int height );
	
	/**
	 * Set the size for the window
	 * 
	 * @param width the specified width
	 * @param height the specified height
	 */
	public default void setSize( double width, double height ) {
		// The cast truncates toward zero, so 99.9 becomes 99.
		setSize((int)width, (int) height);
	}
	
	/**
	 * Get the current size
	 * 
	 * @return the current size, not <code>null</code>
	 */
	public Dimension2D getSize();
	
	/**
	 * Set the minimum size for the window
	 * 
	 * @param minWidth the minimum width
	 * @param minHeight the minimum height
	 */
	public void setMinimumSize( int minWidth, int minHeight );
	
	/**
	 * Fractions are truncated as in setSize(double, double).
	 */
	public default void setMinimumSize( double minWidth, double minHeight ) {
		setMinimumSize((int)minWidth, (int)minHeight);
	}
	
	public default void setMinimumSize( Dimension2D size ) {
		// A 640.7 x 480.2 size becomes a 640 x 480 minimum.
		setMinimumSize((int)size.getWidth(), (int)size.getHeight());
	}
	
	/**
	 * Utility method to set all bounds properties of the window in one method
	 * 
	 * @param x the x position
	 * @param y the y position
	 * @param width the width
	 * @param height the height
	 */
	public default void setBounds( double x, double y, double width, double height ){
		// Each value is truncated toward zero before the int overload is called.
		setBounds((int) x,(int) y,(int) width,(int) height);
	}
	
	/**
	 * Utility method to set all bounds properties of the window in one method
	 * 
	 * @param x the x position
	 * @param y the y position
	 * @param width the width
	 * @param height the height
	 */
	public void setBounds( int x, int y, int width, int height );
	
	/**
	 * Compute the window size with the additional padding for border etc. to ensure the client area
	 * has the given size.
	 * 
	 * @param clientSize the client size
	 * @return the window size
	 */
	public Dimension2D computeWindowSize( Dimension2D clientSize );
	
	/**
	 * Get the current window bounds. On some target devices the API might not return the correct position.
	 * 
	 * @return the bounds of the window, not <code>null</code>
	 */
	public Bounds getBounds();
	
	/**
	 * Opens the window
	 */
	public void open();
	
	/**
	 * Open the window and waits until the window has been closed
	 */
	public void openBlocking();
	
	/**
	 * Close the window
	 */
	public void close();
	
	/**
	 * The optional parent. If the <code>Optional</code> is empty, then this window has no parent
	 * 
	 * @return the optional parent, not <code>null</code>
	 */
	public Optional<Window> getParent();
	
	/**
	 * Returns <code>true</code> if the window is closed
	 * 
	 * @return <code>true</code> if the window is closed
	 */
	public boolean isClosed();
	
	/**
	 * Focus the window
	 */
	public void setFocus();
}
