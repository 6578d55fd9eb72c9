/*
 * Stand-in for e(fx)clipse 3, which Maven Central does not serve: written from this library's
 * callers, with only the members they use.
 */
package org.eclipse.fx.core.bindings;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;

import org.eclipse.fx.core.Subscription;

/**
 * Keeps a list in step with an observable source list
 */
public class FXBindings {

	/**
	 * Set the target to the converted source and keep it in step with every later change, index
	 * for index
	 *
	 * @param target the target list
	 * @param source the source list
	 * @param converter converts a source entry to a target entry
	 * @return the subscription that stops it
	 */
	public static <T, E> Subscription bindContent(List<T> target, ObservableList<E> source, Function<E, T> converter) {
		return bindContent(0, target, source, converter, i -> null);
	}

	private static <T, E> Subscription bindContent(int padding, List<T> target, ObservableList<E> source, Function<E, T> converter, IntFunction<T> paddingEntry) {
		target.clear();
		target.addAll(Stream.concat(IntStream.range(0, padding).mapToObj(paddingEntry), source.stream().map(converter)).collect(Collectors.toList()));
		ListChangeListener<E> listener = c -> {
			while (c.next()) {
				int from = padding + c.getFrom();
				if (c.wasPermutated()) {
					List<T> moved = new ArrayList<>(target.subList(from, padding + c.getTo()));
					target.subList(from, padding + c.getTo()).clear();
					List<T> permuted = new ArrayList<>(moved);
					for (int i = 0; i < moved.size(); i++) {
						permuted.set(c.getPermutation(c.getFrom() + i) - c.getFrom(), moved.get(i));
					}
					target.addAll(from, permuted);
				} else {
					target.subList(from, from + c.getRemovedSize()).clear();
					target.addAll(from, c.getAddedSubList().stream().map(converter).collect(Collectors.toList()));
				}
			}
		};
		source.addListener(listener);
		return () -> source.removeListener(listener);
	}

	/**
	 * Makes bindings and keeps the subscriptions it made
	 */
	public static class Instance {

		private final List<Subscription> subscriptions = new ArrayList<>();

		/**
		 * As {@link FXBindings#bindContent(List, ObservableList, Function)}, with leading entries
		 * before the converted items
		 *
		 * @param padding the number of leading entries
		 * @param target the target list
		 * @param source the source list
		 * @param converter converts a source entry to a target entry
		 * @param paddingEntry makes the leading entry of an index
		 * @return the subscription that stops it
		 */
		public <T, E> Subscription onBindContent(int padding, List<T> target, ObservableList<E> source, Function<E, T> converter, IntFunction<T> paddingEntry) {
			Subscription subscription = bindContent(padding, target, source, converter, paddingEntry);
			subscriptions.add(subscription);
			return subscription;
		}
	}
}
