/*
 * Process-wide singleton holding three independent flags for the viewing session. Callers set
 * pause and fail directly. The background flag is copied from each LivingAppForeGround event's
 * data.
 */
package com.dallevex.niko.livingroom.manager;

import com.dallevex.niko.livingroom.event.LivingAppForeGround;

import huya.com.libcommon.eventbus.EventBusManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The viewing session's state flags: paused by the viewer, failed, and whether the app is in
 * the background (from {@link LivingAppForeGround}).
 */
public class LivingDataSessionManager {
    private static final LivingDataSessionManager sInstance = new LivingDataSessionManager();
    /**
     * Volatile so a write on one thread is seen at once by readers on others; each flag is a
     * single plain write with no compound update.
     */
    private volatile boolean mPause;
    private volatile boolean mFail;
    private volatile boolean mBackGround;

    private LivingDataSessionManager() {
        // The bus registration happens when the singleton is built, so events reach it from class
        // initialisation onward.
        EventBusManager.register(this);
    }

    public static LivingDataSessionManager getInstance() {
        return sInstance;
    }

    /**
     * POSTING delivers on the poster's thread with no thread hop, so the flag is updated before
     * post returns.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onAppGround(LivingAppForeGround event) {
        mBackGround = event.getData();
    }

    public boolean isPause() {
        return mPause;
    }

    public void setPause(boolean pause) {
        mPause = pause;
    }

    public boolean isFail() {
        return mFail;
    }

    public void setFail(boolean fail) {
        mFail = fail;
    }

    public boolean isBackGround() {
        return mBackGround;
    }
}
