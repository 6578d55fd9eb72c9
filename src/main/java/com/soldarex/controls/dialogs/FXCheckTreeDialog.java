/*
 * Shows a tree of CheckBoxTreeItems and returns the values of the checked ones. setInput walks the
 * tree once and ties each item's check state to the shared checkedNodes list. The OK button stays
 * disabled while that list is empty, and the result converter returns the list on OK. setInput has
 * to come before setInitialSelection, since values added before the listeners exist never check
 * their tree items.
 */
package com.soldarex.controls.dialogs;

import java.util.List;

import javafx.beans.binding.Bindings;
import javafx.beans.binding.BooleanBinding;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBoxTreeItem;
import javafx.scene.control.FocusModel;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.control.cell.CheckBoxTreeCell;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.util.Callback;

import org.eclipse.fx.core.observable.FXObservableUtil;

/**
 * {@link FXOkNoCancelDialog} consisting of a {@link TreeView} with all nodes represented by {@link CheckBoxTreeItem CheckBoxTreeItems}
 */
public class FXCheckTreeDialog<RESULT_TYPE> extends FXOkNoCancelDialog<List<RESULT_TYPE>> {

    protected TreeView<RESULT_TYPE> treeView;
    /**
     * Values of the checked items in the order they were checked; the selection listener keeps
     * duplicates from being added.
     */
    protected final ObservableList<RESULT_TYPE> checkedNodes = FXCollections.observableArrayList();

    /**
     * Returns the live list, not a copy, and only for ButtonType.OK; any other button gives null.
     */
    private Callback<ButtonType, List<RESULT_TYPE>> getCheckedItems = (button) -> {
        if (button == ButtonType.OK) {
            return checkedNodes;
        } else {
            return null;
        }
    };

    public FXCheckTreeDialog(String title, String headerText, boolean withCancel, boolean showRoot) {
        super(title, headerText, withCancel);

        treeView = new TreeView<>();
        treeView.setMinHeight(150);
        treeView.setFocusModel(new NoFocusModel());
        treeView.setSelectionModel(new NoSelectionModel<>());
        this.setContent(treeView);

        this.setResultConverter(getCheckedItems);
        treeView.setCellFactory(CheckBoxTreeCell.forTreeView());

        treeView.setShowRoot(showRoot);
        // Lets the tree take spare height only when its parent is a GridPane; other parents ignore
        // this constraint.
        GridPane.setVgrow(treeView, Priority.ALWAYS);

        BooleanBinding selectionEmpty = Bindings.createBooleanBinding(() -> checkedNodes.isEmpty(), checkedNodes);

        getOkOrYesButton().disableProperty().bind(selectionEmpty);
    }

    /**
     * Sets the input
     *
     * @param rootNode
     *            the root node. Its getValue() object will be ignored, if rootNode is not set to be shown. All children will be added as CheckBoxTreeItems
     */
    public <INPUT extends CheckBoxTreeItem<RESULT_TYPE>> void setInput(INPUT rootNode) {
        addListeners(rootNode);
        treeView.setRoot(rootNode);
    }

    /**
     * Recurses through all children, including ones that are not CheckBoxTreeItems, but attaches
     * listeners only to CheckBoxTreeItems; items added to the tree later get none.
     */
    private void addListeners(TreeItem<RESULT_TYPE> treeItem) {
        if (treeItem instanceof CheckBoxTreeItem) {
            CheckBoxTreeItem<RESULT_TYPE> item = (CheckBoxTreeItem<RESULT_TYPE>) treeItem;

            // Only additions are watched: a value added to checkedNodes checks every item holding
            // an equal value, while removing a value leaves the item checked.
            FXObservableUtil.onChange(checkedNodes, c -> {
                while (c.next()) {
                    if (c.wasAdded()) {
                        if (item != null && c.getAddedSubList().contains(item.getValue())) {
                            item.setSelected(true);
                        }
                    }
                }
            });

            FXObservableUtil.onChange(item.selectedProperty(), (newValue) -> {
                if (newValue) {
                    // A checked parent checks its children, and each child adds its own value here
                    // too; a value already there, as from setInitialSelection, is not added twice.
                    if (!checkedNodes.contains(item.getValue())) {
                        checkedNodes.add(item.getValue());
                    }
                } else {
                    checkedNodes.remove(item.getValue());
                }
            });
        }
        treeItem.getChildren().forEach(this::addListeners);
    }

    public void setInitialSelection(List<RESULT_TYPE> selection) {
        checkedNodes.addAll(selection);
    }

    /**
     * Reports an empty model with no item at any index, so no tree row can take focus.
     */
    private class NoFocusModel extends FocusModel<TreeItem<RESULT_TYPE>> {

        @Override
        protected int getItemCount() {
            return 0;
        }

        @Override
        protected TreeItem<RESULT_TYPE> getModelItem(int index) {
            return null;
        }

    }
}
