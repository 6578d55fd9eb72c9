package com.soldarex.controls.properties;

import javafx.beans.property.StringProperty;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.layout.Region;

import org.eclipse.fx.ui.controls.image.ImageClipNode;

/**
 * A control for searching.
 *
 */
public class MLSearchField extends Region {
    private final TextField searchTextField;
    private final Button searchButton;

    /**
     * Constructs a search field, setup the UI of the search field
     */
    public MLSearchField() {
        getStyleClass().add("ml-search"); //$NON-NLS-1$

        searchTextField = new TextField();
        searchTextField.getStyleClass().add("ml-search-input");//$NON-NLS-1$
        searchButton = new Button("Search");//$NON-NLS-1$
        Node searchIcon = new ImageClipNode();
        searchIcon.getStyleClass().add("ml-search-icon");//$NON-NLS-1$
        searchButton.setGraphic(searchIcon);
        searchButton.getStyleClass().add("ml-search-button");//$NON-NLS-1$
        getChildren().addAll(searchTextField, searchButton);

        // Min and max height follow the preferred height, so a parent layout never stretches or
        // squeezes the field vertically.
        setMinHeight(Region.USE_PREF_SIZE);
        setMaxHeight(Region.USE_PREF_SIZE);
    }

    /** {@inheritDoc} */
    @Override
    protected void layoutChildren() {
        double buttonWidth = searchButton.prefWidth(-1);
        Insets insets = getInsets();

        double width = getWidth() - insets.getLeft() - insets.getRight();
        double height = getHeight() - insets.getTop() - insets.getBottom();
        // The field gets whatever width the button leaves free, and both children are centered
        // vertically at their preferred heights.
        searchTextField.resizeRelocate(insets.getLeft(), insets.getTop() + height / 2 - searchTextField.prefHeight(-1) / 2, width - buttonWidth, searchTextField.prefHeight(-1));
        // The button sits right after the field, inside the insets.
        searchButton.resizeRelocate(insets.getLeft() + width - buttonWidth, insets.getTop() + height / 2 - searchButton.prefHeight(-1) / 2, buttonWidth, searchButton.prefHeight(-1));
    }

    /** {@inheritDoc} */
    @Override
    protected double computePrefWidth(double height) {
        Insets insets = getInsets();
        // Preferred width is the sum of both children's preferred widths plus the horizontal
        // insets, with no gap between them.
        return searchTextField.prefWidth(-1) + searchButton.prefWidth(-1) + insets.getLeft() + insets.getRight();
    }

    /**
     * Returns the search text's property
     *
     * @return property
     */
    public StringProperty searchTextProperty() {
        return searchTextField.textProperty();
    }

    /**
     * Returns the search text
     *
     * @return search text
     */
    public String getSearchText() {
        return searchTextField.getText();
    }

    /**
     * Sets the search text
     *
     * @param text
     *            text
     */
    public void setSearchText(String text) {
        searchTextField.setText(text);
    }

    /** {@inheritDoc} */
    @Override
    public void requestFocus() {
        // Focus is forwarded to the text field only once the control is in a scene; without a
        // scene the call does nothing.
        if (getScene() != null) {
            searchTextField.requestFocus();
        }
    }

    /**
     * Clear the Search Text field
     */
    public void clearSearchText() {
        searchTextField.clear();
    }
}
