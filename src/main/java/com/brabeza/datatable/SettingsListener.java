package com.brabeza.datatable;

import com.brabeza.Settings;

/**
 * Takes the settings when the program loads them.
 */
public interface SettingsListener {
	void loadSettings(Settings settings);
}
