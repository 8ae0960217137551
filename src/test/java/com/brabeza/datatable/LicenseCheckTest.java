/*
 * Writes licence files that fail the check into the program's AppData location and runs
 * AppUtils.checkLicense on the event thread. With reporting on, each failure shows one message
 * box, which the Gui watcher closes and records, so its text can be read from Gui.messages. With
 * reporting off, no box appears. The file is deleted after each test so no licence carries into
 * the next.
 */
package com.brabeza.datatable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** Only failing licences are written: none of these files passes the check. */
class LicenseCheckTest {
	/**
	 * Platform passed to every check. The row whose file says platform=2 is the one expected to
	 * fail with error 2.
	 */
	private static final int PLATFORM = 1;

	/** The hidden file name is empty, so the licence file is the AppData path itself. */
	private static Path licenseFile() {
		return Paths.get(new AppDataDirectory(AppInfo.getVendor(), AppInfo.getProductName()).getPath());
	}

	private static boolean check(final boolean join, final String license, final boolean report) throws Exception {
		Gui.app();
		if (license != null) {
			Files.createDirectories(licenseFile().getParent());
			// Semicolons in the test data stand for line breaks, so each key=value pair lands on
			// its own line. An empty CSV column gives null, which writes no file at all.
			Files.writeString(licenseFile(), license.replace(';', '\n'));
		}
		return Gui.onEdt(() -> AppUtils.checkLicense(join, PLATFORM, report));
	}

	@AfterEach
	void deleteLicense() throws Exception {
		Files.deleteIfExists(licenseFile());
	}

	@ParameterizedTest
	@CsvSource(delimiter = '|', value = {
			"false | | 1",
			"false | platform=1;subscription=soon;expires=2999-01-01 | 1",
			"false | platform=2;subscription=2999-01-01;expires=2999-01-01 | 2",
			"false | platform=1;subscription=2000-01-01;expires=2999-01-01 | 3",
			"false | platform=1;subscription=2999-01-01;expires=2000-01-01 | 7",
			"true | | 4" })
	void eachFailureIsReportedWithItsNumber(boolean join, String license, int error) throws Exception {
		// The message list is static and grows over the whole run, so only its growth is compared.
		int before = Gui.messages.size();
		assertFalse(check(join, license, true));
		assertEquals(before + 1, Gui.messages.size());
		assertTrue(Gui.lastMessage().startsWith("Licence error " + error + ": "), Gui.lastMessage());
	}

	@Test
	void withoutSnackBarAFailureIsNotReported() throws Exception {
		int before = Gui.messages.size();
		assertFalse(check(false, "platform=1;subscription=2000-01-01;expires=2000-01-01", false));
		assertEquals(before, Gui.messages.size());
	}
}
