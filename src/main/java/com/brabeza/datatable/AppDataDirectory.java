package com.brabeza.datatable;

import java.io.File;

/**
 * The private application data folder of a product in the user's home.
 */
public class AppDataDirectory {
	private final String path;

	public AppDataDirectory(String vendor, String product) {
		path = System.getProperty("user.home") + File.separator + "." + vendor + File.separator + product;
	}

	public String getPath() {
		return path;
	}
}
