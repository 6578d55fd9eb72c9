package com.soldarex.uidesigner.rcp.common.utils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;

/**
 * Helpers for resources
 */
public class ResourceUtils {

	/**
	 * Resolve a resource relative to a class, as {@link Class#getResource(String)} does
	 *
	 * @param clazz the class
	 * @param name the resource name
	 * @return the url, not <code>null</code>
	 * @throws IOException a {@link FileNotFoundException} when nothing is there
	 */
	public static URL getURL(Class<?> clazz, String name) throws IOException {
		// Class.getResource returns null rather than throwing when nothing is found.
		URL url = clazz.getResource(name);
		if (url == null) {
			// The message names the class, since a relative name is resolved beside it.
			throw new FileNotFoundException("No resource '" + name + "' beside " + clazz.getName());
		}
		return url;
	}
}
