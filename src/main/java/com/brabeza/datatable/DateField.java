package com.brabeza.datatable;

import java.awt.event.ActionListener;

/**
 * A field for a date.
 */
public class DateField extends InputField {
	public DateField(ActionListener listener, String text) {
		super(listener, text);
	}
}
