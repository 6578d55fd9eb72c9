/*
 * Checks the mapper that turns item models into JavaFX nodes for a bar and into menu items for a
 * menu. For each item type it checks the class of the control produced and that firing or
 * selecting the control reaches the item. It also checks that later item changes, such as enabled
 * state and url, reach the node. radioGroup builds a two-radio group whose runs are recorded in
 * the given list.
 */
package com.soldarex.controls.actionbar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soldarex.controls.FX;
import com.soldarex.controls.dialogs.FXAboutDialog;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuButton;
import javafx.scene.control.MenuItem;
import javafx.scene.control.RadioMenuItem;
import javafx.scene.control.Separator;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.ToggleButton;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Region;
import javafx.scene.text.Text;

import org.eclipse.fx.ui.controls.image.FontIconView;
import org.eclipse.fx.ui.controls.image.GraphicNode;
import org.junit.jupiter.api.Test;

class MapperTest {

	private static MLRadioGroup radioGroup(List<Object> ran) {
		MLRadioGroup group = new MLRadioGroup("g");
		group.getItems().addAll(new MLRadio("r1", ran::add), new MLRadio("r2", ran::add));
		return group;
	}

	@Test
	void eachItemTypeGivesItsNode() {
		FX.run(() -> {
			List<Object> ran = new ArrayList<>();
			MLAction action = new MLAction("act", ran::add);
			// Firing the mapped button runs the action, which adds itself to ran.
			Button button = (Button) MLItemToJavaFXMapper.mapToNode(action);
			button.fire();
			assertEquals(List.of(action), ran);

			MLToggle toggle = new MLToggle("tog", t -> {});
			ToggleButton toggleButton = (ToggleButton) MLItemToJavaFXMapper.mapToNode(toggle);
			// Selecting the toggle button must select the toggle item, so state flows from node to
			// model.
			toggleButton.setSelected(true);
			assertTrue(toggle.isSelected());

			MLDropDown dropDown = new MLDropDown("css:drop", "drop");
			dropDown.getItems().add(new MLAction("inner", a -> {}));
			MenuButton menuButton = (MenuButton) MLItemToJavaFXMapper.mapToNode(dropDown);
			assertEquals("inner", menuButton.getItems().get(0).getText());

			assertInstanceOf(Separator.class, MLItemToJavaFXMapper.mapToNode(new MLSeparator()));
			assertEquals("sep", ((Label) MLItemToJavaFXMapper.mapToNode(new MLSeparator("sep"))).getText());
			// Comparing classes, rather than using instanceof, pins the spacer to a plain Region
			// and not a subclass.
			assertEquals(Region.class, MLItemToJavaFXMapper.mapToNode(new MLSpacer()).getClass());

			MLRadioGroup group = radioGroup(ran);
			// A radio group becomes an HBox of RadioToggleButtons that share one ToggleGroup.
			List<Node> radios = ((HBox) MLItemToJavaFXMapper.mapToNode(group)).getChildren();
			RadioToggleButton r1 = (RadioToggleButton) radios.get(0);
			RadioToggleButton r2 = (RadioToggleButton) radios.get(1);
			assertSame(r1.getToggleGroup(), r2.getToggleGroup());
			// The second fire finds r1 grouped and selected, so RadioToggleButton skips
			// super.fire. That is why r1's item appears in ran only once and stays selected.
			r1.fire();
			r1.fire();
			assertTrue(group.getItems().get(0).isSelected());
			// Firing r2 moves the selection within the toggle group and clears r1's item.
			r2.fire();
			assertFalse(group.getItems().get(0).isSelected());
			assertTrue(group.getItems().get(1).isSelected());
			assertEquals(List.of(action, group.getItems().get(0), group.getItems().get(1)), ran);
		});
	}

	@Test
	void urlsGiveTheirGraphicsAndDisabledButtonsAreFaded() {
		FX.run(() -> {
			MLAction action = new MLAction("css:save", "save", a -> {});
			Button button = (Button) MLItemToJavaFXMapper.mapToNode(action);
			// A disabled action gives a button at opacity 0.3, and enabling it brings 1.0 back.
			action.setEnabled(false);
			assertEquals(0.3, button.getOpacity());
			action.setEnabled(true);
			assertEquals(1.0, button.getOpacity());
			// A css: url gives a GraphicNode that carries the rest of the url, "save", as a style
			// class.
			assertTrue(((GraphicNode) button.getGraphic()).getStyleClass().contains("save"));

			// Changing the url afterwards swaps the graphic. A font: url yields a FontIconView
			// whose Text holds the expected character.
			action.setUrl("font:xf0a7");
			FontIconView view = (FontIconView) button.getGraphic();
			assertEquals("\uf0a7", ((Text) view.getChildrenUnmodifiable().get(0)).getText());

			// An image url gives a 64-wide Region styled ml-toolbar-graphic, with a clip set.
			action.setUrl(FXAboutDialog.getDefaultGraphicURL());
			Region image = (Region) button.getGraphic();
			assertTrue(image.getStyleClass().contains("ml-toolbar-graphic"));
			assertEquals(64, image.getPrefWidth());
			assertNotNull(image.getClip());
		});
	}

	@Test
	void eachItemTypeGivesItsMenuItem() {
		FX.run(() -> {
			List<Object> ran = new ArrayList<>();
			MLAction action = new MLAction("act", ran::add);
			MenuItem item = MLItemToJavaFXMapper.mapToMenuItem(action);
			// An enabled action gives an enabled menu item, and firing that item runs the action.
			assertFalse(item.isDisable());
			item.fire();
			assertEquals(List.of(action), ran);

			MLToggle toggle = new MLToggle("tog", t -> {});
			((CheckMenuItem) MLItemToJavaFXMapper.mapToMenuItem(toggle)).setSelected(true);
			assertTrue(toggle.isSelected());

			MLDropDown dropDown = new MLDropDown("drop");
			dropDown.getItems().add(new MLSeparator());
			assertInstanceOf(SeparatorMenuItem.class, ((Menu) MLItemToJavaFXMapper.mapToMenuItem(dropDown)).getItems().get(0));
			// A spacer maps to an invisible menu item.
			assertFalse(MLItemToJavaFXMapper.mapToMenuItem(new MLSpacer()).isVisible());

			MLRadioGroup group = radioGroup(ran);
			// In menus, a radio group becomes a Menu of RadioMenuItems. Selecting the second item
			// must clear the first item's model selection, which shows they are grouped.
			List<MenuItem> radios = ((Menu) MLItemToJavaFXMapper.mapToMenuItem(group)).getItems();
			((RadioMenuItem) radios.get(0)).setSelected(true);
			((RadioMenuItem) radios.get(1)).setSelected(true);
			assertFalse(group.getItems().get(0).isSelected());
			assertTrue(group.getItems().get(1).isSelected());

			// An anonymous MLItemBase subclass matches no known type. The mapper falls back to a
			// menu item whose text names it through toString.
			MLItem unknown = new MLItemBase("odd") {
				@Override
				public String toString() {
					return "odd";
				}
			};
			assertEquals("Unknown type 'odd'", MLItemToJavaFXMapper.mapToMenuItem(unknown).getText());
		});
	}
}
