/*
 * Shows a two-choice cross-room question as an AlertDialog built from string resource ids kept in
 * the arguments, with callbacks going to a listener held in a plain field. A negative id of 0
 * leaves out the second button.
 */
package com.dallevex.niko.crossroom.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FixedDialogFragment;

/**
 * A cross-room question with two answers (message and button texts are string resources).
 */
public class NikoCrossRoomNormalDialog extends FixedDialogFragment {
    /**
     * Set only by newInstance, so a dialog the framework re-creates has none; each callback checks
     * for null.
     */
    private Listener mListener;

    public interface Listener {
        void onPositiveButtonClick(android.view.View view);

        void onNegativeButtonClick(android.view.View view);

        default void onDismiss() {
        }
    }

    public static NikoCrossRoomNormalDialog newInstance(int message, int positive, int negative, Listener listener) {
        NikoCrossRoomNormalDialog dialog = new NikoCrossRoomNormalDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("message", message);
        bundle.putInt("positive", positive);
        bundle.putInt("negative", negative);
        dialog.setArguments(bundle);
        dialog.mListener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage(getArguments().getInt("message"));
        builder.setPositiveButton(getArguments().getInt("positive"), (dialog, which) -> {
            if (mListener != null) {
                mListener.onPositiveButtonClick(null);
            }
        });
        // 0 means no negative button, which the connecting and old-version questions use.
        if (getArguments().getInt("negative") != 0) {
            builder.setNegativeButton(getArguments().getInt("negative"), (dialog, which) -> {
                if (mListener != null) {
                    mListener.onNegativeButtonClick(null);
                }
            });
        }
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after every close, button clicks included, so a listener that overrides onDismiss
        // hears it after onPositiveButtonClick or onNegativeButtonClick too.
        if (mListener != null) {
            mListener.onDismiss();
        }
    }
}
