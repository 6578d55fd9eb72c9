package com.soldarex.controls;

/**
 * The text transform represents how the text is changed on 
 * the UI element
 */
public enum TextTransform {
	/**
	 * Text is shown as given.
	 */
	NONE,
	UPPERCASE;
}
