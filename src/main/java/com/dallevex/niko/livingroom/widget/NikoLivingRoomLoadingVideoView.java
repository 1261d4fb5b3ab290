/*
 * Shows a dark full-cover panel with a centred spinner and a status line beneath it while the
 * stream loads. The constructor builds the whole view in code, and callers switch the text with
 * updateTips when a retry starts.
 */
package com.dallevex.niko.livingroom.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dallevex.niko.R;

/**
 * Covers the window while the stream loads: a spinner and what is happening.
 */
public class NikoLivingRoomLoadingVideoView extends FrameLayout {
    /**
     * The status line under the spinner, kept so updateTips can change its text later.
     */
    private final TextView mTvTips;

    public NikoLivingRoomLoadingVideoView(Context context) {
        super(context);
        setBackgroundColor(0xFF1A1A1A);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mTvTips = new TextView(context);
        mTvTips.setTextColor(0xFFFFFFFF);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // Both children use CENTER gravity, and a FrameLayout adds topMargin to the centred top,
        // so this margin pushes the text down by twice the fly-gift size to clear the spinner.
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.niko_fly_gift_size) * 2;
        addView(mTvTips, params);
        // Starts with the plain loading text, so the retry wording appears only once a caller
        // passes true.
        updateTips(false);
    }

    /**
     * forcePull: the stream is being fetched again after a failure.
     */
    public void updateTips(boolean forcePull) {
        mTvTips.setText(forcePull ? R.string.niko_living_loading_retry : R.string.niko_living_loading);
    }
}
