/*
 * Dialog fragment that inflates a two-button layout and reports the viewer's choice through an
 * optional Listener. Each button dismisses the dialog first and then calls its own listener
 * method. Because that dismissal also reaches onDismiss, one tap gives the listener both a button
 * callback and onDismiss. The listener lives only in a field, so after the fragment is recreated
 * it is null and the buttons just close the dialog.
 */
package com.dallevex.niko.livingroom.focus_guide;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FixedDialogFragment;

import com.dallevex.niko.R;

/**
 * Asks a viewer leaving the room to follow the anchor first: leave, or follow and leave.
 */
public class NikoFocusGuideDialog extends FixedDialogFragment {
    private Listener mListener;

    public interface Listener {
        void onNegativeButtonClick(View view);

        void onPositiveButtonClick(View view);

        void onDismiss();
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.niko_dialog_focus_guide, container, false);
        view.findViewById(R.id.tv_focus_guide_leave).setOnClickListener(v -> {
            // Dismissing with state loss allowed avoids an exception when the tap lands after the
            // host has saved its state.
            dismissAllowingStateLoss();
            // With no listener set, the tap only closes the dialog.
            if (mListener != null) {
                mListener.onNegativeButtonClick(v);
            }
        });
        view.findViewById(R.id.tv_focus_guide_follow).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (mListener != null) {
                mListener.onPositiveButtonClick(v);
            }
        });
        return view;
    }

    /**
     * Runs for every dismissal, whether from the buttons above, back, or an outside touch, so the
     * listener's onDismiss must cope with following a button callback.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onDismiss();
        }
    }
}
