package com.brabeza.datatable;

/**
 * Names of the product and its vendor, and the user's preferences.
 */
public class AppInfo {
	private static final Preferences preferences = new Preferences();

	public static String getVendor() {
		return "brabeza";
	}

	public static String getProductName() {
		return "datatable";
	}

	public static Preferences getPreferences() {
		return preferences;
	}

	/**
	 * Preferences kept with the settings.
	 */
	public static class Preferences {
		private final LicenseInfo.Setting<String> lastDirectory = new LicenseInfo.Setting<String>("lastDirectory", "");

		public String getLastDirectory() {
			return lastDirectory.getValue();
		}

		public void setLastDirectory(String directory) {
			lastDirectory.setValue(directory);
		}
	}
}
