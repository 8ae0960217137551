package com.brabeza.datatable;

import java.util.Date;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.DataRecord;

/**
 * Model of the main table: the first column of the record's rows.
 */
public class ResultData extends AbstractTableModel {
	public static boolean flag = false;
	public static boolean active = false;

	private DataRecord record = null;
	Vector<Vector<Object>> rows = null;

	/**
	 * Takes a new record and its rows; null rows leave the table empty.
	 */
	public void setRecord(DataRecord record, Vector<Vector<Object>> rows) {
		this.record = record;
		this.rows = rows;
		fireTableStructureChanged();
	}

	@SuppressWarnings("unchecked")
	public void setRows(Vector rows) {
		this.rows = rows;
		fireTableDataChanged();
	}

	public int getRowCount() {
		return rows == null ? 0 : rows.size();
	}

	public int getColumnCount() {
		return 1;
	}

	@Override
	public String getColumnName(int column) {
		return record == null ? "" : record.getTitles()[0];
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return Date.class;
	}

	public Object getValueAt(int row, int column) {
		return rows.get(row).get(0);
	}
}
