/*
 * Stand-in for e(fx)clipse 3, which Maven Central does not serve: written from this library's
 * callers, with only the members they use.
 */
package org.eclipse.fx.core.observable;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ListChangeListener;
import javafx.collections.ListChangeListener.Change;
import javafx.collections.ObservableList;

import org.eclipse.fx.core.Subscription;

/**
 * Listener registration that can be undone through a {@link Subscription}
 */
public class FXObservableUtil {

	/**
	 * Call the consumer with each new value
	 *
	 * @param value the observed value
	 * @param consumer the consumer
	 * @return the subscription that removes the listener
	 */
	public static <T> Subscription onChange(ObservableValue<T> value, Consumer<T> consumer) {
		ChangeListener<T> listener = (o, oldValue, newValue) -> consumer.accept(newValue);
		value.addListener(listener);
		return () -> value.removeListener(listener);
	}

	/**
	 * Call the consumer with each change of the list
	 *
	 * @param list the observed list
	 * @param consumer the consumer
	 * @return the subscription that removes the listener
	 */
	@SuppressWarnings("unchecked")
	public static <E> Subscription onChange(ObservableList<E> list, Consumer<Change<E>> consumer) {
		ListChangeListener<E> listener = c -> consumer.accept((Change<E>) c);
		list.addListener(listener);
		return () -> list.removeListener(listener);
	}

	/**
	 * Registers listeners and keeps the subscriptions it made
	 */
	public static class Instance {

		private final List<Subscription> subscriptions = new ArrayList<>();

		/**
		 * @see FXObservableUtil#onChange(ObservableValue, Consumer)
		 */
		public <T> Subscription onChange(ObservableValue<T> value, Consumer<T> consumer) {
			Subscription subscription = FXObservableUtil.onChange(value, consumer);
			subscriptions.add(subscription);
			return subscription;
		}
	}
}
