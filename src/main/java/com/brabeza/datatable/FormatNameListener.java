package com.brabeza.datatable;

/**
 * Sets the format example's caption from SettingsDialog.getDateOrderLabel().
 */
class FormatNameListener extends FormatNoneListener {
	FormatNameListener(SettingsDialog settingsDialog) {
		super(settingsDialog);
	}

	@Override
	String caption() {
		return SettingsDialog.getDateOrderLabel();
	}
}
