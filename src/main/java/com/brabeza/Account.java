package com.brabeza;

/**
 * The named account that the value solver works for.
 */
public class Account {
	private final String name;

	public Account(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
