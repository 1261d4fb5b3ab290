package com.dallevex.niko.livingroom.widget.normal_gift;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A combo count drawn with one image per digit, from the ten digit images given.
 */
public class ComboNumberLayout extends LinearLayout {
    private final List<Integer> mNumberRes = new ArrayList<>();

    public ComboNumberLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setNumberResList(List<Integer> numberRes) {
        mNumberRes.clear();
        mNumberRes.addAll(numberRes);
    }

    public void setNumber(int number) {
        removeAllViews();
        if (mNumberRes.size() < 10) {
            return;
        }
        for (char digit : String.valueOf(Math.max(number, 0)).toCharArray()) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(mNumberRes.get(digit - '0'));
            addView(image);
        }
    }
}
