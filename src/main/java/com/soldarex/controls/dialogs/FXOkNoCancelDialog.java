package com.soldarex.controls.dialogs;

import com.soldarex.controls.OkNoCancelDialog;

import java.util.Optional;
import java.util.function.Consumer;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventDispatchChain;
import javafx.event.EventHandler;
import javafx.event.EventType;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.control.DialogEvent;
import javafx.scene.control.DialogPane;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

/**
 * JavaFX implementation of OkNoCancelDialog.
 *
 */
public class FXOkNoCancelDialog<RESULT_TYPE> extends Dialog<RESULT_TYPE> implements OkNoCancelDialog {

	protected static final String OK_NO_CANCEL_STYLE = "okNoCancel"; //$NON-NLS-1$

	@SuppressWarnings("unchecked")
	public static final EventType<DialogEvent> DIALOG_OK_PRESSED = new EventType<DialogEvent>(DialogEvent.ANY, "DIALOG_OK_PRESSED"); //$NON-NLS-1$

	@SuppressWarnings("unchecked")
	public static final EventType<DialogEvent> DIALOG_CANCEL_PRESSED = new EventType<DialogEvent>(DialogEvent.ANY, "DIALOG_CANCEL_PRESSED"); //$NON-NLS-1$

	@SuppressWarnings("unchecked")
	public static final EventType<DialogEvent> DIALOG_NO_PRESSED = new EventType<DialogEvent>(DialogEvent.ANY, "DIALOG_NO_PRESSED"); //$NON-NLS-1$


	/**
	 * Maps a clicked button type to dialog events; declared but never assigned here, so it stays
	 * null unless a subclass sets it.
	 */
	protected Consumer<ButtonType> fireEvents;

	/**
	 * The three handler properties are created lazily by their property accessors; the getters
	 * return null without creating them.
	 */
	protected ObjectProperty<EventHandler<DialogEvent>> onOk;

	protected ObjectProperty<EventHandler<DialogEvent>> onCancel;

	protected ObjectProperty<EventHandler<DialogEvent>> onNo;

	/**
	 * FXOkNoCancelDialog with OKButton only
	 *
	 * @param title
	 *            dialog title
	 * @param headerText
	 *            dialog head text
	 */
	public FXOkNoCancelDialog(final String title, final String headerText) {
		// Neither a No nor a Cancel button, so only OK is added.
		this(title, headerText, false, false);
	}

	/**
	 * FXOkNoCancelDialog with OKButton and optionally CancelButton
	 *
	 * @param title
	 *            dialog title
	 * @param headerText
	 *            dialog head text
	 * @param withCancel
	 *            creates cancel button
	 */
	public FXOkNoCancelDialog(final String title, final String headerText, final boolean withCancel) {
		this(title, headerText, false, withCancel);
	}

	/**
	 * FXOkNoCancelDialog with OKButton or yesButton/NoButton and optionally CancelButton
	 *
	 * @param title
	 *            dialog title
	 * @param headerText
	 *            dialog head text
	 * @param withNo
	 *            if true, creates a NoButton and builds the OK button as yesButton
	 * @param withCancel
	 *            creates cancel button
	 */

	public FXOkNoCancelDialog(final String title, final String headerText, final boolean withNo, final boolean withCancel) {
		setTitle(title);
		// The custom pane must be installed before the button types are added, since
		// createButtonBar on it records the ButtonBar that setButtonOrder later works on.
		setDialogPane(createDialogPane());
		setHeaderText(headerText);

		initButtonTypes(withNo, withCancel);

		getDialogPane().setMaxWidth(600);

		// initialize style
		getDialogPane().getStyleClass().add(OK_NO_CANCEL_STYLE);

		// Escape is consumed so the default Dialog close on Escape does not run; the cancel
		// handler is called directly rather than through the event chain, and nothing happens if
		// no handler is set.
		getDialogPane().addEventHandler(KeyEvent.KEY_PRESSED, event -> {
			if (event.getCode() == KeyCode.ESCAPE) {
				event.consume();
				final EventHandler<DialogEvent> cancelHandler = onCancelProperty().get();
				if (cancelHandler != null) {
					cancelHandler.handle(new DialogEvent(FXOkNoCancelDialog.this, DIALOG_CANCEL_PRESSED));
				}
			}
		});

	}

	/**
	 * Subclasses may return another pane, but getButtonBar and setButtonOrder exist only on
	 * ButtonOrderDialogPane.
	 */
	protected DialogPane createDialogPane() {
		return new ButtonOrderDialogPane();
	}

	/**
	 * init button types based on the given arguments
	 * @param withNo
	 *            set to true, creates yesButton/NoButton
	 * @param withCancel
	 * 			if set to true, build optional cancelButton
	 */
	protected void initButtonTypes(final boolean withNo, final boolean withCancel) {
		// No and Cancel are added first and OK or Yes last; the ButtonBar still places buttons by
		// their button data, not by insertion order.
		if (withNo) {
			addButtonType(ButtonType.NO, DIALOG_NO_PRESSED);
		}
		if (withCancel) {
			addButtonType(ButtonType.CANCEL, DIALOG_CANCEL_PRESSED);
		}
		final ButtonType okOrYes = withNo ? ButtonType.YES : ButtonType.OK;
		addButtonType(okOrYes, DIALOG_OK_PRESSED);
	}

	private void addButtonType(final ButtonType buttonType, final EventType<DialogEvent> eventType) {
		getDialogPane().getButtonTypes().add(buttonType);
		// The cast assumes the standard DialogPane returns a Button for a standard ButtonType.
		final Button button = (Button) getDialogPane().lookupButton(buttonType);

		button.addEventHandler(ActionEvent.ACTION, event -> {
			// get focused button
			if (button.isDefaultButton() && !button.isFocused()) {
				final Optional<Node> focusedButton = getDialogPane().getButtonTypes().stream().map(t -> getDialogPane().lookupButton(t)).filter(n -> n.isFocused()).findFirst();
				if (focusedButton.isPresent()) {
					Event.fireEvent(focusedButton.get(), new ActionEvent());
					return;
				}
			}

			// The dialog event goes to this dialog, where consumeEvent passes it to the matching
			// onOk, onCancel or onNo handler.
			Event.fireEvent(this, new DialogEvent(this, eventType));
		});
	}

	/**
	 * Inject our handling of the event.
	 */
	@Override
	public EventDispatchChain buildEventDispatchChain(final EventDispatchChain tail) {
		// Prepending puts consumeEvent before the dialog's own handlers (onShown, onHidden,
		// onCloseRequest, ...) for events targeted at this dialog.
		return super.buildEventDispatchChain(tail).prepend(this::consumeEvent);
	}

	private Event consumeEvent(final Event event, final EventDispatchChain tail) {
		EventHandler<DialogEvent> eventHandler = null;
		if (event.getEventType() == DIALOG_CANCEL_PRESSED) {
			eventHandler = onCancelProperty().get();
		} else if (event.getEventType() == DIALOG_OK_PRESSED) {
			eventHandler = onOkProperty().get();
		} else if (event.getEventType() == DIALOG_NO_PRESSED) {
			eventHandler = onNoProperty().get();
		}
		if (eventHandler != null) {
			eventHandler.handle((DialogEvent) event);
		}

		// Every event goes on to the rest of the chain, so the dialog's own handlers run too.
		return tail.dispatchEvent(event);
	}

	public void setOkButtonText(final String buttonLabel) {
		getOkOrYesButton().setText(buttonLabel);
	}

	/**
	 * Returns the OK button when it exists, otherwise the Yes button; null only if neither was
	 * added.
	 */
	public Button getOkOrYesButton() {
		final Node okButton = getDialogPane().lookupButton(ButtonType.OK);
		if (okButton != null) {
			return (Button) okButton;
		}
		return (Button) getDialogPane().lookupButton(ButtonType.YES);
	}

	public void setCancelButtonText(final String buttonLabel) {
		setButtonText(ButtonType.CANCEL, buttonLabel);
	}

	public void setNoButtonText(final String buttonLabel) {
		setButtonText(ButtonType.NO, buttonLabel);
	}

	public void setButtonText(final ButtonType buttonType, final String label) {
		final Node button = getDialogPane().lookupButton(buttonType);
		// Does nothing when the button type was never added to the pane, so calling this with an
		// absent button is harmless.
		if (button instanceof Button) {
			((Button) button).setText(label);
		}
	}

	protected Button getCancelButton() {
		// Returns null when the dialog was built without a Cancel button.
		return (Button) getDialogPane().lookupButton(ButtonType.CANCEL);
	}

	protected Button getNoButton() {
		// Returns null when the dialog was built without a No button.
		return (Button) getDialogPane().lookupButton(ButtonType.NO);
	}

	/**
	 * Sets content of the dialog.
	 *
	 * @param content
	 *            the content of the dialog, e.g. custom forms
	 *
	 */
	public void setContent(final Node content) {
		getDialogPane().setContent(content);
	}

	@Override
	public final void setOnOk(final EventHandler<DialogEvent> value) {
		onOkProperty().set(value);
	}

	public final EventHandler<DialogEvent> getOnOk() {
		return onOk == null ? null : onOk.get();
	}

	public final ObjectProperty<EventHandler<DialogEvent>> onOkProperty() {
		if (onOk == null) {
			onOk = new SimpleObjectProperty<>(this, "onOk"); //$NON-NLS-1$
		}
		return onOk;
	}

	@Override
	public final void setOnCancel(final EventHandler<DialogEvent> value) {
		onCancelProperty().set(value);
	}

	public final EventHandler<DialogEvent> getOnCancel() {
		return onCancel == null ? null : onCancel.get();
	}

	public final ObjectProperty<EventHandler<DialogEvent>> onCancelProperty() {
		if (onCancel == null) {
			onCancel = new SimpleObjectProperty<>(this, "onCancel"); //$NON-NLS-1$
		}
		return onCancel;
	}

	@Override
	public final void setOnNo(final EventHandler<DialogEvent> value) {
		onNoProperty().set(value);
	}

	public final EventHandler<DialogEvent> getOnNo() {
		return onNo == null ? null : onNo.get();
	}

	public final ObjectProperty<EventHandler<DialogEvent>> onNoProperty() {
		if (onNo == null) {
			onNo = new SimpleObjectProperty<>(this, "onNo"); //$NON-NLS-1$
		}
		return onNo;
	}

	protected class ButtonOrderDialogPane extends DialogPane {

		private ButtonBar buttonBar;

		/**
		 * Sets the order in which the buttons appear in the ButtonBar.
		 * Does nothing while the ButtonBar has not been created yet.
		 *
		 * @param order the new button order, as understood by
		 *              <code>ButtonBar.setButtonOrder(String)</code>
		 */
		public void setButtonOrder(final String order) {
			// Dialog panes create their button bar lazily, so an order set before that is dropped
			// and must be set again later.
			if (getButtonBar() != null) {
				getButtonBar().setButtonOrder(order);
			}
		}

		protected ButtonBar getButtonBar() {
			return buttonBar;
		}

		@Override
		protected Node createButtonBar() {
			// Keeps a typed reference to the bar the superclass creates so its button order can be
			// changed afterwards.
			buttonBar = (ButtonBar) super.createButtonBar();
			return buttonBar;
		}
	}
}
