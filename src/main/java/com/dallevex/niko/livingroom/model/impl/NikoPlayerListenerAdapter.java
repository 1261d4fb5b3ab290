/*
 * Turns the four player callbacks into a recorded status. Each final callback first stores its
 * status code, then reports it through onStatusChanged, then calls the matching abstract hook.
 * Subclasses implement the hooks and can read the last status with getStatus.
 */
package com.dallevex.niko.livingroom.model.impl;

import android.support.annotation.IntDef;

import com.dallevex.niko.livingroom.model.INikoPlayerListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class NikoPlayerListenerAdapter implements INikoPlayerListener {

    public static final int STATUS_IDLE = 0;
    public static final int STATUS_START = 1;
    public static final int STATUS_VIDEO_START = 2;
    public static final int STATUS_VIDEO_LOADING = 3;
    public static final int STATUS_STOPPED = 4;

    /**
     * Starts at STATUS_IDLE and keeps only the most recent callback's status. No code in this
     * class sets it back to idle after STOPPED.
     */
    @Status
    private int mStatus = STATUS_IDLE;

    /**
     * Source-retention annotation that limits annotated ints to the five STATUS_ constants for
     * lint checks. It does not exist at runtime.
     */
    @IntDef(value = {STATUS_IDLE, STATUS_START, STATUS_VIDEO_START, STATUS_VIDEO_LOADING, STATUS_STOPPED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
        
    }

    /**
     * Final, so an override cannot skip the status update or the notification. The status is
     * stored before onStatusChanged runs, so getStatus inside that hook already returns the new
     * value.
     */
    @Override
    public final void onStart() {
        mStatus = NikoPlayerListenerAdapter.STATUS_START;
        onStatusChanged(mStatus);
        onStartImpl();
    }

    @Override
    public final void onVideoStart() {
        mStatus = STATUS_VIDEO_START;
        onStatusChanged(mStatus);
        onVideoStartImpl();
    }

    @Override
    public final void onVideoLoading() {
        mStatus = STATUS_VIDEO_LOADING;
        onStatusChanged(mStatus);
        onVideoLoadingImpl();
    }

    @Override
    public final void onStopped() {
        mStatus = STATUS_STOPPED;
        onStatusChanged(mStatus);
        onStoppedImpl();
    }

    /**
     * Empty by default. It is an optional hook that runs before the matching Impl method on every
     * callback.
     */
    public void onStatusChanged(@Status int status) {
        
    }

    public abstract void onStartImpl();
    public abstract void onVideoStartImpl();
    public abstract void onVideoLoadingImpl();
    public abstract void onStoppedImpl();

    @Status
    public final int getStatus() {
        return mStatus;
    }
}
