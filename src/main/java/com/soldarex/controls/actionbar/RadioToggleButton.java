package com.soldarex.controls.actionbar;

import javafx.scene.control.ToggleButton;

/**
 * A toggle button that acts as a radio: in a toggle group, firing it while it is selected keeps
 * it selected, so the group always keeps one choice
 */
public class RadioToggleButton extends ToggleButton {

	public RadioToggleButton(String text) {
		super(text);
	}

	@Override
	public void fire() {
		// Outside a toggle group it fires as usual. Inside one, a selected button ignores the
		// fire, so clicking it again never clears the choice.
		if (getToggleGroup() == null || !isSelected()) {
			super.fire();
		}
	}
}
