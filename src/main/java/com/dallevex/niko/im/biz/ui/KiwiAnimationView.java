package com.dallevex.niko.im.biz.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinner at the head of the message list while older messages load.
 */
public class KiwiAnimationView extends ProgressBar {

    public KiwiAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void cancelAnimation() {
        setVisibility(GONE);
    }
}
