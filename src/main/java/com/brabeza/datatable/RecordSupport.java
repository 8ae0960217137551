package com.brabeza.datatable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Vector;

import com.brabeza.DataRecord;

/**
 * Readies a loaded record for display.
 */
public class RecordSupport {
	/**
	 * Turns the first cell of each row into its date; a cell that does not
	 * parse leaves the row without a date.
	 */
	public static void prepare(DataRecord record) {
		SimpleDateFormat format = new SimpleDateFormat(record.getDatePattern());
		format.setLenient(false);
		for (Vector<Object> row : record.getRows()) {
			if (row.get(0) instanceof String) {
				try {
					row.set(0, format.parse((String) row.get(0)));
				} catch (ParseException ex) {
					row.set(0, null);
				}
			}
		}
	}
}
