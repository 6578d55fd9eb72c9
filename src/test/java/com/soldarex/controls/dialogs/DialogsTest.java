/*
 * Covers the dialog family on the FX thread. It checks which button types each constructor and
 * alert kind adds, and in what order. It checks that buttons and Escape reach the ok, no and
 * cancel handlers, and that button texts can be changed. It also checks the toggle dialog's check
 * box, the about dialog's labels and image, and the exception dialog's cause chain and copy
 * button. buttons reads the pane's button types, and text reads the label a button shows.
 */
package com.soldarex.controls.dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soldarex.controls.FX;
import com.soldarex.controls.MessageDialogFactory.DialogKind;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.image.ImageView;
import javafx.scene.input.Clipboard;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.VBox;

import org.junit.jupiter.api.Test;

class DialogsTest {

	private static List<ButtonType> buttons(FXOkNoCancelDialog<?> dialog) {
		return dialog.getDialogPane().getButtonTypes();
	}

	private static String text(FXOkNoCancelDialog<?> dialog, ButtonType type) {
		return ((Button) dialog.getDialogPane().lookupButton(type)).getText();
	}

	@Test
	void okNoCancelButtonsCallTheirHandlers() {
		FX.run(() -> {
			assertEquals(List.of(ButtonType.OK), buttons(new FXOkNoCancelDialog<>("t", "h")));
			// One true argument adds CANCEL before OK. With two, the dialog has NO, CANCEL and
			// YES, with YES in place of OK.
			assertEquals(List.of(ButtonType.CANCEL, ButtonType.OK), buttons(new FXOkNoCancelDialog<>("t", "h", true)));
			FXOkNoCancelDialog<ButtonType> dialog = new FXOkNoCancelDialog<>("title", "header", true, true);
			assertEquals(List.of(ButtonType.NO, ButtonType.CANCEL, ButtonType.YES), buttons(dialog));
			assertEquals("title", dialog.getTitle());
			assertEquals("header", dialog.getHeaderText());

			List<String> called = new ArrayList<>();
			dialog.setOnOk(e -> called.add("ok"));
			dialog.setOnNo(e -> called.add("no"));
			dialog.setOnCancel(e -> called.add("cancel"));
			// This dialog has YES and no OK, so getOkOrYesButton returns the YES button and its
			// handler is the onOk one.
			dialog.getOkOrYesButton().fire();
			dialog.getNoButton().fire();
			dialog.getCancelButton().fire();
			// A raw Escape press on the pane counts as cancel and gives the second "cancel" entry.
			Event.fireEvent(dialog.getDialogPane(), new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.ESCAPE, false, false, false, false));
			assertEquals(List.of("ok", "no", "cancel", "cancel"), called);
			dialog.setOnShown(e -> called.add("shown"));
			dialog.setOnHidden(e -> called.add("hidden"));
			// show then close must run the shown and hidden handlers in that order.
			dialog.show();
			dialog.close();
			assertEquals(List.of("ok", "no", "cancel", "cancel", "shown", "hidden"), called);

			// With no OK button present, setOkButtonText relabels YES.
			dialog.setOkButtonText("Go");
			dialog.setNoButtonText("Stop");
			dialog.setCancelButtonText("Back");
			assertEquals(List.of("Stop", "Back", "Go"), List.of(text(dialog, ButtonType.NO), text(dialog, ButtonType.CANCEL), text(dialog, ButtonType.YES)));
		});
	}

	@Test
	void alertHelperStylesAndButtonsPerKind() {
		// The buttons expected per kind: the two QUESTION kinds use YES and NO instead of OK.
		Map<DialogKind, List<ButtonType>> expected = Map.of(
				DialogKind.INFORMATION, List.of(ButtonType.OK),
				DialogKind.WARNING, List.of(ButtonType.OK),
				DialogKind.ERROR, List.of(ButtonType.OK),
				DialogKind.CONFIRMATION, List.of(ButtonType.CANCEL, ButtonType.OK),
				DialogKind.QUESTION, List.of(ButtonType.NO, ButtonType.YES),
				DialogKind.QUESTION_WITH_CANCEL, List.of(ButtonType.NO, ButtonType.CANCEL, ButtonType.YES));
		FX.run(() -> {
			for (DialogKind kind : DialogKind.values()) {
				// A null label map keeps each kind's default buttons, and every kind gets the
				// alert style class.
				FXOkNoCancelDialog<ButtonType> dialog = FXAlertDialogHelper.createFXAlertDialog(kind, "t", "h", null);
				assertEquals(expected.get(kind), buttons(dialog), kind.name());
				assertTrue(dialog.getDialogPane().getStyleClass().contains("alert"));
			}
			assertTrue(FXAlertDialogHelper.createFXAlertDialog(DialogKind.QUESTION_WITH_CANCEL, "t", "h", null)
					.getDialogPane().getStyleClass().contains("questionWithCancel"));

			// A label map decides which buttons exist, even for INFORMATION, which would otherwise
			// have OK only. A null label keeps the default text, here Cancel.
			Map<ButtonType, String> labels = new HashMap<>();
			labels.put(ButtonType.NO, "Never");
			labels.put(ButtonType.CANCEL, null);
			labels.put(ButtonType.YES, "Sure");
			FXOkNoCancelDialog<ButtonType> dialog = FXAlertDialogHelper.createFXAlertDialog(DialogKind.INFORMATION, "t", "h", labels);
			assertEquals(List.of(ButtonType.NO, ButtonType.CANCEL, ButtonType.YES), buttons(dialog));
			assertEquals(List.of("Never", "Cancel", "Sure"), List.of(text(dialog, ButtonType.NO), text(dialog, ButtonType.CANCEL), text(dialog, ButtonType.YES)));

			FXOkNoCancelDialogWithToggle<ButtonType> toggled = FXAlertDialogHelper.createFXAlertDialogWithToggle(DialogKind.WARNING, "t", "h", "Remember", null);
			assertEquals(List.of(ButtonType.OK), buttons(toggled));
			assertTrue(toggled.getDialogPane().getStyleClass().contains("warning"));
			// The toggle's check box is the first child of the VBox that the dialog uses as
			// content.
			assertEquals("Remember", ((CheckBox) ((VBox) toggled.getDialogPane().getContent()).getChildren().get(0)).getText());
		});
	}

	@Test
	void toggleFollowsItsCheckBoxBelowTheContent() {
		FX.run(() -> {
			// Firing the check box once sets the toggle property to true.
			FXOkNoCancelDialogWithToggle<ButtonType> dialog = new FXOkNoCancelDialogWithToggle<>("t", "h", "Remember", false, false);
			List<Node> children = ((VBox) dialog.getDialogPane().getContent()).getChildren();
			CheckBox check = (CheckBox) children.get(0);
			check.fire();
			assertTrue(dialog.getToggleProperty().get());
			Label first = new Label("first");
			Label second = new Label("second");
			// setContent replaces the previous content in place and keeps the check box last.
			// After two calls the VBox holds only second, then the check box.
			dialog.setContent(first);
			dialog.setContent(second);
			assertEquals(List.of(second, check), children);
		});
	}

	@Test
	void aboutDialogShowsProductVersionCopyrightAndImage() {
		FX.run(() -> {
			FXAboutDialog dialog = new FXAboutDialog("Studio", "1.2");
			assertEquals("About", dialog.getTitle());
			assertEquals("Studio", dialog.getHeaderText());
			List<Node> labels = ((VBox) dialog.getDialogPane().getContent()).getChildren();
			assertEquals("Version 1.2", ((Label) labels.get(0)).getText());
			assertEquals(FXAboutDialog.getDefaultCopyright(), ((Label) labels.get(1)).getText());
			assertFalse(FXAboutDialog.getDefaultCopyright().isEmpty());
			ImageView graphic = (ImageView) dialog.getGraphic();
			assertTrue(graphic.getImage().getUrl().endsWith("/com/soldarex/controls/dialogs/leaper64.png"));
			assertEquals(64, graphic.getImage().getWidth());
			assertEquals(List.of(ButtonType.OK), buttons(dialog));

			// With nulls for the remaining arguments there is no graphic and the label box stays
			// empty.
			FXAboutDialog plain = new FXAboutDialog("Studio", null, null, null);
			assertEquals(null, plain.getGraphic());
			assertTrue(((VBox) plain.getDialogPane().getContent()).getChildren().isEmpty());
		});
	}

	@Test
	void exceptionDialogShowsTheCauseChainAndCopiesIt() {
		// A three-level cause chain. The details show one line per cause, each indented four
		// spaces more than its parent.
		Exception exception = new RuntimeException("outer", new IllegalStateException("inner", new IOException("root")));
		FX.run(() -> {
			FXExceptionDialog dialog = new FXExceptionDialog("t", "Failed", exception);
			String details = "- java.lang.RuntimeException: outer\n    - java.lang.IllegalStateException: inner\n        - java.io.IOException: root";
			assertEquals(details, ((TextArea) dialog.getDialogPane().getExpandableContent()).getText());
			assertTrue(dialog.getDialogPane().getStyleClass().contains("error"));

			dialog.getDialogPane().applyCss();
			// applyCss builds the pane's skin first, so lookupAll can reach the buttons, and the
			// copy button is picked out by its text.
			Button copy = (Button) dialog.getDialogPane().lookupAll(".button").stream()
					.filter(b -> "Copy Details".equals(((Button) b).getText())).findFirst().get();
			copy.fire();
			// Without a copy handler, the header, a newline and the details go to the system
			// clipboard.
			assertEquals("Failed\n" + details, Clipboard.getSystemClipboard().getString());

			List<Event> copied = new ArrayList<>();
			// Once onCopy is set, copy sends it a DIALOG_COPY_PRESSED event instead, and the
			// cleared clipboard stays empty.
			dialog.setOnCopy(copied::add);
			Clipboard.getSystemClipboard().clear();
			copy.fire();
			assertEquals(1, copied.size());
			assertSame(FXExceptionDialog.DIALOG_COPY_PRESSED, copied.get(0).getEventType());
			assertFalse(Clipboard.getSystemClipboard().hasString());
		});
	}
}
