/*
 * Checks three helpers. First, both themes load into a scene and style the tool bar's overflow
 * arrow. Second, noTruncate and hookComboBox hand back the control they were given. Third, a
 * TooltipMenuItem gets its tooltip on its own menu-item node once its context menu shows, while a
 * plain item gets none. Work that touches scenes runs on the FX thread through FX.run.
 */
package com.soldarex.controls;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.soldarex.controls.actionbar.MLActionToolBar;

import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.Region;

import org.junit.jupiter.api.Test;

class MLControlsTest {

	@Test
	void themesLoadIntoAScene() {
		for (List<String> theme : List.of(MLControls.lightCSS(), MLControls.darkCSS())) {
			FX.run(() -> {
				MLActionToolBar bar = new MLActionToolBar(() -> {}, () -> {});
				FX.show(bar, 100, 30).getScene().getStylesheets().setAll(theme);
				bar.applyCss();
				// The shape only exists once the theme's CSS has reached the arrow region, so a
				// non-null value shows the sheet applied. The theme list serves as the failure
				// message.
				assertNotNull(((Region) bar.lookup(".overflow .arrow")).getShape(), theme.toString());
			});
		}
	}

	@Test
	void noTruncateAndHookComboBox() {
		Label label = new Label("long text");
		assertSame(label, MLControls.noTruncate(label));
		// Negative infinity is Region.USE_PREF_SIZE, so the label's minimum width follows its
		// preferred width and the label is not narrowed below its text.
		assertEquals(Double.NEGATIVE_INFINITY, label.getMinWidth());

		String os = System.getProperty("os.name");
		// os.name is fixed to Linux for the hookComboBox call. The finally block puts the real
		// value back so later tests see it.
		try {
			System.setProperty("os.name", "Linux");
			FX.run(() -> {
				ComboBox<String> box = new ComboBox<>();
				assertSame(box, MLControls.hookComboBox(box));
			});
		} finally {
			System.setProperty("os.name", os);
		}
	}

	@Test
	void tooltipMenuItemInstallsItsTooltipOnceTheMenuShows() {
		FX.run(() -> {
			Label owner = new Label("owner");
			FX.show(owner, 100, 30);
			ContextMenu menu = new ContextMenu(new MenuItem("plain"), new TooltipMenuItem("tip", "the tip"));
			menu.show(owner, 0, 0);
			List<Node> containers = List.copyOf(menu.getSkin().getNode().lookupAll(".menu-item"));
			assertEquals(2, containers.size());
			// Tooltip.install keeps the tooltip in the node's properties under this key, so
			// reading it here shows which container got one.
			Tooltip tooltip = (Tooltip) containers.get(1).getProperties().get("javafx.scene.control.Tooltip");
			assertEquals("the tip", tooltip.getText());
			assertEquals(null, containers.get(0).getProperties().get("javafx.scene.control.Tooltip"));
			menu.hide();
		});
	}
}
