package com.dallevex.niko.livingroom.widget;

import android.view.animation.Interpolator;

/**
 * For a banner that slides in, stays, then slides out: the first {@link #EDGE} of the time covers
 * the first half of the way, the last {@link #EDGE} the second half, and it stands still between.
 * The listener hears once when the standstill begins.
 */
public class TranslationInterpolator implements Interpolator {
    static final float EDGE = 0.15f;
    private OnMidAnimStartListener mListener;
    private boolean mMidStarted;

    public interface OnMidAnimStartListener {
        void OnMidAnimStart();
    }

    public void setMidAnimStartListener(OnMidAnimStartListener listener) {
        mListener = listener;
    }

    @Override
    public float getInterpolation(float input) {
        if (input < EDGE) {
            mMidStarted = false;
            return input / EDGE * 0.5f;
        }
        if (input <= 1 - EDGE) {
            if (!mMidStarted) {
                mMidStarted = true;
                if (mListener != null) {
                    mListener.OnMidAnimStart();
                }
            }
            return 0.5f;
        }
        return 0.5f + (input - (1 - EDGE)) / EDGE * 0.5f;
    }
}
