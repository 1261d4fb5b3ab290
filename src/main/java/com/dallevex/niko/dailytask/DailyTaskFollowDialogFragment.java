/*
 * Shows a one-button dialog that, once confirmed, asks the server to make the current user follow
 * the streamer whose id came in the arguments, and only logs the outcome.
 */
package com.dallevex.niko.dailytask;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.dallevex.niko.R;
import com.dallevex.niko.usersystem.manager.FollowMgr;
import com.duowan.ark.util.KLog;

import huya.com.libcommon.udb.UserMgr;

/**
 * The super reward is for followers: offers to follow the streamer (bundle "ARCHOR_ID").
 */
public class DailyTaskFollowDialogFragment extends DialogFragment {

    public static DailyTaskFollowDialogFragment newInstance(Bundle bundle) {
        DailyTaskFollowDialogFragment fragment = new DailyTaskFollowDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint("CheckResult")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The id is read as a long under "ARCHOR_ID"; a bundle without that key yields 0, and that
        // 0 is what the follow request sends.
        long anchorId = getArguments().getLong("ARCHOR_ID");
        // The follow call runs only from the positive button. Its result code is logged and a
        // failure is logged too; nothing is shown to the user, and there is no negative button.
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.niko_daily_task_follow_tips)
                .setPositiveButton(R.string.follow, (dialog, which) ->
                        FollowMgr.followAnchor(anchorId, UserMgr.getInstance().getUserUdbId())
                                .subscribe(rsp -> KLog.info("DailyTask follow " + rsp.code), throwable -> KLog.error("DailyTask", throwable)))
                .create();
    }
}
