package com.brabeza.datatable;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.util.Date;

import javax.swing.JTable;

/**
 * The main table: the first column of the rows.
 */
public class MainTable extends JTable {
	public MainTable(TablePanel owner) {
		super(new ResultData());
		// the rows line up with the detail table's rows, which share the scroll bar
		setRowHeight(19);
	}

	/**
	 * Copies the selected block to the clipboard, tab-separated, one line a
	 * row; dates are left empty.
	 */
	public void copyToClipboard() {
		int[] rows = getSelectedRows();
		int[] cols = getSelectedColumns();
		if (rows.length == 0 || cols.length == 0 || rows[rows.length - 1] - rows[0] != rows.length - 1
				|| cols[cols.length - 1] - cols[0] != cols.length - 1) {
			Dialogs.showMessage(20, "Select one block of cells to copy.");
			return;
		}
		StringBuffer sbf = new StringBuffer();
		for (int row : rows) {
			for (int j = 0; j < cols.length; j++) {
				Object value = getValueAt(row, cols[j]);
				if (value != null && !(value instanceof Date))
					sbf.append(value);
				if (j < cols.length - 1)
					sbf.append("\t");
			}
			sbf.append("\n");
		}
		StringSelection stsel = new StringSelection(sbf.toString());
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stsel, stsel);
	}
}
