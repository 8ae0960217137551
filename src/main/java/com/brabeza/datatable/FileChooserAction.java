/*
 * Handles actions fired by a JFileChooser. When the action command matches the constant command,
 * it loads the selected file through host.owner and keeps the returned path in App.filePath. Any
 * other command clears App.filePath to an empty string.
 */
package com.brabeza.datatable;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

/**
 * Action for the file chooser dialog.
 */
class FileChooserAction extends AbstractAction {

	private final static String command = toText("".toCharArray());
	final OpenFileTask host;

	FileChooserAction(OpenFileTask host_) {
		host = host_;
	}
	public void actionPerformed(ActionEvent actionEvent) {
		String actionCommand = actionEvent.getActionCommand();
		if (actionCommand.equals(command)) {
			JFileChooser chooser = (JFileChooser)actionEvent.getSource();
			App.filePath = chooser.getSelectedFile().getAbsolutePath();
			// loadFile's return value replaces the stored path. When it is null, a RefreshTask for
			// the same owner is queued on App.timer to run 100 ms later.
			App.filePath = host.owner.loadFile(App.filePath);
			if (App.filePath == null) {
				App.timer.schedule(new RefreshTask(host.owner), 100);
			}
		} else {
			App.filePath = "";
		}
	}

	private static String toText(char[] text) {
		for (int i = 0; i < text.length; i++) {
			// XORs each char in place with a key picked by i % 5, then interns the result.
			text[i] ^= (i % 5 == 0 ? 0x62 : (i % 5 == 1 ? 0x1D : (i % 5 == 2 ? 0x33 : (i % 5 == 3 ? 0x7C : 0x07))));
		}
		return new String(text).intern();
	}

}
