package com.soldarex.controls.actionbar;

import java.net.URL;
import java.util.function.Consumer;

import org.eclipse.fx.core.command.Command;

/**
 * A classic action item that is shown as a button
 */
public class MLAction extends MLItemBase implements MLItem, MLDropDownItem, Runnable{
	
	/**
	 * Receives this action on each run, so one consumer can serve several actions.
	 */
	private Consumer<MLAction> runnable;

	/**
	 * Create a new action with the given label and runnable.
	 * <p>
	 * The runnable will be invoked, when the action is triggered.
	 * </p>
	 * 
	 * @param label the label, not <code>null</code>
	 * @param runnable the runnable, not <code>null</code>
	 */
	public MLAction( String label, Consumer<MLAction> runnable ) {
		super(label);
		this.runnable = runnable;
	}

	/**
	 * Create a new action with the given label and runnable.
	 * <p>
	 * The runnable will be invoked, when the action is triggered.
	 * </p>
	 * 
	 * @param url the URL to the icon, not <code>null</code>
	 * @param label the label, not <code>null</code>
	 * @param runnable the runnable, not <code>null</code>
	 */
	public MLAction( URL url, String label, Consumer<MLAction> runnable ) {
		super(url, label);
		this.runnable = runnable;
	}

	/**
	 * Create a new action with the given label and runnable.
	 * <p>
	 * The runnable will be invoked, when the action is triggered.
	 * </p>
	 * 
	 * @param url the url to the icon, no <code>null</code>
	 * @param label the label, not <code>null</code>
	 * @param runnable the runnable, not <code>null</code>
	 */
	public MLAction( String url, String label, Consumer<MLAction> runnable ) {
		super( url, label );
		this.runnable = runnable;
	}

	/**
	 * Enablement is bound to the command, so setEnabled on this action would fail while the
	 * binding exists.
	 */
	public MLAction( String label, Command<?> command ) {
		super( label );
		// The action passed in is ignored; the command is executed with no argument.
		runnable = a -> { command.execute(); };
		enabled.bind(command.enabledProperty());
	}

	public MLAction( String url, String label, Command<?> command ) {
		super( url, label );
		runnable = a -> { command.execute(); };
		enabled.bind(command.enabledProperty());
	}

	@Override
	public void run() {
		// Executes on the calling thread.
		this.runnable.accept(this);
	}
}
