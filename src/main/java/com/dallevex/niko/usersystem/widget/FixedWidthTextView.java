package com.dallevex.niko.usersystem.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text button that never shrinks: it keeps the widest width its texts needed, so a countdown
 * ("60s", "9s", "Resend") does not make the layout jump.
 */
public class FixedWidthTextView extends AppCompatTextView {
    private int mMaxWidth;

    public FixedWidthTextView(Context context) {
        this(context, null);
    }

    public FixedWidthTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mMaxWidth = Math.max(mMaxWidth, getMeasuredWidth());
        setMeasuredDimension(mMaxWidth, getMeasuredHeight());
    }
}
