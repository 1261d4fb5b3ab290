/*
 * Turns response codes from 1200 to 1999 inclusive into a full-screen web verification dialog on
 * the current activity. checkWupCode tests the range and, on a match, calls
 * showConsumeVerifyDialog and reports true. That method hands its work to the main thread,
 * throttles repeat attempts and gives up when there is no usable activity or a fragment already
 * holds the dialog tag.
 */
package com.dallevex.niko.livingroom.utils;

import android.os.Debug;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dallevex.niko.common.webview.WebBrowserDialogFragment;
import com.dallevex.niko.common.webview.WebFullScreenDialogFrament;
import com.dallevex.niko.livingroom.event.OnShowConsumeVerifyDialogEvent;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.env.NikoEnv;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.ThreadUtils;

public class ConsumeVerifyUtil {
    private static final int CONSUME_VERIFY_START_CODE = 1200;
    private static final int CONSUME_VERIFY_END_CODE = 1999;
    private static final String CONSUME_VERIFY_DIALOG_TAG = "consumeVerify";
    /**
     * Compared against the CPU time of the thread running the callback, in nanoseconds, so
     * attempts must be more than 800,000,000 ns (0.8 s) of that CPU time apart; with lastShowTime
     * starting at 0, the first attempt also needs that much CPU time already used.
     */
    private static final long SHOW_TIME_GAP = 800000000;
    private static long lastShowTime;

    public static boolean checkWupCode(int code){
        if(code >= CONSUME_VERIFY_START_CODE && code <= CONSUME_VERIFY_END_CODE)
        {
            showConsumeVerifyDialog(code);
            return true;
        }
        return false;
    }

    public static void showConsumeVerifyDialog(final int code){
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                long time = Debug.threadCpuTimeNanos();
                if(time - lastShowTime > SHOW_TIME_GAP){
                    // The timestamp is stored before the activity and fragment checks, so an
                    // attempt that returns early still restarts the throttle window.
                    lastShowTime = time;
                    CommonApplication context = (CommonApplication) CommonApplication.getContext();
                    FragmentActivity activity = ((FragmentActivity) context.getActivityStack().getCurrentActivity());
                    if(activity == null || activity.isFinishing() || activity.isDestroyed()){
                        return;
                    }
                    Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(CONSUME_VERIFY_DIALOG_TAG);
                    if(fragment != null){
                        return;
                    }
                    EventBusManager.post(new OnShowConsumeVerifyDialogEvent());
                    CommonUtil.hideSoftInput(activity);
                    WebFullScreenDialogFrament.newInstance(NikoEnv.consumeVerifyUrl(code),
                            "#80000000").show(activity.getSupportFragmentManager(), WebBrowserDialogFragment.class.getSimpleName() + CONSUME_VERIFY_DIALOG_TAG);
                }
            }
        });
    }
}
