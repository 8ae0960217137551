package com.brabeza.datatable;

import java.util.Date;

/**
 * Hears of a new date range.
 */
public interface DateRangeListener {
	void setDates(Date start, Date end);
}
