/*
 * Turns trimmed text into int or long values with a fallback, and shortens counts of 1000 and
 * above to one decimal with a K or M suffix.
 */
package com.dallevex.niko.homepage.util;

import java.util.Locale;

/**
 * Parses numbers with a fallback and shortens large counts for display (1.2K, 3.4M).
 */
public class NumberConvertUtil {

    public static int parseInt(String text, int defaultValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long parseLong(String text, long defaultValue) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String formatNumberText(long number) {
        if (number < 1000) {
            return String.valueOf(number);
        }
        if (number < 1000000) {
            return trim(number / 1000f) + "K";
        }
        return trim(number / 1000000f) + "M";
    }

    private static String trim(float value) {
        // Rounds down, not to nearest: 1999 gives 1.999 → 19 → "1.9" → 1.9K, and 2000 gives "2.0",
        // which the next line trims to 2K.
        String text = String.format(Locale.US, "%.1f", Math.floor(value * 10) / 10);
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }
}
