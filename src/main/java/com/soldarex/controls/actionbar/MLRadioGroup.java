package com.soldarex.controls.actionbar;

import java.net.URL;

/**
 * MLRadioGroup which is used as a group in a dropdown
 */
public class MLRadioGroup extends MLSelectableItemGroup<MLRadio> {

	/**
	 * Create MLRadioGroup
	 * @param label the group label
	 */
	public MLRadioGroup(String label) {
		// Groups MLRadio items; in a menu the mapper makes them mutually exclusive through a
		// shared ToggleGroup.
		super(label);
	}

	/**
	 * Create MLRadioGroup
	 * @param url the url
	 * @param label the group label
	 */
	public MLRadioGroup(URL url, String label) {
		super(url, label);
	}

	/**
	 * Create MLRadioGroup
	 * @param url the url
	 * @param label the group label
	 */
	public MLRadioGroup(String url, String label) {
		super(url, label);
	}
}
