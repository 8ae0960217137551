package com.brabeza.datatable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reloads the settings dialog's date list for the chosen date order.
 */
class DateOrderListener implements ActionListener {
	final SettingsDialog owner;

	DateOrderListener(SettingsDialog settingsDialog) {
		owner = settingsDialog;
	}

	public void actionPerformed(ActionEvent e) {
		SettingsDialog.reloadDateList();
	}
}
