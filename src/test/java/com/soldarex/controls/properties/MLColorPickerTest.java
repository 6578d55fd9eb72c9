/*
 * Checks how colors become text in each ColorMethod, and how the picker's label prefers a color
 * name, then falls back to the chosen format with or without alpha. Also checks that the search
 * field keeps and clears its text and hands focus to its inner input.
 */
package com.soldarex.controls.properties;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.soldarex.controls.FX;
import com.soldarex.controls.properties.MLColorPicker.ColorMethod;

import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;

import org.junit.jupiter.api.Test;

class MLColorPickerTest {

	/**
	 * Assumes the skin's display node is a Label and casts it.
	 */
	private static String label(MLColorPicker picker) {
		return ((Label) picker.getCustomSkin().getDisplayNode()).getText();
	}

	@Test
	void formatsRoundDown() {
		// Every part is cut down, not rounded: hue 359.9 gives 359°, 0.999 gives 99%, 0.499 gives
		// 49% and alpha 0.456 gives 45%.
		Color color = Color.hsb(359.9, 0.999, 0.499, 0.456);
		assertEquals("hsb(359°,99%,49%)", ColorMethod.HSB.format(color, false));
		assertEquals("hsba(359°,99%,49%,45%)", ColorMethod.HSB.format(color, true));
		// The channels come out as 26, 51 and 77 (hex 1a, 33, 4d) in both forms, while the alpha
		// 0.456 is cut to 45% or 0.45.
		Color rgb = new Color(0.1, 0.2, 0.3, 0.456);
		assertEquals("#1a334d", ColorMethod.HEX.format(rgb, false));
		assertEquals("#1a334d, 45%", ColorMethod.HEX.format(rgb, true));
		assertEquals("rgb(26,51,77)", ColorMethod.RGB.format(rgb, false));
		assertEquals("rgba(26,51,77,0.45)", ColorMethod.RGB.format(rgb, true));
	}

	@Test
	void pickerLabelsItsValueByNameOrFormat() {
		FX.run(() -> {
			MLColorPicker picker = new MLColorPicker();
			FX.show(picker, 200, 40);
			picker.setValue(Color.RED);
			// While names are visible, red is shown by its name.
			assertEquals("red", label(picker));
			picker.setColorNameVisible(false);
			// With names hidden it falls back to hex, and alpha shows as 100%.
			assertEquals("#ff0000, 100%", label(picker));
			picker.setAlphaVisible(false);
			assertEquals("#ff0000", label(picker));
			picker.setColorNameVisible(true);
			picker.setAlphaVisible(true);
			picker.setValue(new Color(0.1, 0.2, 0.3, 0.5));
			// Names are visible again, yet this color still shows in hex form.
			assertEquals("#1a334d, 50%", label(picker));
			picker.setColorMethod(ColorMethod.RGB);
			assertEquals("rgba(26,51,77,0.5)", label(picker));
		});
	}

	@Test
	void searchFieldHoldsItsTextAndTakesTheFocusInAScene() {
		FX.run(() -> {
			MLSearchField field = new MLSearchField();
			field.setSearchText("term");
			assertEquals("term", field.getSearchText());
			field.clearSearchText();
			assertEquals("", field.getSearchText());
			field.requestFocus();
			// The field is first asked for focus before it has a scene. A plain TextField is
			// placed ahead of it so it is not the only input.
			Scene scene = FX.show(new VBox(new TextField(), field), 200, 80).getScene();
			scene.getWindow().requestFocus();
			field.requestFocus();
			// The focus owner is the inner input node, not the field itself.
			assertSame(field.lookup(".ml-search-input"), scene.getFocusOwner());
		});
	}
}
