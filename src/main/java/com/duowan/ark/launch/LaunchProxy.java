/*
 * Routes a start-up task either to BaseApp's start-up handler or to a main-thread handler. init
 * must run before any Normal task is posted, because mMainHandler is created there.
 */
package com.duowan.ark.launch;

import android.os.Handler;
import android.os.Looper;

import com.duowan.ark.app.BaseApp;

/**
 * Schedules the start-up work of the application by launch type.
 */
public class LaunchProxy {
    private Handler mMainHandler;

    public void init() {
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    public void postRunnable(Runnable runnable, LaunchType type) {
        if (type == LaunchType.Background) {
            BaseApp.gStartupHandler.post(runnable);
        } else {
            mMainHandler.post(runnable);
        }
    }
}
