/*
 * Reloads the date list only when a newly selected separator differs from the last one seen, then
 * remembers it.
 */
package com.brabeza.datatable;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Reloads the settings dialog's date list when another date separator is
 * chosen.
 */
class DateFormatListener implements ItemListener {
	final SettingsDialog owner;
	private String separator;

	DateFormatListener(SettingsDialog settingsDialog, String separator) {
		owner = settingsDialog;
		this.separator = separator;
	}

	public void itemStateChanged(ItemEvent e) {
		// Combo boxes also fire DESELECTED events; checking SELECTED keeps to one reload per
		// change.
		if (e.getStateChange() == ItemEvent.SELECTED && !separator.equals(SettingsDialog.getSeparatorCombo().getSelectedItem())) {
			separator = (String) SettingsDialog.getSeparatorCombo().getSelectedItem();
			SettingsDialog.reloadDateList();
		}
	}
}
