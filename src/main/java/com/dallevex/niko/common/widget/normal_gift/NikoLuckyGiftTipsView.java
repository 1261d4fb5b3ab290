package com.dallevex.niko.common.widget.normal_gift;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The lucky-gift line of a gift card: type 1 a plain dark strip, type 2 the golden badge. */
public class NikoLuckyGiftTipsView extends AppCompatTextView {

    public NikoLuckyGiftTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackgroundType(int type) {
        setBackgroundColor(type == 2 ? Color.parseColor("#CCB8860B") : Color.parseColor("#99000000"));
    }
}
