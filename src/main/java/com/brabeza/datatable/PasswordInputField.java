package com.brabeza.datatable;

import java.awt.event.ActionListener;

import javax.swing.JPasswordField;

/**
 * A password field of the forms; Enter goes to the listener.
 */
public class PasswordInputField extends JPasswordField {
	public PasswordInputField(ActionListener listener, String text) {
		super(text);
		addActionListener(listener);
		setMaximumSize(SettingsDialog.getFieldSize());
		setPreferredSize(SettingsDialog.getFieldSize());
	}
}
