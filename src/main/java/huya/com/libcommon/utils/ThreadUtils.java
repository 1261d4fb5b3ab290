/*
 * Holds three daemon-thread executors and a main-looper Handler, all created once when the class
 * loads. runAsync and runOnOtherThread share the cached pool, which grows threads on demand. runBg
 * and runSlow each feed a single thread, so jobs on either one run in submission order and never
 * overlap. runOnMainThread runs the job inline when already on the main thread and otherwise posts
 * it.
 */
package huya.com.libcommon.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Background executors of the app and the main-thread hand-off.
 */
public class ThreadUtils {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    /** Short jobs. */
    private static final ExecutorService sAsync = Executors.newCachedThreadPool(daemon("async"));
    /** Start-up and background jobs, one after another. */
    private static final ExecutorService sBg = Executors.newSingleThreadExecutor(daemon("bg"));
    /** Slow, low-priority jobs, one after another. */
    private static final ExecutorService sSlow = Executors.newSingleThreadExecutor(daemon("slow"));

    /** Threads that do not keep the process alive. */
    public static ThreadFactory daemon(final String name) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                // Each factory gives all its threads the same name, so every thread of the async
                // pool is named "async".
                Thread thread = new Thread(r, name);
                thread.setDaemon(true);
                return thread;
            }
        };
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            // This runs synchronously, so the caller's next lines see its effects, whereas a
            // posted runnable runs later.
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
