package com.soldarex.controls.dialogs;

import java.util.Collection;
import java.util.List;
import java.util.function.Function;

import javafx.beans.binding.Bindings;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.SelectionMode;
import javafx.util.Callback;

/**
 * This class should be used for all dialogs where you want the user to select items from simple list
 *
 */
public class FXListDialog<RESULT_TYPE> extends FXOkNoCancelDialog<List<RESULT_TYPE>> {

    private ListView<RESULT_TYPE> listView;
    private Function<RESULT_TYPE, String> labelProvider;
    private Callback<ButtonType, List<RESULT_TYPE>> getSelectedItems = (button) -> {
        if (button == ButtonType.OK) {
            // Returns the selection model's live list, which follows later selection changes.
            return listView.getSelectionModel().getSelectedItems();
        } else {
            // Cancel or close yields an empty list instead of null.
            return FXCollections.emptyObservableList();
        }
    };
    private Callback<ListView<RESULT_TYPE>, ListCell<RESULT_TYPE>> cellFactory =
        // Custom rendering of the list
        (view) -> {
            return new ListCell<RESULT_TYPE>() {
                @Override
                protected void updateItem(RESULT_TYPE item, boolean empty) {
                    super.updateItem(item, empty);
                    if ((item != null) && (labelProvider != null)) {
                        setText(labelProvider.apply(item));
                    } else if (item != null) {
                        setText(item.toString());
                    } else {
                        // Cells are reused, so an empty cell must clear text left from a previous
                        // item.
                        setText("");
                    }
                }
            };
        };

    public FXListDialog(String title, String headerText, boolean showCancel) {
        super(title, headerText, false, showCancel);

        listView = new ListView<>();
        listView.setMinHeight(100);
        setContent(listView);

        setResultConverter(getSelectedItems);
        listView.setCellFactory(cellFactory);
        listView.setOnMouseClicked(click -> {
            if (click.getClickCount() == 2) {
                // a double click while an item is selected confirms the dialog
                if (listView.getSelectionModel().getSelectedIndex() > -1) {
                    getOkOrYesButton().fire();
                }
            }
        });

        // OK is enabled only while some row is selected.
        getOkOrYesButton().disableProperty().bind(Bindings.equal(listView.getSelectionModel().selectedIndexProperty(), -1));

    }

    /**
     * Sets the input
     *
     * @param items
     *            the collection of items
     */
    public <INPUT extends Collection<RESULT_TYPE>> void setInput(INPUT items) {
        // The input is copied, so later changes to the given collection do not reach the list.
        ObservableList<RESULT_TYPE> observableList = FXCollections.observableArrayList(items);
        listView.setItems(observableList);
    }

    /**
     * Sets the selection mode of the list
     *
     * @param selectionMode
     *            {@link SelectionMode}
     */
    public void setSelectionMode(SelectionMode selectionMode) {
        listView.getSelectionModel().setSelectionMode(selectionMode);
    }

    /**
     * Sets the labelProvider, which provides the text (title) of an item
     *
     * @param labelProvider
     *            function to provide text
     */
    public void setLabelProvider(Function<RESULT_TYPE, String> labelProvider) {
        this.labelProvider = labelProvider;
    }
}
