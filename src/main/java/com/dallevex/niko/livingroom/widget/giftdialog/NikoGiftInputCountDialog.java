/*
 * Asks for a send count in a number field and passes it on only when it parses to a value from 1
 * to MAX_COUNT. parseCount does the checking and show builds the dialog.
 */
package com.dallevex.niko.livingroom.widget.giftdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.dallevex.niko.R;

/**
 * Lets the viewer type how many of the gift to send (1 to {@link #MAX_COUNT}).
 */
public class NikoGiftInputCountDialog {
    /**
     * The largest count parseCount accepts.
     */
    static final int MAX_COUNT = 9999;
    private final Context mContext;
    private final OnCountListener mListener;

    public interface OnCountListener {
        void onCount(int count);
    }

    public NikoGiftInputCountDialog(Context context, OnCountListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * The typed count, or -1 when it is not a number from 1 to MAX_COUNT.
     */
    static int parseCount(String text) {
        try {
            // Surrounding spaces are dropped first, so " 12 " gives 12. "0" and "10000" both give
            // -1, and text too long for an int fails to parse and also gives -1.
            int count = Integer.parseInt(text.trim());
            return count >= 1 && count <= MAX_COUNT ? count : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public void show(View from) {
        EditText input = new EditText(mContext);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.niko_gift_input_count)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    int count = parseCount(input.getText().toString());
                    // An invalid entry closes the dialog without calling the listener.
                    if (count > 0) {
                        mListener.onCount(count);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
