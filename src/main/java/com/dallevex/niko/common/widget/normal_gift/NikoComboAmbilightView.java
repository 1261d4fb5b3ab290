/*
 * Plays one flash of the combo ambilight picture. start() sets the configured picture, makes the
 * view opaque and runs a fade-in that reverses back out. stop() cuts the flash and hides the view
 * again, and release() also drops the listener. The listener set beforehand is passed to each new
 * flash.
 */
package com.dallevex.niko.common.widget.normal_gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;

/** The flash behind a combo: the ambilight picture fades in and out once per start(). */
public class NikoComboAmbilightView extends AppCompatImageView {
    private long mDuration = 500;
    private Animation.AnimationListener mListener;

    public NikoComboAmbilightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Hidden until start(), since the fade animation is applied on top of this view alpha and
        // cannot raise it.
        setAlpha(0f);
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        mListener = listener;
    }

    public void start() {
        // A resource of 0 means none is configured, so the picture already set stays.
        if (GiftRuleConfig.getComboAmbilightRes() != 0) {
            setImageResource(GiftRuleConfig.getComboAmbilightRes());
        }
        setAlpha(1f);
        AlphaAnimation flash = new AlphaAnimation(0f, 1f);
        // Half the duration each way: with the default 500 ms, 250 ms up to full and 250 ms back
        // down.
        flash.setDuration(mDuration / 2);
        flash.setRepeatMode(Animation.REVERSE);
        // One repeat in REVERSE mode gives the fade-out, and fill-after keeps the last, fully
        // faded frame instead of snapping back to opaque.
        flash.setRepeatCount(1);
        flash.setFillAfter(true);
        flash.setAnimationListener(mListener);
        startAnimation(flash);
    }

    public void stop() {
        clearAnimation();
        setAlpha(0f);
    }

    public void release() {
        stop();
        mListener = null;
    }
}
