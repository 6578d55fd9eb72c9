/*
 * Selectable model item whose handler receives the item itself. The mapper binds its selected
 * state both ways to a toggle button or a check menu item and calls run on each action.
 */
package com.soldarex.controls.actionbar;

import java.net.URL;
import java.util.function.Consumer;

import org.eclipse.fx.core.command.Command;

/**
 * MLToggle
 */
public class MLToggle extends MLSelectableItemBase implements Runnable {

	private final Consumer<MLToggle> runnable;

	public MLToggle(String text, Consumer<MLToggle> runnable) {
		super(text);
		this.runnable = runnable;
	}

	public MLToggle(URL url, String text, Consumer<MLToggle> runnable) {
		super(url, text);
		this.runnable = runnable;
	}

	public MLToggle(String url, String text, Consumer<MLToggle> runnable) {
		super(url, text);
		this.runnable = runnable;
	}

	/**
	 * Here run executes the command, and enabled stays bound to the command's enabled property, so
	 * it cannot be set directly.
	 */
	public MLToggle(String url, String label, Command<?> command) {
		super(url, label);
		this.runnable = item -> command.execute();
		this.enabled.bind(command.enabledProperty());
	}

	@Override
	public void run() {
		runnable.accept(this);
	}

}
