package com.brabeza.datatable;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file filter that accepts folders and files with one of its extensions.
 */
public abstract class BaseItem extends FileFilter {
	protected String[] extensions = new String[0];

	@Override
	public boolean accept(File file) {
		return file.isDirectory() || hasExtension(file.getName());
	}

	public boolean hasExtension(String fileName) {
		for (String extension : extensions)
			if (fileName.toLowerCase().endsWith(extension.toLowerCase()))
				return true;
		return false;
	}

	/**
	 * @return The extension that is appended to a name without one
	 */
	public String getExtension() {
		return extensions[0];
	}
}
