package com.sollenix.radioapp.utils;

/**
 * Small static text helpers.
 */
public class Utils {

    /**
     * Returns value, or fallback when value is null or empty.
     */
    public static String checkNull(String value, String fallback) {
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        return value;
    }
}
