package com.brabeza.datatable;

import java.util.Date;
import java.util.Vector;

/**
 * Keeps the date range of the loaded data and tells its listeners.
 */
public class DateFilter {
	private static final DateFilter instance = new DateFilter();

	private final Vector<DateRangeListener> listeners = new Vector<DateRangeListener>();
	private Date start, end;

	public static DateFilter getInstance() {
		return instance;
	}

	public void addListener(DateRangeListener listener) {
		listeners.add(listener);
	}

	public void setRange(Date start, Date end, boolean notify) {
		this.start = start;
		this.end = end;
		if (notify)
			for (DateRangeListener listener : listeners)
				listener.setDates(start, end);
	}
}
