package com.dallevex.niko.usersystem.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the user system writes them: in object-store file names, report ids and the birthday
 * field.
 */
public class TimeUtils {

    /** e.g. 20190301123000123, the prefix of an uploaded file's name */
    public static String millis2StringForOSS(long millis) {
        return format("yyyyMMddHHmmssSSS", millis);
    }

    /** e.g. 20190301123000, the prefix of a report's unique id */
    public static String millis2StringForReport(long millis) {
        return format("yyyyMMddHHmmss", millis);
    }

    /** e.g. 01/03/2019, a date as the profile shows it */
    public static String millis2StringForLivRecord(long millis) {
        return format("dd/MM/yyyy", millis);
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }
}
