/*
 * Every message route goes through log, which writes a level-tagged line to standard error. report
 * also puts the text on the status line, and showMessage adds a modal box on the main frame.
 * Levels from 30 up are errors, 20 to 29 warnings, anything lower information.
 */
package com.brabeza.datatable;

import javax.swing.JOptionPane;

/**
 * Messages to the user: log lines on the console and the status line, and
 * message boxes. Levels: 10 information, 20 warning, 30 error.
 */
public class Dialogs {
	public static void log(int level, String message) {
		System.err.println((level >= 30 ? "ERROR" : level >= 20 ? "WARNING" : "INFO") + ": " + message);
	}

	public static void report(int level, String message) {
		log(level, message);
		StatusBar.setMessage(message);
	}

	public static void info(String message) {
		log(10, message);
	}

	public static void warn(String message) {
		log(20, message);
	}

	public static void showMessage(int level, String message) {
		log(level, message);
		// The box's icon follows the same level thresholds as log; with mainFrame still null,
		// JOptionPane falls back to its default frame.
		JOptionPane.showMessageDialog(App.mainFrame, message, AppInfo.getProductName(), level >= 30
				? JOptionPane.ERROR_MESSAGE : level >= 20 ? JOptionPane.WARNING_MESSAGE : JOptionPane.INFORMATION_MESSAGE);
	}

	public static void showInfo(String message) {
		showMessage(10, message);
	}

	public static void showWarning(String message) {
		showMessage(20, message);
	}

	public static void showError(String message) {
		showMessage(30, message);
	}

	public static void showNotice(int level, String message) {
		showMessage(level, message);
	}

	public static void showResult(int level, String message) {
		showMessage(level, message);
	}
}
