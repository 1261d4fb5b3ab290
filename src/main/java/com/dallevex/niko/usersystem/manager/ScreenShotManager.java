package com.dallevex.niko.usersystem.manager;

import android.database.ContentObserver;

import huya.com.libcommon.CommonApplication;

/**
 * Watches the media store for new screenshots while a living room is shown.
 */
public class ScreenShotManager {
    private static final ScreenShotManager sInstance = new ScreenShotManager();
    private ContentObserver mObserver;

    public static ScreenShotManager getInstance() {
        return sInstance;
    }

    public synchronized void stopListen() {
        if (mObserver != null) {
            CommonApplication.getContext().getContentResolver().unregisterContentObserver(mObserver);
            mObserver = null;
        }
    }
}
