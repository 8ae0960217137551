package com.brabeza.datatable;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** None of the openers exists here, so each tool logs the command it could not run. */
class ValidateFileTest {
	private static String run(String osName, boolean fallback) throws Exception {
		// the JDK picks its process launcher from os.name once: let it do so with the real one
		Class.forName("java.lang.ProcessImpl");
		String osBefore = System.getProperty("os.name");
		PrintStream errBefore = System.err;
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		System.setProperty("os.name", osName);
		System.setErr(new PrintStream(err, true));
		try {
			assertFalse(fallback ? AppUtils.validateWithFallback("/no/such/help.html", "")
					: AppUtils.validateFile("/no/such/help.html", ""));
		} finally {
			System.setErr(errBefore);
			System.setProperty("os.name", osBefore);
		}
		return err.toString();
	}

	@ParameterizedTest
	@CsvSource({ "Windows 10, cmd", "Linux, xdg-open", "Mac OS X, open", "SunOS, sdtwebclient", "Plan 9, sdtwebclient" })
	void eachOsTypeHandsThePathToItsOpener(String osName, String command) throws Exception {
		String log = run(osName, false);
		assertTrue(log.contains("Cannot run program \"" + command + "\""), log);
	}

	@Test
	void fallbackLogsItsFailureAndThrowsNothing() throws Exception {
		String[] lines = run("Linux", true).trim().split("\\R");
		// both tries fail, then the failure itself is logged as a warning
		assertTrue(lines.length >= 3 && lines[lines.length - 1].trim().equals("WARNING:"), String.join("\n", lines));
	}
}
