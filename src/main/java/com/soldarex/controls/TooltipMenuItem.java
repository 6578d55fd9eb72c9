/*
 * Attaches a tooltip to a menu item once it is rendered inside a context menu. The constructor
 * watches the item's parent popup. Each time that changes, the listener on the previous popup's
 * skin is dropped and the new popup's skin is watched instead. Once a skin is present, the item's
 * rendered row is looked up in the skin's content and given a tooltip built from the stored text.
 */
package com.soldarex.controls;

import com.sun.javafx.scene.control.ContextMenuContent;
import com.sun.javafx.scene.control.ContextMenuContent.MenuItemContainer;
import javafx.scene.control.skin.ContextMenuSkin;

import java.util.Objects;
import java.util.Optional;

import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.Skin;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.VBox;

import org.eclipse.fx.core.Subscription;
import org.eclipse.fx.core.observable.FXObservableUtil;

public class TooltipMenuItem extends MenuItem{

	private String tooltipText;

	private Subscription popupListener;

	public TooltipMenuItem(String label, String tooltip) {
		super(label);
		this.tooltipText = tooltip;
		FXObservableUtil.onChange(parentPopupProperty(), this::parentPopupChanged);
	}

	private void parentPopupChanged( ContextMenu newContext ) {	
		// Disposing first means that a popup the item has left no longer triggers tooltip installs
		// when its skin changes.
		Subscription.disposeIfExists(popupListener);
		if( getParentPopup() != null ) {
			popupListener = FXObservableUtil.onChange(getParentPopup().skinProperty(), this::skinChanged);
		}
	}

	private void skinChanged(Skin<?> skin) {
		if( skin != null && getParentPopup() != null ) {
			findItemContainer(getParentPopup(), this)
				.ifPresent(this::installTooltip);
		}
	}

	private void installTooltip( MenuItemContainer container ) {
		// A fresh Tooltip is built on each skin change, so each rebuilt skin's row gets its own
		// instance.
		Tooltip tooltip = new Tooltip(tooltipText);
		Tooltip.install(container, tooltip);
	}

	/**
	 * Walks menu, skin, content and items container, returning empty if any step is not there yet;
	 * this relies on the internal ContextMenuContent class.
	 */
	private static Optional<MenuItemContainer> findItemContainer( ContextMenu menu, final MenuItem menuItem ) {
		if( menu == null ) {
			return Optional.empty();
		}
		ContextMenuSkin skin = (ContextMenuSkin) menu.getSkin();
		if( skin == null ) {
			return Optional.empty();
		}
		ContextMenuContent content = (ContextMenuContent) skin.getNode();
		if( content == null ) {
			return Optional.empty();
		}
		VBox itemsContainer = content.getItemsContainer();
		if( itemsContainer == null ) {
			return Optional.empty();
		}
		
		return itemsContainer.getChildren().stream()
			.filter(MenuItemContainer.class::isInstance)
			.map(MenuItemContainer.class::cast)
			.filter(mic -> Objects.equals(mic.getItem(), menuItem))
			.findAny();
		
	}
}
