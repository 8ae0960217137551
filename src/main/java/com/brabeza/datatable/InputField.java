package com.brabeza.datatable;

import java.awt.event.ActionListener;

import javax.swing.JTextField;

/**
 * A text field of the forms; Enter goes to the listener.
 */
public class InputField extends JTextField {
	public InputField(ActionListener listener, String text) {
		super(text);
		addActionListener(listener);
		setMaximumSize(SettingsDialog.getFieldSize());
		setPreferredSize(SettingsDialog.getFieldSize());
	}
}
