package com.brabeza.datatable;

/**
 * Sets the format example's caption from SettingsDialog.getDateSeparatorLabel().
 */
class FormatSecondListener extends FormatNoneListener {
	FormatSecondListener(SettingsDialog settingsDialog) {
		super(settingsDialog);
	}

	@Override
	String caption() {
		return SettingsDialog.getDateSeparatorLabel();
	}
}
