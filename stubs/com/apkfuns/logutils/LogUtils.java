// Stand-in for LogUtils (com.apkfuns.logutils), a logging helper library that no registry serves.
// It writes each message to android.util.Log like the library does, without its borders.
package com.apkfuns.logutils;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "LogUtils";
    private static final LogConfig CONFIG = new LogConfig();

    public static final class LogConfig {
        boolean showBorders = true;

        public LogConfig configShowBorders(boolean showBorders) {
            this.showBorders = showBorders;
            return this;
        }
    }

    private LogUtils() {
    }

    public static LogConfig getLogConfig() {
        return CONFIG;
    }

    public static void d(Object msg) {
        // Logs the object's toString(), whereas the library expands arrays, collections, maps and
        // similar objects into readable text.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String format, Object... args) {
        Log.i(TAG, format(format, args));
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg), msg instanceof Throwable ? (Throwable) msg : null);
    }

    public static void e(String format, Object... args) {
        Log.e(TAG, format(format, args));
    }

    private static String format(String format, Object... args) {
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (java.util.IllegalFormatException e) {
            return format + " " + java.util.Arrays.toString(args);
        }
    }
}
