package com.dallevex.niko.dailytask;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.dallevex.niko.R;

import huya.com.libcommon.eventbus.EventBusManager;

/**
 * The daily tasks of the room: a viewer can go to send a gift or join the mic; both can read the
 * rules or open the super reward box.
 */
public class NikoDailyTaskDialog extends DialogFragment {

    public static NikoDailyTaskDialog newInstance(Bundle bundle) {
        NikoDailyTaskDialog dialog = new NikoDailyTaskDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        boolean isAnchor = getArguments() != null && getArguments().getBoolean("isAnchor");
        String[] tasks = getResources().getStringArray(isAnchor ? R.array.niko_daily_task_anchor : R.array.niko_daily_task_viewer);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.niko_daily_task)
                .setItems(tasks, (dialog, which) -> {
                    Object event;
                    if (isAnchor) {
                        event = which == 0 ? new DailyTaskShowInfoEvent() : new DailyTaskSuperRewardEvent();
                    } else {
                        event = which == 0 ? new DailyTaskEvent(DailyTaskEvent.Type.GIFT)
                                : which == 1 ? new DailyTaskEvent(DailyTaskEvent.Type.LINK_MIC)
                                : which == 2 ? new DailyTaskShowInfoEvent() : new DailyTaskSuperRewardEvent();
                    }
                    EventBusManager.post(event);
                })
                .create();
    }
}
