package com.soldarex.controls.dialogs;

import com.soldarex.controls.MessageDialogFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.event.Event;
import javafx.event.EventDispatchChain;
import javafx.event.EventHandler;
import javafx.event.EventType;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogEvent;
import javafx.scene.control.DialogPane;
import javafx.scene.control.TextArea;
import javafx.scene.input.Clipboard;
import javafx.scene.input.DataFormat;

import org.eclipse.fx.core.observable.FXObservableUtil;

/**
 * A {@link FXOkNoCancelDialog} for showing an exception together with the chain of its causes.
 *
 */
public class FXExceptionDialog extends FXOkNoCancelDialog<ButtonType> {

    /**
     * Custom event type so the copy button can reach the dialog through normal event dispatch.
     */
    public static final EventType<DialogEvent> DIALOG_COPY_PRESSED = new EventType<>(DialogEvent.ANY, "DIALOG_COPY_PRESSED"); //$NON-NLS-N$
    public static final ButtonType COPY = new ButtonType("Copy Details"); //$NON-NLS-N$
    /**
     * The default handler copies the details; replacing it through setOnCopy removes that
     * behaviour.
     */
    private final ObjectProperty<EventHandler<DialogEvent>> onCopy = new SimpleObjectProperty<EventHandler<DialogEvent>>(this, "onCopy", (event) -> { //$NON-NLS-N$
        doCopyDetails();
    });
    private final String exceptionDetails;

    /**
     * Construct a new FXExceptionDialog
     *
     * @param title
     *            the dialog title
     * @param headerText
     *            the header text
     * @param exception
     *            the exception the dialog is representing
     */
    public FXExceptionDialog(String title, String headerText, Throwable exception) {
        super(title, headerText);
        // An empty map adds the error styling without relabelling any buttons.
        FXAlertDialogHelper.styleDialog(this, MessageDialogFactory.DialogKind.ERROR, Collections.emptyMap());

        if (exception != null) {
            exceptionDetails = getExceptionMessage(exception);
            TextArea area = new TextArea(exceptionDetails);
            area.getStyleClass().add("exception-message"); //$NON-NLS-N$
            area.setEditable(false);
            area.setWrapText(true);
            getDialogPane().setExpandableContent(area);
            // Details start collapsed; the pane's expand control reveals the cause chain.
            getDialogPane().setExpanded(false);
        } else {
            // Empty details keep the field final and make a copy contain only the header.
            exceptionDetails = "";
        }
    }

    @Override
    protected DialogPane createDialogPane() {
        return new ExceptionDialogPane();
    }

    /**
     * Copies the header text and the exception details to the system clipboard
     */
    private void doCopyDetails() {
        final Clipboard systemClipboard = Clipboard.getSystemClipboard();
        Map<DataFormat, Object> contents = new HashMap<>();
        String header = getDialogPane().getHeaderText();
        // Header and details are separated by a newline; with no header only the details are
        // copied.
        String message = header == null ? exceptionDetails : header + "\n" + exceptionDetails;
        contents.put(DataFormat.PLAIN_TEXT, message);
        systemClipboard.setContent(contents);
    }

    /**
     * Instead of using the {@link EventHandler dispatcher} for equality checks of the event source we are just checking for the event type.
     */
    @Override
    public EventDispatchChain buildEventDispatchChain(EventDispatchChain tail) {
        EventDispatchChain parentChain = super.buildEventDispatchChain(tail);
        // The dialog's own dispatcher runs first so the copy event is handled by type alone,
        // before the parent chain.
        return parentChain.prepend(this::dispatchEvent);
    }

    /**
     * Dispatches the required event
     *
     * @param event
     *            the event to dispatch
     * @param tail
     *            further dispatching chain
     * @return the event or <code>null</code> if consumed
     */
    private Event dispatchEvent(Event event, EventDispatchChain tail) {

        if (event.getEventType() == DIALOG_COPY_PRESSED) {
            // With setOnCopy(null) the copy button does nothing.
            final EventHandler<DialogEvent> copyHandler = onCopyProperty().get();
            if (copyHandler != null) {
                copyHandler.handle((DialogEvent) event);
            }
            event.consume();

            // Returning null ends dispatch, so later dispatchers in the chain never see the copy
            // event.
            return null;
        }

        return tail.dispatchEvent(event);
    }

    /**
     * the property holding the event handler for the "Copy details" action
     *
     * @return the target object property
     */
    public ObjectProperty<EventHandler<DialogEvent>> onCopyProperty() {
        return onCopy;
    }

    /**
     * sets the respective event handler, if there is a "Copy details" action
     *
     * @param eventHandler
     *            the event handler
     */
    public void setOnCopy(EventHandler<DialogEvent> eventHandler) {
        onCopy.set(eventHandler);
    }

    /**
     * converts the given exceptions message to a String format for presentation and debugging purpose
     *
     * @param e
     *            the exception
     * @return the string representation
     */
    private String getExceptionMessage(Throwable e) {
        String indent = "";
        StringBuilder exceptionMessage = new StringBuilder("- ").append(e.toString()); //$NON-NLS-N$

        // Stops at a cause equal to its own throwable; a longer cycle would loop forever.
        while (e.getCause() != null && !e.getCause().equals(e)) {
            e = e.getCause();
            // Each cause is indented four more spaces; e.g. a cause of a cause starts with eight
            // spaces before "- ".
            indent += "    ";
            exceptionMessage.append("\n").append(indent).append("- ").append(e.toString()); //$NON-NLS-N$
        }
        return exceptionMessage.toString();
    }

    /**
     * Custom {@link ButtonOrderDialogPane dialog pane} for providing a copy details button.
     */
    protected class ExceptionDialogPane extends ButtonOrderDialogPane {

        Node copyDetails;

        protected ExceptionDialogPane() {
            super();
        }

        @Override
        protected Node createButtonBar() {
            ButtonBar buttonBar = (ButtonBar) super.createButtonBar();
            updateButtons(buttonBar);

            // The bar may be rebuilt by the base class when button types or expandable content
            // change, so the copy button is re-added each time.
            FXObservableUtil.onChange(getButtonTypes(), c -> updateButtons(buttonBar));
            FXObservableUtil.onChange(this.expandableContentProperty(), newValue -> updateButtons(buttonBar));

            return buttonBar;
        }

        /**
         * updates the buttons in the button bar
         *
         * @param buttonBar
         *            the button bar to update
         */
        private void updateButtons(ButtonBar buttonBar) {

            // One button instance is reused so it is never added twice.
            if (copyDetails == null) {
                copyDetails = createCopyDetailsButton();
            }

            if (!buttonBar.getButtons().contains(copyDetails)) {
                // Left-aligned and not sized like the dialog's main buttons.
                ButtonBar.setButtonData(copyDetails, ButtonBar.ButtonData.LEFT);
                buttonBar.getButtons().add(copyDetails);
                ButtonBar.setButtonUniformSize(copyDetails, false);
            }
        }

        /**
         * create the copy details button
         *
         * @return the copy details button
         */
        protected Node createCopyDetailsButton() {
            final Button copyDetails = new Button("Copy Details"); //$NON-NLS-N$
            // Firing at the dialog routes through dispatchEvent above, which calls the onCopy
            // handler.
            copyDetails.setOnAction(event -> Event.fireEvent(FXExceptionDialog.this, new DialogEvent(FXExceptionDialog.this, DIALOG_COPY_PRESSED)));
            return copyDetails;
        }
    }
}
