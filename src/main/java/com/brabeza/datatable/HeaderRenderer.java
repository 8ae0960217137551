package com.brabeza.datatable;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws the cells of the detail table with their column title as tool tip.
 */
public class HeaderRenderer extends DefaultTableCellRenderer {
	private final ResultsTableModel model;

	public HeaderRenderer(ResultsTableModel model) {
		this.model = model;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		setToolTipText(model.getColumnName(table.convertColumnIndexToModel(column)));
		return this;
	}
}
