package com.dallevex.sdk.live.utils;

import android.util.Log;

/**
 * The SDK's log; a tag is a String or any object, whose class name is then used.
 */
public class YCLog {
    private static final String PREFIX = "YC/";

    public static void info(Object tag, String msg) {
        Log.i(tag(tag), msg);
    }

    public static void error(Object tag, String msg) {
        Log.e(tag(tag), msg);
    }

    private static String tag(Object tag) {
        if (tag instanceof String) {
            return PREFIX + tag;
        }
        return PREFIX + (tag instanceof Class ? ((Class<?>) tag).getSimpleName() : tag.getClass().getSimpleName());
    }
}
