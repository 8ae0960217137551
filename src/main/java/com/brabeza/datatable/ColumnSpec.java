package com.brabeza.datatable;

/**
 * A column of the detail table: its model index and its identifier.
 */
public class ColumnSpec {
	int index;
	Object id;

	ColumnSpec(int index, Object id) {
		this.index = index;
		this.id = id;
	}
}
