/*
 * Stand-in for e(fx)clipse 3, which Maven Central does not serve: written from this library's
 * callers, with only the members they use.
 */
package org.eclipse.fx.ui.controls.image;

import java.util.Optional;

/**
 * A glyph of an icon font
 */
public class FontIcon {

	private final String glyph;

	private FontIcon(int codePoint) {
		this.glyph = new String(Character.toChars(codePoint));
	}

	/**
	 * Create the icon of a glyph code in HTML entity form, e.g. "xf0a7" for U+F0A7 or "61607"
	 *
	 * @param name the glyph code
	 * @return the icon, empty when the name is not a glyph code
	 */
	public static Optional<FontIcon> create(String name) {
		try {
			boolean hex = name.startsWith("x") || name.startsWith("X");
			int codePoint = hex ? Integer.parseInt(name.substring(1), 16) : Integer.parseInt(name);
			return Character.isValidCodePoint(codePoint) ? Optional.of(new FontIcon(codePoint)) : Optional.empty();
		} catch (NumberFormatException e) {
			return Optional.empty();
		}
	}

	/**
	 * @return the glyph as text
	 */
	String getGlyph() {
		return glyph;
	}
}
