package com.brabeza.datatable;

/**
 * Opens a file with the opener of the Solaris desktop.
 */
public class SunOsTool {
	public boolean validate(String path) {
		return PcrTool.start("sdtwebclient", path);
	}
}
