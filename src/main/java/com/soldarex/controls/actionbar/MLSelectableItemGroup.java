package com.soldarex.controls.actionbar;

import java.net.URL;
import java.util.Optional;

import org.eclipse.fx.core.Subscription;
import org.eclipse.fx.core.observable.FXObservableUtil;

/**
 * MLSelectableItemGroup which is used as a group in a dropdown item
 *
 * @param <T> the concrete selectable item type
 */
public class MLSelectableItemGroup<T extends MLSelectableItem> extends MLItemGroupBase<T> implements MLDropDownItem {

	/**
	 * Key under which each item's selection subscription is stored in its data, so it can be
	 * disposed on removal.
	 */
	private static final String DATA_ITEM_SELECTION_LISTENER = "SELECTION_LISTENER";
	/**
	 * The group's own url, used again whenever no item is selected.
	 */
	private String originalUrl;

	/**
	 * Create MLSelectableItemGroup
	 * @param label the group label
	 */
	public MLSelectableItemGroup(String label) {
		super(label);
	}

	/**
	 * Create MLSelectableItemGroup
	 * @param url the url
	 * @param label the group label
	 */
	public MLSelectableItemGroup(URL url, String label) {
		super(url, label);
	}

	/**
	 * Create MLSelectableItemGroup
	 * @param url the url
	 * @param label the group label
	 */
	public MLSelectableItemGroup(String url, String label) {
		super(url, label);
	}

	/**
	 * @return the originalUrl
	 */
	public String getOriginalUrl() {
		return originalUrl;
	}

	/**
	 * @param originalUrl the originalUrl to set
	 */
	public void setOriginalUrl(String originalUrl) {
		this.originalUrl = originalUrl;
	}

	@Override
	protected void initialize() {
		super.initialize();
		// Captured after base initialization and before any selection can replace the group url.
		setOriginalUrl(getUrl());
	}

	@Override
	protected void itemAdded(T item) {
		super.itemAdded(item);
		// Every added item is watched, so selection changes update the group icon.
		addSelectionListener(item);
	}

	@Override
	protected void itemRemoved(T item) {
		super.itemRemoved(item);
		// Disposes the item's subscription so a removed item no longer drives this group.
		removeSelectionListener(item);
	}

	@Override
	protected void updateGroup() {
		super.updateGroup();
		updateIcon();
	}

	@SuppressWarnings("unchecked")
	protected void addSelectionListener(MLSelectableItem item) {
		// we monitor the selection and reflect the selection in the icon
		Subscription listener = FXObservableUtil.onChange(item.selectedProperty(), selected -> {
			itemSelectionChanged(item);
		});
		// store listener
		item.setData(DATA_ITEM_SELECTION_LISTENER, listener);
	}

	protected void removeSelectionListener(MLSelectableItem item) {
		Object o = item.getData(DATA_ITEM_SELECTION_LISTENER);
		// Only a stored Subscription is disposed; items without one are left untouched.
		if( o instanceof Subscription ) {
			((Subscription)o).dispose();
			item.setData(DATA_ITEM_SELECTION_LISTENER, null);
		}
	}

	protected void itemSelectionChanged(MLSelectableItem item) {
		updateGroup();
	}

	private void updateIcon() {
		// The group takes the url of the first selected item in list order. With no selection it
		// falls back to originalUrl.
		Optional<? extends MLSelectableItem> firstSelectedItem = getItems().stream().filter(MLSelectableItem::isSelected).findFirst();
		if (firstSelectedItem.isPresent()) {
			setUrl(firstSelectedItem.get().getUrl());
		} else {
			setUrl(getOriginalUrl());
		}
	}
}
