package com.brabeza;

import java.util.ArrayList;

/**
 * Settings handed to a settings listener when the program loads them,
 * and the name of the font that the program applies.
 */
public class Settings {
	private static String fontName = null;

	private final ArrayList<Integer> selectedIndexes = new ArrayList<Integer>();
	private boolean active = false;

	public ArrayList<Integer> getSelectedIndexes() {
		return selectedIndexes;
	}

	public boolean isActive() {
		return active;
	}

	public static void setFontName(String name) {
		fontName = name;
	}

	public static String getFontName() {
		return fontName;
	}
}
