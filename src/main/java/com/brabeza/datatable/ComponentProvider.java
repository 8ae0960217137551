package com.brabeza.datatable;

import javax.swing.JComponent;

/**
 * Gives the Swing component that shows it.
 */
public interface ComponentProvider {
	JComponent getComponent();
}
