/*
 * Exercises the action tool bar and the action popup menu. The first test checks the show and hide
 * callbacks. It also checks that the bar keeps one labelled node per item through adds, removes
 * and sorts, and that narrowing the bar hides trailing nodes behind an overflow button whose menu
 * shows only those. The second test swaps the popup's supplier between shows to cover a normal
 * list, a throwing supplier and an empty list.
 */
package com.soldarex.controls.actionbar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soldarex.controls.FX;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.Labeled;
import javafx.scene.control.MenuItem;
import javafx.scene.layout.Pane;
import javafx.stage.Window;

import org.junit.jupiter.api.Test;

class BarsTest {

	@Test
	void toolBarShowsItsItemsAndOverflowsWhenTooNarrow() {
		List<String> calls = new ArrayList<>();
		// Both callbacks write into calls, so show then hide must appear once each, in call order,
		// even though they are called outside FX.run.
		MLActionToolBar bar = new MLActionToolBar(() -> calls.add("show"), () -> calls.add("hide"));
		bar.show();
		bar.hide();
		assertEquals(List.of("show", "hide"), calls);
		FX.run(() -> {
			for (String label : List.of("one", "two", "three", "four")) {
				bar.getItems().add(new MLAction(label, a -> {}));
			}
			// Removing index 3 drops "four", and sorting by label gives one, three, two, the order
			// the nodes must follow.
			bar.getItems().remove(3);
			bar.getItems().sort(Comparator.comparing(MLItem::getLabel));
			// Unmanaged, the bar keeps the size that resize gives it below instead of being sized
			// by the Pane.
			bar.setManaged(false);
			FX.show(new Pane(bar), 400, 40);
			bar.resize(400, 30);
			bar.layout();
			List<Node> nodes = ((Pane) bar.getChildrenUnmodifiable().get(0)).getChildren();
			assertEquals(List.of("one", "three", "two"), nodes.stream().map(n -> ((Labeled) n).getText()).collect(Collectors.toList()));
			Button overflow = (Button) bar.lookup(".overflow");
			assertFalse(overflow.isVisible());
			assertTrue(nodes.stream().allMatch(Node::isVisible));

			// The width is cut to the right edge of the second node plus the overflow button's
			// preferred width. The first two nodes and the button fit, so the third node, "two",
			// must move into the overflow menu.
			bar.resize(nodes.get(1).getBoundsInParent().getMaxX() + overflow.prefWidth(-1), 30);
			bar.layout();
			assertTrue(overflow.isVisible());
			assertEquals(List.of(true, true, false), nodes.stream().map(Node::isVisible).collect(Collectors.toList()));
			overflow.fire();
			// The overflow menu is found as the first ContextMenu among the open windows. Its
			// items follow bar order, and only the hidden item is visible.
			ContextMenu menu = (ContextMenu) Window.getWindows().stream().filter(ContextMenu.class::isInstance).findFirst().get();
			assertEquals(List.of(false, false, true), menu.getItems().stream().map(MenuItem::isVisible).collect(Collectors.toList()));
			assertEquals("two", menu.getItems().get(2).getText());
			// A second fire on the overflow button closes the menu the first one opened.
			overflow.fire();
			assertFalse(menu.isShowing());
		});
	}

	@Test
	void popupMenuAsksItsSupplierOnShowing() {
		List<Supplier<List<MLItem>>> suppliers = new ArrayList<>();
		suppliers.add(() -> List.of(new MLAction("first", a -> {}), new MLSeparator()));
		// The supplier reads suppliers.get(0) each time it is asked. Replacing that element later
		// changes what the next show gets.
		MLActionPopupMenu popup = FX.call(() -> new MLActionPopupMenu(() -> suppliers.get(0).get()));
		ContextMenu menu = popup.getMenu();
		Label owner = new Label("owner");
		FX.run(() -> {
			FX.show(owner, 100, 30);
			menu.show(owner, 0, 0);
			// Two supplied items give three menu items: an invisible leading item, then the action
			// and the separator.
			assertEquals(3, menu.getItems().size());
			assertFalse(menu.getItems().get(0).isVisible());
			assertEquals("first", menu.getItems().get(1).getText());
			menu.hide();
		});

		List<LogRecord> logged = new ArrayList<>();
		Handler handler = new Handler() {
			@Override
			public void publish(LogRecord record) {
				logged.add(record);
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		};
		// A handler on the popup class's logger captures what a failing supplier reports.
		Logger.getLogger(MLActionPopupMenu.class.getName()).addHandler(handler);
		suppliers.set(0, () -> {
			throw new IllegalStateException("no items");
		});
		// With a throwing supplier, the menu still shows, logs the exception and keeps its
		// previous three items.
		FX.run(() -> menu.show(owner, 0, 0));
		Logger.getLogger(MLActionPopupMenu.class.getName()).removeHandler(handler);
		assertEquals("no items", logged.get(0).getThrown().getMessage());
		assertEquals(3, menu.getItems().size());
		assertTrue(FX.call(menu::isShowing));

		FX.run(menu::hide);
		// An empty list leaves a single item and the menu does not stay shown. settle lets queued
		// FX work run before the checks.
		suppliers.set(0, List::of);
		FX.run(() -> menu.show(owner, 0, 0));
		FX.settle();
		assertEquals(1, menu.getItems().size());
		assertFalse(FX.call(menu::isShowing));
	}
}
