/*
 * Turns one RECORD_AUDIO request through RxPermissionHelper, asked without a rationale, into a
 * plain boolean callback.
 */
package com.dallevex.niko.multimedia_chat.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import huya.com.libcommon.permission.RxPermissionHelper;

/**
 * Asks for the microphone before a voice call; the callback learns whether it was granted
 * (permission value type 1).
 */
public class NikoMediaCallPermissionHelper {

    private final RxPermissionHelper mHelper;

    public NikoMediaCallPermissionHelper(Activity activity, FragmentManager fragmentManager) {
        mHelper = new RxPermissionHelper(activity);
    }

    @SuppressLint("CheckResult")
    public void checkAudioPermission(PermissionCallback callback) {
        mHelper.requestNoRationale(Manifest.permission.RECORD_AUDIO)
                .subscribe(value -> callback.onResult(value.type == 1), throwable -> callback.onResult(false));
    }

    public interface PermissionCallback {
        void onResult(boolean granted);
    }
}
