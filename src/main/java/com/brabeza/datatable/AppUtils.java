package com.brabeza.datatable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import com.brabeza.AppException;
import com.brabeza.Settings;

public class AppUtils implements SettingsListener {
	public static final Color lightGrayColor = Color.lightGray;
	public static final Color blueColor = Color.blue;

	private static Font cachedFont = null;

	private static float fontScale = 1.0f;

	private static final String configDir = decodeString(decodeChars("")) + StringDecoder.SEPARATOR;

	 /**
	  * Returns the global font scaling factor
	  * 
	  * @return The global font scaling factor
	  */
	public static float getFontScale()	{
		return fontScale;
		}

	 /**
	  * Sets the global font scaling factor
	  * 
	  * @param scale The global font scaling factor
	  */
	protected static void setFontScale(float scale) {
		fontScale = scale;
		}

	 /**
	  * Returns the scaled value
	  * 
	  * @param val The value to scale
	  * @return The scaled value
	  */
	 public static float scale(float val) {
		 return (val * fontScale);
		 }

	 /**
	  * Returns the path without the file name part.
	  * 
	  * @param appendSeparator If true, the trailing separator is appended
	  * @return The path without the file name
	  * @param fullPath The full file path
	  */
	 public static String pathPrefix(String fullPath, boolean appendSeparator) {
		 String retval = "";
		 try {
			 int pos = fullPath.lastIndexOf(StringDecoder.SEPARATOR);
			 retval = fullPath.substring(0, pos) + (appendSeparator ? StringDecoder.SEPARATOR : "");
		 } catch (Exception ex) {}
		 return retval;
	  }

	 /**
	  * Returns the file name without path.
	  * 
	  * @return The file name without path
	  * @param fullPath The full file path
	  */
	 public static String fileName(String fullPath) {
		int pos = fullPath.lastIndexOf(StringDecoder.SEPARATOR);
		if (pos > -1) {
			String retval = fullPath.substring(pos + 1, fullPath.length());
			while (retval.length() > 0 && retval.endsWith(""))
				retval = retval.substring(0, retval.length() - 1);
			return retval;
		} else
			return "";
	} // fileName

	 /**
	  * Returns a new button with given label and associated action.
	  * 
	  * @param label The button label
	  * @param actListener The button's actionPerformed method
	  * @return The button component
	  */
	public static JButton createButton(final String label, ActionListener actListener) {
		JButton button = new JButton(label);
		button.setActionCommand(label);
		button.addActionListener(actListener);
		return button;
	}

	 /**
	  * * Returns a fixed size horizontal gap component.
	  * 
	  * @return The horizontal gap
	  */
	public static Component horizontalGap() {
		return horizontalStrut(5);
		}

	 /**
	  * * Returns a fixed size horizontal strut component.
	  * 
	  * @param width The width
	  * 
	  * @return The horizontal strut
	  */
	public static Component horizontalStrut(int width) {
		return Box.createRigidArea(new Dimension(width, 0));
		}

	/**
	 * Returns a fixed size vertical gap component.
	 * 
	 * @return The vertical gap
	 */
	public static Component verticalGap() {
		return verticalStrut((int) scale(10));
		}

	/**
	 * Returns a fixed size vertical strut component.
	 * 
	 * @param height The height
	 * 
	 * @return The vertical strut
	 */
	public static Component verticalStrut(int height) {
		return Box.createRigidArea(new Dimension(0, height));
		}

	public static String getDataDir() {
		return App.getBaseDir() + strings[73];
	}

	public static String getLogDir() {
		return App.getBaseDir() + strings[82];
	}

	/**
	 * @return Settings file full path
	 */
	public static String getSettingsPath() {
		return getDataDir() + strings[69];
		}

	/**
	 * @return Configuration directory (full path)
	 */
	public static String getConfigDir() {
		return App.getBaseDir() + strings[74];
	}

	/**
	 * Builds and returns the help URL.
	 * 
	 * @return The help URL
	 */
	public static String buildHelpUrl() {
		String prefix = System.getProperties().getProperty(strings[56], "");
		String fname = strings[59]; 
		Locale tag = Locale.getDefault();
		if (tag.equals(Locales.FIRST_LANGUAGE) || tag.equals(Locales.FIRST_LANGUAGE_BASE) || tag.equals(Locales.FIRST_LANGUAGE_VARIANT))
			{
			fname = strings[54]; 
			}
		else if (tag.equals(Locales.SECOND_LANGUAGE) || tag.equals(Locales.SECOND_LANGUAGE_VARIANT)) {
			fname = strings[55];
			}
		else if (tag.equals(Locales.THIRD_LANGUAGE)) {
			fname = strings[53];
			}
		String conf = (prefix.endsWith(StringDecoder.SEPARATOR) ? "" : StringDecoder.SEPARATOR) + configDir;
		prefix = strings[58] + prefix + conf + fname + StringDecoder.SEPARATOR + 
							strings[57] + StringDecoder.SEPARATOR;
		return prefix;
}

	/**
	 * Returns a path to a license file.
	 * 
	 * First, it attempts to get the license file from
	 * the private application data folder.
	 * 
	 * If not found, the path under a subfolder of the
	 * directory named by a system property is used.
	 * 
	 * A path to the license file is returned.
	 * 
	 * @return Path to the license file
	 */
	public static String findLicenseFile() {
		AppDataDirectory appDataDir = 
			new AppDataDirectory(AppInfo.getVendor(),
					AppInfo.getProductName());
		String path = appDataDir.getPath() + File.separator + strings[62];
		File f = new File(path);
		if (f.exists())	{
			Dialogs.info(strings[63]);
			path = f.getPath();
			}
		else {
			path = System.getProperties().getProperty(strings[65], "") + 
						File.separator + strings[60] + 
						File.separator + strings[62];
			f = new File(path);
			if (!f.exists()) {
				Dialogs.warn(strings[64] + path);
				}
			else
				Dialogs.info(strings[61]);
			}
		return path;
	} // findLicenseFile

	/**
	 * @return Configuration file full path
	 */
	public static String getConfigFilePath() {
		return getConfigDir() + strings[66];
		}

	/**
	 * @return Full path of backup configuration file
	 */
	public static String getBackupConfigPath() {
		return getConfigDir() + strings[84];
		}

	/**
	 * Get full path of license file from configuration directory
	 * 
	 * @return Full path of license file
	 */
	public static String getLicenseFilePath() {
		return getConfigDir() + strings[75];
		}

	/**
	 * Get full path of profile file from configuration directory
	 * 
	 * @return Full path of profile file
	 */
	public static String getProfileFilePath() {
		return getConfigDir() + strings[72];
		}

	public static boolean canReadConfigFile() {
		try {
			FileReader fd = new FileReader(getConfigFilePath());
			fd.close();
			return true;
			} catch (Exception ex) {
			}
		return false;
		}

	public static boolean canReadProfileFile() {
		try {
			FileReader fd = new FileReader(getProfileFilePath());
			fd.close();
			return true;
			} catch (Exception ex) {
			}
		return false;
		}

	/**
	 * Returns true if a backup configuration file can be read.
	 * 
	 * @return True if readable, otherwise false
	 */
	public static boolean canReadBackupFile() {
		try {
			FileReader fd = new FileReader(getBackupConfigPath());
			fd.close();
			return true;
			} catch (Exception ex) {
			}
		return false;
		}

	/**
	 * Returns true if a license file can be read.
	 * 
	 * @return True if readable, otherwise false
	 */
	public static boolean canReadLicenseFile() {
		try {
			FileReader fd = new FileReader(getLicenseFilePath());
			fd.close();
			return true;
			} catch (Exception ex) {
			}
		return false;
		}

	/* Settings */
	public static boolean isNotInList(int val) {
		return !selectedIndexes.contains(val);
		}

	public static boolean isActive() {
		return active;
		}

	public void loadSettings(Settings set) {
		selectedIndexes.clear();
		active = false;
		if (set != null) {
			selectedIndexes = set.getSelectedIndexes();
			active = set.isActive();
			} // if set
		} // loadSettings

	/* Codes, export */
	/**
	 * Exports current codes to a file.
	 * 
	 */
	public static void exportFile()	{
		JFileChooser cc = new JFileChooser();
		BaseItem filt = 
			new DescribedItem();
		String prevPath = AppInfo.getPreferences().getLastDirectory();
		if (prevPath != null && prevPath.length() > 0)
			cc.setCurrentDirectory(new File(prevPath));
		cc.setFileFilter(filt);
		if (cc.showSaveDialog(null) == JFileChooser.APPROVE_OPTION)
		{
			String exportPath = cc.getSelectedFile().getAbsolutePath();
			AppInfo.getPreferences().setLastDirectory(cc.getSelectedFile().getParent());
			if (!filt.hasExtension(exportPath))
				exportPath += filt.getExtension();
			if (App.getCodes() != null) {
				App.prepareExport();
				try {
					App.prepareExport();
					App.getCodes().exportTo(exportPath);
					App.setExported(true);
					Dialogs.showInfo(StringDecoder.decode(strings[71])
							+ exportPath);
					} catch (AppException ex) {
						Dialogs.report(30, StringDecoder.decode(strings[70]));
						}
				} // if codes exists			
			} // if APPROVE				
		} // exportFile

	/**
	 * Converts spaces into strings[86].
	 * 
	 * @param val The string to convert
	 * @return The converted string
	 */
	public static String encodeSpaces(String val) {
		StringBuffer sb = new StringBuffer();
		int len = val.length();
		for (int i = 0; i < len; i++) {
			char ch = val.charAt(i);
			if (ch == ' ')	{
				sb.append(strings[86]);
				}
			else
				sb.append(ch);
			}
		return sb.toString();
		} // encodeSpaces

	/**
	 * Validates the source file with the tool for the current
	 * operating system.
	 * 
	 * @param sourcePath The source file path
	 * @param exclusion Passed to the tool used on Windows and Linux
	 * @return True if file is validated successfully
	 */
	public static boolean validateFile(String sourcePath, String exclusion) {
		boolean bret = false;
		OsInfo osInfo = new OsInfo();
		switch (osInfo.getOsType()) {
		case Windows:
		case Linux:
			PcrTool pcrtool = new PcrTool();
			bret = pcrtool.validate(sourcePath, exclusion);
			break;
		case MacOS:
			OsxTool osxtool = new OsxTool();
			bret = osxtool.validate(sourcePath);
			break;
		case Solaris:
		case Unknown:
			SunOsTool sunostool = new SunOsTool();
			bret = sunostool.validate(sourcePath);
			break;
			} // switch
		return bret;
		} // validateFile

	/**
	 * Validates the source file with an empty exclusion.
	 * 
	 * @param sourcePath The source file path
	 * @return True if file is validated successfully
	 */
	public static boolean validateFileDefault(String sourcePath) {
		return validateWithFallback(sourcePath, "");
		} // validateFileDefault

	/**
	 * Validates the source file; if that fails, retries with a
	 * prefixed path.
	 * 
	 * @param sourcePath The source file path
	 * @param exclusion Passed to the validating tool
	 * @return True if file is validated successfully
	 */
	public static boolean validateWithFallback(String sourcePath, String exclusion) {
		boolean ret = validateFile(sourcePath, exclusion);
		if (!ret) {
			ret = validateFile(strings[67] + sourcePath, exclusion);
			} // if not valid source
		if (!ret)
			Dialogs.log(20, strings[68]);
		return ret;
		} // validateWithFallback

	/**
	 * Checks validity of a license.
	 * 
	 * @param join If true, the license is not checked and error 4 is reported
	 * @param platfId The associated platform ID
	 * @param useSnackBar Report the error; if false, an invalid license yields false
	 * @return True if valid license exists, otherwise false
	 */
	static boolean checkLicense(boolean join, int platfId, boolean useSnackBar) {
		int err;
		if (join)
			err = 4;
		else if (!LicenseFile.isValidFile(findLicenseFile()))
			err = 1;
		else {
			String license = "";
			try	{
				license = LicenseFile.read(findLicenseFile());			
				} catch (Exception ex) {
					license = "";
					}
			if (LicenseFile.matchesPlatform(license, platfId))	{
				if (LicenseFile.isSubscriptionExpired(license))
					err = 3;
				else if (LicenseFile.isLicenseExpired(license))
					err = 7;
				else
					return true;
				}
			else
				err = 2;
			}
		return useSnackBar && LicenseErrorHandler.handle(err);
		} // checkLicense

	/* Returns 0 if the display property is empty, otherwise 1. */
	public static int getDisplayType() {
		return System.getProperties().getProperty(strings[85], "").equals("") ? 0 : 1;
		}

	/**
	 * Returns true if running under MacOS
	 * 
	 * @return True if running under MacOS
	 */
	public static boolean isMacOs() {
		return (System.getProperties().getProperty(strings[76], "").toLowerCase().startsWith(strings[77]));
		}

	/**
	 * Returns true if using system look and feel
	 * 
	 * @return True if using system look and feel
	 */
	public static boolean isSystemLookAndFeel() {
		if (!isMacOs())
			return false;
		return UIManager.getSystemLookAndFeelClassName().equals(
			UIManager.getLookAndFeel().getClass().getName());
			}

	/**
	 * Returns the locale tag
	 * 
	 * @return The locale tag
	 */
	static String readLocaleTag() {
		String retval = "";
		try (FileReader fd = new FileReader(strings[83])) {
			char[] arr = new char[80];
			int got = fd.read(arr);
			retval = new String(arr, 0, got).trim();
			} catch (Exception ex) {
			}
		return retval;
		} // readLocaleTag

	private static Vector<Locale> supportedLocales = new Vector<Locale>();

	/**
	 * Initializes look and feel.
	 */
	public static void initLookAndFeel() {
		System.getProperties().setProperty(strings[89], strings[88]);
		if (getDisplayType() == 0) {
			try {
				UIManager.setLookAndFeel(App.getLookAndFeel());
				String tag = readLocaleTag();
				if (tag.compareTo(strings[92]) == 0)
					Locale.setDefault(Locales.EXTRA_LANGUAGE);
				else if (tag.compareTo(strings[87]) == 0)
					Locale.setDefault(Locales.FIRST_LANGUAGE);
				else if (tag.compareTo(strings[94]) == 0)
					Locale.setDefault(Locales.SECOND_LANGUAGE);
				else if (tag.compareTo(strings[91]) == 0)
					Locale.setDefault(Locales.THIRD_LANGUAGE);
				else
					Locale.setDefault(Locale.getDefault());
				} catch (Exception ex) {
					Dialogs.warn(ex.getMessage());
				}
		} else
			setFontScale(1.2f);
		supportedLocales.add(Locales.FIRST_LANGUAGE_BASE);
		supportedLocales.add(Locales.FIRST_LANGUAGE);
		supportedLocales.add(Locales.FIRST_LANGUAGE_VARIANT);
		supportedLocales.add(Locales.SECOND_LANGUAGE);
		supportedLocales.add(Locales.SECOND_LANGUAGE_VARIANT);
		supportedLocales.add(Locales.THIRD_LANGUAGE);
		if (isMacOs())
			System.getProperties().setProperty(strings[93], strings[90]);
		} // initLookAndFeel

	public static boolean isSupportedLocale() {
		return supportedLocales.contains(Locale.getDefault());
		}

	/* Picks the first installed font for the current locale and applies it to the Swing defaults. */
	static void applyFonts(Container parent) {
		Locale loc = Locale.getDefault();
		Font defFont = (Font) UIManager.get(strings[20]);
		if (defFont == null) defFont = parent.getFont();
		try {
			cachedFont = new Font(strings[34], Font.PLAIN, defFont.getSize());
			}	catch (Exception ex) {
				cachedFont = new Font(strings[2], Font.PLAIN, defFont.getSize());
				} // try allMetricsFont
		String[] installedFonts = GraphicsEnvironment
				.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(
						Locale.US);
		String[] fontsToTry;
		if (loc.equals(Locales.FIRST_SCRIPT) || loc.equals(Locales.FIRST_SCRIPT_VARIANT))
			fontsToTry = new String[] { strings[34], strings[25], strings[37],
					strings[31] };
		else if (loc.equals(Locales.SECOND_SCRIPT) || loc.equals(Locales.SECOND_SCRIPT_VARIANT) || loc.equals(Locales.SECOND_SCRIPT_OTHER_VARIANT))
			fontsToTry = new String[] { strings[34], strings[16], strings[49],
					strings[52] };
		else if (loc.equals(Locales.THIRD_SCRIPT) || loc.equals(Locales.THIRD_SCRIPT_VARIANT))
			fontsToTry = new String[] { strings[34], strings[48], strings[13], 
					strings[3] };
		else if (loc.equals(Locales.FOURTH_SCRIPT) || loc.equals(Locales.FOURTH_SCRIPT_VARIANT))
			fontsToTry = new String[] { strings[34], strings[12], strings[51],
					strings[10] };
		else
			fontsToTry = new String[] { strings[34], strings[2] };
		for (String fntName : fontsToTry) {
			if (StringDecoder.indexOf(installedFonts, fntName) > -1) {
				cachedFont = new Font(fntName, Font.PLAIN, defFont.getSize());
				break;
				}
			} // for font to try
		UIManager.put(strings[40], cachedFont);
		UIManager.put(strings[0], cachedFont);
		UIManager.put(strings[28], cachedFont);
		UIManager.put(strings[20], cachedFont);
		UIManager.put(strings[30], cachedFont);
		UIManager.put(strings[9], cachedFont);
		UIManager.put(strings[27], cachedFont);
		UIManager.put(strings[24], cachedFont);
		UIManager.put(strings[44], cachedFont);
		UIManager.put(strings[8], cachedFont);
		UIManager.put(strings[38], cachedFont);
		UIManager.put(strings[6], cachedFont);
		UIManager.put(strings[21], cachedFont);
		UIManager.put(strings[1], cachedFont);
		UIManager.put(strings[47], cachedFont);
		UIManager.put(strings[18], cachedFont);
		UIManager.put(strings[17], cachedFont);
		UIManager.put(strings[14], cachedFont);
		UIManager.put(strings[4], cachedFont);
		UIManager.put(strings[5], cachedFont);
		UIManager.put(strings[26], cachedFont);
		UIManager.put(strings[23], cachedFont);
		UIManager.put(strings[50], cachedFont);
		UIManager.put(strings[15], cachedFont);
		UIManager.put(strings[7], cachedFont);
		UIManager.put(strings[29], cachedFont);
		UIManager.put(strings[19], cachedFont);
		UIManager.put(strings[33], cachedFont);
		UIManager.put(strings[35], cachedFont);
		UIManager.put(strings[46], cachedFont);
		UIManager.put(strings[45], cachedFont);
		UIManager.put(strings[11], cachedFont);
		UIManager.put(strings[22], cachedFont);
		UIManager.put(strings[43], cachedFont);
		UIManager.put(strings[41], cachedFont);
		UIManager.put(strings[36], cachedFont);
		UIManager.put(strings[32], cachedFont);
		UIManager.put(strings[42], cachedFont);
		UIManager.put(strings[39], cachedFont);
		parent.setFont(cachedFont);
		Settings.setFontName(cachedFont.getName());
	} // applyFonts

	/**
	 * Returns cachedFont
	 *
	 * @return cachedFont
	 */
	public static Font getCachedFont() {
		return cachedFont;
		}

	/**
	 * Returns true if the program is enabled.
	 * 
	 * @return True if enabled
	 */
	public static boolean isEnabled() {
		return enabled;
		}

	/**
	 * Sets the enabled flag.
	 * 
	 * @param b The enabled flag
	 */
	public static void setEnabled(boolean b) {
		enabled = b;
		Dialogs.report(10, enabled
				? strings[80] 
				: strings[81]);
		}

	/**
	 * Shows a confirm dialog and returns true if user pressed Yes
	 * 
	 * @param msg The question
	 * @param title The dialog title
	 * 
	 * @return True if user pressed Yes
	 */
	public static boolean confirmDialog(String msg, String title) {
		return (JOptionPane.showOptionDialog(App.mainFrame, msg, title,
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null) == JOptionPane.YES_OPTION);
		}

	public static Image getAppIcon() {
		if (App.useAlternateIcon())
			return new ImageIcon(getDataDir() + strings[79]).getImage();
		return new ImageIcon(getDataDir() + strings[78]).getImage();
		}

	private static ArrayList<Integer> selectedIndexes = new ArrayList<Integer>();
	private static boolean active = false, enabled = false;

	private static final String[] strings = {
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
		decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))
		}; // strings

	/* Unmasks the first character of a one-character string; other strings are returned as they are. */
	private static char[] decodeChars(String str) {
		char[] chars = str.toCharArray();
		if (chars.length == 1)
			chars[0] ^= 0x76;
		return chars;
		} // decodeChars

	/* Removes the rotating XOR mask from the characters and returns the interned string. */
	private static String decodeString(char[] chars) {
		int i = 0;
		while (i < chars.length) {
			int key;
			switch (i % 5) {
			case 0:
				key = 60;
				break;
			case 1:
				key = 101;
				break;
			case 2:
				key = 58;
				break;
			case 3:
				key = 50;
				break;
			default:
				key = 118;
				break;
				} // switch
			chars[i] ^= key;
			i++;
			}
		return new String(chars).intern();
		} // decodeString
	} // AppUtils
