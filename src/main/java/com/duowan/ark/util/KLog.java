/*
 * Each public level method funnels into the private log, which drops lines below LOG_LEVEL,
 * resolves the tag, optionally appends the caller's location and hands off to write. write always
 * prints to logcat and also passes the line to LogProxy while isStoreExist is set. LOG_LEVEL,
 * isStoreExist and sLineNumEnabled are plain public statics read on every call, so a change takes
 * effect from the next line.
 */
package com.duowan.ark.util;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * The app's logger. Every call names a tag (a String, or any object whose class name is used) and a
 * message, optionally formatted with String.format. Lines at or above LOG_LEVEL go to logcat under
 * the app tag and, when storage exists, to the log file through LogProxy.
 */
public class KLog {
    /**
     * The levels reuse android.util.Log priorities, so Log.println accepts them directly and their
     * order VERBOSE < DEBUG < INFO < WARN < ERROR < ASSERT drives the LOG_LEVEL filter.
     */
    public static final int LEVEL_VERBOSE = Log.VERBOSE;
    public static final int LEVEL_DEBUG = Log.DEBUG;
    public static final int LEVEL_INFO = Log.INFO;
    public static final int LEVEL_WARN = Log.WARN;
    public static final int LEVEL_ERROR = Log.ERROR;
    public static final int LEVEL_FATAL = Log.ASSERT;

    /**
     * Lines with a lower level are dropped; the default INFO hides verbose and debug.
     */
    public static int LOG_LEVEL = LEVEL_INFO;
    public static boolean isStoreExist = false;
    /**
     * When true, each message gets the caller's file and line appended, which costs one stack
     * trace per logged line.
     */
    public static boolean sLineNumEnabled = false;
    /**
     * Used as the logcat tag for every line, and as the bracketed tag when a call gives none.
     */
    private static String sTag = "ark";

    public static void setTag(String tag) {
        sTag = tag;
    }

    public static void verbose(Object msg) { log(LEVEL_VERBOSE, msg); }
    public static void verbose(Object obj, String msg) { log(LEVEL_VERBOSE, obj, msg, null); }
    /**
     * Runs through format; a call passing a String and a Throwable picks the fixed-arity overload
     * below instead, since Java prefers it to varargs.
     */
    public static void verbose(Object obj, String fmt, Object... args) { log(LEVEL_VERBOSE, obj, format(fmt, args), null); }
    public static void verbose(Object obj, String msg, Throwable t) { log(LEVEL_VERBOSE, obj, msg, t); }
    public static void verbose(Object obj, Throwable t) { log(LEVEL_VERBOSE, obj, "", t); }

    public static void debug(Object msg) { log(LEVEL_DEBUG, msg); }
    public static void debug(Object obj, String msg) { log(LEVEL_DEBUG, obj, msg, null); }
    public static void debug(Object obj, String fmt, Object... args) { log(LEVEL_DEBUG, obj, format(fmt, args), null); }
    public static void debug(Object obj, String msg, Throwable t) { log(LEVEL_DEBUG, obj, msg, t); }
    public static void debug(Object obj, Throwable t) { log(LEVEL_DEBUG, obj, "", t); }

    public static void info(Object msg) { log(LEVEL_INFO, msg); }
    public static void info(Object obj, String msg) { log(LEVEL_INFO, obj, msg, null); }
    public static void info(Object obj, String fmt, Object... args) { log(LEVEL_INFO, obj, format(fmt, args), null); }
    public static void info(Object obj, String msg, Throwable t) { log(LEVEL_INFO, obj, msg, t); }
    public static void info(Object obj, Throwable t) { log(LEVEL_INFO, obj, "", t); }

    public static void warn(Object msg) { log(LEVEL_WARN, msg); }
    public static void warn(Object obj, String msg) { log(LEVEL_WARN, obj, msg, null); }
    public static void warn(Object obj, String fmt, Object... args) { log(LEVEL_WARN, obj, format(fmt, args), null); }
    public static void warn(Object obj, String msg, Throwable t) { log(LEVEL_WARN, obj, msg, t); }
    public static void warn(Object obj, Throwable t) { log(LEVEL_WARN, obj, "", t); }

    public static void error(Object msg) { log(LEVEL_ERROR, msg); }
    public static void error(Object obj, String msg) { log(LEVEL_ERROR, obj, msg, null); }
    public static void error(Object obj, String fmt, Object... args) { log(LEVEL_ERROR, obj, format(fmt, args), null); }
    public static void error(Object obj, String msg, Throwable t) { log(LEVEL_ERROR, obj, msg, t); }
    public static void error(Object obj, Throwable t) { log(LEVEL_ERROR, obj, "", t); }

    public static void fatal(Object msg) { log(LEVEL_FATAL, msg); }
    public static void fatal(Object obj, String msg) { log(LEVEL_FATAL, obj, msg, null); }
    public static void fatal(Object obj, String fmt, Object... args) { log(LEVEL_FATAL, obj, format(fmt, args), null); }
    public static void fatal(Object obj, String msg, Throwable t) { log(LEVEL_FATAL, obj, msg, t); }
    public static void fatal(Object obj, Throwable t) { log(LEVEL_FATAL, obj, "", t); }

    /** Always written, whatever LOG_LEVEL is, and flushed at once: the process may end next. */
    public static void uncaughtException(Throwable t) {
        // The copy in the log file still depends on isStoreExist; the flush then pushes out
        // everything LogProxy has buffered.
        write(LEVEL_FATAL, "UncaughtException", "", t);
        LogProxy.flushToDisk();
    }

    public static void flushToDisk() {
        LogProxy.flushToDisk();
    }

    /** A message alone, under the app tag; a Throwable is logged with its stack trace. */
    private static void log(int level, Object msg) {
        if (msg instanceof Throwable) {
            log(level, null, "", (Throwable) msg);
        } else {
            log(level, null, String.valueOf(msg), null);
        }
    }

    static String format(String fmt, Object... args) {
        // With no arguments fmt comes back untouched, so a message holding a literal % is never
        // parsed as a pattern; a null fmt stays null and later prints as "null".
        if (fmt == null || args == null || args.length == 0) {
            return fmt;
        }
        try {
            return String.format(fmt, args);
        } catch (IllegalFormatException e) {
            // A mismatch such as format("%d", "a") gives "%d (bad format: ...)" instead of
            // throwing out of a log call.
            return fmt + " (bad format: " + e.getMessage() + ")";
        }
    }

    private static void log(int level, Object obj, String msg, Throwable t) {
        if (level < LOG_LEVEL) {
            return;
        }
        // Example: null gives sTag, "Net" stays "Net", and an instance of class Foo gives "Foo";
        // an anonymous class gives an empty tag.
        String tag = obj == null ? sTag : obj instanceof String ? (String) obj : obj.getClass().getSimpleName();
        if (sLineNumEnabled) {
            msg = msg + callerLocation();
        }
        write(level, tag, msg, t);
    }

    private static void write(int level, String tag, String msg, Throwable t) {
        // The resolved tag goes into the text, because logcat itself always receives sTag.
        String text = "[" + tag + "] " + (msg == null ? "null" : msg);
        if (t != null) {
            text = text + '\n' + Log.getStackTraceString(t);
        }
        Log.println(level, sTag, text);
        // Until isStoreExist is set, lines reach logcat only.
        if (isStoreExist) {
            LogProxy.write(level, tag, text);
        }
    }

    private static String callerLocation() {
        // The trace begins inside KLog (this method, log, the public level method), so the first
        // frame of another class is the caller; KLog.info(this, "x") at Foo.java:42 gives "
        // (Foo.java:42)".
        StackTraceElement[] stack = new Throwable().getStackTrace();
        for (StackTraceElement e : stack) {
            if (!e.getClassName().equals(KLog.class.getName())) {
                return " (" + e.getFileName() + ":" + e.getLineNumber() + ")";
            }
        }
        return "";
    }
}
