/*
 * Builds one window from the library's controls. It has an action tool bar with an action, a
 * toggle, a radio group, a drop-down, separators and a spacer. Below that are a titled group with
 * a search field and a colour picker, a fruit list whose context menu is built on demand, a label
 * whose menu item has a tooltip, and buttons that open each dialog. User actions print a line to
 * standard output. The scene field is set at the end of start and read later by the theme toggle
 * and the dialog buttons.
 */
package com.soldarex.controls.example;

import com.soldarex.controls.MLControls;
import com.soldarex.controls.MessageDialogFactory.DialogKind;
import com.soldarex.controls.TooltipMenuItem;
import com.soldarex.controls.actionbar.MLAction;
import com.soldarex.controls.actionbar.MLActionPopupMenu;
import com.soldarex.controls.actionbar.MLActionToolBar;
import com.soldarex.controls.actionbar.MLDropDown;
import com.soldarex.controls.actionbar.MLItem;
import com.soldarex.controls.actionbar.MLRadio;
import com.soldarex.controls.actionbar.MLRadioGroup;
import com.soldarex.controls.actionbar.MLSeparator;
import com.soldarex.controls.actionbar.MLSpacer;
import com.soldarex.controls.actionbar.MLToggle;
import com.soldarex.controls.dialogs.FXAboutDialog;
import com.soldarex.controls.dialogs.FXAlertDialogHelper;
import com.soldarex.controls.dialogs.FXCheckListDialog;
import com.soldarex.controls.dialogs.FXCheckTreeDialog;
import com.soldarex.controls.dialogs.FXExceptionDialog;
import com.soldarex.controls.dialogs.FXListDialog;
import com.soldarex.controls.dialogs.FXOkNoCancelDialog;
import com.soldarex.controls.dialogs.FXOkNoCancelDialogWithToggle;
import com.soldarex.controls.pane.TitledGroup;
import com.soldarex.controls.properties.MLColorPicker;
import com.soldarex.controls.properties.MLSearchField;

import java.io.IOException;
import java.util.List;
import java.util.function.Supplier;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBoxTreeItem;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ToggleButton;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

/**
 * The README's example: one window that shows the library's parts and prints what the user does.
 */
public class ControlsExample extends Application {

	/**
	 * Shared input for the list view and the three list-type dialogs.
	 */
	private static final List<String> FRUITS = List.of("Apple", "Banana", "Cherry", "Damson");

	/**
	 * Handlers read this only after the window is showing, by which time start has assigned it.
	 */
	private Scene scene;

	public static void main(String[] args) {
		launch(args);
	}

	/**
	 * The consumer of every tool bar item, so each run prints that item's label.
	 */
	private static void print(MLItem item) {
		System.out.println("ran " + item.getLabel());
	}

	@Override
	public void start(Stage stage) {
		MLActionToolBar toolBar = new MLActionToolBar(() -> System.out.println("show"), () -> System.out.println("hide"));
		MLRadioGroup align = new MLRadioGroup("Align");
		align.getItems().addAll(new MLRadio("Left", ControlsExample::print), new MLRadio("Right", ControlsExample::print));
		MLDropDown more = new MLDropDown("More");
		more.getItems().addAll(new MLAction("Copy", ControlsExample::print), new MLAction("Paste", ControlsExample::print));
		// The bar shows items in list order, so the spacer sits between the drop-down and the
		// labelled end separator.
		toolBar.getItems().addAll(new MLAction("Save", ControlsExample::print), new MLToggle("Bold", ControlsExample::print),
				align, new MLSeparator(), more, new MLSpacer(), new MLSeparator("end"));

		MLColorPicker picker = new MLColorPicker();
		picker.setOnAction(e -> System.out.println("colour " + picker.getValue()));
		MLSearchField search = new MLSearchField();
		// Prints the new text on each change of the search text property.
		search.searchTextProperty().addListener((o, oldText, text) -> System.out.println("search " + text));
		TitledGroup group = new TitledGroup();
		group.setTitle("Properties");
		group.setContent(new VBox(6, search, picker));
		group.setExpanded(true);

		ListView<String> list = new ListView<>();
		list.getItems().setAll(FRUITS);
		list.setPrefHeight(120);
		// The popup asks the supplier each time the menu shows, so the label names the row
		// selected at that moment, and reads "Eat null" when none is.
		list.setContextMenu(new MLActionPopupMenu(() -> List.of(new MLAction("Eat " + list.getSelectionModel().getSelectedItem(), ControlsExample::print))).getMenu());
		Label tipLabel = new Label("Right-click here for a menu item with a tooltip");
		MenuItem tipItem = new TooltipMenuItem("Hover me", "A tooltip on a menu item");
		tipItem.setOnAction(e -> System.out.println("ran Hover me"));
		tipLabel.setContextMenu(new ContextMenu(tipItem));

		ToggleButton dark = new ToggleButton("Dark theme");
		// setAll replaces the whole stylesheet list, so the two themes never stack. Dialogs opened
		// later copy whichever theme is active.
		dark.setOnAction(e -> scene.getStylesheets().setAll(dark.isSelected() ? MLControls.darkCSS() : MLControls.lightCSS()));
		FlowPane buttons = new FlowPane(6, 6, dark,
				button("About", () -> new FXAboutDialog("Controls Example", "1.0")),
				button("Alert", () -> FXAlertDialogHelper.createFXAlertDialogWithToggle(DialogKind.QUESTION, "Alert", "Keep the changes?", "Do not ask again", null)),
				button("Exception", () -> new FXExceptionDialog("Exception", "Something failed", new IllegalStateException("outer", new IOException("cause")))),
				button("List", () -> {
					FXListDialog<String> dialog = new FXListDialog<>("List", "Pick a fruit", true);
					dialog.setInput(FRUITS);
					return dialog;
				}),
				button("Check list", () -> {
					FXCheckListDialog<String> dialog = new FXCheckListDialog<>("Check list", "Tick fruits", true);
					dialog.setInput(FRUITS);
					return dialog;
				}),
				button("Check tree", () -> {
					// Built inside the factory, so every click opens a new dialog with a new tree.
					CheckBoxTreeItem<String> root = new CheckBoxTreeItem<>("Fruits");
					FRUITS.forEach(f -> root.getChildren().add(new CheckBoxTreeItem<>(f)));
					root.setExpanded(true);
					FXCheckTreeDialog<String> dialog = new FXCheckTreeDialog<>("Check tree", "Tick fruits", true, true);
					dialog.setInput(root);
					return dialog;
				}));

		VBox root = new VBox(8, toolBar, group, list, tipLabel, buttons);
		root.setStyle("-fx-padding: 8");
		scene = new Scene(root, 640, 520);
		// The light theme matches the toggle's unselected start.
		scene.getStylesheets().setAll(MLControls.lightCSS());
		stage.setTitle("com.soldarex.controls example");
		stage.setScene(scene);
		stage.show();
	}

	/** A button that opens the dialog made by the factory and prints its result. */
	private Button button(String text, Supplier<FXOkNoCancelDialog<?>> factory) {
		Button button = new Button(text);
		button.setOnAction(e -> {
			// A new dialog per click, owned by the main window.
			FXOkNoCancelDialog<?> dialog = factory.get();
			dialog.initOwner(scene.getWindow());
			// A dialog has its own scene, so it copies the main scene's current stylesheets to
			// pick up the active theme.
			dialog.getDialogPane().getStylesheets().setAll(scene.getStylesheets());
			// showAndWait blocks until the dialog closes. An empty result prints as null.
			System.out.println(text + " result " + dialog.showAndWait().orElse(null));
			// Only the toggle dialog, opened by the Alert button, also prints its check box state.
			if (dialog instanceof FXOkNoCancelDialogWithToggle) {
				System.out.println(text + " toggle " + ((FXOkNoCancelDialogWithToggle<?>) dialog).getToggleProperty().get());
			}
		});
		return button;
	}
}
