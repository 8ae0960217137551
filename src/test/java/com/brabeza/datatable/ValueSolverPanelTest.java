/*
 * Checks the solver panel of the main frame by driving its controls on the event thread and
 * reading the message boxes that solving shows. amountMode resets the panel, picks the first mode
 * and solves, which must bring up the view holding startDateField. solve then fills that view and
 * returns only the boxes added by its click.
 */
package com.brabeza.datatable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JRadioButton;

import org.junit.jupiter.api.Test;

class ValueSolverPanelTest {
	private static Object field(String name) throws Exception {
		Field field = ValueSolverPanel.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}

	/** Starts the program, picks the first mode in the start panel and solves: mode 1 shows. */
	private static ValueSolverPanel amountMode() throws Exception {
		Gui.app();
		final ValueSolverPanel panel = Gui.find(App.mainFrame, ValueSolverPanel.class);
		Gui.onEdt(() -> {
			ValueSolverPanel.reset();
			Gui.find(panel, JRadioButton.class).setSelected(true);
			((JButton) field("solveButton")).doClick();
			return null;
		});
		assertTrue(Gui.findAll(panel, DateField.class).contains(field("startDateField")));
		return panel;
	}

	/** Fills the period row of mode 1 and solves; returns the message boxes shown. */
	private static List<String> solve(final ValueSolverPanel panel, final String date, final String count)
			throws Exception {
		int before = Gui.messages.size();
		Gui.onEdt(() -> {
			// Gui.find takes the first control of each type in component-tree order.
			Gui.find(panel, DateField.class).setText(date);
			Gui.find(panel, JRadioButton.class).setSelected(true);
			Gui.find(panel, NumberField.class).setText(count);
			((JButton) field("solveButton")).doClick();
			return null;
		});
		// Copied, because a subList of a CopyOnWriteArrayList fails once the list changes, and
		// later boxes keep adding to it.
		return new ArrayList<String>(Gui.messages.subList(before, Gui.messages.size()));
	}

	@Test
	void solvePostsTheEndDateAfterTheAnnualPeriods() throws Exception {
		ValueSolverPanel panel = amountMode();
		// Today is formatted and parsed back, so the start date keeps only the display format's
		// precision. Three periods then end three years later.
		String text = DateFormats.dateFormat().format(new Date());
		ZoneId zone = ZoneId.systemDefault();
		LocalDate start = DateFormats.dateFormat().parse(text).toInstant().atZone(zone).toLocalDate();
		String end = new SimpleDateFormat(LicenseInfo.getDateFormat().getValue())
				.format(Date.from(start.plusYears(3).atStartOfDay(zone).toInstant()));

		List<String> shown = solve(panel, text, "3");

		assertEquals(1, shown.size(), shown.toString());
		assertTrue(shown.get(0).contains("end date " + end), shown.get(0));
	}

	@Test
	void solveWithoutDateReportsTheErrorAndPostsNoResult() throws Exception {
		ValueSolverPanel panel = amountMode();

		List<String> shown = solve(panel, "", "3");

		assertEquals(1, shown.size(), "boxes shown: " + shown.size());
		// The error box carries an empty message.
		assertEquals("", shown.get(0));
		// no result was posted, so the panel was not reset to the start mode
		assertTrue(Gui.findAll(panel, DateField.class).contains(field("startDateField")));
	}
}
