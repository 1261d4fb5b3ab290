package com.duowan.ark.qa;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.Config;

/**
 * Counts Java crashes across starts, so the app can tell when it keeps crashing.
 */
public class CrashGuard {
    static final String KEY_COUNT = "crash_guard_count";
    static final String KEY_TIME = "crash_guard_time";

    public static void notifyJavaCrash() {
        if (BaseApp.gContext == null) {
            return;
        }
        Config config = Config.getInstance(BaseApp.gContext);
        // Committed, not applied: the process is usually killed right after a crash is reported.
        config.edit().putInt(KEY_COUNT, config.getInt(KEY_COUNT, 0) + 1).putLong(KEY_TIME, System.currentTimeMillis()).commit();
    }
}
