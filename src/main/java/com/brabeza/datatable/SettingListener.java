package com.brabeza.datatable;

/**
 * Hears of a changed setting.
 */
public interface SettingListener {
	void onDataChanged(DebugFlags flags, String key, String value);
}
