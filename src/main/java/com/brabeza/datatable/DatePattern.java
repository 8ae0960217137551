package com.brabeza.datatable;

/**
 * A date format: its day-first and month-first patterns and its id.
 */
public class DatePattern {
	private final String dayFirst;
	private final String monthFirst;
	private final int id;

	public DatePattern(String dayFirst, String monthFirst, int id) {
		this.dayFirst = dayFirst;
		this.monthFirst = monthFirst;
		this.id = id;
	}

	/**
	 * @param orderCode A date order code
	 * @return The month-first pattern for the month-first order, else the day-first one
	 */
	public String getPattern(String orderCode) {
		return DateFormats.parseOrder(orderCode) == com.brabeza.DateOrder.MDY ? monthFirst : dayFirst;
	}

	public int getId() {
		return id;
	}
}
