/*
 * Shows folders and .txt files in the export chooser, letter case ignored.
 */
package com.brabeza.datatable;

/**
 * Filter of the tab-separated export.
 */
public class DefaultExportFilter extends BaseItem {
	public DefaultExportFilter() {
		extensions = new String[] { ".txt" };
	}

	@Override
	public String getDescription() {
		return "Tab-separated text (*.txt)";
	}
}
