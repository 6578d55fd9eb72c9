package com.soldarex.controls.actionbar;

import java.net.URL;

/**
 * A dropdown contains an {@link ObservableList} of either {@link MLAction}s or other
 * {@link MLDropDown}s. 
 * 
 * <p>
 * Structural display of this observable collection will show the items in a consumable view.
 * </p>
 */
public class MLDropDown extends MLItemGroupBase<MLDropDownItem> implements MLDropDownItem {

	/**
	 * Create a new drop down
	 * 
	 * @param label the label
	 */
	public MLDropDown(String label) {
		// The drop down starts empty and enabled only when some child is enabled once children are
		// added.
		super(label);
	}

	/**
	 * Create a new drop down
	 * 
	 * @param url the url to the icon
	 * @param label the label
	 */
	public MLDropDown( URL url, String label ) {
		super(url, label);
	}

	/**
	 * Create a new drop down
	 * 
	 * @param url the url to the icon, not <code>null</code>
	 * @param label the label, not <code>null</code>
	 */
	public MLDropDown( String url, String label ) {
		// The url string is stored as given, which allows the font: and css: forms as well as
		// classic URLs.
		super(url, label);
	}
}
