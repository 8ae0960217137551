/*
 * Rebuilds a left-aligned row of fixed-size title labels for one page of App's loaded record, from
 * the page start up to but not including the page end. With no record the row stays empty.
 */
package com.brabeza.datatable;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import com.brabeza.DataRecord;

/**
 * Shows the titles of the detail table's current page.
 */
public class PageHeader extends JPanel {
	public PageHeader() {
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));
	}

	public void showPage(int page) {
		removeAll();
		DataRecord record = App.getCodes();
		if (record != null) {
			for (int column = record.getPageStart(page); column < record.getPageEnd(page); column++) {
				JLabel title = new JLabel(record.getTitles()[column]);
				title.setPreferredSize(new Dimension(40, 19));
				title.setToolTipText(record.getTitles()[column]);
				add(title);
			}
		}
		revalidate();
		repaint();
	}
}
