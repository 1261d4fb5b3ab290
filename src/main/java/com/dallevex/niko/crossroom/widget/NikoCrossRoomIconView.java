/*
 * Draws the link-rooms button from a selector drawable keyed on the view's selected and activated
 * flags, and owns a tip bubble it adds to a parent view. changeState sets the flags and the tip
 * text. The tip exists only after bindParentView, and changeTipViewStatus can keep it hidden
 * whatever the state.
 */
package com.dallevex.niko.crossroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.dallevex.niko.R;

/**
 * The anchor's link-rooms button: its look follows the link (normal, inviting, linked, failed),
 * with a tip bubble in the parent view saying what happens.
 */
public class NikoCrossRoomIconView extends AppCompatImageView {
    private TextView mTipView;
    private int mFailedRes = R.string.niko_cross_room_failed;
    private boolean mTipVisible = true;

    public enum CrossRoomIconState {
        NORMAL, INVITING, SUCCESS, FAILED
    }

    public NikoCrossRoomIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.niko_cross_room_icon_selector);
    }

    public void bindParentView(ViewGroup parent) {
        mTipView = new TextView(getContext());
        mTipView.setBackgroundColor(0xE6000000);
        mTipView.setTextColor(0xFFFFFFFF);
        mTipView.setVisibility(GONE);
        // FrameLayout params place the tip at the bottom end, so the parent passed in is expected
        // to lay out its children as a FrameLayout.
        parent.addView(mTipView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public void setFailedRes(int failedRes) {
        mFailedRes = failedRes;
    }

    public void changeTipViewStatus(boolean visible) {
        mTipVisible = visible;
        // Turning tips off hides the bubble at once; turning them back on shows nothing until the
        // next changeState.
        if (mTipView != null && !visible) {
            mTipView.setVisibility(GONE);
        }
    }

    public void changeState(CrossRoomIconState state) {
        // SUCCESS sets selected and INVITING sets activated; NORMAL and FAILED clear both flags.
        setSelected(state == CrossRoomIconState.SUCCESS);
        setActivated(state == CrossRoomIconState.INVITING);
        if (mTipView == null) {
            return;
        }
        // INVITING shows the connecting text and FAILED the text from setFailedRes; NORMAL and
        // SUCCESS give 0, which hides the bubble.
        int tip = state == CrossRoomIconState.INVITING ? R.string.niko_cross_room_connecting
                : state == CrossRoomIconState.FAILED ? mFailedRes : 0;
        if (tip == 0 || !mTipVisible) {
            mTipView.setVisibility(GONE);
        } else {
            mTipView.setText(tip);
            mTipView.setVisibility(VISIBLE);
        }
    }
}
