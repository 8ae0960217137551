/*
 * Names fixed locales in groups, each a main language-and-country form followed by related forms:
 * the language alone with no country, or the same language in another country. The ones made with
 * new Locale, such as de_AT, zh_HK, ru_RU and ru, have no predefined Locale constant.
 */
package com.brabeza.datatable;

import java.util.Locale;

/**
 * Locales that the program has help files and fonts for.
 */
public class Locales {
	public static final Locale FIRST_LANGUAGE = Locale.GERMANY;
	public static final Locale FIRST_LANGUAGE_BASE = Locale.GERMAN;
	public static final Locale FIRST_LANGUAGE_VARIANT = new Locale("de", "AT");
	public static final Locale SECOND_LANGUAGE = Locale.FRANCE;
	public static final Locale SECOND_LANGUAGE_VARIANT = Locale.CANADA_FRENCH;
	public static final Locale THIRD_LANGUAGE = Locale.ITALY;
	public static final Locale EXTRA_LANGUAGE = Locale.ENGLISH;

	public static final Locale FIRST_SCRIPT = Locale.JAPAN;
	public static final Locale FIRST_SCRIPT_VARIANT = Locale.JAPANESE;
	public static final Locale SECOND_SCRIPT = Locale.CHINA;
	public static final Locale SECOND_SCRIPT_VARIANT = Locale.TAIWAN;
	public static final Locale SECOND_SCRIPT_OTHER_VARIANT = new Locale("zh", "HK");
	public static final Locale THIRD_SCRIPT = Locale.KOREA;
	public static final Locale THIRD_SCRIPT_VARIANT = Locale.KOREAN;
	public static final Locale FOURTH_SCRIPT = new Locale("ru", "RU");
	/**
	 * With no country, this is not equal to FOURTH_SCRIPT under Locale.equals.
	 */
	public static final Locale FOURTH_SCRIPT_VARIANT = new Locale("ru");
}
