package com.soldarex.controls.actionbar;

import java.util.List;
import java.util.function.Supplier;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;

import org.eclipse.fx.core.bindings.FXBindings;
import org.eclipse.fx.core.log.Logger;
import org.eclipse.fx.core.log.LoggerCreator;

/**
 * A popup menu
 */
public class MLActionPopupMenu {

	/**
	 * Source list; the context menu items are derived from it and kept in sync by the helper.
	 */
	private ObservableList<MLItem> items;
	private ContextMenu menu;
	private FXBindings.Instance helper;
	private static Logger LOGGER = LoggerCreator.createLogger(MLActionPopupMenu.class);
	
	/**
	 * Create a new popup menu
	 */
	public MLActionPopupMenu(){
		this.items = FXCollections.observableArrayList();
		this.menu = new ContextMenu();
		this.menu.getStyleClass().add("ml-action-container");
		this.helper = new FXBindings.Instance();
		// Each item maps to a menu item; the placeholder function yields an invisible dummy entry
		// instead.
		this.helper.onBindContent(1, menu.getItems(), items, MLItemToJavaFXMapper::mapToMenuItem, 
				i -> {
					MenuItem m = new MenuItem("Dummy");
					m.setVisible(false);
					return m;
				});
	}
	
	public MLActionPopupMenu( Supplier<List<MLItem>> itemsSupplier ){
		this();
		// Items are recomputed every time the menu is about to show, replacing the previous ones.
		this.menu.setOnShowing( e -> {
			try {
				this.items.setAll(itemsSupplier.get());
				if( this.items.isEmpty() ) {
					// Hidden on the next pulse, because hiding inside the showing handler would
					// run before the menu is shown.
					Platform.runLater(() -> {this.menu.hide();});
				}
			} catch (Throwable e2) {
				// A failing supplier is logged and the menu opens with whatever items were already
				// there.
				LOGGER.error("Failure while calculating menu items", e2);
			}
		});
	}
	
	
	/**
	 * The {@link MLItem}s
	 * 
	 * <p>
	 * It is best practice to add either MLAction inside an MLDropDown to show part
	 * of a composite pattern.
	 * Structural display of this observation will show the items in a consumable view.
	 * </p>
	 * 
	 * @return the list of MLItems, not <code>null</code>
	 */
	public ObservableList<MLItem> getItems() {
		return items;
	}
	
	public ContextMenu getMenu() {
		return menu;
	}
}
