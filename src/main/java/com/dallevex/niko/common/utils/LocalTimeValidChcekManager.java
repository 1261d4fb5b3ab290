package com.dallevex.niko.common.utils;

import android.app.Activity;
import android.view.View;

import com.dallevex.niko.R;
import com.dallevex.niko.common.widget.CommonDialog;

import org.greenrobot.eventbus.EventBus;

import huya.com.libcommon.eventbus.entity.NtpTimeUpdateEvent;

/**
 * Compares the device clock with the network time (the sticky NtpTimeUpdateEvent): more than
 * MAX_OFFSET_MILLIS apart is an invalid local time, which the app asks the user to correct.
 * Before the network time is known nothing is reported.
 */
public class LocalTimeValidChcekManager {
    static final long MAX_OFFSET_MILLIS = 10 * 60 * 1000L;

    public interface LocalTimeInvalid {
        void onLocalTimeInvalid();

        void onLocalTimeValid();
    }

    public interface FinishApp {
        void finish();
    }

    private static final LocalTimeValidChcekManager sInstance = new LocalTimeValidChcekManager();

    public static LocalTimeValidChcekManager getInstance() {
        return sInstance;
    }

    public void checkLocalTimeInvalid(LocalTimeInvalid listener) {
        NtpTimeUpdateEvent event = EventBus.getDefault().getStickyEvent(NtpTimeUpdateEvent.class);
        if (event == null) {
            return;
        }
        if (isInvalid(event.offsetMillis)) {
            listener.onLocalTimeInvalid();
        } else {
            listener.onLocalTimeValid();
        }
    }

    static boolean isInvalid(long offsetMillis) {
        return Math.abs(offsetMillis) > MAX_OFFSET_MILLIS;
    }

    /** Shows the "set your clock" dialog; its button runs finishApp. */
    public CommonDialog showLocalTimeInvalidDialog(Activity activity, final FinishApp finishApp) {
        CommonDialog dialog = new CommonDialog(activity)
                .setCancelable(false)
                .setOutsideCancelable(false)
                .setMessage(activity.getString(R.string.niko_local_time_invalid))
                .setPositiveButtonText(activity.getString(android.R.string.ok))
                .setDialogListener(new CommonDialog.NormalDialogListener() {
                    @Override
                    public void onPositiveButtonClick(View view) {
                        finishApp.finish();
                    }

                    @Override
                    public void onNegativeButtonClick(View view) {
                    }

                    @Override
                    public void onDismiss(int dialogId) {
                    }
                });
        dialog.show();
        return dialog;
    }
}
