/*
 * Shows the result of opening the super reward box: a message with the coins won when the
 * arguments mark success, otherwise a failure message, closed by one OK button.
 */
package com.dallevex.niko.dailytask;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.dallevex.niko.R;

/**
 * The share of the super reward: the coins won ("TYPE" success) or that the box was missed.
 */
public class DailyTaskSuperPrizeDialogFragment extends DialogFragment {

    public static DailyTaskSuperPrizeDialogFragment newInstance(Bundle bundle) {
        DailyTaskSuperPrizeDialogFragment fragment = new DailyTaskSuperPrizeDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only the exact string "success" under "TYPE" counts as a win; a missing or different
        // value shows the failure text.
        boolean success = "success".equals(getArguments().getString("TYPE"));
        // The coin count is read as an int under "coin" and is 0 if absent.
        String message = success ? getString(R.string.niko_daily_task_prize, getArguments().getInt("coin"))
                : getString(R.string.niko_daily_task_prize_fail);
        return new AlertDialog.Builder(getActivity()).setMessage(message).setPositiveButton(R.string.ok, null).create();
    }
}
