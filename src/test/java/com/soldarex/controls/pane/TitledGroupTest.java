/*
 * Checks the collapsible titled group after it is shown. Collapsed, its content is hidden and its
 * arrow is sized, has a shape and is turned -90 degrees. A header click toggles both expansion and
 * content visibility. Inline CSS properties change the title's case, the arrow's side and its
 * rotation. The skin's parts are reached by style-class lookups on .header, .arrow and .title.
 */
package com.soldarex.controls.pane;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soldarex.controls.FX;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Label;
import javafx.scene.layout.Region;

import org.junit.jupiter.api.Test;

class TitledGroupTest {

	@Test
	void headerClickExpandsAndCollapses() {
		FX.run(() -> {
			TitledGroup group = new TitledGroup();
			group.setTitle("Group");
			Label content = new Label("content");
			group.setContent(content);
			FX.show(group, 200, 100);
			Region arrow = (Region) group.lookup(".arrow");
			assertNotNull(arrow.getShape());
			assertTrue(arrow.getWidth() > 0 && arrow.getHeight() > 0);
			assertEquals(-90, arrow.getRotate());
			// Visibility is toggled on the wrapper that holds the content, so the test checks the
			// content's parent rather than the label.
			assertFalse(content.getParent().isVisible());

			Node header = group.lookup(".header");
			FX.click(header);
			assertTrue(group.isExpanded());
			assertTrue(content.getParent().isVisible());
			FX.click(header);
			assertFalse(group.isExpanded());
			assertFalse(content.getParent().isVisible());
		});
	}

	@Test
	void cssTransformsTheTitleAndMovesTheArrow() {
		FX.run(() -> {
			TitledGroup group = TitledGroup.small(new TitledGroup());
			group.setTitle("Group");
			FX.show(group, 200, 100);
			Parent header = (Parent) group.lookup(".header");
			// By default the arrow is the header's second child, after the title.
			assertSame(group.lookup(".arrow"), header.getChildrenUnmodifiable().get(1));
			group.setStyle("-ml-title-text-transform: uppercase; -ml-arrow-position: left; -ml-animation-duration: 0ms");
			// Without this pass, the inline style would not be applied before the asserts.
			group.applyCss();
			assertEquals("GROUP", ((Label) group.lookup(".title")).getText());
			// With the arrow position set to left, the arrow moves to the header's first child.
			assertSame(group.lookup(".arrow"), header.getChildrenUnmodifiable().get(0));
			group.setExpanded(true);
			// The 0ms duration set above lets the expanded rotation of 0 be checked right after
			// setExpanded.
			assertEquals(0, group.lookup(".arrow").getRotate());
		});
	}
}
