package com.soldarex.controls.actionbar;

/**
 * This marker interface gives a best practice to support nesting
 */
public interface MLDropDownItem extends MLItem{

	/**
	 * A marker interface to identify only specific objects that can be nested within a given container.
	 */
}
