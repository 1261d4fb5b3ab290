/*
 * Turns a LinearLayout's inflated children into a single-choice tab row. onFinishInflate adds a
 * click handler to each child and checks the first one. setCurrItem moves the check and tells the
 * listener. refresh repaints every child from the current index and the four colours. Children
 * added in code after inflation get no click handler.
 */
package com.dallevex.niko.livingroom.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs (its child views); tapping one checks it. The checked tab takes the checked
 * colours, the others the normal ones.
 */
public class SwitchLayout extends LinearLayout {
    /**
     * -1 means none checked; onFinishInflate sets 0 if there are children and nothing was checked
     * yet.
     */
    private int mCurrItem = -1;
    /**
     * Both background colours default to 0, which is fully transparent ARGB, until setColor is
     * called.
     */
    private int mCheckedBg;
    private int mNormalBg;
    private int mCheckedText = 0xFFFFFFFF;
    private int mNormalText = 0xFF969696;
    private OnCheckedChangedListener mListener;

    public interface OnCheckedChangedListener {
        void onCheckedChanged(View view, int oldIndex, int newIndex);
    }

    public SwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            // A local copy so each lambda keeps its own index.
            final int index = i;
            getChildAt(i).setOnClickListener(v -> setCurrItem(index));
        }
        // Checks the first tab without calling the listener, since a listener cannot have been set
        // yet during inflation.
        if (getChildCount() > 0 && mCurrItem < 0) {
            mCurrItem = 0;
            refresh();
        }
    }

    public void setOnCheckedChangedListener(OnCheckedChangedListener listener) {
        mListener = listener;
    }

    public void setColor(int checkedBg, int normalBg) {
        mCheckedBg = checkedBg;
        mNormalBg = normalBg;
        // Repaints at once, so the colours can be changed after inflation.
        refresh();
    }

    public void setTextColor(int checkedText, int normalText) {
        mCheckedText = checkedText;
        mNormalText = normalText;
        refresh();
    }

    public void setCurrItem(int item) {
        // Indexes out of range and a tap on the already checked tab are ignored, so the listener
        // hears only real changes.
        if (item < 0 || item >= getChildCount() || item == mCurrItem) {
            return;
        }
        int old = mCurrItem;
        mCurrItem = item;
        refresh();
        if (mListener != null) {
            // For example, tapping child 2 while child 0 is checked repaints and then reports
            // (this, 0, 2).
            mListener.onCheckedChanged(this, old, item);
        }
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean checked = i == mCurrItem;
            // Each child gets a new drawable on every refresh; sharing one would tie all
            // backgrounds to a single colour.
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(checked ? mCheckedBg : mNormalBg);
            child.setBackground(bg);
            // The selected state also lets child drawables or selectors react to the check.
            child.setSelected(checked);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(checked ? mCheckedText : mNormalText);
            }
        }
    }
}
