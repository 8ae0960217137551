/*
 * Drives the settings dialog and the LicenseInfo settings through the running program. Private
 * static fields and methods of SettingsDialog are reached by reflection, and calls that touch
 * Swing go through Gui.onEdt. Before each test, Gui.closeOthers is turned off so the watcher
 * leaves the settings dialog open while still answering message boxes. Afterwards it is turned
 * back on, so a dialog a test left open gets closed by its first button.
 */
package com.brabeza.datatable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.brabeza.DateFormatId;

class SettingsTest {
	@BeforeEach
	void start() throws Exception {
		Gui.app();
		Gui.closeOthers = false;
	}

	@AfterEach
	void close() throws Exception {
		Gui.closeOthers = true;
		// Waits at most 100 × 50 ms, five seconds, for dialogResult to become non-zero.
		for (int i = 0; i < 100 && SettingsDialog.dialogResult == 0; i++)
			Thread.sleep(50);
	}

	/** Opens the dialog on the page as the tool bar does and waits until it shows. */
	private static SettingsDialog open(final int page) throws Exception {
		// invokeLater rather than onEdt: the dialog is modal, so show blocks its event-thread task
		// until the dialog closes, and waiting for that here would not return.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				SettingsDialog.show(App.mainFrame, page);
			}
		});
		// Polls the static instance field every 50 ms for up to five seconds until the dialog
		// exists and shows.
		for (int i = 0; i < 100; i++) {
			Thread.sleep(50);
			SettingsDialog dialog = (SettingsDialog) field("instance");
			if (dialog != null && dialog.isShowing())
				return dialog;
		}
		throw new AssertionError("the settings dialog did not open");
	}

	/** Presses the dialog's first button, the one that the tests close it with. */
	private static void pressFirstButton(final SettingsDialog dialog) throws Exception {
		Gui.onEdt(new Runnable() {
			public void run() {
				Gui.button(dialog).doClick();
			}
		});
	}

	private static Object field(String name) throws Exception {
		Field field = SettingsDialog.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}

	/**
	 * Pass a null target for a static method. The method runs on the event thread, and an
	 * exception it throws reaches the caller wrapped by reflection.
	 */
	private static Object call(final Object target, String name, Class<?>[] types, final Object... args) throws Exception {
		final Method method = SettingsDialog.class.getDeclaredMethod(name, types);
		method.setAccessible(true);
		return Gui.onEdt(new Callable<Object>() {
			public Object call() throws Exception {
				return method.invoke(target, args);
			}
		});
	}

	@Test
	void aSetValueIsWrittenReadBackAndHeard() throws Exception {
		final List<String> heard = new ArrayList<String>();
		// The listener gets the new value as text, so setting 45 is heard as "45". setValue also
		// writes settings.properties in the base directory, and load reads it back.
		LicenseInfo.getTimeout().addListener(new SettingListener() {
			public void onDataChanged(DebugFlags flags, String key, String value) {
				heard.add(value);
			}
		});
		LicenseInfo.getTimeout().setValue(45);
		assertTrue(new File(App.getBaseDir(), "settings.properties").isFile());
		LicenseInfo.load();
		assertEquals(45, LicenseInfo.getTimeout().getValue().intValue());
		assertEquals("45", heard.get(0));
		LicenseInfo.getTimeout().reset();
	}

	@Test
	void dialogOpensOnEachPageAndItsButtonsClose() throws Exception {
		// Through page % 3, pages 0 to 3 pick plain buttons 0, 1, 2 and 0. Each is expected to
		// close the dialog with result 2.
		for (int page = 0; page < 4; page++) {
			SettingsDialog dialog = open(page);
			assertEquals(page, ((JList<?>) field("sectionList")).getSelectedIndex());
			assertTrue(((Component) field("currentPanel")).isShowing());
			final List<JButton> buttons = new ArrayList<JButton>();
			for (JButton button : Gui.findAll(dialog, JButton.class))
				if (button.getClass() == JButton.class)
					buttons.add(button);
			final JButton button = buttons.get(page % 3);
			Gui.onEdt(new Runnable() {
				public void run() {
					button.doClick();
				}
			});
			assertFalse(dialog.isShowing());
			assertEquals(2, SettingsDialog.dialogResult);
		}
	}

	@Test
	void resetRestoresTheDefaultsAndTheControls() throws Exception {
		LicenseInfo.getLimit().setValue(55);
		SettingsDialog dialog = open(0);
		// resetGroup is an instance method taking an int, so the dialog is the target and 0 is
		// boxed for invoke.
		call(dialog, "resetGroup", new Class<?>[] { int.class }, 0);
		assertTrue(LicenseInfo.getLimit().isDefault());
		assertEquals("10", ((JTextField) field("limitField")).getText());
		pressFirstButton(dialog);
	}

	@Test
	void closingTheDialogByItsWindowLetsItOpenAgain() throws Exception {
		final SettingsDialog dialog = open(0);
		Gui.onEdt(new Runnable() {
			public void run() {
				// The window-closing event goes through the dialog's own event dispatch. The
				// dialog must then hide, and a later open must find it showing again within the
				// polling window.
				dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
			}
		});
		assertFalse(dialog.isShowing());
		open(1);
		pressFirstButton(dialog);
	}

	@Test
	void saveRefusesATimeoutThatIsNoNumberAndAShortFirstRunUserNameButTakesAValidOne() throws Exception {
		final SettingsDialog dialog = open(3);
		final JTextField userName = (JTextField) field("userNameField");
		final JTextField userId = (JTextField) field("userIdField");
		final JTextField timeout = (JTextField) field("timeoutField");
		Gui.onEdt(new Runnable() {
			public void run() {
				timeout.setText("1 min");
			}
		});
		// Each refused save shows one message box, which the watcher records, so the count rises
		// by one per refusal.
		int shown = Gui.messages.size();
		assertEquals(Boolean.FALSE, call(null, "saveSettings", new Class<?>[0]));
		assertEquals(shown + 1, Gui.messages.size());
		assertTrue(LicenseInfo.getTimeout().isDefault());
		Gui.onEdt(new Runnable() {
			public void run() {
				timeout.setText("30");
				userName.setText("abc");
			}
		});
		assertEquals(Boolean.FALSE, call(null, "saveSettings", new Class<?>[0]));
		assertEquals(shown + 2, Gui.messages.size());
		assertTrue(LicenseInfo.getUserName().isDefault());
		Gui.onEdt(new Runnable() {
			public void run() {
				userName.setText("abcdef");
				userId.setText("123");
			}
		});
		assertEquals(Boolean.TRUE, call(null, "saveSettings", new Class<?>[0]));
		assertEquals("abcdef", LicenseInfo.getUserName().getValue());
		// All four groups are reset, plus the date separator and order separately, so the values
		// saved here do not reach later tests.
		for (int group = 0; group < 4; group++)
			call(dialog, "resetGroup", new Class<?>[] { int.class }, group);
		LicenseInfo.getDateSeparator().reset();
		LicenseInfo.getDateOrder().reset();
		pressFirstButton(dialog);
	}

	@Test
	void controlsReactToTheirListeners() throws Exception {
		final SettingsDialog dialog = open(3);
		final JCheckBox show = (JCheckBox) field("showPasswordCheckBox");
		final JTextField password = (JTextField) field("passwordField");
		final JComboBox<?> dates = (JComboBox<?>) field("dateFormatCombo");
		final JRadioButton dateOrder = (JRadioButton) field("dateRadioFirst");
		// One event-thread task toggles the password display, empties the date combo and clicks
		// the date-order radio. After that, the combo is expected to hold one entry per
		// DateFormatId.
		Gui.onEdt(new Runnable() {
			public void run() {
				show.doClick();
				dates.removeAllItems();
				dateOrder.doClick();
			}
		});
		assertNotNull(password.getParent());
		assertEquals(DateFormatId.values().length, dates.getItemCount());
		Gui.onEdt(new Runnable() {
			public void run() {
				show.doClick();
			}
		});
		pressFirstButton(dialog);
		assertEquals(null, password.getParent());
	}

	@Test
	void dateFormatsGiveEachIdItsOwnPatternsWithTheCurrentSeparator() {
		int yyyyMmDd = DateFormatId.YYYY_MM_DD.getValue();
		assertSame(DateFormats.yyyyMmDdPattern, DateFormats.patternFor(yyyyMmDd, ""));
		LicenseInfo.getDateSeparator().setValue("-");
		try {
			DateFormats.formatAll(new Date(), "");
			assertSame(DateFormats.yyyyMmDdPattern, DateFormats.patternFor(yyyyMmDd, ""));
			assertEquals("--", DateFormats.patternFor(yyyyMmDd, ""));
			assertEquals("--", DateFormats.patternFor(DateFormatId.DD_MM_YYYY.getValue(), ""));
		} finally {
			// After the reset, formatAll runs again, the same step taken after setting the
			// separator, so later tests get the default separator's patterns.
			LicenseInfo.getDateSeparator().reset();
			DateFormats.formatAll(new Date(), "");
		}
	}

	@Test
	void configStoreReportsAnUnknownKey() throws Exception {
		int shown = Gui.messages.size();
		// An unknown key is expected to yield an empty string and show one message box.
		assertEquals("", Gui.onEdt(new Callable<String>() {
			public String call() {
				return ConfigStore.get("unknown");
			}
		}));
		assertEquals(shown + 1, Gui.messages.size());
	}
}
