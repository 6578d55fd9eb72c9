package com.soldarex.controls.actionbar;

import java.net.URL;

/**
 * Obtain the icon url for the entity
 */
public interface IconUrlProvider {

	/**
	 * Get the URL to the icon.
	 * 
	 * @return the url, not <code>null</code>
	 */
	public URL getUrl();
}
