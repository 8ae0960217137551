/*
 * Parses licence text as Java properties to check its form, its platform id and whether its
 * subscription or expires date has passed. Each check parses the text from read afresh.
 */
package com.brabeza.datatable;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Properties;

/**
 * Reads a licence file: lines "platform=<id>", "subscription=<yyyy-mm-dd>"
 * and "expires=<yyyy-mm-dd>".
 */
public class LicenseFile {
	/**
	 * @return True if the file can be read and its three fields are well formed
	 */
	public static boolean isValidFile(String path) {
		try {
			Properties fields = fields(read(path));
			// A missing key yields null, which parseInt and LocalDate.parse reject with runtime
			// exceptions caught below, so any absent field makes the file invalid.
			Integer.parseInt(fields.getProperty("platform"));
			LocalDate.parse(fields.getProperty("subscription"));
			LocalDate.parse(fields.getProperty("expires"));
			return true;
		} catch (IOException ex) {
			return false;
		} catch (RuntimeException ex) {
			return false;
		}
	}

	public static String read(String path) throws IOException {
		return new String(Files.readAllBytes(new File(path).toPath()));
	}

	public static boolean matchesPlatform(String license, int platformId) {
		// Compares text, so platform=07 does not match id 7, though isValidFile accepts it.
		return Integer.toString(platformId).equals(fields(license).getProperty("platform"));
	}

	public static boolean isSubscriptionExpired(String license) {
		return isPast(fields(license).getProperty("subscription"));
	}

	public static boolean isLicenseExpired(String license) {
		return isPast(fields(license).getProperty("expires"));
	}

	private static boolean isPast(String date) {
		// A date equal to today is not before it, so the date still counts as current on that day.
		return LocalDate.parse(date).isBefore(LocalDate.now());
	}

	private static Properties fields(String license) {
		Properties fields = new Properties();
		try {
			fields.load(new StringReader(license));
		} catch (IOException ex) {
		}
		return fields;
	}
}
