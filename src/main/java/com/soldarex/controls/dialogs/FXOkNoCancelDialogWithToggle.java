/*
 * Wraps the caller's content in a vertical box that always ends with a checkbox, whose selected
 * state is bound both ways to the toggle property. setContent inserts the caller's node above the
 * checkbox and swaps out any node set earlier.
 */
package com.soldarex.controls.dialogs;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.layout.VBox;

public class FXOkNoCancelDialogWithToggle<RESULT_TYPE> extends FXOkNoCancelDialog<RESULT_TYPE> {

	private VBox contentContainer;

	private CheckBox toggleCheckBox;

	private Node userContent;

	protected BooleanProperty toggle = new SimpleBooleanProperty(false);

	public FXOkNoCancelDialogWithToggle(final String title, final String headerText, final String toggleText, final boolean withNo, final boolean withCancel) {
		super(title, headerText, withNo, withCancel);

		contentContainer = new VBox(10);

		toggleCheckBox = new CheckBox();
		toggleCheckBox.setText(toggleText);
		// Two-way binding means toggle.set(...) updates the checkbox and a click updates toggle.
		toggleCheckBox.selectedProperty().bindBidirectional(toggle);
		contentContainer.getChildren().add(toggleCheckBox);

		// super.setContent puts the box itself into the dialog pane, while the override below only
		// changes the box's children.
		super.setContent(contentContainer);

	}

	@Override
	public void setContent(final Node content) {
		if (userContent != null) {
			contentContainer.getChildren().remove(userContent);
		}
		userContent = content;
		// Index 0 keeps the caller's node above the checkbox, so a second call replaces the first
		// node instead of stacking both.
		contentContainer.getChildren().add(0, content);
	}

	public void setToggleText(final String toggleText) {
		toggleCheckBox.setText(toggleText);
	}

	public BooleanProperty getToggleProperty() {
		return toggle;
	}
}
