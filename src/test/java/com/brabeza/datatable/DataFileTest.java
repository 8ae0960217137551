/*
 * Exercises loading, paging, the date range, copying and exporting against one application started
 * once for the class. Files go through App.loadFile or the chooser action. Results are read from
 * the tables, the header labels, the date range caught by a DateFilter listener and Gui's message
 * list. The cleanup after each test returns the detail table to its first page with no selection.
 */
package com.brabeza.datatable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.DataRecord;

/** Open, copy and export of a data file. */
class DataFileTest {
	/**
	 * Resolved against the working directory, so the tests must run from where examples/prices.txt
	 * can be found.
	 */
	static final File PRICES = new File("examples/prices.txt").getAbsoluteFile();
	/**
	 * The start and end last sent to the DateFilter listener registered in start.
	 */
	static final Date[] range = new Date[2];
	static App app;
	/**
	 * Static, so one temporary folder is shared by all tests in the class.
	 */
	@TempDir
	static Path tmp;

	@BeforeAll
	static void start() throws Exception {
		app = Gui.app();
		DateFilter.getInstance().addListener((start, end) -> {
			range[0] = start;
			range[1] = end;
		});
	}

	@AfterEach
	void leaveFirstPageNoSelection() throws Exception {
		Gui.nextFile = null;
		Gui.onEdt(() -> {
			// Four steps back reach page 0 from any of the five pages, the last being page 4.
			for (int i = 0; i < 4; i++)
				app.tablePanel.navigate(true);
			app.tablePanel.getTable().clearSelection();
			app.tablePanel.getDetailTable().clearSelection();
		});
	}

	@Test
	void openThroughTheChooserFillsTheTablesPagesAndDateRange() throws Exception {
		File file = tmp.resolve("weekly.txt").toFile();
		Files.copy(PRICES.toPath(), file.toPath());
		// The empty command is not CANCEL_SELECTION, and the test expects the chosen file to open.
		openWithChooser(file, "");
		TablePanel panel = app.tablePanel;
		JTable main = panel.getTable();
		SelectableTable detail = panel.getDetailTable();
		assertEquals(file.getPath(), App.filePath);
		assertEquals(12, main.getRowCount());
		assertEquals(day("05/01/2026"), main.getValueAt(0, 0));
		assertEquals(day("23/03/2026"), main.getValueAt(11, 0));
		assertEquals(Arrays.asList(day("05/01/2026"), day("23/03/2026")), Arrays.asList(range));
		// title is private, so it is read by reflection.
		Field title = DateRangePanel.class.getDeclaredField("title");
		title.setAccessible(true);
		assertEquals("weekly.txt", title.get(app.dateRangePanel));
		// The folder of the opened file is kept as the open directory.
		assertEquals(tmp.toString(), LicenseInfo.getOpenDirectory().getValue());

		String[] titles = "Open High Low Close Volume Bid Ask Spread Trades Turnover".split(" ");
		String[] row = "100.0 100.71 98.37 99.24 5947 99.19 99.29 0.10 292 590180.28".split(" ");
		// Each page p shows two columns, titles 2p and 2p+1, so page 3 shows Ask and Spread. Cells
		// compare as the strings read from the file.
		for (int page = 0; page < 5; page++) {
			assertEquals(page, panel.getPageIndex());
			assertEquals(Arrays.asList(titles[2 * page], titles[2 * page + 1]), headerTitles());
			assertEquals(2, detail.getColumnCount());
			assertEquals(12, detail.getRowCount());
			assertEquals(row[2 * page], detail.getValueAt(0, 0));
			assertEquals(row[2 * page + 1], detail.getValueAt(0, 1));
			// false moves forward. On page 4 it stays there, as checked below.
			Gui.onEdt(() -> panel.navigate(false));
		}
		assertEquals(4, panel.getPageIndex());
		Gui.onEdt(() -> panel.navigate(true));
		// One step back from page 4 gives page 3, titles 6 and 7.
		assertEquals(Arrays.asList("Ask", "Spread"), headerTitles());
	}

	@Test
	void theDateRangePaintsWithoutDatesAndADateDialogClosedByItsWindowKeepsTheRange() throws Exception {
		DateRangePanel panel = app.dateRangePanel;
		Graphics2D g = new BufferedImage(800, 100, BufferedImage.TYPE_INT_RGB).createGraphics();
		Gui.onEdt(() -> {
			// Painting with no dates must not throw.
			panel.setDates(null, null);
			panel.paint(g);
		});
		load(PRICES.getPath());
		Gui.onEdt(() -> panel.paint(g));
		Field bounds = DateRangePanel.class.getDeclaredField("startBounds");
		bounds.setAccessible(true);
		Rectangle start = (Rectangle) bounds.get(panel);
		// A result left over from before must not make closing the window count as acceptance.
		DateInputDialog.result = 1; // as left by an earlier acceptance
		Gui.closeOthers = false;
		try {
			// Queued, so this thread can poll for the dialog that the click opens.
			SwingUtilities.invokeLater(() -> panel.mouseClicked(
					new MouseEvent(panel, MouseEvent.MOUSE_CLICKED, 0, 0, start.x, start.y, 1, false)));
			DateInputDialog dialog = null;
			for (int i = 0; i < 100 && dialog == null; i++) {
				Thread.sleep(50);
				for (Window window : Window.getWindows())
					if (window instanceof DateInputDialog && window.isShowing())
						dialog = (DateInputDialog) window;
			}
			DateInputDialog shown = dialog;
			Gui.onEdt(() -> {
				Gui.find(shown, JTextField.class).setText("01/01/2026");
				// Closes through the window rather than a button, after typing a new date.
				shown.dispatchEvent(new WindowEvent(shown, WindowEvent.WINDOW_CLOSING));
			});
			// The range is checked next and must see the click's final effect.
			Gui.onEdt(() -> {
			}); // runs once the click has finished
		} finally {
			Gui.closeOthers = true;
		}
		// The range still spans the file's first and last dates, not the typed 01/01/2026.
		assertEquals(Arrays.asList(day("05/01/2026"), day("23/03/2026")), Arrays.asList(range));
	}

	@Test
	void anOpenThatFailsOrIsCancelledKeepsTheLoadedData() throws Exception {
		load(PRICES.getPath());
		DataRecord loaded = App.getCodes();
		int shown = Gui.messages.size();
		String missing = tmp.resolve("missing.txt").toString();
		// A missing file returns null and reports one message naming the path, while the loaded
		// record and its 12 rows stay.
		assertNull(load(missing));
		assertEquals(shown + 1, Gui.messages.size());
		assertTrue(Gui.lastMessage().contains(missing));
		assertSame(loaded, App.getCodes());
		assertEquals(12, app.tablePanel.getTable().getRowCount());

		openWithChooser(PRICES, JFileChooser.CANCEL_SELECTION);
		// Cancelling clears the file path but keeps the record.
		assertEquals("", App.filePath);
		assertSame(loaded, App.getCodes());
	}

	@Test
	void rowsWhoseFirstCellIsNoDateStayOutOfTheRange() throws Exception {
		Path file = tmp.resolve("dates.txt");
		// "none" does not parse, and 31/02/2026 is rejected because parsing is not lenient. Rows 0
		// and 3 therefore have no date, but they still count, giving four rows under the header.
		Files.write(file, Arrays.asList("Day\tA\tB", "none\t1\t2", "02/01/2026\t3\t4", "03/01/2026\t5\t6",
				"31/02/2026\t7\t8"));
		assertEquals(file.toString(), load(file.toString()));
		JTable main = app.tablePanel.getTable();
		assertEquals(4, main.getRowCount());
		assertNull(main.getValueAt(0, 0));
		assertNull(main.getValueAt(3, 0));
		assertEquals(Arrays.asList(day("02/01/2026"), day("03/01/2026")), Arrays.asList(range));
		// The undated first row keeps its other cells.
		assertEquals("1", app.tablePanel.getDetailTable().getValueAt(0, 0));
	}

	@Test
	void copyPutsTheSelectedBlockOfEitherTableOnTheClipboard() throws Exception {
		load(PRICES.getPath());
		JTable main = app.tablePanel.getTable();
		SelectableTable detail = app.tablePanel.getDetailTable();
		Gui.onEdt(() -> {
			// Rows 1 and 2 of page 0's Open and High columns, tab-separated, one line each.
			detail.setRowSelectionInterval(1, 2);
			detail.setColumnSelectionInterval(0, 1);
			app.tablePanel.copySelection();
		});
		assertEquals("99.24\t101.12\n99.07\t99.85\n", clipboard());
		Gui.onEdt(() -> {
			detail.clearSelection();
			main.setRowSelectionInterval(0, 1);
			main.setColumnSelectionInterval(0, 0);
			app.tablePanel.copySelection();
		});
		assertEquals("\n\n", clipboard()); // dates are left empty
	}

	@Test
	void copyOfNoBlockOrOfNothingReportsAndLeavesTheClipboard() throws Exception {
		load(PRICES.getPath());
		SelectableTable detail = app.tablePanel.getDetailTable();
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("kept"), null);
		int shown = Gui.messages.size();
		Gui.onEdt(() -> {
			detail.setRowSelectionInterval(0, 0);
			// Rows 0 and 2 are not one block, so copying reports instead.
			detail.addRowSelectionInterval(2, 2);
			detail.setColumnSelectionInterval(0, 1);
			app.tablePanel.copySelection();
		});
		assertEquals(shown + 1, Gui.messages.size());
		Gui.onEdt(() -> {
			detail.clearSelection();
			app.tablePanel.copySelection();
		});
		assertEquals(shown + 2, Gui.messages.size());
		// Neither failed copy touched the clipboard.
		assertEquals("kept", clipboard());
	}

	@Test
	void exportWritesTheLoadedDataBackAndNamesTheFile() throws Exception {
		load(PRICES.getPath());
		File out = tmp.resolve("all.txt").toFile();
		Gui.nextFile = out;
		Gui.onEdt(() -> AppUtils.exportFile());
		// Writing every loaded row back yields the same lines as the source file.
		assertEquals(Files.readAllLines(PRICES.toPath()), Files.readAllLines(out.toPath()));
		assertTrue(Gui.lastMessage().endsWith(out.getPath()));
	}

	@Test
	void exportTableAndExportCsvWriteTabAndCommaSeparatedFiles() throws Exception {
		load(PRICES.getPath());
		List<String> lines = Files.readAllLines(PRICES.toPath());
		Gui.nextFile = tmp.resolve("tab").toFile();
		// The name tab has no extension, so the export adds .txt.
		click("Export table");
		assertEquals(lines, Files.readAllLines(tmp.resolve("tab.txt")));
		assertEquals(tmp.toString(), LicenseInfo.getExportDirectory().getValue(), "the folder is kept");
		Gui.nextFile = tmp.resolve("comma.csv").toFile();
		click("Export CSV");
		assertEquals(lines.stream().map(l -> l.replace('\t', ',')).collect(Collectors.toList()),
				Files.readAllLines(tmp.resolve("comma.csv")));
		// A name already ending in .csv does not get a second one.
		assertFalse(Files.exists(tmp.resolve("comma.csv.csv")));
	}

	@Test
	void exportToAnUnknownModeOrAnUnwritablePathReportsAndWritesNothing() throws Exception {
		load(PRICES.getPath());
		int shown = Gui.messages.size();
		Gui.nextFile = tmp.resolve("unused.txt").toFile();
		// The unknown mode is refused with one message and returns null before any chooser takes
		// nextFile.
		assertNull(Gui.onEdt(() -> ExportFileChooser.createExportStream(2)));
		assertEquals(shown + 1, Gui.messages.size());
		assertNotNull(Gui.nextFile, "no chooser is shown for an unknown mode");

		File missing = tmp.resolve("no/folder/out.txt").toFile();
		Gui.nextFile = missing;
		// The folder does not exist, so Export table reports one failure.
		click("Export table");
		assertEquals(shown + 2, Gui.messages.size());
		Gui.nextFile = missing;
		// Cleared first, so the check below shows the failed export did not set it.
		App.setExported(false);
		Gui.onEdt(() -> AppUtils.exportFile());
		assertEquals(shown + 2, Gui.messages.size(), "no success box");
		Field exported = App.class.getDeclaredField("exported");
		exported.setAccessible(true);
		assertEquals(false, exported.get(null));
		// The failure leaves the missing folders uncreated.
		assertFalse(missing.getParentFile().exists());
	}

	private static String load(String path) throws Exception {
		// Runs on the event thread and returns loadFile's result, the path or null.
		return Gui.onEdt(() -> app.loadFile(path));
	}

	private static void openWithChooser(File file, String command) throws Exception {
		JFileChooser chooser = new JFileChooser();
		chooser.setSelectedFile(file);
		// The chooser holding the file is the event's source.
		Gui.onEdt(() -> new FileChooserAction(new OpenFileTask(app))
				.actionPerformed(new ActionEvent(chooser, ActionEvent.ACTION_PERFORMED, command)));
	}

	private static void click(String text) throws Exception {
		// Clicks every ControlPanel button whose text matches, on the event thread.
		for (JButton button : Gui.findAll(Gui.find(App.mainFrame, ControlPanel.class), JButton.class))
			if (button.getText().equals(text))
				Gui.onEdt(() -> button.doClick());
	}

	private static List<String> headerTitles() {
		List<String> titles = new ArrayList<String>();
		// Every header component is cast to JLabel, the type PageHeader adds.
		for (Component label : app.tablePanel.getHeaderPanel().getComponents())
			titles.add(((JLabel) label).getText());
		return titles;
	}

	private static String clipboard() throws Exception {
		return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
	}

	private static Date day(String text) throws Exception {
		// Uses a fixed dd/MM/yyyy pattern, the one the example files use.
		return new SimpleDateFormat("dd/MM/yyyy").parse(text);
	}
}
