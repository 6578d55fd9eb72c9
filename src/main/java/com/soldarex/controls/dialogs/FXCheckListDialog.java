/*
 * Shows a list of items as checkboxes and returns the checked ones. Each cell's checkbox writes
 * into the shared checkedNodes list. The OK button stays disabled while that list is empty, and
 * the result converter hands back that same list when OK is pressed. The label provider is read
 * only when a cell is updated, so one set later shows only in cells rendered after it.
 */
package com.soldarex.controls.dialogs;

import java.util.Collection;
import java.util.List;
import java.util.function.Function;

import javafx.beans.binding.Bindings;
import javafx.beans.binding.BooleanBinding;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.util.Callback;

import org.eclipse.fx.core.Subscription;
import org.eclipse.fx.core.observable.FXObservableUtil;

/**
 * A dialog with a list providing checkboxes instead of
 * row-based selection.
 *
 */
public class FXCheckListDialog<RESULT_TYPE> extends FXOkNoCancelDialog<List<RESULT_TYPE>> {

    protected ListView<RESULT_TYPE> listView;
    protected Function<RESULT_TYPE, String> labelProvider;
    /**
     * Values of the currently checked items, shared by the cells, the OK button binding and the
     * result. Its content outlives cells being reused or scrolled away.
     */
    protected final ObservableList<RESULT_TYPE> checkedNodes = FXCollections.observableArrayList();
    /**
     * Returns the live checkedNodes list itself, not a copy, and only for ButtonType.OK; any other
     * button yields null.
     */
    private Callback<ButtonType, List<RESULT_TYPE>> getCheckedItems = (button) -> {
        if (button == ButtonType.OK) {
            return checkedNodes;
        } else {
            return null;
        }
    };

    public FXCheckListDialog(String title, String headerText, boolean withCancel) {
        super(title, headerText, withCancel);

        listView = new ListView<>();
        listView.setMinHeight(150);
        listView.setSelectionModel(new NoSelectionModel<>());
        this.setContent(listView);

        this.setResultConverter(getCheckedItems);
        listView.setCellFactory(cellFactory);

        // OK is enabled exactly while at least one item is checked; for example, unchecking the
        // last box empties checkedNodes and disables it.
        BooleanBinding selectionEmpty = Bindings.createBooleanBinding(() -> checkedNodes.isEmpty(), checkedNodes);

        getOkOrYesButton().disableProperty().bind(selectionEmpty);
    }

    /**
     * Sets the input
     *
     * @param items
     *            the collection of items
     */

    public <INPUT extends Collection<RESULT_TYPE>> void setInput(INPUT items) {
        ObservableList<RESULT_TYPE> observableList = FXCollections.observableArrayList(items);
        listView.setItems(observableList);
    }

    public void setLabelProvider(Function<RESULT_TYPE, String> labelProvider) {
        this.labelProvider = labelProvider;
    }

    /**
     * Adds to the checked values without clearing them; a box reads checkedNodes only when its
     * cell is updated, so call this before the cells render.
     */
    public void setInitialSelection(List<RESULT_TYPE> selection) {
        checkedNodes.addAll(selection);
    }

    private Callback<ListView<RESULT_TYPE>, ListCell<RESULT_TYPE>> cellFactory = (view) -> {
        return new ListCell<RESULT_TYPE>() {
            private CheckBox check;
            private Subscription checkboxSub;

            @Override
            protected void updateItem(RESULT_TYPE item, boolean empty) {
                super.updateItem(item, empty);
                // Cells are reused, so an empty cell drops its checkbox graphic, and a later item
                // shows the same checkbox again.
                if (empty) {
                    setGraphic(null);
                } else {
                    if (check == null) {
                        check = new CheckBox();
                    }
                    setGraphic(check);

                    // The old subscription is disposed before setSelected below, so restoring the
                    // box state for a new item neither fires a handler nor changes the previous
                    // item's entry.
                    if (checkboxSub != null) {
                        checkboxSub.dispose();
                    }

                    check.setSelected(checkedNodes.contains(item));
                    check.setText(labelProvider == null ? item.toString() : labelProvider.apply(item));

                    // Ties this box to the current item only: checking adds the item, and
                    // unchecking removes one occurrence of it.
                    checkboxSub = FXObservableUtil.onChange(check.selectedProperty(), (newValue) -> {
                        if (newValue) {
                            checkedNodes.add(item);
                        } else {
                            checkedNodes.remove(item);
                        }
                    });
                }
            }
        };
    };
}
