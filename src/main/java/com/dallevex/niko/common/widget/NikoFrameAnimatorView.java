/*
 * Image view that plays a list of drawables as a frame animation. Frames come from a typed array
 * resource or from drawable ids and are only turned into an AnimationDrawable by start, which
 * splits mDuration evenly across them and loops or plays once per mLoop. Changing frames, duration
 * or loop affects the next start, not a running animation; stop ends it and optionally clears the
 * image.
 */
package com.dallevex.niko.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

/**
 * Plays frames (an array resource of drawables or colours, or picture ids) over the duration,
 * once or in a loop.
 */
public class NikoFrameAnimatorView extends AppCompatImageView {
    private Drawable[] mFrames;
    private long mDuration = 1000;
    private boolean mLoop;
    private AnimationDrawable mAnimation;

    public NikoFrameAnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * TypedArray.getDrawable also turns colour entries into drawables, so the array may mix
     * colours and pictures; recycle must follow reading.
     */
    public void setFrameDrawableByArrayRes(int arrayRes) {
        TypedArray array = getResources().obtainTypedArray(arrayRes);
        Drawable[] frames = new Drawable[array.length()];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = array.getDrawable(i);
        }
        array.recycle();
        mFrames = frames;
    }

    /** null clears the frames. */
    public void setFrameDrawable(int[] drawableRes) {
        if (drawableRes == null) {
            stop(false);
            mFrames = null;
            return;
        }
        Drawable[] frames = new Drawable[drawableRes.length];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = ContextCompat.getDrawable(getContext(), drawableRes[i]);
        }
        mFrames = frames;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setLoop(boolean loop) {
        mLoop = loop;
    }

    /**
     * Each start builds a fresh AnimationDrawable; the earlier one is stopped and cleared first so
     * two never run.
     */
    public void start() {
        if (mFrames == null || mFrames.length == 0) {
            return;
        }
        stop(false);
        AnimationDrawable animation = new AnimationDrawable();
        // Integer division, floored at 1 ms: 1000 ms over 3 frames gives 333 ms each (999 ms in
        // all); 0 ms or more frames than milliseconds gives 1 ms per frame.
        int frameDuration = (int) Math.max(1, mDuration / mFrames.length);
        for (Drawable frame : mFrames) {
            animation.addFrame(frame, frameDuration);
        }
        // A one-shot AnimationDrawable stops on its last frame, which stop(true) then keeps on
        // screen.
        animation.setOneShot(!mLoop);
        mAnimation = animation;
        setImageDrawable(animation);
        animation.start();
    }

    /** keepLastFrame: the frame shown stays; otherwise the view is cleared. */
    public void stop(boolean keepLastFrame) {
        if (mAnimation != null) {
            mAnimation.stop();
            mAnimation = null;
        }
        if (!keepLastFrame) {
            setImageDrawable(null);
        }
    }
}
