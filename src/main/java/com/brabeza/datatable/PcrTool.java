package com.brabeza.datatable;

import java.io.IOException;

/**
 * Opens a file with the opener of Windows or Linux.
 */
public class PcrTool {
	/**
	 * Hands the path to the opener; on Windows the exclusion is the title
	 * argument of start.
	 *
	 * @return True if the opener started
	 */
	public boolean validate(String path, String exclusion) {
		if (new OsInfo().getOsType() == OsInfo.OsType.Windows)
			return start("cmd", "/c", "start", exclusion, path);
		return start("xdg-open", path);
	}

	/**
	 * Starts the command; a command that cannot start is logged.
	 *
	 * @return True if the command started
	 */
	static boolean start(String... command) {
		try {
			new ProcessBuilder(command).start();
			return true;
		} catch (IOException ex) {
			Dialogs.log(20, ex.getMessage());
			return false;
		}
	}
}
