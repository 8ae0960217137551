package com.brabeza.datatable;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Resets the value solver for a new entry.
 */
public class ResetAction extends AbstractAction {
	public ResetAction(ValueSolverPanel panel, String label) {
		super(label);
	}

	public void actionPerformed(ActionEvent e) {
		ValueSolverPanel.reset();
	}
}
