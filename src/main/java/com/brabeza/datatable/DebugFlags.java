package com.brabeza.datatable;

/**
 * Debug switches; both stay false.
 */
public class DebugFlags {
	public static boolean active = false;
	public static boolean enabled = false;
}
