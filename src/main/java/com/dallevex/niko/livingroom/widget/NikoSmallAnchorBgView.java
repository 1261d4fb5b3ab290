package com.dallevex.niko.livingroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The seat of a linked-mic user on the CDN stream: the stream already carries the user's video,
 * so the seat shows only the user's name over it.
 */
public class NikoSmallAnchorBgView extends FrameLayout {
    private final TextView mNameView;

    public NikoSmallAnchorBgView(Context context) {
        super(context);
        mNameView = new TextView(context);
        mNameView.setTextColor(Color.WHITE);
        mNameView.setSingleLine(true);
        addView(mNameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setAnchorName(String name) {
        mNameView.setText(name);
    }
}
