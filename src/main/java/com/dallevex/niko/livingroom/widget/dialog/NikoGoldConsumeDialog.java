/*
 * Asks the user how to pay for a gift when their diamonds are short. The price is read from
 * arguments and shown in the message. The two buttons report to an OnClickListener given at
 * creation: the negative button to onLeftClick and the positive button to onRightClick.
 */
package com.dallevex.niko.livingroom.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.FixedDialogFragment;

import com.dallevex.niko.R;

/**
 * Too few diamonds for a gift: pay its price in gems instead (left) or go recharge (right).
 */
public class NikoGoldConsumeDialog extends FixedDialogFragment {
    /**
     * Set only by newInstance and not saved, so a dialog the system recreates has no listener and
     * its buttons do nothing.
     */
    private OnClickListener mListener;

    public interface OnClickListener {
        void onLeftClick();

        void onRightClick();
    }

    public static NikoGoldConsumeDialog newInstance(OnClickListener listener, long costGold) {
        NikoGoldConsumeDialog dialog = new NikoGoldConsumeDialog();
        Bundle bundle = new Bundle();
        // Kept in arguments so the price survives recreation and onCreateDialog can read it.
        bundle.putLong("costGold", costGold);
        dialog.setArguments(bundle);
        dialog.mListener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Requires creation through newInstance; without arguments this would throw.
        long costGold = getArguments().getLong("costGold");
        return new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.niko_gold_consume_tips, costGold))
                .setNegativeButton(R.string.niko_gold_consume_use_gems, (dialog, which) -> {
                    if (mListener != null) {
                        mListener.onLeftClick();
                    }
                })
                .setPositiveButton(R.string.niko_payment_barrage_recharge, (dialog, which) -> {
                    if (mListener != null) {
                        mListener.onRightClick();
                    }
                })
                .create();
    }
}
