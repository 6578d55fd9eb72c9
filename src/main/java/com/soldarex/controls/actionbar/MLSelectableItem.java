package com.soldarex.controls.actionbar;

import javafx.beans.property.BooleanProperty;

/**
 * MLSelectableItem which corresponds to a selectable ML button
 */
public interface MLSelectableItem extends MLItem {

	/**
	 * @return the selected property
	 */
	public BooleanProperty selectedProperty();

	/**
	 * @return <code>true</code> iff item is selected
	 */
	public boolean isSelected();

	/**
	 * Set the selected property
	 * @param selected <code>true</code> iff item is selected
	 */
	public void setSelected(boolean selected);
}
