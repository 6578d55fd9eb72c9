package com.soldarex.controls.actionbar;

import java.net.URL;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;

/**
 * Base for items with a selected state. The property is created once per instance and never
 * replaced, which is what lets bindings attach to it.
 */
public abstract class MLSelectableItemBase extends MLItemBase implements MLSelectableItem {

	/**
	 * Owned by this item and named "selected" for the property's bean information.
	 */
	private BooleanProperty selectedProperty = new SimpleBooleanProperty(this, "selected");

	/**
	 * Create MLSelectableItem
	 */
	public MLSelectableItemBase() {
		super();
	}

	/**
	 * Create MLSelectableItem
	 * @param label the label
	 */
	public MLSelectableItemBase(String label) {
		super(label);
	}

	/**
	 * Create MLSelectableItem
	 * @param url the url
	 * @param label the label
	 */
	public MLSelectableItemBase(URL url, String label) {
		super(url, label);
	}

	/**
	 * Create MLSelectableItem
	 * @param url the url
	 * @param label the label
	 */
	public MLSelectableItemBase(String url, String label) {
		super(url, label);
	}

	@Override
	public final BooleanProperty selectedProperty() {
		return selectedProperty;
	}

	@Override
	public final boolean isSelected() {
		return selectedProperty().get();
	}

	@Override
	public final void setSelected(boolean selected) {
		selectedProperty().set(selected);
	}

}
