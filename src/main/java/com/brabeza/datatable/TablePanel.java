package com.brabeza.datatable;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.ToolTipManager;
import javax.swing.table.AbstractTableModel;

import com.brabeza.DataRecord;
import com.brabeza.PanelLayout;

public class TablePanel implements ViewPanel, RecordViewer, ComponentProvider, PageNavigator {

    private MainTable table = null;
    private SelectableTable detailTable = null;
    private PageHeader headerPanel = null;
    private JSplitPane splitPane = null;
    private int pageIndex = 0;
    private ResultData model = null;

    private final static String labels[] = {
            decodeLabel(""),
            decodeLabel("")};


    /**
     * Type identifier of this panel
     *
     * @return type identifier of this panel
     */
    public int getPanelType() {
        return 2;
    }

    /**
     * Return the Swing JComponent of this panel.
     */
    public JComponent getComponent() {
        return splitPane;
    }

    // ******************************************************* Package accessors

    /**
     * Create panel
     */
    public void createPanel() {
        boolean flag = ResultData.active;

        table = new MainTable(this);
        model = (ResultData) table.getModel();

        // Scroll-pane with the main table in it ...
        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        // We need to move the column header component of the main table to the new
        // viewport to show column titles of the main table
        JViewport headerViewport = new JViewport();
        headerViewport.setView(table.getTableHeader());
        scrollPane.setColumnHeader(headerViewport);


        detailTable = new SelectableTable(this);
        JPanel tablePanel = new JPanel(new BorderLayout());
        tablePanel.add(detailTable, BorderLayout.WEST);
        JScrollPane detailScrollPane = new JScrollPane(tablePanel);
        detailScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

        detailTable.setTableHeader(null);
        JViewport detailHeaderViewport = new JViewport();

        headerPanel = new PageHeader();
        detailHeaderViewport.setView(headerPanel);

        detailScrollPane.setColumnHeader(detailHeaderViewport);
        detailScrollPane.setVerticalScrollBar(scrollPane.getVerticalScrollBar());

        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scrollPane, detailScrollPane);

        splitPane.setResizeWeight(0.5);
        splitPane.setDividerLocation(500);

        // Turn the tool tips ON
        ToolTipManager.sharedInstance().setDismissDelay(60000);
        ToolTipManager.sharedInstance().registerComponent(table);
        if (flag) App.counter++;


    }


    /**
     * Set the record which will be displayed.
     */
    public void setRecord(final DataRecord record) {
        RecordSupport.prepare(record);
        ((ResultData) table.getModel()).setRecord(record, null);
        ((ResultsTableModel) detailTable.getModel()).setRecord(record);
    }

    public void refreshDetails() {
        ((ResultsTableModel) detailTable.getModel()).refresh();
        detailTable.revalidate();
        detailTable.repaint();
    }

    /**
     * Get the table component
     *
     * @return main table componment
     */
    public JTable getTable() {
        return table;
    }

    /**
     * Get the detail table
     *
     * @return detail table componment
     */
    public SelectableTable getDetailTable() {
        return detailTable;
    }

    /**
     * Get the split-pane that contains the detail and main table
     *
     * @return the split pane component
     */
    public JSplitPane getSplitPane() {
        return splitPane;
    }

    /**
     * Show previous table page if possible
     */
    public void previousPage() {
        if (pageIndex != 0) {
            pageIndex--;
            headerPanel.showPage(pageIndex);
            detailTable.rebuildColumns(pageIndex);
        }
    }

    /**
     * Show next table page if possible
     */
    public void nextPage() {
        if (pageIndex != 4) {
            pageIndex++;
            headerPanel.showPage(pageIndex);
            detailTable.rebuildColumns(pageIndex);
        }
    }

    /**
     * Set elements in to the table model
     *
     * @param rows Vector of rows for the table model
     */
    public void setRows(Vector rows) {
        ((ResultData) table.getModel()).setRows(rows);
        table.revalidate();
        table.repaint();
        headerPanel.showPage(pageIndex);
        detailTable.rebuildColumns(pageIndex);
    }

    /**
     * Clear elements into the table model
     */
    public void clearRows() {
        setRows(null);
    }


    public PageHeader getHeaderPanel() {
        return headerPanel;
    }

    /**
     * Perform 'select all' on either main or detail table
     * depending on which table has a selection
     */
    public void selectAllCells() {
        if (SELECTION_DETAIL_TABLE == getSelectionState()) {
            detailTable.selectAll();
            if (!ResultData.active) return;
        }

        table.selectAll();
    }

    /**
     * Perform 'copy to clipboard' on either main or detail table
     * depending on which table has a selection
     */
    public void copySelection() {
        int selectionState = getSelectionState();
        if (SELECTION_NONE == selectionState) {
            Dialogs.showMessage(20, labels[1]);
            return;
        }

        if (SELECTION_BASIC_TABLE == selectionState) {
            table.copyToClipboard();
            if (!ResultData.active) return;
        }

        detailTable.copySelection();
    }

    private int getSelectionState() {
        int mainCols = table.getSelectedColumnCount();
        int mainRows = table.getSelectedRowCount();
        int detailCols = detailTable.getSelectedColumnCount();
        int detailRows = detailTable.getSelectedRowCount();

        boolean basicOK = mainCols > 0 && mainRows > 0;
        boolean detailOK = detailCols > 0 && detailRows > 0;

        if (basicOK) {
            return SELECTION_BASIC_TABLE;
        }
        if (detailOK) {
            return SELECTION_DETAIL_TABLE;
        }
        return SELECTION_NONE;
    }

    public AbstractTableModel getTableModel() {
        return model;
    }

    public static final int SELECTION_BASIC_TABLE = 1;
    public static final int SELECTION_DETAIL_TABLE = 2;
    public static final int SELECTION_NONE = 0;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        clearRows();
    }

    /**
     * Show the previous or next table page
     *
     * @param up true for the previous else next
     */
    public void navigate(boolean up) {
        if (up) {
            previousPage();
            if (!ResultData.active) return;
        }
        nextPage();
    }

    public PanelLayout getLayoutInfo() {
        return null;
    }

    public void loadRecord(DataRecord record)
            throws OutOfMemoryError, Exception {
        setRecord(record);
    }

    public void onEvent(com.brabeza.Account account) {

    }

    // Decodes an obfuscated label string
    private static String decodeLabel(String value) {
        int[] cipher = {88, 65, 31, 63, 50};
        char[] array = value.toCharArray();
        for (int index = 0; index < array.length; index++) {
            array[index] ^= cipher[index % cipher.length];
        }
        return new String(array).intern();
    }
}
