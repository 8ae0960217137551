package com.brabeza.datatable;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.DataRecord;

/**
 * Model of the detail table: the record's other columns, one page at a time,
 * for the rows of the main table.
 */
public class ResultsTableModel extends AbstractTableModel {
	private final ResultData source;
	private DataRecord record = null;
	private int view = 0;

	public ResultsTableModel(ResultData source) {
		this.source = source;
	}

	public void setRecord(DataRecord record) {
		this.record = record;
		fireTableStructureChanged();
	}

	/**
	 * Shows the columns of the page.
	 */
	public void setView(int page) {
		view = page;
		fireTableStructureChanged();
	}

	public void refresh() {
		fireTableDataChanged();
	}

	public ColumnSpec getColumnSpec(int column) {
		return new ColumnSpec(column, Integer.valueOf(record.getPageStart(view) + column));
	}

	public int getRowCount() {
		return source.getRowCount();
	}

	public int getColumnCount() {
		return record == null ? 0 : record.getPageEnd(view) - record.getPageStart(view);
	}

	@Override
	public String getColumnName(int column) {
		return record.getTitles()[record.getPageStart(view) + column];
	}

	public Object getValueAt(int row, int column) {
		Vector<Object> cells = source.rows.get(row);
		int index = record.getPageStart(view) + column;
		return index < cells.size() ? cells.get(index) : null;
	}
}
