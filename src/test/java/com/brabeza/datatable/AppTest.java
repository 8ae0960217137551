/*
 * Drives the started application through its Gui helper. One test checks the main window's panels
 * and the licence failure report, and the other clicks Settings and cancels the dialog it opens.
 */
package com.brabeza.datatable;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class AppTest {
	@Test
	void startShowsTheMainWindowBehindTheLicenceCheck() throws Exception {
		Gui.app();
		assertTrue(App.mainFrame.isShowing());
		assertNotNull(Gui.find(App.mainFrame, ControlPanel.class));
		assertNotNull(Gui.find(App.mainFrame, DateRangePanel.class));
		assertNotNull(Gui.find(App.mainFrame, SelectableTable.class));
		assertNotNull(Gui.find(App.mainFrame, ValueSolverPanel.class));
		assertFalse(AppUtils.isEnabled());
		// Error 1 must be reported with exactly this text.
		assertTrue(Gui.messages.contains("Licence error 1: no valid licence file was found"));
	}

	@Test
	void settingsButtonOpensTheSettingsDialog() throws Exception {
		Gui.app();
		// Turned off for this test and restored in the finally block, so later tests get their
		// usual setting.
		Gui.closeOthers = false;
		try {
			for (final JButton button : Gui.findAll(Gui.find(App.mainFrame, ControlPanel.class), JButton.class))
				if (button.getText().equals("Settings"))
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							button.doClick();
						}
					});
			SettingsDialog dialog = null;
			// Polls up to 100 times at 50 ms, about five seconds, for a showing SettingsDialog.
			for (int i = 0; i < 100 && dialog == null; i++) {
				Thread.sleep(50);
				for (Window window : Window.getWindows())
					if (window instanceof SettingsDialog && window.isShowing())
						dialog = (SettingsDialog) window;
			}
			assertNotNull(dialog);
			final AbstractButton cancel = Gui.button(dialog);
			Gui.onEdt(new Runnable() {
				public void run() {
					cancel.doClick();
				}
			});
			assertFalse(dialog.isShowing());
		} finally {
			Gui.closeOthers = true;
		}
	}
}
