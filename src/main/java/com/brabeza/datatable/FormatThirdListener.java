package com.brabeza.datatable;

/**
 * Sets the format example's caption from SettingsDialog.getDateFormatLabel().
 */
class FormatThirdListener extends FormatNoneListener {
	FormatThirdListener(SettingsDialog settingsDialog) {
		super(settingsDialog);
	}

	@Override
	String caption() {
		return SettingsDialog.getDateFormatLabel();
	}
}
