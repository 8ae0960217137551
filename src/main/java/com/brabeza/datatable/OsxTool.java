package com.brabeza.datatable;

/**
 * Opens a file with the opener of MacOS.
 */
public class OsxTool {
	public boolean validate(String path) {
		return PcrTool.start("open", path);
	}
}
