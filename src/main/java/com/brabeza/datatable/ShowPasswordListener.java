package com.brabeza.datatable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows or hides the settings dialog's password row.
 */
class ShowPasswordListener implements ActionListener {
	final SettingsDialog owner;

	ShowPasswordListener(SettingsDialog settingsDialog) {
		owner = settingsDialog;
	}

	public void actionPerformed(ActionEvent e) {
		SettingsDialog.refreshPasswordRow();
	}
}
