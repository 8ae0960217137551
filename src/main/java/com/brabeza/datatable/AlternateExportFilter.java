/*
 * Shows folders and .csv files in the export chooser; getExtension returns .csv.
 */
package com.brabeza.datatable;

/**
 * Filter of the comma-separated export.
 */
public class AlternateExportFilter extends BaseItem {
	public AlternateExportFilter() {
		extensions = new String[] { ".csv" };
	}

	@Override
	public String getDescription() {
		return "Comma-separated values (*.csv)";
	}
}
