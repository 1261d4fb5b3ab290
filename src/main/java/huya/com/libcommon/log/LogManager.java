/*
 * Static logging front for KLog, with one debug, info, warn and error pair of methods. The Object
 * form logs String.valueOf of the message. The format-and-arguments form goes through format,
 * which falls back to the raw text when formatting fails. objectToString turns a bean into JSON
 * for log lines.
 */
package huya.com.libcommon.log;

import com.duowan.ark.util.KLog;
import com.google.gson.Gson;

/**
 * App log entry: formats the message (String.format when arguments are given) and writes it
 * through KLog.
 */
public class LogManager {
    /**
     * One shared Gson instance is used for every objectToString call.
     */
    private static final Gson GSON = new Gson();

    /**
     * A plain String message with no further arguments resolves to this Object overload, so "50%"
     * is logged as it is, without formatting.
     */
    public static void d(String tag, Object msg) {
        KLog.debug(tag, String.valueOf(msg));
    }

    public static void d(String tag, String format, Object... args) {
        KLog.debug(tag, format(format, args));
    }

    public static void i(String tag, Object msg) {
        KLog.info(tag, String.valueOf(msg));
    }

    public static void i(String tag, String format, Object... args) {
        KLog.info(tag, format(format, args));
    }

    public static void w(String tag, Object msg) {
        KLog.warn(tag, String.valueOf(msg));
    }

    public static void w(String tag, String format, Object... args) {
        KLog.warn(tag, format(format, args));
    }

    public static void e(String tag, Object msg) {
        KLog.error(tag, String.valueOf(msg));
    }

    public static void e(String tag, String format, Object... args) {
        KLog.error(tag, format(format, args));
    }

    /** The object as JSON, for logging beans. */
    public static String objectToString(Object object) {
        // Null gives the text "null" without calling Gson.
        if (object == null) {
            return "null";
        }
        try {
            return GSON.toJson(object);
        } catch (Exception e) {
            // If Gson throws, e.g. on a type it cannot serialize, toString is used instead.
            return String.valueOf(object);
        }
    }

    /** String.format; arguments without a place in the text (e.g. an exception) are appended. */
    private static String format(String format, Object... args) {
        // With no arguments the text is returned unchanged, even if it contains '%'.
        if (args == null || args.length == 0) {
            return format;
        }
        if (format == null || !format.contains("%")) {
            // Without '%', the arguments are appended in brackets, e.g. format("done", 3) gives
            // "done [3]". With '%', arguments beyond the placeholders are dropped by
            // String.format.
            return format + " " + java.util.Arrays.toString(args);
        }
        try {
            return String.format(format, args);
        } catch (Exception e) {
            // A mismatch between placeholders and arguments gives the raw format text, not an
            // exception.
            return format;
        }
    }
}
