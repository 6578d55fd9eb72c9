/*
 * Checks the list, check-list and check-tree dialogs through their laid-out cells. cells applies
 * CSS, sizes the pane to 400 by 400 and lays it out so the virtual flow creates cells, then keeps
 * only filled cells sorted by index. box finds a cell's check box. The plain list chooses through
 * row selection, while the check dialogs choose only through their boxes. OK is disabled until
 * something is chosen.
 */
package com.soldarex.controls.dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soldarex.controls.FX;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javafx.scene.Node;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.CheckBoxTreeItem;
import javafx.scene.control.DialogPane;
import javafx.scene.control.IndexedCell;
import javafx.scene.control.Labeled;
import javafx.scene.control.ListView;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TreeView;

import org.junit.jupiter.api.Test;

class ListDialogsTest {

	/** Lays the dialog out and returns its filled cells. */
	private static List<IndexedCell<?>> cells(FXOkNoCancelDialog<?> dialog, String styleClass) {
		DialogPane pane = dialog.getDialogPane();
		pane.applyCss();
		// Without a size and a layout pass, the virtual flow creates no cells and lookupAll finds
		// none to return.
		pane.resize(400, 400);
		pane.layout();
		return pane.lookupAll(styleClass).stream().map(n -> (IndexedCell<?>) n)
				.filter(c -> !c.isEmpty()).sorted((a, b) -> a.getIndex() - b.getIndex()).collect(Collectors.toList());
	}

	private static CheckBox box(Node cell) {
		return (CheckBox) cell.lookup(".check-box");
	}

	@Test
	void listDialogGivesTheSelectedRows() {
		FX.run(() -> {
			FXListDialog<Integer> dialog = new FXListDialog<>("t", "h", true);
			dialog.setInput(List.of(1, 2, 3));
			dialog.setLabelProvider(i -> "item " + i);
			dialog.setSelectionMode(SelectionMode.MULTIPLE);
			List<IndexedCell<?>> cells = cells(dialog, ".list-cell");
			assertEquals("item 2", ((Labeled) cells.get(1)).getText());
			// OK starts disabled with no row selected and enables after a click selects the second
			// row.
			assertTrue(dialog.getOkOrYesButton().isDisable());
			FX.click(cells.get(1));
			assertFalse(dialog.getOkOrYesButton().isDisable());
			dialog.getOkOrYesButton().fire();
			assertEquals(List.of(2), dialog.getResult());
			// The converter gives an empty list, not null, for CANCEL.
			assertEquals(List.of(), dialog.getResultConverter().call(ButtonType.CANCEL));
		});
	}

	@Test
	void checkListDialogChoosesThroughItsBoxesAlone() {
		FX.run(() -> {
			FXCheckListDialog<String> dialog = new FXCheckListDialog<>("t", "h", true);
			dialog.setInput(List.of("a", "b", "c"));
			dialog.setLabelProvider(String::toUpperCase);
			List<IndexedCell<?>> cells = cells(dialog, ".list-cell");
			assertEquals("B", box(cells.get(1)).getText());
			FX.click(cells.get(1));
			// The click selects no row, so OK stays disabled, and firing it leaves the result
			// null.
			assertFalse(cells.get(1).isSelected());
			assertTrue(dialog.getOkOrYesButton().isDisable());
			dialog.getOkOrYesButton().fire();
			assertEquals(null, dialog.getResult());
			// Ticking c, then a, then unticking c leaves only a, while the list's selection model
			// stays empty.
			box(cells.get(2)).fire();
			box(cells.get(0)).fire();
			box(cells.get(2)).fire();
			assertTrue(((ListView<?>) dialog.getDialogPane().getContent()).getSelectionModel().isEmpty());
			dialog.getOkOrYesButton().fire();
			assertEquals(List.of("a"), dialog.getResult());
			@SuppressWarnings("unchecked")
			List<String> items = ((ListView<String>) dialog.getDialogPane().getContent()).getItems();
			// After b and c are removed, laid out and added back, ticking the re-added c at index
			// 2 yields a then c, so a's tick survived the change.
			items.subList(1, 3).clear();
			cells(dialog, ".list-cell");
			items.addAll(List.of("b", "c"));
			box(cells(dialog, ".list-cell").get(2)).fire();
			assertEquals(List.of("a", "c"), dialog.getResult());

			FXCheckListDialog<String> initial = new FXCheckListDialog<>("t", "h", false);
			initial.setInput(List.of("a", "b"));
			// An initial selection ticks b's box and enables OK from the start.
			initial.setInitialSelection(List.of("b"));
			List<IndexedCell<?>> initialCells = cells(initial, ".list-cell");
			assertEquals(List.of(false, true), List.of(box(initialCells.get(0)).isSelected(), box(initialCells.get(1)).isSelected()));
			assertFalse(initial.getOkOrYesButton().isDisable());
		});
	}

	@Test
	void checkTreeDialogTicksChildrenWithTheirParent() {
		FX.run(() -> {
			FXCheckTreeDialog<String> dialog = new FXCheckTreeDialog<>("t", "h", true, false);
			CheckBoxTreeItem<String> parent = new CheckBoxTreeItem<>("p");
			parent.getChildren().addAll(List.of(new CheckBoxTreeItem<>("c"), new CheckBoxTreeItem<>("d")));
			parent.setExpanded(true);
			CheckBoxTreeItem<String> root = new CheckBoxTreeItem<>("root");
			root.getChildren().addAll(List.of(parent, new CheckBoxTreeItem<>("e")));
			dialog.setInput(root);
			dialog.setInitialSelection(List.of("e"));
			// The four cells are p, c, d and e, so the root row is not shown. Index 3 is e, ticked
			// by the initial selection.
			List<IndexedCell<?>> cells = cells(dialog, ".tree-cell");
			assertEquals(4, cells.size());
			assertTrue(box(cells.get(3)).isSelected());

			// Clicking a row selects nothing, which leaves the boxes as the only way to choose.
			FX.click(cells.get(0));
			assertFalse(cells.get(0).isSelected());
			assertTrue(((TreeView<?>) dialog.getDialogPane().getContent()).getSelectionModel().isEmpty());
			// Ticking p ticks c and d, as a CheckBoxTreeItem does by default. With e already
			// ticked, every child of root is now ticked, so root is ticked too and the result
			// holds all five values.
			box(cells.get(0)).fire();
			assertTrue(box(cells.get(1)).isSelected() && box(cells.get(2)).isSelected());
			dialog.getOkOrYesButton().fire();
			assertEquals(Set.of("root", "p", "c", "d", "e"), Set.copyOf(dialog.getResult()));
			// Unticking e shows in getResult at once, without firing OK again.
			box(cells.get(3)).fire();
			assertFalse(dialog.getResult().contains("e"));
		});
	}
}
