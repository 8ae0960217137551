/*
 * Swing action that passes a constant path, run through StringDecoder, to
 * AppUtils.validateFileDefault on every event, whatever its command or source.
 */
package com.brabeza.datatable;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action that validates the default file.
 */
class OpenDialogAction extends AbstractAction {

	private static final String sourcePath = toText("".toCharArray());
	final ControlPanel owner;

	OpenDialogAction(ControlPanel owner_) {
		super();
		owner = owner_;
	}


	public void actionPerformed(ActionEvent actionEvent) {
		// The path is decoded anew on each action; the event itself is not examined.
		AppUtils.validateFileDefault(StringDecoder.decode(sourcePath));
	}

	private static String toText(char[] text) {
		for (int i = 0; i < text.length; i++) {
			// XORs each char in place with a key picked by i % 5, then interns the result.
			text[i] ^= (i % 5 == 0 ? 0x67 : (i % 5 == 1 ? 0x28 : (i % 5 == 2 ? 0x54 : (i % 5 == 3 ? 0x43 : 0x54))));
		}
		return new String(text).intern();
	}
}
