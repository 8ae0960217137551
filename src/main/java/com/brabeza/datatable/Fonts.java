package com.brabeza.datatable;

import java.awt.Font;

import javax.swing.JLabel;

import com.brabeza.Settings;

/**
 * The program's default font: the applied font name at the label size.
 */
public class Fonts {
	public static Font getDefaultFont() {
		Font font = new JLabel().getFont();
		if (Settings.getFontName() == null)
			return font;
		return new Font(Settings.getFontName(), Font.PLAIN, font.getSize());
	}
}
