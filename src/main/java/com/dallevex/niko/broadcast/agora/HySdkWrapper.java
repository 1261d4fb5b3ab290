/*
 * Starts the media SDK, counts start-up as successful when the SDK then holds an app context, and
 * reports that result to a replaceable listener on the main thread. setUid and unInit pass
 * straight to the same SDK instance.
 */
package com.dallevex.niko.broadcast.agora;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dallevex.sdk.api.HYLiveGlobalListenerAdapter;
import com.dallevex.sdk.live.HYMedia;

/**
 * Starts and stops the stream SDK and reports its start-up to the global listener on the main
 * thread.
 */
public class HySdkWrapper {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts as a plain adapter instance, so init has a listener to call even if setGlobalListener
     * was never used.
     */
    private HYLiveGlobalListenerAdapter mGlobalListener = new HYLiveGlobalListenerAdapter();

    public void setGlobalListener(HYLiveGlobalListenerAdapter listener) {
        mGlobalListener = listener;
    }

    public void init(Context context) {
        HYMedia.getInstance().init(context);
        // Checked right after init, on the calling thread; a null app context counts as failure.
        final boolean success = HYMedia.getInstance().getAppContext() != null;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mGlobalListener.onSdkInitResult(success);
            }
        });
    }

    public void setUid(long uid) {
        HYMedia.getInstance().setUid(uid);
    }

    public void unInit() {
        HYMedia.getInstance().unInit();
    }
}
