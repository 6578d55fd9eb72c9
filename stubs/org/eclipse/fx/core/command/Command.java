/*
 * Stand-in for e(fx)clipse 3, which Maven Central does not serve: written from this library's
 * callers, with only the members they use.
 */
package org.eclipse.fx.core.command;

import javafx.beans.value.ObservableValue;

/**
 * A command that a caller hands to an action, toggle or radio
 *
 * @param <T> the result type
 */
public interface Command<T> {

	/**
	 * Execute the command
	 *
	 * @return the result
	 */
	public T execute();

	/**
	 * @return whether the command can be executed now, not <code>null</code>
	 */
	public ObservableValue<Boolean> enabledProperty();
}
