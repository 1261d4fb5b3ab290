package com.dallevex.niko.homepage.ui.activity;

import android.os.Handler;
import android.os.Looper;

import com.duowan.ark.util.KLog;

import huya.com.libcommon.CommonApplication;

/**
 * Ends the start-up phase that NikoHomeActivity.onCreate begins (CommonApplication.mIsInit) once
 * the home window is first visible, after the frame that made it visible.
 */
public class NikoHomeActivityFirstWindowVisiableDelegate {

    private static final String TAG = "FirstWindowVisiable";
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final long mCreateTime = System.currentTimeMillis();

    public NikoHomeActivityFirstWindowVisiableDelegate(NikoHomeActivity activity) {
    }

    public void onFirstWindowVisiable(boolean hasFocus) {
        if (!hasFocus) {
            return;
        }
        mHandler.post(() -> {
            CommonApplication.mIsInit = false;
            KLog.info(TAG, "home visible after " + (System.currentTimeMillis() - mCreateTime) + " ms");
        });
    }

    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
