/*
 * Stand-in for e(fx)clipse 3, which Maven Central does not serve: written from this library's
 * callers, with only the members they use.
 */
package org.eclipse.fx.core.log;

import java.util.logging.Level;

/**
 * Creates loggers that hand on to java.util.logging
 */
public class LoggerCreator {

	/**
	 * @param clazz the class whose name names the logger
	 * @return the logger
	 */
	public static Logger createLogger(Class<?> clazz) {
		java.util.logging.Logger logger = java.util.logging.Logger.getLogger(clazz.getName());
		return (message, t) -> logger.log(Level.SEVERE, message, t);
	}
}
