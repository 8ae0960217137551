package com.brabeza.datatable;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

/**
 * Looks up the program's stored strings. The text is handed back as it is
 * stored; nothing is decrypted here.
 */
public class StringDecoder {
	public static final String SEPARATOR = File.separator;

	/** Separators offered for dates. */
	public static final Vector<String> dateSeparators = new Vector<String>(Arrays.asList("/", "-", "."));

	public static String decode(String text) {
		return text;
	}

	/**
	 * Returns the index of the item in the array, or -1.
	 */
	public static int indexOf(String[] items, String item) {
		return Arrays.asList(items).indexOf(item);
	}
}
