package com.soldarex.controls.actionbar;

import javafx.collections.ObservableList;

/**
 * This interface represents markers and modeling for containers. 
 * All items are expected to be MLItems
 */
public interface MLItemGroup<T extends MLItem> extends MLItem{

	/**
	 * Return the list of {@link MLItem} representing this group
	 * 
	 * @return the list of all group elements, not <code>null</code>
	 */
	ObservableList<T> getItems();
}
