/*
 * Stand-in for e(fx)clipse 3, which Maven Central does not serve: written from this library's
 * callers, with only the members they use.
 */
package org.eclipse.fx.ui.controls.image;

import javafx.geometry.VPos;
import javafx.scene.layout.Region;
import javafx.scene.text.Text;

/**
 * Shows the glyph of a {@link FontIcon}; its font comes from CSS through the style class
 * font-icon-view
 */
public class FontIconView extends Region {

	private final Text text = new Text();

	public FontIconView() {
		getStyleClass().add("font-icon-view");
		text.setTextOrigin(VPos.TOP);
		getChildren().add(text);
	}

	/**
	 * @param icon the icon to show, <code>null</code> for none
	 */
	public void setIcon(FontIcon icon) {
		text.setText(icon == null ? "" : icon.getGlyph());
	}
}
