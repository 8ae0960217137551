package com.brabeza.datatable;

import java.net.URL;

/**
 * Finds a resource on the class path.
 */
public class ResourceLocator {
	/**
	 * @return The resource's location, or the name if it is not found
	 */
	public static String locate(String name) {
		URL url = ResourceLocator.class.getResource(name);
		return url == null ? name : url.getPath();
	}
}
