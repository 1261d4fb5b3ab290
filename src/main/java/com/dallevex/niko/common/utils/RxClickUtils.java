package com.dallevex.niko.common.utils;

/**
 * Drops repeated taps: a click within the interval after the last accepted one is "fast".
 */
public class RxClickUtils {
    private static final long DEFAULT_INTERVAL = 500;
    private static long sLastClickTime;

    public static boolean isFastClick() {
        return isFastClick(DEFAULT_INTERVAL);
    }

    public static boolean isFastClick(android.view.View view) {
        return isFastClick(DEFAULT_INTERVAL);
    }

    public static synchronized boolean isFastClick(long intervalMillis) {
        long now = android.os.SystemClock.elapsedRealtime();
        if (sLastClickTime != 0 && now - sLastClickTime < intervalMillis) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
