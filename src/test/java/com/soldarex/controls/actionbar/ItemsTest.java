/*
 * Checks the item model without any scene. Each runnable item hands itself to its consumer, and
 * command-backed items run their command and mirror its enabled property. Group enablement follows
 * the children, and a selectable group's url comes from its first selected item. CountingCommand
 * gives a command whose runs are counted and whose enabled state the test sets directly.
 */
package com.soldarex.controls.actionbar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ObservableValue;

import org.eclipse.fx.core.command.Command;
import org.junit.jupiter.api.Test;

class ItemsTest {

	/** A command that counts its runs and is enabled as its property says. */
	static class CountingCommand implements Command<Void> {
		final SimpleBooleanProperty enabled = new SimpleBooleanProperty(true);
		int runs;

		@Override
		public Void execute() {
			runs++;
			return null;
		}

		@Override
		public ObservableValue<Boolean> enabledProperty() {
			return enabled;
		}
	}

	@Test
	void runHandsTheItemToItsConsumer() {
		List<Object> ran = new ArrayList<>();
		MLAction action = new MLAction("a", ran::add);
		MLToggle toggle = new MLToggle("t", ran::add);
		MLRadio radio = new MLRadio("r", ran::add);
		action.run();
		toggle.run();
		radio.run();
		// The shared list proves both identity and order: each item passed itself, in run order.
		assertEquals(List.of(action, toggle, radio), ran);
	}

	@Test
	void commandItemsExecuteTheCommandAndFollowItsEnabledState() {
		CountingCommand command = new CountingCommand();
		// Four items share one command and cover the label-only constructor, the url constructor
		// and null urls. Each run reaches the same command, so runs reaches 4.
		List<Runnable> items = List.of(new MLAction("a", command), new MLAction("font:xf0a7", "a", command),
				new MLToggle(null, "t", command), new MLRadio(null, "r", command));
		items.forEach(Runnable::run);
		assertEquals(4, command.runs);
		assertTrue(items.stream().allMatch(i -> ((MLItem) i).isEnabled()));
		// Switching the command's property alone must disable all four items, with no call on the
		// items themselves.
		command.enabled.set(false);
		assertTrue(items.stream().noneMatch(i -> ((MLItem) i).isEnabled()));
	}

	@Test
	void groupsAreEnabledWhileAnyChildIs() {
		MLAction first = new MLAction("1", a -> {});
		MLAction second = new MLAction("2", a -> {});
		first.setEnabled(false);
		second.setEnabled(false);
		MLDropDown dropDown = new MLDropDown("d");
		dropDown.getItems().addAll(first, second);
		// With both children disabled, the drop-down is disabled. Enabling either child enables
		// it.
		assertFalse(dropDown.isEnabled());
		second.setEnabled(true);
		assertTrue(dropDown.isEnabled());

		MLRadio radio = new MLRadio("r", r -> {});
		radio.setEnabled(false);
		MLRadioGroup radios = new MLRadioGroup("g");
		radios.getItems().add(radio);
		assertFalse(radios.isEnabled());
		radio.setEnabled(true);
		assertTrue(radios.isEnabled());
		// A group with no children counts as disabled.
		radios.getItems().clear();
		assertFalse(radios.isEnabled());
	}

	@Test
	void selectableGroupTakesTheUrlOfItsFirstSelectedItem() {
		CountingCommand aCommand = new CountingCommand();
		MLRadio a = new MLRadio("css:a", "a", aCommand);
		MLRadio b = new MLRadio("css:b", "b", new CountingCommand());
		MLSelectableItemGroup<MLRadio> group = new MLSelectableItemGroup<>("css:group", "g");
		group.getItems().addAll(a, b);
		// Selecting b gives b's url. Selecting a as well gives a's url, because a comes first in
		// the list. With none selected, the group falls back to its own url.
		b.setSelected(true);
		assertEquals("css:b", group.getUrl());
		a.setSelected(true);
		assertEquals("css:a", group.getUrl());
		a.setSelected(false);
		b.setSelected(false);
		assertEquals("css:group", group.getUrl());

		// Once a is removed, its selection and enablement no longer reach the group. Its
		// "SELECTION_LISTENER" data entry is expected to be null.
		group.getItems().remove(a);
		a.setSelected(true);
		aCommand.enabled.set(false);
		assertEquals("css:group", group.getUrl());
		assertTrue(group.isEnabled());
		assertSame(null, a.getData("SELECTION_LISTENER"));
	}
}
