package com.duowan.ark.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs work off the main thread on a shared pool (now or after a delay).
 */
public class ThreadUtils {
    private static final ScheduledExecutorService sPool = Executors.newScheduledThreadPool(2);

    public static void runAsync(Runnable runnable) {
        sPool.execute(runnable);
    }

    public static void runAsync(Runnable runnable, long delayMillis) {
        sPool.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }
}
