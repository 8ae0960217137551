/*
 * Maps two fixed keys to the two strings given at construction; any other key yields one shared
 * default. That default is assembled once, when the class loads, by joining constant pieces with
 * two ConfigStore lookups.
 */
package com.brabeza.datatable;

/**
 * Holds two values selected by key, with a fallback value built from configuration entries.
 */

public class KeyedValues {

    private String firstValue = "";
    private String secondValue = "";

    /**
     * Evaluated during static initialization, so the ConfigStore values are read once and later
     * changes to them are not reflected.
     */
    private static final String defaultValue = toText(toXoredChars("")) + ConfigStore.get(toText(toXoredChars(""))) + toText(toXoredChars("")) + ConfigStore.get(toText(toXoredChars(""))) + toText(toXoredChars(""));
    private int mode = 0;

    private static final String[] keys = new String[]{
            toText(toXoredChars("")), toText(toXoredChars(""))};

    KeyedValues(String first, String second, int mode) {
        this.firstValue = first;
        this.secondValue = second;
        this.mode = mode;
    }

    String get(String key) {
        // key must not be null, since equals is called on it. If both keys were equal, keys[0]
        // would win and return firstValue.
        if (key.equals(keys[0])) return firstValue;
        if (key.equals(keys[1])) return secondValue;
        return defaultValue;
    }

    private static char[] toXoredChars(String s) {
        char[] xored = s.toCharArray();
        // Only a one-character input gets this extra XOR with 0x62.
        if (xored.length == 1)
            xored[0] ^= 0x62;
        return xored;
    }

    private static String toText(char[] text) {
        for (int i = 0; i < text.length; i++) {
            // Each char is XORed with a key chosen by i % 5; for example, index 3 uses 0x77.
            text[i] ^= (i % 5 == 0 ? 0x4D : (i % 5 == 1 ? 0x15 : (i % 5 == 2 ? 0x4A : (i % 5 == 3 ? 0x77 : 0x62))));
        }
        return new String(text).intern();
    }

}
