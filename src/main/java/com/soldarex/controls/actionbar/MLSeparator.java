package com.soldarex.controls.actionbar;

/**
 * Separator
 */
public class MLSeparator extends MLItemBase implements MLDropDownItem {

	/**
	 * Create MLSeparator
	 * @param label the label
	 */
	public MLSeparator(String label) {
		// A non-null label makes the mapper show text instead of a separator line.
		super(label);
	}

	public MLSeparator() {
		super();
	}
}
