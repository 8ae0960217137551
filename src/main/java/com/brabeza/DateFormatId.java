package com.brabeza;

/**
 * Ids of the date formats, in the order of the date format list.
 */
public enum DateFormatId {
	DD_MM_YY_HH_MM, DD_MM_YY, DD_MMMMM_YYYY_HH_MM, DD_MMMMM_YYYY, DD_MMM_HH_MM, DD_MMM_YY, DD_MMMMM, DD_MMM,
	EEE_DD_MM_YY_HH_MM, EEE_DD_MM_YY, EEE_DD_MMM_YY, EEE_HH_MM, DD_MM, DD, HH_MM, EEE_DD_MMM, EEE_DD_MM, EEE_DD,
	DD_MM_YYYY, YYYY_MM_DD;

	public int getValue() {
		return ordinal();
	}
}
