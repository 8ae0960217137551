/*
 * Open-dialog file filter; BaseItem matches names against its single extension entry, case
 * ignored.
 */
package com.brabeza.datatable;

/**
 * Filter that accepts every file.
 */
public class AlternateOpenFileFilter extends BaseItem {
	public AlternateOpenFileFilter() {
		extensions = new String[] { "" };
	}

	@Override
	public String getDescription() {
		return "All files";
	}
}
