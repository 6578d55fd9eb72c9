package com.soldarex.controls.dialogs;

import com.soldarex.controls.MessageDialogFactory.DialogKind;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import javafx.scene.control.ButtonType;

/**
 * Helper class for creating alert dialogs
 *
 */
public class FXAlertDialogHelper {

    /**
     * Mapping between style class for UI and dialog kinds. The style class will then be picked up in the css for icons etc.
     */
    private static Map<DialogKind, String> styleClassMap = new HashMap<>();

    static {
        // Every dialog kind needs an entry here, since styleDialog adds the looked-up value
        // directly as a style class.
        styleClassMap.put(DialogKind.INFORMATION, "information");
        styleClassMap.put(DialogKind.WARNING, "warning"); //$NON-NLS-N$
        styleClassMap.put(DialogKind.ERROR, "error"); //$NON-NLS-N$
        styleClassMap.put(DialogKind.CONFIRMATION, "confirmation"); //$NON-NLS-N$
        styleClassMap.put(DialogKind.QUESTION, "question"); //$NON-NLS-N$
        styleClassMap.put(DialogKind.QUESTION_WITH_CANCEL, "questionWithCancel"); //$NON-NLS-N$
    }

    /**
     * Style for alert dialogs
     */
    private static final String STYLECLASS_ALERT = "alert"; //$NON-NLS-N$

    /**
     * Creates a new FXOkNoCancelDialog
     *
     * @param kind
     *            {@link DialogKind}
     * @param title
     *            the title of the dialog to be created
     * @param headerText
     *            the header text of the dialog to be created
     * @param buttonTypes
     *            the customized button types; key: ButtonType, value: custom button labels
     * @return the created {@link FXOkNoCancelDialog}
     *
     * @see #hasNoButton(DialogKind, Map)
     * @see #hasCancelButton(DialogKind, Map)
     */
    public static FXOkNoCancelDialog<ButtonType> createFXAlertDialog(DialogKind kind, String title, String headerText, Map<ButtonType, String> buttonTypes) {
        // Button presence is derived before construction because the base dialog takes it as
        // constructor arguments.
        FXOkNoCancelDialog<ButtonType> dialog = new FXOkNoCancelDialog<>(title, headerText, hasNoButton(kind, buttonTypes), hasCancelButton(kind, buttonTypes));

        styleDialog(dialog, kind, buttonTypes);
        return dialog;
    }

    /**
     * Creates a new {@link FXOkNoCancelDialog}
     *
     * @param kind
     *            {@link DialogKind}
     * @param title
     *            the title of the dialog to be created
     * @param headerText
     *            the header text of the dialog to be created
     * @param toggleText
     *            can be <code>null</code>
     * @param buttonTypes
     *            the customized button types; key: ButtonType, value: custom button labels
     * @return the created {@link FXOkNoCancelDialogWithToggle}
     */
    public static FXOkNoCancelDialogWithToggle<ButtonType> createFXAlertDialogWithToggle(DialogKind kind, String title, String headerText, String toggleText, Map<ButtonType, String> buttonTypes) {
        FXOkNoCancelDialogWithToggle<ButtonType> dialog = new FXOkNoCancelDialogWithToggle<>(title, headerText, toggleText, hasNoButton(kind, buttonTypes), hasCancelButton(kind, buttonTypes));

        styleDialog(dialog, kind, buttonTypes);
        return dialog;
    }

    /**
     * Decorates the given dialog by applying a style class to be used by UI framework for icons etc.
     *
     * @param dialog
     *            the dialog to decorate
     * @param kind
     *            the dialog kind
     * @param buttonTypes
     *            the customized button types; key: ButtonType, value: custom button labels
     */
    public static void styleDialog(FXOkNoCancelDialog<?> dialog, DialogKind kind, Map<ButtonType, String> buttonTypes) {
        // A kind missing from the map would add a null style class to the pane.
        dialog.getDialogPane().getStyleClass().addAll(STYLECLASS_ALERT, styleClassMap.get(kind));

        // A null map means no custom labels; entries with a null label are skipped, so the button
        // keeps its default text.
        if (buttonTypes != null) {
            for (Entry<ButtonType, String> type : buttonTypes.entrySet()) {
                if (type.getValue() != null) {
                    // Only relabels buttons that exist; whether a "No" or "Cancel" button exists
                    // was already decided from the same map's keys.
                    dialog.setButtonText(type.getKey(), type.getValue());
                }
            }
        }
    }

    private static boolean hasNoButton(DialogKind kind, Map<ButtonType, String> labels) {
        // A "No" button appears for both question kinds, or whenever the caller supplies a label
        // key for NO, whatever the kind.
        if ((kind == DialogKind.QUESTION) || (kind == DialogKind.QUESTION_WITH_CANCEL) || (labels != null && labels.containsKey(ButtonType.NO))) {
            return true;
        }

        return false;
    }

    private static boolean hasCancelButton(DialogKind kind, Map<ButtonType, String> labels) {
        // A "Cancel" button appears for confirmation and question-with-cancel, or whenever a
        // CANCEL label key is given.
        if ((kind == DialogKind.CONFIRMATION) || (kind == DialogKind.QUESTION_WITH_CANCEL) || (labels != null && labels.containsKey(ButtonType.CANCEL))) {
            return true;
        }

        return false;
    }
}
