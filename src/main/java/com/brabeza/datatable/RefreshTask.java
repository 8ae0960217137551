/*
 * Runs on a Timer thread and queues a new OpenFileTask for the owner on the Swing event thread.
 */
package com.brabeza.datatable;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

/**
 * Shows the open file dialog again.
 */
public class RefreshTask extends TimerTask {
	private final App owner;

	public RefreshTask(App owner) {
		this.owner = owner;
	}

	public void run() {
		SwingUtilities.invokeLater(new OpenFileTask(owner));
	}
}
