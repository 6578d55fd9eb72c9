/*
 * Checks VirtualViewUtil on a 100-row list with 20px rows in a 100px view. The top index starts at
 * 0 and follows ensureVisible, and a node without a flow gives -1.
 */
package com.soldarex.controls.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.soldarex.controls.FX;

import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javafx.collections.FXCollections;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;

import org.junit.jupiter.api.Test;

class VirtualViewUtilTest {

	@Test
	void ensureVisibleScrollsAndTheTopIndexFollows() {
		FX.run(() -> {
			ListView<Integer> list = new ListView<>(FXCollections.observableArrayList(IntStream.range(0, 100).boxed().collect(Collectors.toList())));
			list.setFixedCellSize(20);
			FX.show(list, 100, 100);
			assertEquals(0, VirtualViewUtil.findCurrentTopIndex(list, true));
			VirtualViewUtil.ensureVisible(list, 50);
			// Layout applies the scroll before the top index is read.
			list.layout();
			int top = VirtualViewUtil.findCurrentTopIndex(list, true);
			// At most five 20px rows fit, so row 50 is in view when the top index is 46 through
			// 50.
			assertEquals(true, top <= 50 && top > 45, "top " + top);
			assertEquals(-1, VirtualViewUtil.findCurrentTopIndex(new Label("no flow"), false));
		});
	}
}
