/*
 * Measures the time between a start call and an end call and adds it to a total kept in
 * preferences. After each end the start time is reset to zero, so a second end with no new start
 * adds nothing.
 */
package com.dallevex.niko.homepage.util;

import huya.com.libcommon.manager.file.SharedPreferenceManager;

/**
 * Adds up the time the home screen is in the foreground, kept across launches.
 */
public class AppUsedTimeAccumulator {

    private static final String PREF = "app_used_time";
    private static long sStartTime;

    public static void startAccumulate() {
        sStartTime = System.currentTimeMillis();
    }

    public static void endAccumulate() {
        if (sStartTime == 0) {
            return;
        }
        long used = SharedPreferenceManager.ReadLongPreferences(PREF, "total_used_time", 0L);
        // For example, a stored 5000 ms and a 2000 ms span since start give 7000 ms stored.
        SharedPreferenceManager.WriteLongPreferences(PREF, "total_used_time", used + System.currentTimeMillis() - sStartTime);
        sStartTime = 0;
    }
}
