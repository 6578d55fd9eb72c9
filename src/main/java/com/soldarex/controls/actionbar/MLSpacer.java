/*
 * Empty model item that stretches in a bar and stays hidden in menus.
 */
package com.soldarex.controls.actionbar;

/**
 * Spacer
 */
public class MLSpacer extends MLItemBase implements MLItem {

	/**
	 * Create MLSpacer
	 */
	public MLSpacer() {
		super();
	}

}
