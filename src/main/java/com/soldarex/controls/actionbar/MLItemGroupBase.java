package com.soldarex.controls.actionbar;

import java.net.URL;

import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener.Change;
import javafx.collections.ObservableList;

import org.eclipse.fx.core.Subscription;
import org.eclipse.fx.core.observable.FXObservableUtil;

public class MLItemGroupBase<T extends MLItem> extends MLItemBase implements MLItemGroup<T>{

	/**
	 * Data key on each child holding the subscription that is disposed when the child is removed.
	 */
	private final static String DATA_ITEM_ENABLED_LISTENER = "ENABLED_LISTENER";
	
	private final ObservableList<T> items = FXCollections.observableArrayList();
	
	/**
	 * Create a new instance of the group with the given label
	 * 
	 * @param label the label, not <code>null</code>
	 */
	public MLItemGroupBase(String label) {
		super(label);
		initialize();
	}
	
	/**
	 * Create a new instance of the group with the given URL and label
	 * 
	 * @param url the url for the icon, not <code>null</code>
	 * @param label the label, not <code>null</code>
	 */
	public MLItemGroupBase(URL url, String label) {
		super(url, label);
		initialize();
	}
	
	/**
	 * Create a new instance of the group with the given URL and label
	 * 
	 * @param url the url for the icon, not <code>null</code>
	 * @param label the label, not <code>null</code>
	 */
	public MLItemGroupBase(String url, String label) {
		super(url, label);
		initialize();
	}

	@Override
	public ObservableList<T> getItems() {
		return items;
	}
	
	protected void initialize() {
		addItemsListener();
	}
	
	protected void addItemsListener(){
		FXObservableUtil.onChange(getItems(), this::itemsChanged);
	}

	/**
	 * Listeners are attached before the group state is recomputed, once per change range.
	 */
	protected void itemsChanged( Change<? extends T> change ) {
		while( change.next() ) {
			// Removed items are handled first, so an item replaced by itself keeps a live listener.
			change.getRemoved().forEach(this::itemRemoved);
			change.getAddedSubList().forEach(this::itemAdded);
			updateGroup();
		}
	}
	
	protected void itemAdded( T item ) {
		addEnabledListener(item);
	}
	
	protected void itemRemoved( T item ) {
		removeEnabledListener(item);
	}
	
	protected void addEnabledListener( T item ) {
		Subscription listener = FXObservableUtil.onChange(item.enabledProperty(), selected -> updateGroup());
		// Storing the subscription on the item means one item belongs to at most one group; a
		// second group would overwrite it.
		item.setData(DATA_ITEM_ENABLED_LISTENER, listener);
	}
	
	protected void removeEnabledListener( T item ) {
		Object listener = item.getData(DATA_ITEM_ENABLED_LISTENER);
		if( listener instanceof Subscription ) {
			((Subscription)listener).dispose();
			item.setData(DATA_ITEM_ENABLED_LISTENER, null);
		}
	}

	protected void updateGroup() {
		updateEnablement();
	}
	
	protected void updateEnablement() {
		// A group is enabled if any child is; an empty group is disabled.
		setEnabled(getItems().stream().anyMatch(MLItem::isEnabled));
	}

}
