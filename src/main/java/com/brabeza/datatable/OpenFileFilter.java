package com.brabeza.datatable;

/**
 * Filter of the data files that can be opened.
 */
public class OpenFileFilter extends BaseItem {
	public OpenFileFilter() {
		extensions = new String[] { ".txt", ".tsv" };
	}

	@Override
	public String getDescription() {
		return "Data files (*.txt, *.tsv)";
	}
}
