package com.brabeza.datatable;

import java.util.Date;
import java.util.Vector;

/**
 * Hands the date range of the loaded data to its listeners, which keep it.
 */
public class DateFilter {
	private static final DateFilter instance = new DateFilter();

	private final Vector<DateRangeListener> listeners = new Vector<DateRangeListener>();

	public static DateFilter getInstance() {
		return instance;
	}

	public void addListener(DateRangeListener listener) {
		listeners.add(listener);
	}

	public void setRange(Date start, Date end, boolean notify) {
		if (notify)
			for (DateRangeListener listener : listeners)
				listener.setDates(start, end);
	}
}
