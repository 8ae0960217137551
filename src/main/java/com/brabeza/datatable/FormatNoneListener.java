package com.brabeza.datatable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sets the caption of the settings dialog's format example for the chosen
 * format radio button; this one clears it.
 */
class FormatNoneListener implements ActionListener {
	final SettingsDialog owner;

	FormatNoneListener(SettingsDialog settingsDialog) {
		owner = settingsDialog;
	}

	public void actionPerformed(ActionEvent e) {
		SettingsDialog.getFormatIconLabel().setText(caption());
	}

	String caption() {
		return "";
	}
}
