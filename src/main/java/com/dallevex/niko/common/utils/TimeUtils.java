package com.dallevex.niko.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Date and duration formats the app shows or sends. */
public class TimeUtils {

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(millis));
    }

    /** Part of report ids, e.g. 20190105123045. */
    public static String millis2StringForReport(long millis) {
        return format(millis, "yyyyMMddHHmmss");
    }

    /** Prefix of uploaded file names, e.g. 20190105123045123. */
    public static String millis2StringForOSS(long millis) {
        return format(millis, "yyyyMMddHHmmssSSS");
    }

    /** A birthday as shown, e.g. 2019-01-05. */
    public static String millis2StringForLivRecord(long millis) {
        return format(millis, "yyyy-MM-dd");
    }

    /** True when dateText, read with format, is today's date. */
    public static boolean isToday(String dateText, SimpleDateFormat format) {
        try {
            Date date = format.parse(dateText);
            return format.format(date).equals(format.format(new Date()));
        } catch (ParseException e) {
            return false;
        }
    }

    public static boolean isSundayToday() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
    }

    /** Seconds as H:MM:SS, e.g. 3725 gives 1:02:05 and 125 gives 0:02:05. */
    public static String formatDuration(long seconds) {
        long s = Math.max(0, seconds);
        return String.format(Locale.ENGLISH, "%d:%02d:%02d", s / 3600, (s % 3600) / 60, s % 60);
    }
}
