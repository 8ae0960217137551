/*
 * Adapts a BaseItem filter to AWT's FilenameFilter by rebuilding the File from the directory and
 * the name. App.useAlternateFilter, read for each instance, picks which filter is used.
 */
package com.brabeza.datatable;

import java.io.File;
import java.io.FilenameFilter;

/**
 * File name filter of the AWT open dialog.
 */
public class OpenFilenameFilter implements FilenameFilter {
	private final BaseItem filter = App.useAlternateFilter ? new AlternateOpenFileFilter() : new OpenFileFilter();

	public OpenFilenameFilter(OpenFileTask task) {
	}

	public boolean accept(File dir, String name) {
		return filter.accept(new File(dir, name));
	}
}
