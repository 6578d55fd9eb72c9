/*
 * Stand-in for e(fx)clipse 3, which Maven Central does not serve: written from this library's
 * callers, with only the members they use.
 */
package org.eclipse.fx.core;

/**
 * A registration, such as a listener, that can be undone.
 */
@FunctionalInterface
public interface Subscription {

	/**
	 * Undo the registration
	 */
	public void dispose();

	/**
	 * Dispose the subscription if there is one
	 *
	 * @param subscription the subscription, may be <code>null</code>
	 */
	public static void disposeIfExists(Subscription subscription) {
		if (subscription != null) {
			subscription.dispose();
		}
	}
}
