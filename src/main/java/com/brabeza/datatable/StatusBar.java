/*
 * Keeps one status label, created when the class loads. The static methods set and read its text,
 * so every caller shares it.
 */
package com.brabeza.datatable;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * The main window's status line.
 */
public class StatusBar extends JLabel {
	static final StatusBar bar = new StatusBar();

	private StatusBar() {
		setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
	}

	public static void setMessage(String message) {
		bar.setText(message);
	}

	public static String getMessage() {
		return bar.getText();
	}
}
