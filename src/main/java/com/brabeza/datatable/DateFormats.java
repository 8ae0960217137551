/*
 * Builds a table of date-format patterns keyed by DateFormatId values and formats Date objects
 * with them through SimpleDateFormat. Pattern strings are decoded from character arrays when the
 * class loads. Several are joined with a separator read from LicenseInfo. Each id is then
 * registered in a shared static map as a DatePattern that holds two alternative patterns. Lookups
 * such as patternFor, formatDate and detectFormat read that map and pass a locale or order code to
 * DatePattern.getPattern. refreshPatterns re-reads the separator; formatAll calls it itself, but
 * the other lookups do not, so they see whatever separator was current at the last refresh or at
 * class load.
 */
package com.brabeza.datatable;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

public class DateFormats {
    // Date patterns by format id
    private static HashMap<Integer, DatePattern> formats =
            new HashMap<Integer, DatePattern>();

    /**
     * Each element is replaced by its decoded form in the static block below. The array reference
     * is final, but its contents are not.
     */
    private static final String[] encodedParts = {
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""
    };

    static {
        // Must stay above the pattern fields. Static initializers run in textual order, so the
        // fields that concatenate encodedParts read decoded values only because this block has
        // already run.
        for (int index = 0; index < encodedParts.length; index++) {
            encodedParts[index] = xorString(xorChars(encodedParts[index]));
        }
    }

    /**
     * Read once at class load. A later change to the configured separator reaches the joined
     * patterns only through refreshPatterns.
     */
    private static String separator = LicenseInfo.getDateSeparator().getValue();

    /**
     * Each id is taken from the DateFormatId value and serves as a key in formats, as well as the
     * id stored inside its DatePattern.
     */
    public static final int ddMmYyHhMmId = com.brabeza.DateFormatId.DD_MM_YY_HH_MM.getValue();
    /**
     * Built by concatenation. For example, parts p5, p4 and p3 with separator "/" give p5/p4/p3.
     * refreshPatterns rebuilds this the same way.
     */
    public static String dayFirstDateTimePattern =
            encodedParts[5] + separator +
                    encodedParts[4] + separator +
                    encodedParts[3];
    /**
     * Uses the same three parts as dayFirstDateTimePattern, with the first two swapped.
     */
    public static String monthFirstDateTimePattern =
            encodedParts[4] + separator +
                    encodedParts[5] + separator +
                    encodedParts[3];

    public static final int ddMmYyId = com.brabeza.DateFormatId.DD_MM_YY.getValue();
    public static String dayFirstDatePattern =
            encodedParts[5] + separator +
                    encodedParts[4] + separator +
                    encodedParts[6];

    public static String monthFirstDatePattern =
            encodedParts[4] + separator +
                    encodedParts[5] + separator +
                    encodedParts[6];

    public static final int ddMmmmmYyyyHhMmId = com.brabeza.DateFormatId.DD_MMMMM_YYYY_HH_MM.getValue();
    /**
     * Patterns that contain no separator are decoded once here and are never rebuilt by
     * refreshPatterns.
     */
    public static String ddMmmmmYyyyHhMmPattern = xorString(xorChars(""));

    public static String ddMmmmmYyyyPattern = xorString(xorChars(""));
    public static final int ddMmmmmYyyyId = com.brabeza.DateFormatId.DD_MMMMM_YYYY.getValue();
    public static String ddMmmmmYyyyDayFirstPattern = xorString(xorChars(""));
    public static String ddMmmmmYyyyMonthFirstPattern = xorString(xorChars(""));

    public static final int ddMmmHhMmId = com.brabeza.DateFormatId.DD_MMM_HH_MM.getValue();
    public static String ddMmmHhMmPattern = xorString(xorChars(""));


    public static String ddMmmHhMmAltPattern = xorString(xorChars(""));

    public static final int ddMmmYyId = com.brabeza.DateFormatId.DD_MMM_YY.getValue();
    public static String ddMmmYyDayFirstPattern = xorString(xorChars(""));


    public static String ddMmmYyMonthFirstPattern = xorString(xorChars(""));

    public static final int ddMmmmmId = com.brabeza.DateFormatId.DD_MMMMM.getValue();
    public static String ddMmmmmPattern = xorString(xorChars(""));


    public static String ddMmmmmAltPattern = xorString(xorChars(""));

    public static final int ddMmmId = com.brabeza.DateFormatId.DD_MMM.getValue();
    public static String ddMmmPattern = xorString(xorChars(""));


    public static String ddMmmAltPattern = xorString(xorChars(""));

    public static final int eeeDdMmYyHhMmId = com.brabeza.DateFormatId.EEE_DD_MM_YY_HH_MM.getValue();
    public static String eeeDdMmYyHhMmDayFirstPattern =
            encodedParts[9] + separator +
                    encodedParts[4] + separator +
                    encodedParts[3];

    public static String eeeDdMmYyHhMmMonthFirstPattern =
            encodedParts[7] + separator +
                    encodedParts[5] + separator +
                    encodedParts[3];

    public static final int eeeDdMmYyId = com.brabeza.DateFormatId.EEE_DD_MM_YY.getValue();
    public static String eeeDdMmYyDayFirstPattern =
            encodedParts[9] + separator +
                    encodedParts[4] + separator +
                    encodedParts[6];

    public static String eeeDdMmYyMonthFirstPattern =
            encodedParts[7] + separator +
                    encodedParts[5] + separator +
                    encodedParts[6];

    public static final int eeeDdMmmYyId = com.brabeza.DateFormatId.EEE_DD_MMM_YY.getValue();
    public static String eeeDdMmmYyPattern = xorString(xorChars(""));


    public static String eeeDdMmmYyAltPattern = xorString(xorChars(""));

    public static final int eeeHhMmId = com.brabeza.DateFormatId.EEE_HH_MM.getValue();
    public static String eeeHhMmPattern = xorString(xorChars(""));


    public static final int ddMmId = com.brabeza.DateFormatId.DD_MM.getValue();
    public static String ddMmDayFirstPattern =
            encodedParts[5] + separator +
                    encodedParts[4];

    public static String ddMmMonthFirstPattern =
            encodedParts[4] + separator +
                    encodedParts[5];

    public static final int ddId = com.brabeza.DateFormatId.DD.getValue();
    public static String ddPattern = encodedParts[5];

    public static final int hhMmId = com.brabeza.DateFormatId.HH_MM.getValue();
    public static String hhMmPattern = xorString(xorChars(""));


    public static final int eeeDdMmmId = com.brabeza.DateFormatId.EEE_DD_MMM.getValue();
    public static String eeeDdMmmPattern = xorString(xorChars(""));


    public static String eeeDdMmmAltPattern = xorString(xorChars(""));

    public static final int eeeDdMmId = com.brabeza.DateFormatId.EEE_DD_MM.getValue();
    public static String eeeDdMmDayFirstPattern =
            encodedParts[9] + separator +
                    encodedParts[4];

    public static String eeeDdMmMonthFirstPattern =
            encodedParts[7] + separator +
                    encodedParts[5];

    public static final int eeeDdId = com.brabeza.DateFormatId.EEE_DD.getValue();
    public static String eeeDdPattern = encodedParts[9];

    public static final int ddMmYyyyId = com.brabeza.DateFormatId.DD_MM_YYYY.getValue();
    public static String ddMmYyyyDayFirstPattern =
            encodedParts[5] + separator +
                    encodedParts[4] + separator +
                    encodedParts[8];

    public static String ddMmYyyyMonthFirstPattern =
            encodedParts[4] + separator +
                    encodedParts[5] + separator +
                    encodedParts[8];

    public static final int yyyyMmDdId = com.brabeza.DateFormatId.YYYY_MM_DD.getValue();
    public static String yyyyMmDdPattern =
            encodedParts[8] + separator +
                    encodedParts[4] + separator +
                    encodedParts[5];

    // Format id used by defaultPattern()
    private static final int defaultId = ddMmYyId;

    static {
        // Each entry pairs two pattern strings with its id. Where only one form exists, as for
        // hhMmId, the same string is passed twice. A later put with an equal id replaces the
        // earlier entry.
        formats.put(ddMmYyHhMmId, new DatePattern(dayFirstDateTimePattern, monthFirstDateTimePattern, ddMmYyHhMmId));
        formats.put(ddMmYyId, new DatePattern(dayFirstDatePattern, monthFirstDatePattern, ddMmYyId));
        formats.put(ddMmmmmYyyyHhMmId, new DatePattern(ddMmmmmYyyyHhMmPattern, ddMmmmmYyyyPattern, ddMmmmmYyyyHhMmId));
        formats.put(ddMmmmmYyyyId, new DatePattern(ddMmmmmYyyyDayFirstPattern, ddMmmmmYyyyMonthFirstPattern, ddMmmmmYyyyId));
        formats.put(ddMmmHhMmId, new DatePattern(ddMmmHhMmPattern, ddMmmHhMmAltPattern, ddMmmHhMmId));
        formats.put(ddMmmYyId, new DatePattern(ddMmmYyDayFirstPattern, ddMmmYyMonthFirstPattern, ddMmmYyId));
        formats.put(ddMmmmmId, new DatePattern(ddMmmmmPattern, ddMmmmmAltPattern, ddMmmmmId));
        formats.put(ddMmmId, new DatePattern(ddMmmPattern, ddMmmAltPattern, ddMmmId));
        formats.put(eeeDdMmYyHhMmId, new DatePattern(eeeDdMmYyHhMmDayFirstPattern, eeeDdMmYyHhMmMonthFirstPattern, eeeDdMmYyHhMmId));
        formats.put(eeeDdMmYyId, new DatePattern(eeeDdMmYyDayFirstPattern, eeeDdMmYyMonthFirstPattern, eeeDdMmYyId));
        formats.put(eeeDdMmmYyId, new DatePattern(eeeDdMmmYyPattern, eeeDdMmmYyAltPattern, eeeDdMmmYyId));
        formats.put(eeeHhMmId, new DatePattern(eeeHhMmPattern, eeeHhMmPattern, eeeHhMmId));
        formats.put(ddMmId, new DatePattern(ddMmDayFirstPattern, ddMmMonthFirstPattern, ddMmId));
        formats.put(ddId, new DatePattern(ddPattern, ddPattern, ddId));
        formats.put(hhMmId, new DatePattern(hhMmPattern, hhMmPattern, hhMmId));
        formats.put(eeeDdMmmId, new DatePattern(eeeDdMmmPattern, eeeDdMmmAltPattern, eeeDdMmmId));
        formats.put(eeeDdMmId, new DatePattern(eeeDdMmDayFirstPattern, eeeDdMmMonthFirstPattern, eeeDdMmId));
        formats.put(eeeDdId, new DatePattern(eeeDdPattern, eeeDdPattern, eeeDdId));
        formats.put(ddMmYyyyId, new DatePattern(ddMmYyyyDayFirstPattern, ddMmYyyyMonthFirstPattern, ddMmYyyyId));
        formats.put(yyyyMmDdId, new DatePattern(yyyyMmDdPattern, yyyyMmDdPattern, yyyyMmDdId));
    }

    /**
     * Re-reads the separator and rebuilds only the separator-joined patterns, then replaces their
     * map entries with new DatePattern objects. ddPattern, eeeDdPattern and the decoded-only
     * patterns are left as they are.
     */
    static void refreshPatterns() {
        boolean flag = DebugFlags.active;
        // Update separator
        separator = LicenseInfo.getDateSeparator().getValue();

        // Update all the patterns

        dayFirstDateTimePattern =
                encodedParts[5] + separator +
                        encodedParts[4] + separator +
                        encodedParts[3];
        monthFirstDateTimePattern =
                encodedParts[4] + separator +
                        encodedParts[5] + separator +
                        encodedParts[3];
        // The put comes after both strings are rebuilt, because the DatePattern is constructed
        // from the current field values.
        formats.put(ddMmYyHhMmId, new DatePattern(dayFirstDateTimePattern, monthFirstDateTimePattern, ddMmYyHhMmId));

        dayFirstDatePattern =
                encodedParts[5] + separator +
                        encodedParts[4] + separator +
                        encodedParts[6];
        monthFirstDatePattern =
                encodedParts[4] + separator +
                        encodedParts[5] + separator +
                        encodedParts[6];
        formats.put(ddMmYyId, new DatePattern(dayFirstDatePattern, monthFirstDatePattern, ddMmYyId));

        eeeDdMmYyHhMmDayFirstPattern =
                encodedParts[9] + separator +
                        encodedParts[4] + separator +
                        encodedParts[3];

        eeeDdMmYyHhMmMonthFirstPattern =
                encodedParts[7] + separator +
                        encodedParts[5] + separator +
                        encodedParts[3];
        formats.put(eeeDdMmYyHhMmId, new DatePattern(eeeDdMmYyHhMmDayFirstPattern,
                eeeDdMmYyHhMmMonthFirstPattern, eeeDdMmYyHhMmId));

        eeeDdMmYyDayFirstPattern =
                encodedParts[9] + separator +
                        encodedParts[4] + separator +
                        encodedParts[6];

        eeeDdMmYyMonthFirstPattern =
                encodedParts[7] + separator +
                        encodedParts[5] + separator +
                        encodedParts[6];
        formats.put(eeeDdMmYyId, new DatePattern(eeeDdMmYyDayFirstPattern, eeeDdMmYyMonthFirstPattern, eeeDdMmYyId));

        ddMmDayFirstPattern =
                encodedParts[5] + separator +
                        encodedParts[4];

        ddMmMonthFirstPattern =
                encodedParts[4] + separator +
                        encodedParts[5];
        formats.put(ddMmId, new DatePattern(ddMmDayFirstPattern, ddMmMonthFirstPattern, ddMmId));


        eeeDdMmDayFirstPattern =
                encodedParts[9] + separator +
                        encodedParts[4];
        eeeDdMmMonthFirstPattern =
                encodedParts[7] + separator +
                        encodedParts[5];

        formats.put(eeeDdMmId, new DatePattern(eeeDdMmDayFirstPattern, eeeDdMmMonthFirstPattern, eeeDdMmId));

        ddMmYyyyDayFirstPattern =
                encodedParts[5] + separator +
                        encodedParts[4] + separator +
                        encodedParts[8];

        ddMmYyyyMonthFirstPattern =
                encodedParts[4] + separator +
                        encodedParts[5] + separator +
                        encodedParts[8];
        formats.put(ddMmYyyyId, new DatePattern(ddMmYyyyDayFirstPattern, ddMmYyyyMonthFirstPattern, ddMmYyyyId));

        yyyyMmDdPattern =
                encodedParts[8] + separator +
                        encodedParts[4] + separator +
                        encodedParts[5];
        formats.put(yyyyMmDdId, new DatePattern(yyyyMmDdPattern, yyyyMmDdPattern, yyyyMmDdId));
        if (0 != App.counter) DebugFlags.active = !flag;
    }

    /**
     * An unregistered id returns dayFirstDatePattern whatever the locale code. For example, the -1
     * that detectFormat returns on no match yields the day-first date pattern here.
     */
    static String patternFor(int id, String forLocale) {
        DatePattern format =
                formats.get(id);
        if (null != format) {
            return format.getPattern(forLocale);
        } else {
            // Just return default date pattern
            return dayFirstDatePattern;
        }

    }

    /**
     * Returns one formatted string per registered entry, in HashMap iteration order.
     * refreshPatterns runs first, so the separator-joined results use the current separator. The
     * flag is captured before the refresh; if it was set, the loop exits before adding anything
     * and the vector comes back empty.
     */
    static Vector<String> formatAll(Date date, String forLocale) {
        boolean flag = DebugFlags.active;
        refreshPatterns();
        Vector<String> result =
                new Vector<String>();
        Collection<DatePattern> set =
                formats.values();
        for (DatePattern format : set) {
            if (flag) break;
            result.add(formatWith(date, format, forLocale));
            if (flag) break;
        }
        return result;
    }

    /**
     * Creates a fresh SimpleDateFormat on every call, so no formatter instance is shared between
     * calls.
     */
    private static String formatWith(Date date, DatePattern format, String forLocale) {
        SimpleDateFormat sdf =
                new SimpleDateFormat(format.getPattern(forLocale));
        return sdf.format(date);
    }

    /**
     * Compares the configured date-format string with each entry's pattern. It tries the code in
     * encodedParts[0] first, then encodedParts[2] and encodedParts[1], and returns the id of the
     * first entry that matches, or -1 if none does. If DebugFlags.active was set, the first entry
     * examined decides the result as 1 or 0. Because map order is unspecified, when two entries
     * yield equal patterns either id may be returned.
     */
    static int detectFormat() {
        boolean flag = DebugFlags.active;
        String datePattern =
                LicenseInfo.getDateFormat().getValue();
        Collection<DatePattern> set =
                formats.values();

        for (DatePattern format : set) {
            boolean b = datePattern.equals(format.getPattern(encodedParts[0]));
            if (flag) return b ? 1 : 0;
            if (!b) {
                // encodedParts[2] and encodedParts[1] are the same codes that parseOrder maps to
                // DMY and MDY.
                if (datePattern.equals(format.getPattern(encodedParts[2])) ||
                        datePattern.equals(format.getPattern(encodedParts[1]))) {
                    return format.getId();
                }
            } else {
                return format.getId();
            }
            if (flag) break;
        }

        return -1;
    }

    static String defaultPattern(String forLocale) {
        // defaultId is registered in the static block, so this get finds an entry once the class
        // is initialised.
        return formats.get(defaultId).getPattern(forLocale);
    }

    /**
     * Uses the configured format string exactly as given, bypassing the pattern table.
     * SimpleDateFormat throws IllegalArgumentException for an invalid pattern.
     */
    public static String formatWithLocalPattern(Date date) {
        String datePattern =
                LicenseInfo.getDateFormat().getValue();
        SimpleDateFormat dateFormat =
                new SimpleDateFormat(datePattern);
        return dateFormat.format(date);
    }

    /**
     * Format a date with the day, month and year pattern for the configured date order.
     *
     * @param date a java Date
     * @return java String formatted date
     */

    public static String formatDate(Date date) {
        // The configured date-order value is passed as the code that selects between the entry's
        // two patterns.
        final String localeCode = LicenseInfo.getDateOrder().getValue();
        SimpleDateFormat format = new SimpleDateFormat(patternFor(ddMmYyId, localeCode));
        return format.format(date);
    }

    /**
     * Format a date with the day and month pattern for the configured date order.
     *
     * @param date a java Date
     * @return java String formatted date
     */

    public static String formatDayMonth(Date date) {
        // Takes its pattern from the ddMmId entry, whose separator is the one current at the last
        // refresh or at class load.
        final String localeCode = LicenseInfo.getDateOrder().getValue();
        SimpleDateFormat format = new SimpleDateFormat(patternFor(ddMmId, localeCode));
        return format.format(date);
    }

    /**
     * Chooses the same pattern as formatDate but returns the formatter itself, so a caller can
     * reuse it for several dates.
     */
    public static SimpleDateFormat dateFormat() {
        final String localeCode = LicenseInfo.getDateOrder().getValue();
        return new SimpleDateFormat(patternFor(ddMmYyId, localeCode));
    }

    /**
     * Produces the same result as formatDate, going through dateFormat().
     */
    public static String formatDefault(Date date) {
        SimpleDateFormat dateFormat = dateFormat();
        return dateFormat.format(date);
    }

    /**
     * Checks the two decoded order codes in turn. Any other string maps to YMD, and a null
     * argument throws NullPointerException from equals.
     */
    public static com.brabeza.DateOrder parseOrder(String format) {
        if (format.equals(encodedParts[2])) {
            return com.brabeza.DateOrder.DMY;
        } else if (format.equals(encodedParts[1])) {
            return com.brabeza.DateOrder.MDY;
        } else {
            return com.brabeza.DateOrder.YMD;
        }
    }

    /**
     * Only a one-character string is first flipped with 40; empty and longer strings pass through
     * unchanged. toCharArray returns a new array, so the input String is untouched.
     */
    private static char[] xorChars(String value) {
        char[] array = value.toCharArray();
        if (array.length == 1) {
            array[0] ^= 40;
        }
        return array;
    }

    /**
     * XORs each char in place with the first char of the key entry at index mod 5, so indexes 0
     * and 5 use the same key. Interning makes equal decoded strings share one instance.
     */
    private static String xorString(char[] array) {
        String[] cipher = {"F", "s", "R", ")", "("};
        for (int index = 0; index < array.length; index++) {
            array[index] ^= cipher[index % cipher.length].charAt(0);
        }
        return new String(array).intern();
    }


}
