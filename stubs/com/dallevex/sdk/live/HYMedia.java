// Stand-in for the stream SDK's core (com.dallevex.sdk.live.HYMedia), which loads the native media
// engine: this one keeps the application context and the user id the app gives it.
package com.dallevex.sdk.live;

import android.content.Context;

public class HYMedia {
    private static final HYMedia sInstance = new HYMedia();

    private Context mAppContext;
    private long mUid;

    public static HYMedia getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        mAppContext = context.getApplicationContext();
    }

    public void unInit() {
        mAppContext = null;
    }

    public Context getAppContext() {
        return mAppContext;
    }

    public void setUid(long uid) {
        mUid = uid;
    }

    public long getUid() {
        return mUid;
    }
}
