package com.soldarex.controls.actionbar;

import java.net.URL;
import java.util.function.Consumer;

import org.eclipse.fx.core.command.Command;

/**
 * MLRadio
 */
public class MLRadio extends MLSelectableItemBase implements MLSelectableItem, Runnable, MLDropDownItem {

	/**
	 * Receives the radio itself when run, so a single callback can serve several radios.
	 */
	private final Consumer<MLRadio> runnable;

	/**
	 * Create MLRadio
	 * @param text the label
	 * @param runnable the runnable
	 */
	public MLRadio(String text, Consumer<MLRadio> runnable) {
		super(text);
		this.runnable = runnable;
	}

	/**
	 * Create MLRadio
	 * @param url the url
	 * @param text the label
	 * @param runnable the runnable
	 */
	public MLRadio(URL url, String text, Consumer<MLRadio> runnable) {
		super(url, text);
		this.runnable = runnable;
	}

	public MLRadio(String url, String label, Command<?> command) {
		super(url, label);
		// Running the radio executes the command, and enablement follows the command for the
		// radio's lifetime.
		this.runnable = item -> command.execute();
		this.enabled.bind(command.enabledProperty());
	}

	@Override
	public void run() {
		runnable.accept(this);
	}
}
