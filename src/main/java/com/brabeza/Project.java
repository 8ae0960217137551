package com.brabeza;

/**
 * An open project and the date format it was opened with.
 */
public class Project {
	private final DateFormatSpec dateFormat;

	public Project(DateFormatSpec dateFormat) {
		this.dateFormat = dateFormat;
	}

	public DateFormatSpec getDateFormat() {
		return dateFormat;
	}
}
