/*
 * Shows an incoming room-link invitation as an AlertDialog whose message counts down the seconds
 * left, and reports the anchor's choice through the builder's listener. The mAnswered flag makes
 * each invitation end in exactly one callback: a button click, onDismissAuto when the timer runs
 * out, or onDismiss when the dialog closes any other way.
 */
package com.dallevex.niko.crossroom.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.fragment.app.FixedDialogFragment;

import com.duowan.Show.UserActivityPrivilege;
import com.dallevex.niko.R;

import java.util.List;

/**
 * Another anchor invites this one to link rooms: accept or refuse before the time runs out
 * (then it closes by itself).
 */
public class NikoCrossRoomInvitedDialog extends FixedDialogFragment {
    /**
     * Held only in a field, so it is null when the framework re-creates this fragment by itself;
     * onCreateDialog and onDismiss both check for that.
     */
    private Builder mBuilder;
    private CountDownTimer mTimer;
    private boolean mAnswered;

    public interface Listener {
        void onNegativeButtonClick(android.view.View view);

        void onPositiveButtonClick(android.view.View view);

        void onDismiss();

        void onDismissAuto();
    }

    public static class Builder {
        String mAvatar;
        String mNickName;
        int mTimeOut;
        List<UserActivityPrivilege> mPrivilegeList;
        Listener mListener;

        public static Builder build() {
            return new Builder();
        }

        public Builder setAvatar(String avatar) {
            mAvatar = avatar;
            return this;
        }

        public Builder setmNickName(String nickName) {
            mNickName = nickName;
            return this;
        }

        public Builder setTimeOut(int timeOut) {
            mTimeOut = timeOut;
            return this;
        }

        public Builder setPrivilegeList(List<UserActivityPrivilege> privilegeList) {
            mPrivilegeList = privilegeList;
            return this;
        }

        public Builder setListener(Listener listener) {
            mListener = listener;
            return this;
        }
    }

    public static NikoCrossRoomInvitedDialog newInstance(Builder builder) {
        NikoCrossRoomInvitedDialog dialog = new NikoCrossRoomInvitedDialog();
        dialog.mBuilder = builder;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (mBuilder == null) {
            // Without a builder there is nothing to show or report, so the dialog closes itself at
            // once.
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.niko_cross_room_invited, mBuilder.mNickName, mBuilder.mTimeOut))
                .setPositiveButton(R.string.niko_cross_room_accept, (d, w) -> {
                    // Set before the listener runs so the dismissal that follows the click does
                    // not also report onDismiss.
                    mAnswered = true;
                    mBuilder.mListener.onPositiveButtonClick(null);
                })
                .setNegativeButton(R.string.niko_cross_room_refuse, (d, w) -> {
                    mAnswered = true;
                    mBuilder.mListener.onNegativeButtonClick(null);
                })
                .create();
        // A timeout of 0 or below is raised to 1 second so the dialog still closes; a timeout of
        // 10 runs 10,000 ms with a tick about once a second.
        mTimer = new CountDownTimer(Math.max(mBuilder.mTimeOut, 1) * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Seconds left are truncated, so 9,500 ms shows 9.
                dialog.setMessage(getString(R.string.niko_cross_room_invited, mBuilder.mNickName, (int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                // Skipped once a button was pressed, so a late finish cannot report a second
                // answer; the dismissal here reaches onDismiss, which then finds mAnswered set.
                if (!mAnswered) {
                    mAnswered = true;
                    mBuilder.mListener.onDismissAuto();
                    dismissAllowingStateLoss();
                }
            }
        }.start();
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mBuilder == null) {
            return;
        }
        // onCreateDialog creates the timer whenever a builder exists; cancelling stops ticks on a
        // closed dialog.
        mTimer.cancel();
        if (!mAnswered) {
            mBuilder.mListener.onDismiss();
        }
    }
}
