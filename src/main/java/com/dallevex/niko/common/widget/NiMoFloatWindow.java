/*
 * Uses the application's WindowManager to add one caller-given view as a centred overlay and to
 * remove it again. mShowing tracks whether the view is attached, so repeated show() or dismiss()
 * calls never add or remove it twice.
 */
package com.dallevex.niko.common.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.duowan.ark.util.KLog;

/**
 * A view shown over other apps in a system overlay window (needs the overlay permission), centred
 * on the screen.
 */
public class NiMoFloatWindow {
    private static final String TAG = "NiMoFloatWindow";
    private final WindowManager mWindowManager;
    private View mFloatView;
    private boolean mShowing;

    public NiMoFloatWindow(Context context) {
        // The application context keeps the WindowManager from holding on to an activity.
        mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    public void setFloatView(View view) {
        mFloatView = view;
    }

    public void show() {
        if (mShowing || mFloatView == null) {
            return;
        }
        // Android O and later require TYPE_APPLICATION_OVERLAY for windows shown over other apps;
        // older versions use TYPE_PHONE.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
        // FLAG_NOT_TOUCH_MODAL, set in the parameters above, lets touches outside the view pass to
        // what lies below.
        lp.gravity = Gravity.CENTER;
        try {
            mWindowManager.addView(mFloatView, lp);
            mShowing = true;
        } catch (RuntimeException e) {
            KLog.error(TAG, "cannot show the overlay window", e);
        }
    }

    public void dismiss() {
        if (mShowing) {
            mWindowManager.removeViewImmediate(mFloatView);
            mShowing = false;
        }
    }
}
