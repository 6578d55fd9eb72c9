package com.soldarex.controls.actionbar;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.StringProperty;

/**
 * This interface provides the root for all additional actions and dropdown types
 */
public interface MLItem {

	/**
	 * Prefix of a url naming a font icon glyph instead of an image.
	 */
	static final String FONT_ICON_PROTOCOL = "font:";
	/**
	 * Prefix of a url naming a style class instead of an image.
	 */
	static final String CSS_PROTOCOL = "css:";
	
	/**
	 * Returns the user data object for the passed key
	 * 
	 * @param key the key of the data
	 * @return the user data for the passed key, if not set the returned value will be <code>null</code>
	 */
	Object getData(Object key);
	
	/**
	 * Sets the user data to this menu item
	 * 
	 * @param key the key for the given data
	 * @param data the data for the given key
	 */
	void setData(Object key, Object data);
	
	/**
	 * Property that represents the url to the content of this item
	 * 
	 * @return the url property, not <code>null</code>
	 */
	StringProperty urlProperty();
	
	/**
	 * Obtain the icon of this item
	 * 
	 * @return the url to the icon, may be <code>null</code>
	 */
	String getUrl();
	
	/**
	 * The url for the given content is provided. The URL can be a classic legacy URL or a custom URL.
	 * The following URL protocols may be supported by the implementation
	 * <ul>
	 * 	<li> css: - CSS-IDENT of a style class name, no whitespace allowed</li>
	 * 	<li> font: - USE HTML ENTITY SYNTAX, integer - Ex: "font:xf0a7" </li>
	 *  <li> classic URL - Ex: classpath:/path_to_image.png
	 * </ul>
	 * 
	 * <b>Note:</b> The URL could return null, then the configuration is invalid and the view might respond negatively to the data provided.
	 * 
	 * @param url the url to the icon, <code>null</code> for generated icons
	 */
	void setUrl(String url);
	
	/**
	 * Property that represents the label of this item
	 * 
	 * @return the label property, not <code>null</code>
	 */
	StringProperty labelProperty();
	
	/**
	 * The label of the item
	 * 
	 * @return the label, not <code>null</code>
	 */
	String getLabel();
	
	/**
	 * Set the given string as a label
	 * 
	 * @param label the label, not <code>null</code>
	 */
	void setLabel(String label);
	
	/**
	 * This boolean property that can be used to enable or disable an item
	 * @return the enabled property, not <code>null</code>
	 */
	BooleanProperty enabledProperty();
	
	/**
	 * Get the current item state. If <code>false</code>, then the item is disabled.
	 * 
	 * @return <code>false</code> is the item is disabled
	 */
	boolean isEnabled();
	
	/**
	 * Set the enablement state. If <code>false</code>, the item is disabled.
	 * 
	 * @param enabled <code>false</code> to disable the item
	 */
	void setEnabled( boolean enabled );
}
