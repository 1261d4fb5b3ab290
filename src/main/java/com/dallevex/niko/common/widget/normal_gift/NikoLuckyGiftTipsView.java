package com.dallevex.niko.common.widget.normal_gift;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dallevex.niko.R;

/**
 * What a lucky gift won: a plain dark strip (type 1) or the golden badge (type 2); larger text
 * over a full-screen effect.
 */
public class NikoLuckyGiftTipsView extends AppCompatTextView {

    public NikoLuckyGiftTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackgroundType(int type) {
        setBackgroundColor(type == 2 ? Color.parseColor("#CCB8860B") : Color.parseColor("#99000000"));
    }

    public void setIsFullScreen(boolean fullScreen) {
        setTextSize(fullScreen ? 16 : 12);
    }

    /** The diamonds paid back, and the multiple when there is one. */
    public void setLuckyTips(long payBack, int multiple) {
        setText(multiple > 0 ? getContext().getString(R.string.niko_lucky_gift_tips_multiple, payBack, multiple)
                : getContext().getString(R.string.niko_lucky_gift_tips, payBack));
    }
}
