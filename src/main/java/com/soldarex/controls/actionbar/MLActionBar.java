package com.soldarex.controls.actionbar;

import javafx.collections.ObservableList;

/**
 * An interface to model a standard or familiar action bar pattern.
 */
public interface MLActionBar {

	/**
	 * Observable list of <code>MLItem</code>s
	 * 
	 * <p>
	 * It is best practice to add either MLAction inside an MLDropDown to show part
	 * of a composite pattern.
	 * Structural display of this observation will show the items in a consumable view.
	 * </p>
	 * 
	 * @return the list of MLItems, not <code>null</code>
	 */
	public ObservableList<MLItem> getItems();

	/**
	 * Request the window to show
	 */
	public void show();

	/**
	 * Request the window to be hidden
	 */
	public void hide();
}
