/*
 * Records the time of an uncaught exception in shared preferences through CrashHandler. The next
 * time an observed fragment resumes, the manager reads and clears that record, so a two-button
 * dialog leading to the feedback screen appears once per recorded crash. The handler and the
 * observer share only the preference file and key, so the record outlasts the crashed process.
 * CrashHandler captures the default handler when it is constructed, so it chains to whatever
 * handler was installed before that moment.
 */
package com.dallevex.niko.comment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.common.widget.CommonDialog;
import com.dallevex.niko.usersystem.activity.FeedbackActivity;

import huya.com.libcommon.manager.file.SharedPreferenceManager;

/**
 * Remembers that the app crashed (CrashHandler, the process' last uncaught-exception handler) and,
 * when a home page shows next time, offers once to send feedback about it.
 */
public class CrashFeedbackManager {
    private static final String TAG = "CrashFeedbackManager";
    static final String SP_FILE = "niko_crash_feedback";
    /**
     * Holds the crash time in milliseconds; 0 or an absent value means no crash is waiting to be
     * reported.
     */
    static final String KEY_CRASH_TIME = "crash_time";

    private static final CrashFeedbackManager sInstance = new CrashFeedbackManager();

    public static CrashFeedbackManager getInstance() {
        return sInstance;
    }

    /**
     * Records the crash time, then hands the crash to the handler that was installed before.
     */
    public static class CrashHandler implements Thread.UncaughtExceptionHandler {
        /**
         * Read once at construction, so this is the default handler installed before this instance
         * was made; installing this instance as the default afterwards does not change it.
         */
        private final Thread.UncaughtExceptionHandler mPrevious = Thread.getDefaultUncaughtExceptionHandler();

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            try {
                KLog.error(TAG, "uncaught exception in " + t.getName(), e);
                // Written before delegating, because the previous handler may end the process and
                // nothing after that call would run.
                SharedPreferenceManager.WriteLongPreferences(SP_FILE, KEY_CRASH_TIME, System.currentTimeMillis());
            } catch (Throwable ignore) {
                // Recording must never hide the crash itself.
            }
            // Null when no default handler existed; the crash is then only logged and recorded
            // here.
            if (mPrevious != null) {
                mPrevious.uncaughtException(t, e);
            }
        }
    }

    /** Offers feedback when the fragment resumes after a crash was recorded. */
    public void observe(final Fragment fragment) {
        // The observer stays registered and checks on every ON_RESUME, but consumeCrash lets only
        // the first check after a recorded crash succeed.
        fragment.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            public void onResume() {
                Activity activity = fragment.getActivity();
                // The null check comes first and && short-circuits, so a fragment without an
                // activity leaves the record in place for a later resume.
                if (activity != null && consumeCrash()) {
                    showFeedbackDialog(activity);
                }
            }
        });
    }

    /** True once after each recorded crash. */
    boolean consumeCrash() {
        // Example: a stored 5000 is above 0, so it is reset to 0 and true is returned; the next
        // call reads 0 and returns false.
        long time = SharedPreferenceManager.ReadLongPreferences(SP_FILE, KEY_CRASH_TIME, 0L);
        if (time <= 0) {
            return false;
        }
        // Cleared before the dialog is built, so the offer is not repeated however the dialog
        // ends.
        SharedPreferenceManager.WriteLongPreferences(SP_FILE, KEY_CRASH_TIME, 0L);
        return true;
    }

    private void showFeedbackDialog(final Activity activity) {
        // Only the positive button does anything, opening FeedbackActivity; the negative-button
        // and dismiss callbacks are empty.
        new CommonDialog(activity).setShowType(CommonDialog.SHOW_TYPE_TWO_BUTTONS)
                .setMessage(activity.getString(R.string.niko_crash_feedback_tip))
                .setPositiveButtonText(activity.getString(R.string.niko_crash_feedback_send))
                .setDialogListener(new CommonDialog.NormalDialogListener() {
                    @Override
                    public void onPositiveButtonClick(View view) {
                        activity.startActivity(new Intent(activity, FeedbackActivity.class));
                    }

                    @Override
                    public void onNegativeButtonClick(View view) {
                    }

                    @Override
                    public void onDismiss(int dialogId) {
                    }
                })
                .show();
    }
}
