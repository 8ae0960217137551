package com.brabeza.datatable;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A text field for a number; once it has a maximum it takes only a whole
 * number up to it.
 */
public class NumberField extends JTextField {
	public NumberField(String text, int columns) {
		super(text, columns);
	}

	void setMaximum(final int max) {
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
	}
}
