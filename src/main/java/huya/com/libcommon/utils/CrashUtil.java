/*
 * Logs a fault and, when the app's ApplicationInfo carries FLAG_DEBUGGABLE, throws
 * IllegalStateException, so debuggable builds stop where release builds keep running.
 */
package huya.com.libcommon.utils;

import android.content.pm.ApplicationInfo;

import com.duowan.ark.util.KLog;

import huya.com.libcommon.CommonApplication;

/**
 * Faults that must stop a debuggable build at once and are only logged in a release.
 */
public class CrashUtil {

    private static boolean isDebuggable() {
        return (CommonApplication.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void crashIfDebug(String tag, String message) {
        KLog.error(tag, message);
        if (isDebuggable()) {
            throw new IllegalStateException(tag + ": " + message);
        }
    }

    public static void crashIfDebug(Throwable cause, String format, Object... args) {
        // String.format throws IllegalFormatException when format and args don't match, before
        // anything is logged.
        String message = String.format(format, args);
        KLog.error("CrashUtil", message + ": " + cause);
        if (isDebuggable()) {
            // Passes the cause on, so the stack trace shows the original exception.
            throw new IllegalStateException(message, cause);
        }
    }
}
