/*
 * Lays out action items in a row, with an overflow button on the right. The item list is mirrored
 * twice, into the row's nodes and into the overflow menu's items, so index i in both lists refers
 * to the same item. When the bar is narrower than the row's minimum width, the overflow button is
 * placed at the right edge and the row is clipped to the remaining width. After the row lays
 * itself out, each node reaching past the row's width is hidden and its menu entry is shown. Nodes
 * that fit get the reverse.
 */
package com.soldarex.controls.actionbar;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.geometry.Pos;
import javafx.geometry.Side;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.scene.shape.Rectangle;

import org.eclipse.fx.core.bindings.FXBindings;

/**
 * A toolbar showing the given items. Items that do not fit into the available
 * width are hidden and shown in an overflow menu instead.
 */
public class MLActionToolBar extends Region implements MLActionBar{

	private final ObservableList<MLItem> items = FXCollections.observableArrayList();
	
	private final HBox toolbar;
	private Button overflow;
	private ContextMenu contextMenu;
	private Runnable showRunnable;
	private Runnable hideRunnable;
	
	public MLActionToolBar( Runnable showRunnable, Runnable hideRunnable ) {
		this.showRunnable = showRunnable;
		this.hideRunnable = hideRunnable;
		getStyleClass().addAll("ml-action-container", "toolbar");
		
		this.toolbar = new HBox() {
			@Override
			protected void layoutChildren() {
				super.layoutChildren();
				// This runs after the children have positions, since the check reads each node's
				// layoutX. It relies on both bound lists having equal length, so that get(i) on
				// the menu items matches node i.
				manageOverflow();
			}
		};
		
		this.toolbar.setFillHeight(true);
		this.toolbar.setAlignment(Pos.CENTER_LEFT);
		
		this.overflow = new Button();
		this.overflow.getStyleClass().add("overflow");
		this.contextMenu = new ContextMenu();
		
		this.overflow.setOnAction(e -> {
			if (contextMenu.isShowing()){
				contextMenu.hide();
			} else{
				contextMenu.show(overflow, Side.BOTTOM, 0, 0);
			}
		});
		
		StackPane arrow = new StackPane();
		arrow.getStyleClass().add("arrow");
		this.overflow.setGraphic(arrow);
				
		HBox.setHgrow(this.toolbar, Priority.ALWAYS);
		
		FXBindings.bindContent(this.toolbar.getChildren(), items, MLItemToJavaFXMapper::mapToNode);
		FXBindings.bindContent(this.contextMenu.getItems(), items, MLItemToJavaFXMapper::mapToMenuItem);
		
		getChildren().addAll(toolbar,overflow);
	}
	
	private void manageOverflow() {
		for (int i = 0; i < toolbar.getChildren().size(); i++) {
			Node toolbarNode = toolbar.getChildren().get(i);
			
			if (toolbarNode.getLayoutX() + toolbarNode.getLayoutBounds().getWidth() > toolbar.getWidth()){
				toolbarNode.setVisible(false);
				contextMenu.getItems().get(i).setVisible(true);
			} else{
				toolbarNode.setVisible(true);
				contextMenu.getItems().get(i).setVisible(false);
			}
		}
	}
	
	@Override
	protected void layoutChildren() {
		double minWidth = toolbar.minWidth(-1);
		// This stays zero when no overflow is needed, so the row gets the full width in the resize
		// below.
		double prefWidth = 0;
		
		if (getWidth() < minWidth){
			prefWidth = overflow.prefWidth(-1);
			// For example, a width of 300 and a button pref width of 24 put the button at x 276
			// and clip the row to 276.
			overflow.resizeRelocate(getWidth() - prefWidth, 0, prefWidth, getHeight());
			overflow.setVisible(true);
			toolbar.setClip(new Rectangle(getWidth() - prefWidth, getHeight()));
		} else{
			overflow.setVisible(false);
			toolbar.setClip(null);
		}
		
		ObservableList<Node> children = toolbar.getChildren();
		if (!children.isEmpty() && !children.get(0).getStyleClass().contains("first")){
			children.get(0).getStyleClass().add("first");
		}
		if (!overflow.getStyleClass().contains("last")){
			overflow.getStyleClass().add("last");
		}
		
		toolbar.resize(getWidth() - prefWidth, getHeight());
	}
	
	@Override
	public ObservableList<MLItem> getItems() {
		return this.items;
	}

	@Override
	public void show() {
		this.showRunnable.run();
	}

	@Override
	public void hide() {
		this.hideRunnable.run();
	}
}
