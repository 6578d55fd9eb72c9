/*
 * Stand-in for e(fx)clipse 3, which Maven Central does not serve: written from this library's
 * callers, with only the members they use.
 */
package org.eclipse.fx.core.log;

/**
 * A logger
 */
@FunctionalInterface
public interface Logger {

	/**
	 * Log an error
	 *
	 * @param message the message
	 * @param t the cause
	 */
	public void error(String message, Throwable t);
}
