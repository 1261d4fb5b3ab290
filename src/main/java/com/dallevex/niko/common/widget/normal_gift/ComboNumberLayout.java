/*
 * Draws a non-negative number as a row of ImageViews, one per digit, each set to the digit's
 * picture from a list of ten. setNumber needs that list of at least ten pictures to draw; before
 * then it only remembers the number, and setNumberResList redraws that remembered number once
 * pictures arrive.
 */
package com.dallevex.niko.common.widget.normal_gift;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/** A number drawn with digit pictures (setNumberResList gives the pictures of 0 to 9). */
public class ComboNumberLayout extends LinearLayout {
    private final List<Integer> mNumberRes = new ArrayList<>();
    /**
     * -1 means no number has been set yet.
     */
    private int mNumber = -1;

    public ComboNumberLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setNumberResList(List<Integer> numberRes) {
        mNumberRes.clear();
        mNumberRes.addAll(numberRes);
        int number = mNumber;
        // Reset so setNumber below does not skip the same number as unchanged and redraws it with
        // the new pictures.
        mNumber = -1;
        if (number >= 0) {
            setNumber(number);
        }
    }

    public void setNumber(int number) {
        if (number == mNumber) {
            return;
        }
        // Negative input is shown as 0.
        mNumber = Math.max(0, number);
        // With fewer than ten pictures the number is kept but nothing is drawn; setNumberResList
        // draws it later.
        if (mNumberRes.size() < 10) {
            return;
        }
        String digits = String.valueOf(mNumber);
        // Existing image views are reused: going from 123 to 7 removes the last two and sets child
        // 0 to the picture at index 7.
        while (getChildCount() > digits.length()) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < digits.length()) {
            addView(new ImageView(getContext()), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        for (int i = 0; i < digits.length(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(mNumberRes.get(digits.charAt(i) - '0'));
        }
    }
}
