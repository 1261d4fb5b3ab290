/*
 * A dialog fragment that picks its guide text from its type argument and whose two buttons both
 * dismiss it before notifying an optional OnStartClickListener. Type 1 selects the anchor text;
 * any other value selects the viewer text.
 */
package com.dallevex.niko.livingroom.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FixedDialogFragment;

import com.dallevex.niko.R;

/**
 * First-time guide to linking on mic: type 1 for the anchor, 2 for a viewer. "Try now" starts,
 * the close button dismisses.
 */
public class NikoLivingRookieGuideDialog extends FixedDialogFragment {
    private OnStartClickListener mOnStartClickListener;

    public interface OnStartClickListener {
        void onStartClick();

        void onDismissClick();
    }

    /**
     * The type goes into the arguments bundle, so onCreateView can read it back after the fragment
     * is recreated.
     */
    public static NikoLivingRookieGuideDialog newInstance(int type) {
        NikoLivingRookieGuideDialog dialog = new NikoLivingRookieGuideDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setOnStartClickListener(OnStartClickListener listener) {
        mOnStartClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.niko_dialog_rookie_guide, container, false);
        ((TextView) view.findViewById(R.id.tv_rookie_guide_text)).setText(getArguments().getInt("type") == 1
                ? R.string.niko_rookie_guide_anchor : R.string.niko_rookie_guide_audience);
        // dismissAllowingStateLoss avoids an exception if the tap comes after the host has saved
        // its state. onStartClick runs after the dismiss request.
        view.findViewById(R.id.tv_rookie_guide_start).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (mOnStartClickListener != null) {
                mOnStartClickListener.onStartClick();
            }
        });
        // Only this button calls onDismissClick. If the dialog is dismissed any other way, this
        // class tells the listener nothing.
        view.findViewById(R.id.tv_rookie_guide_close).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (mOnStartClickListener != null) {
                mOnStartClickListener.onDismissClick();
            }
        });
        return view;
    }
}
