/*
 * Provides the property-backed state shared by action items: an icon URL, a label, an enabled flag
 * and a key-value map for user data. Every constructor ends in the string-URL one, which sets both
 * properties; a URL object is converted to its external form first.
 */
package com.soldarex.controls.actionbar;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public abstract class MLItemBase implements MLItem{
	
	/**
	 * Holds arbitrary per-item data. Setting a key to null stores null rather than removing the
	 * key.
	 */
	private Map<Object, Object> map = new HashMap<>();
	
	/**
	 * the url describing the icon
	 */
	protected StringProperty urlProperty = new SimpleStringProperty(this, "url");
	
	/**
	 * enablement state of the item; a new item starts enabled
	 */
	protected BooleanProperty enabled = new SimpleBooleanProperty(this, "enabled", true);
	
	/**
	 * label of the item
	 */
	protected StringProperty labelProperty = new SimpleStringProperty(this, "label");
	
	public MLItemBase() {
		// This resolves to the String-label constructor, so the label and the URL both start null.
		this(null);
	}

	
	public MLItemBase( String label ) {
		// The cast selects the URL overload, and a null URL passes through as a null URL string.
		this((URL) null, label);
	}

	
	public MLItemBase( URL url, String label ) {
		this(url == null ? null : url.toExternalForm(), label);
	}

	
	public MLItemBase( String url, String label ) {
		setUrl(url);
		setLabel(label);
	}
	
	@Override
	public void setData(Object key, Object data) {
		this.map.put(key, data);
	}
	
	@Override
	public Object getData(Object key) {
		return map.get(key);
	}

	@Override
	public final StringProperty urlProperty() {
		return this.urlProperty;
	}

	@Override
	public String getUrl() {
		return urlProperty().get();
	}

	@Override
	public final void setUrl(String url) {
		urlProperty().set(url);
	}

	@Override
	public final StringProperty labelProperty() {
		return this.labelProperty;
	}
	

	@Override
	public final String getLabel() {
		return labelProperty().get();
	}

	@Override
	public final void setLabel(String label) {
		labelProperty().set(label);
	}

	@Override
	public final BooleanProperty enabledProperty(){
		return this.enabled;
	}
	
	@Override
	public final boolean isEnabled() {
		return this.enabledProperty().get();
	}
	
	@Override
	public final void setEnabled(boolean enabled) {
		this.enabledProperty().set(enabled);
	}
}
