package com.brabeza;

/**
 * The date format of a project: its order, format id and separator.
 */
public class DateFormatSpec {
	/** Which part comes first, in the order of DateOrder. */
	public enum FormatFirst {
		AU_DATE, US_DATE, ISO_DATE
	}

	private final DateOrder order;
	private final int value;
	private final String dateSeparator;

	public DateFormatSpec(DateOrder order, int value, String dateSeparator) {
		this.order = order;
		this.value = value;
		this.dateSeparator = dateSeparator;
	}

	public FormatFirst getFormatFirst() {
		return FormatFirst.values()[order.ordinal()];
	}

	public int getValue() {
		return value;
	}

	public String getDateSeparator() {
		return dateSeparator;
	}
}
