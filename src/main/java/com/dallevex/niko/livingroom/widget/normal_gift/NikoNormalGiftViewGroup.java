package com.dallevex.niko.livingroom.widget.normal_gift;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dallevex.niko.common.utils.widgetlifecycle.IWidgetLifecycle;
import com.dallevex.niko.common.widget.normal_gift.NikoNormalGiftController;

/**
 * The gift cards over the public screen: hosts a {@link NikoNormalGiftController} (two cards at a
 * time, the user's own gifts first) from init to destroy, and hands it the page's pause and resume.
 */
public class NikoNormalGiftViewGroup extends LinearLayout implements IWidgetLifecycle {
    private NikoNormalGiftController mNormalGiftCtrl;

    public NikoNormalGiftViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** The cards are the same in an audio room. */
    public void setAudioRoom(boolean audioRoom) {
    }

    @Override
    public void init() {
        if (mNormalGiftCtrl == null) {
            mNormalGiftCtrl = new NikoNormalGiftController(this, 2, true);
        }
    }

    @Override
    public void onResume() {
        if (mNormalGiftCtrl != null) {
            mNormalGiftCtrl.resume();
        }
    }

    @Override
    public void onPause() {
        if (mNormalGiftCtrl != null) {
            mNormalGiftCtrl.pause();
        }
    }

    @Override
    public void destroy() {
        if (mNormalGiftCtrl != null) {
            mNormalGiftCtrl.release();
            mNormalGiftCtrl = null;
        }
    }
}
