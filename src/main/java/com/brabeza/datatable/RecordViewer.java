package com.brabeza.datatable;

import java.util.Vector;

import com.brabeza.DataRecord;

/**
 * Shows a loaded record and its rows.
 */
public interface RecordViewer {
	void loadRecord(DataRecord record) throws OutOfMemoryError, Exception;

	void setRows(Vector rows);
}
