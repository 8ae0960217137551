package com.brabeza;

import java.util.Calendar;
import java.util.Date;

/**
 * The period types of the solver's period list, in its order.
 */
public enum PeriodType {
	ANNUAL(12, 0), SEMIANNUAL(6, 0), QUARTERLY(3, 0), MONTHLY(1, 0), WEEKLY(0, 7);

	private final int months;
	private final int days;

	PeriodType(int months, int days) {
		this.months = months;
		this.days = days;
	}

	public static PeriodType getInstance(int index) {
		return values()[index];
	}

	/**
	 * Returns the date that lies the given count of periods after start.
	 */
	public Date addTo(Date start, double count) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(start);
		if (months > 0)
			cal.add(Calendar.MONTH, (int) Math.round(count * months));
		else
			cal.add(Calendar.DATE, (int) Math.round(count * days));
		return cal.getTime();
	}

	/**
	 * Returns the count of whole periods from start to end.
	 */
	public int countBetween(Date start, Date end) {
		int count = 0;
		while (!addTo(start, count + 1).after(end))
			count++;
		return count;
	}
}
