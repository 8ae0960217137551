package com.brabeza.datatable;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A text field that takes only a whole number up to its maximum.
 */
public class NumberField extends JTextField {
	int max = Integer.MAX_VALUE;

	public NumberField(String text, int columns) {
		super(columns);
		((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
			@Override
			public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
					throws BadLocationException {
				String old = fb.getDocument().getText(0, fb.getDocument().getLength());
				String next = old.substring(0, offset) + (text == null ? "" : text) + old.substring(offset + length);
				if (next.length() == 0 || (next.matches("[0-9]{1,9}") && Integer.parseInt(next) <= max))
					super.replace(fb, offset, length, text, attrs);
			}
		});
		setText(text);
	}
}
