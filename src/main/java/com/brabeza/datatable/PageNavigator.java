package com.brabeza.datatable;

/**
 * Moves between pages.
 */
public interface PageNavigator {
	void navigate(boolean up);
}
