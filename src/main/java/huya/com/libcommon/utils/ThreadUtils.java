package huya.com.libcommon.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background executors of the app and the main-thread hand-off.
 */
public class ThreadUtils {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    /** Short jobs. */
    private static final ExecutorService sAsync = Executors.newCachedThreadPool();
    /** Start-up and background jobs, one after another. */
    private static final ExecutorService sBg = Executors.newSingleThreadExecutor();
    /** Slow, low-priority jobs, one after another. */
    private static final ExecutorService sSlow = Executors.newSingleThreadExecutor();

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            sMainHandler.post(runnable);
        }
    }

    public static void runAsync(Runnable runnable) {
        sAsync.execute(runnable);
    }

    public static void runOnOtherThread(Runnable runnable) {
        sAsync.execute(runnable);
    }

    public static void runBg(Runnable runnable) {
        sBg.execute(runnable);
    }

    public static void runSlow(Runnable runnable) {
        sSlow.execute(runnable);
    }
}
