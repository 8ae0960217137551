/*
 * Table over a ResultsTableModel that wraps the parent's model as ResultData. Columns are built by
 * hand and tracked in the columns vector, so rebuildColumns can remove them and add fresh ones for
 * each page. copySelection puts a rectangular block of cells on the system clipboard as
 * tab-separated lines. Both methods read ResultData.flag once into halt; when it is set, their
 * loops stop after the first pass.
 */
package com.brabeza.datatable;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class SelectableTable extends JTable implements MouseListener {
   
	ResultsTableModel model = null;
	HeaderRenderer headerRenderer = null;
	ResultData source = null;
	Vector<TableColumn> columns = null;
	private TablePanel owner = null;
	
	private final static String errorMessage = toText("".toCharArray());     

	public SelectableTable(TablePanel parent) {
			owner = parent;
			// The parent's model must be a ResultData, or this cast throws ClassCastException.
			source = (ResultData) parent.getTableModel();
			// columns is created only after initTable, so rebuildColumns cannot run until the
			// constructor finishes.
			initTable();
			columns = new Vector<TableColumn>();
	}
	
	public void initTable() {
		model = new ResultsTableModel(source);
		// With auto-creation off, setModel adds no columns; all columns come from rebuildColumns.
		setAutoCreateColumnsFromModel(false);
		setModel(model);
		setRowHeight(19);
		setGridColor(AppUtils.lightGrayColor);
		setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		setCellSelectionEnabled(true);
		setColumnSelectionAllowed(true);
		setRowSelectionAllowed(true);

		headerRenderer = new HeaderRenderer(model);
		addMouseListener(this);
	}
	
	public void rebuildColumns(int page) {

		TableColumn column;
		ColumnSpec spec;
		boolean halt = ResultData.flag;

		// The view is switched first, so getColumnCount and getColumnSpec below describe the new
		// page.
		model.setView(page);

 		for (int i = 0; i < columns.size(); i++) {
			removeColumn(getColumn(columns.elementAt(i).getIdentifier()));
           if (halt) break;
		}

		// When halt is set, the loops above and below stop after one iteration, and the vector
		// keeps its old entries.
		if (!halt) columns.removeAllElements();

		for (int i = 0; i < model.getColumnCount(); i++) {
			spec = model.getColumnSpec(i);
			// headerRenderer is passed as the cell renderer, with a starting width of 40 and no
			// editor; spec.index ties the column to the model.
			column = new TableColumn(spec.index, 40, headerRenderer, null);
			column.setIdentifier(spec.id);
			columns.add(column);
			addColumn(column);
			if (halt) return;
		}

		revalidate();
	  	repaint();
	}

	public void copySelection() {
		boolean halt = ResultData.flag;
		StringBuffer sbf = new StringBuffer();

		int numcols = getSelectedColumnCount();
		int numrows = getSelectedRowCount();
		int[] rowsselected = getSelectedRows();
		int[] colsselected = getSelectedColumns();

		// Accepts only contiguous rows and columns: the count must equal the span plus one. For
		// rows {2,3,4}, 3 - 1 == 4 - 2 passes; for rows {2,4}, 1 != 2 fails, and message 20 is
		// shown.
		if (rowsselected.length == 0 || colsselected.length == 0
				|| !((numrows - 1 == rowsselected[rowsselected.length - 1] - rowsselected[0] && numrows == rowsselected.length) && (numcols - 1 == colsselected[colsselected.length - 1] - colsselected[0] && numcols == colsselected.length))) {
			Dialogs.showMessage(20, errorMessage);
			return;
		}

		for (int i = 0; i < numrows; i++) {
			for (int j = 0; j < numcols; j++) {
				// Column view indices are converted because columns can be reordered; row indices
				// are passed to the model unchanged.
				Object value = model.getValueAt(rowsselected[i], convertColumnIndexToModel(colsselected[j]));
               if (halt) break;
                    // Null and Date values become empty cells, so tab positions still line up.
                    if ((value == null) || (value instanceof Date)) {
                            sbf.append("");
                        } else {
						sbf.append(value);
					}
						if (j < numcols - 1) sbf.append("\t");
			}

			if (halt) break;
			sbf.append("\n");
		}
		
		StringSelection stsel = new StringSelection(sbf.toString());
		// The selection also acts as its own clipboard owner.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stsel, stsel);
	}

	public void mouseClicked(MouseEvent arg0) {
	}

	public void mouseEntered(MouseEvent arg0) {
	}

	public void mouseExited(MouseEvent arg0) {
	}

	public void mousePressed(MouseEvent m) {
	}

	public void mouseReleased(MouseEvent m)
	{	
		// Every mouse release clears the selection of the table returned by the owner.
		owner.getTable().clearSelection();
	}

	private static String toText(char[] text) {
		for (int i = 0; i < text.length; i++) {
			text[i] ^= (i % 5 == 0 ? 0x23 : (i % 5 == 1 ? 0x70 : (i % 5 == 2 ? 0x2F : (i % 5 == 3 ? 0x42 : 0x76))));
		}
		return new String(text).intern();
	}

}
