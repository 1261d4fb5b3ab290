package com.dallevex.niko.livingroom.widget.normal_gift;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dallevex.niko.R;

/**
 * What a lucky gift won: the diamonds paid back and the multiple, larger over a full-screen effect.
 */
public class NikoLuckyGiftTipsView extends TextView {

    public NikoLuckyGiftTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsFullScreen(boolean fullScreen) {
        setTextSize(fullScreen ? 16 : 12);
    }

    public void setLuckyTips(long payBack, int multiple) {
        setText(multiple > 0 ? getContext().getString(R.string.niko_lucky_gift_tips_multiple, payBack, multiple)
                : getContext().getString(R.string.niko_lucky_gift_tips, payBack));
    }
}
