package com.brabeza.datatable;

/**
 * A panel of the main window whose selection the tool bar works on.
 */
public interface ViewPanel {
	void createPanel();

	void copySelection();

	void selectAllCells();
}
