package com.brabeza;

/**
 * A count of periods of one period type.
 */
public class Amount {
	private final double value;
	private final PeriodType type;

	public Amount(double value, PeriodType type, Account account) {
		this.value = value;
		this.type = type;
	}

	public double getValue() {
		return value;
	}

	public PeriodType getType() {
		return type;
	}
}
