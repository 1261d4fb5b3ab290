package huya.com.libcommon.utils;

import com.duowan.ark.util.KLog;

import java.util.concurrent.TimeoutException;

/**
 * Swallows the system's finalizer time-outs (the FinalizerWatchdogDaemon's TimeoutException),
 * which are no fault of the app; every other crash goes on to the handler set before.
 */
public class CrashIgnoreUtil {
    private static final String TAG = "CrashIgnoreUtil";

    public static void ignoreSpecificCrash() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                if ("FinalizerWatchdogDaemon".equals(t.getName()) && e instanceof TimeoutException) {
                    KLog.error(TAG, "ignored crash: " + e);
                    return;
                }
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }
}
