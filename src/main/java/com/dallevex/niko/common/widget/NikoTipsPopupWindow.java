package com.dallevex.niko.common.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dallevex.niko.R;

/** A tip bubble with an arrow under it that points at a view (setArrowPosition). */
public class NikoTipsPopupWindow extends PopupWindow {
    private final TextView mText;
    private final View mArrow;

    public NikoTipsPopupWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.niko_tips_popup_window, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mText = getContentView().findViewById(R.id.tv_tips_popup_text);
        mArrow = getContentView().findViewById(R.id.v_tips_popup_arrow);
        setOutsideTouchable(true);
    }

    public void setText(int resId) {
        mText.setText(resId);
    }

    /**
     * Puts the arrow under the centre of the target: targetX is its left edge on screen,
     * targetWidth its width, windowX the left edge of this window.
     */
    public void setArrowPosition(int targetX, int targetWidth, int windowX) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mArrow.getLayoutParams();
        lp.leftMargin = Math.max(0, targetX + targetWidth / 2 - windowX - lp.width / 2);
        mArrow.setLayoutParams(lp);
    }
}
