/*
 * Builds and shows the main window and keeps the loaded DataRecord in a static field that getCodes
 * and getCurrentProject hand out. main queues start on the event thread, and start then builds the
 * frame, applies the licence check and shows it. loadFile reads a tab-separated file into the
 * table and publishes its date range through DateFilter, while exportTable writes the same record
 * with tab or comma separators. beginAction and endAction bracket long work with the wait cursor
 * and a logged duration.
 */
package com.brabeza.datatable;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import com.brabeza.Account;
import com.brabeza.DataRecord;
import com.brabeza.DateFormatSpec;
import com.brabeza.Project;
import com.brabeza.Settings;

/**
 * The program's start: the main window with its tool bar, date range,
 * table, value solver and status line.
 */
public class App {
	/**
	 * Set by the constructor; the message boxes in Dialogs and the cursor helpers use it, so those
	 * need start to have run.
	 */
	public static JFrame mainFrame = null;
	public static String filePath = "";
	public static final Timer timer = new Timer(true);
	public static boolean useAlternateFilter = false;
	public static int counter = 0;

	/**
	 * Null until the first successful load; read by getCodes, getCurrentProject, prepareExport and
	 * exportTable.
	 */
	private static DataRecord record = null;
	private static boolean exported = false;
	private static final CalendarClock clock = new CalendarClock();

	final TablePanel tablePanel = new TablePanel();
	final DateRangePanel dateRangePanel;

	App() {
		mainFrame = new JFrame(AppInfo.getProductName());
		mainFrame.setIconImage(AppUtils.getAppIcon());
		mainFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		AppUtils.applyFonts(mainFrame.getContentPane());

		tablePanel.createPanel();
		dateRangePanel = new DateRangePanel();
		dateRangePanel.addMouseListener(dateRangePanel);
		dateRangePanel.addMouseMotionListener(dateRangePanel);
		ValueSolverPanel solver = new ValueSolverPanel(new Dimension(720, 190), 5, 5);
		// The account carries the user name setting as read at construction time.
		ValueSolverPanel.setAccount(getAccount());

		JPanel top = new JPanel(new BorderLayout());
		top.add(new ControlPanel(this), BorderLayout.NORTH);
		top.add(dateRangePanel, BorderLayout.CENTER);
		JPanel bottom = new JPanel(new BorderLayout());
		bottom.add(solver, BorderLayout.CENTER);
		bottom.add(StatusBar.bar, BorderLayout.SOUTH);
		mainFrame.add(top, BorderLayout.NORTH);
		mainFrame.add(tablePanel.getComponent(), BorderLayout.CENTER);
		mainFrame.add(bottom, BorderLayout.SOUTH);
		mainFrame.setSize(1000, 700);
	}

	/**
	 * Sets the look and feel, builds the main window, checks the licence and
	 * shows the window.
	 */
	static App start() {
		// Runs before any component exists, so the whole window is created under the chosen look
		// and feel.
		AppUtils.initLookAndFeel();
		new AppUtils().loadSettings(new Settings());
		App app = new App();
		AppUtils.setEnabled(AppUtils.checkLicense(false, new OsInfo().getOsType().ordinal(), true));
		ValueSolverPanel.checkLicense();
		mainFrame.setVisible(true);
		return app;
	}

	public static void main(String[] args) {
		// Swing components belong on the event dispatch thread, so start is queued there rather
		// than run on the main thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				start();
			}
		});
	}

	/**
	 * Opens a data file into the table and the date range panel.
	 *
	 * @return The path, or null if the file cannot be read
	 */
	String loadFile(String path) {
		DataRecord loaded;
		try {
			// The format spec joins the order setting, the value of DateFormats.detectFormat and
			// the separator setting; the date pattern setting is passed separately and is what
			// DataRecord.write uses to print dates back.
			loaded = DataRecord.read(path, new DateFormatSpec(DateFormats.parseOrder(LicenseInfo.getDateOrder().getValue()),
					DateFormats.detectFormat(), LicenseInfo.getDateSeparator().getValue()),
					LicenseInfo.getDateFormat().getValue());
			tablePanel.loadRecord(loaded);
		} catch (Exception ex) {
			Dialogs.showError("Cannot read " + path + ": " + ex.getMessage());
			return null;
		}
		record = loaded;
		tablePanel.setRows(record.getRows());
		dateRangePanel.setTitle(record.getName());
		// Listeners receive the first and last dated rows; either is null when no row's first cell
		// holds a Date.
		DateFilter.getInstance().setRange(record.getFirstDate(), record.getLastDate(), true);
		LicenseInfo.getOpenDirectory().setValue(new File(path).getParent());
		return path;
	}

	/**
	 * Writes the loaded data to the file chosen for the export mode: 0 tab,
	 * 1 comma separated.
	 */
	void exportTable(int mode) {
		FileOutputStream out = ExportFileChooser.createExportStream(mode);
		if (out == null)
			return;
		try {
			try {
				// With no record loaded nothing is written and the stream is simply closed.
				if (record != null)
					record.write(out, mode == 1 ? "," : "\t");
			} finally {
				// Closing in finally releases the file even when writing fails.
				out.close();
			}
		} catch (IOException ex) {
			Dialogs.showError(ex.getMessage());
		}
	}

	public static String getBaseDir() {
		return System.getProperty("user.home") + File.separator + ".datatable" + File.separator;
	}

	public static DataRecord getCodes() {
		return record;
	}

	public static Project getCurrentProject() {
		return record;
	}

	public static void prepareExport() {
		RecordSupport.prepare(record);
	}

	public static void setExported(boolean b) {
		exported = b;
	}

	public static String getLookAndFeel() {
		return UIManager.getSystemLookAndFeelClassName();
	}

	public static boolean useAlternateIcon() {
		return AppUtils.isMacOs();
	}

	public static void showHandCursor() {
		mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	/**
	 * @param idle True for the default cursor, false for the wait cursor
	 */
	public static void resetCursor(boolean idle) {
		mainFrame.setCursor(Cursor.getPredefinedCursor(idle ? Cursor.DEFAULT_CURSOR : Cursor.WAIT_CURSOR));
	}

	public static Account getAccount() {
		return new Account(LicenseInfo.getUserName().getValue());
	}

	public static void beginAction() {
		clock.captureStart();
		resetCursor(false);
		ValueSolverPanel.updateButtonLabel(true);
	}

	public static void endAction() {
		clock.captureEnd();
		resetCursor(true);
		ValueSolverPanel.updateButtonLabel(false);
		// Elapsed milliseconds come from the calendars CalendarClock captured; the figure only
		// makes sense after a matching beginAction.
		Dialogs.log(10, "action took " + (clock.endCalendar.getTimeInMillis() - clock.startCalendar.getTimeInMillis()) + " ms");
	}
}
