/*
 * Sends info and error messages to KLog under one shared tag, so the rank pages' lines can be
 * filtered together.
 */
package com.dallevex.niko.livingroom.activity.fragment.rank;

import com.duowan.ark.util.KLog;

/**
 * The rank pages' log.
 */
public class L {
    private static final String TAG = "Rank";

    public static void i(String message) {
        KLog.info(TAG, message);
    }

    public static void e(String message) {
        KLog.error(TAG, message);
    }
}
