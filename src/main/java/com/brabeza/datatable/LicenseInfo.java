/*
 * Holds the program's settings in one shared Properties table, loaded from settings.properties
 * under the base directory when the class initialises. Each Setting reads its key from that table
 * on every getValue and converts it by the type of its default. Any setValue or reset rewrites the
 * whole file and then tells that setting's listeners. The licence state comes from AppUtils.
 */
package com.brabeza.datatable;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

/**
 * The program's settings, kept in a properties file under the base
 * directory, and the state of the licence.
 */
public class LicenseInfo {
	private static final Properties values = new Properties();
	private static final LicenseInfo instance = new LicenseInfo();

	static {
		// Runs after values is created but before the settings are built. It must stay below
		// values, or load would meet a null table. The settings read values lazily, so their place
		// after load does not matter.
		load();
	}

	private static final Setting<String> dateFormat = new Setting<String>("dateFormat", "dd/MM/yyyy");
	private static final Setting<String> dateSeparator = new Setting<String>("dateSeparator", "/");
	private static final Setting<String> dateOrder = new Setting<String>("dateOrder", "");
	private static final Setting<String> exportDirectory = new Setting<String>("exportDirectory", "");
	private static final Setting<String> openDirectory = new Setting<String>("openDirectory", "");
	private static final Setting<String> viewMode = new Setting<String>("viewMode", "");
	private static final Setting<String> theme = new Setting<String>("theme", "");
	private static final Setting<String> formatChoice = new Setting<String>("formatChoice", "");
	private static final Setting<String> userName = new Setting<String>("userName", "");
	private static final Setting<String> userId = new Setting<String>("userId", "");
	private static final Setting<String> password = new Setting<String>("password", "");
	private static final Setting<Integer> limit = new Setting<Integer>("limit", 10);
	private static final Setting<Integer> count = new Setting<Integer>("count", 1);
	private static final Setting<Integer> altCount = new Setting<Integer>("altCount", 1);
	private static final Setting<Integer> timeout = new Setting<Integer>("timeout", 30);
	private static final Setting<Boolean> autoStart = new Setting<Boolean>("autoStart", false);
	private static final Setting<Boolean> useCache = new Setting<Boolean>("useCache", true);
	private static final Setting<Boolean> formatFlag = new Setting<Boolean>("formatFlag", false);
	private static final Setting<Boolean> formatOption = new Setting<Boolean>("formatOption", false);
	private static final Setting<Boolean> useProjectDate = new Setting<Boolean>("useProjectDate", false);

	/**
	 * Reads the settings file again; a missing file leaves the defaults.
	 */
	static void load() {
		// Clearing first means a reload drops keys no longer in the file instead of keeping stale
		// ones.
		values.clear();
		try {
			FileReader in = new FileReader(getPath());
			try {
				values.load(in);
			} finally {
				in.close();
			}
		} catch (IOException ex) {
		}
	}

	private static void save() {
		try {
			// Creates the base directory if needed, so the FileWriter does not fail on a first
			// save.
			new File(App.getBaseDir()).mkdirs();
			FileWriter out = new FileWriter(getPath());
			try {
				values.store(out, null);
			} finally {
				out.close();
			}
		} catch (IOException ex) {
			// A failed write is only logged, so the in-memory value stays changed although the
			// file may not hold it.
			Dialogs.log(30, ex.getMessage());
		}
	}

	private static String getPath() {
		// The base directory is joined without a separator, so it must already end with one for
		// the file to land inside it.
		return App.getBaseDir() + "settings.properties";
	}

	/** The licence state. */
	public static LicenseInfo get() {
		return instance;
	}

	/** True if the licence check did not pass. */
	public boolean isInvalid() {
		return !AppUtils.isEnabled();
	}

	/** The account key: the user id. */
	public String getKey() {
		return userId.getValue();
	}

	public static Float getDateRangeWidth() {
		return Float.valueOf(AppUtils.scale(500.0F));
	}

	public static Setting<String> getDateFormat() {
		return dateFormat;
	}

	public static Setting<String> getDateSeparator() {
		return dateSeparator;
	}

	public static Setting<String> getDateOrder() {
		return dateOrder;
	}

	public static Setting<String> getExportDirectory() {
		return exportDirectory;
	}

	public static Setting<String> getOpenDirectory() {
		return openDirectory;
	}

	public static Setting<String> getViewMode() {
		return viewMode;
	}

	public static Setting<String> getTheme() {
		return theme;
	}

	public static Setting<String> getFormatChoice() {
		return formatChoice;
	}

	public static Setting<String> getUserName() {
		return userName;
	}

	public static Setting<String> getUserId() {
		return userId;
	}

	public static Setting<String> getPassword() {
		return password;
	}

	public static Setting<Integer> getLimit() {
		return limit;
	}

	public static Setting<Integer> getCount() {
		return count;
	}

	public static Setting<Integer> getAltCount() {
		return altCount;
	}

	public static Setting<Integer> getTimeout() {
		return timeout;
	}

	public static Setting<Boolean> getAutoStart() {
		return autoStart;
	}

	public static Setting<Boolean> getUseCache() {
		return useCache;
	}

	public static Setting<Boolean> getFormatFlag() {
		return formatFlag;
	}

	public static Setting<Boolean> getFormatOption() {
		return formatOption;
	}

	public static Setting<Boolean> getUseProjectDate() {
		return useProjectDate;
	}

	/**
	 * One setting: its value is written to the settings file when set, and
	 * its listeners hear of the change.
	 */
	public static class Setting<T> {
		private final String key;
		private final T defaultValue;
		private final Vector<SettingListener> listeners = new Vector<SettingListener>();

		Setting(String key, T defaultValue) {
			this.key = key;
			this.defaultValue = defaultValue;
		}

		/**
		 * The stored text is converted by the class of the default. For limit, "25" gives 25 and
		 * "abc" throws NumberFormatException. For a Boolean, any text but "true", in any case,
		 * gives false. An absent key gives the default.
		 */
		@SuppressWarnings("unchecked")
		public T getValue() {
			String text = values.getProperty(key);
			if (text == null)
				return defaultValue;
			if (defaultValue instanceof Integer)
				return (T) Integer.valueOf(text);
			if (defaultValue instanceof Boolean)
				return (T) Boolean.valueOf(text);
			return (T) text;
		}

		public void setValue(T value) {
			// String.valueOf turns null into the text "null", which a String setting then returns
			// as it is.
			values.setProperty(key, String.valueOf(value));
			changed();
		}

		public void reset() {
			values.remove(key);
			changed();
		}

		public boolean isDefault() {
			// Tests presence, not value: after setValue(10) on limit the key exists, so this is
			// false even though 10 is the default.
			return !values.containsKey(key);
		}

		public T getDefaultValue() {
			return defaultValue;
		}

		public void addListener(SettingListener listener) {
			listeners.add(listener);
		}

		private void changed() {
			save();
			// Saves before notifying. Listeners get null flags and the value read back through
			// getValue, so after reset a listener hears the default, for example "10" for limit.
			for (SettingListener listener : listeners)
				listener.onDataChanged(null, key, String.valueOf(getValue()));
		}
	}
}
