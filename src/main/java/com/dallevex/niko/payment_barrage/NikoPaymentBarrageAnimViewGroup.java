/*
 * Turns each living-room message that carries a bullet format into a white one-line text that
 * slides across this layout from right to left, then removes it. Events arrive only between
 * init(), which registers with the event bus, and destroy(), which unregisters and clears all
 * bullets. Pause and resume leave bullets flying.
 */
package com.dallevex.niko.payment_barrage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dallevex.niko.common.websocket.bean.LivingRoomMessageEvent;

import com.dallevex.niko.common.utils.widgetlifecycle.IWidgetLifecycle;

import huya.com.libcommon.eventbus.EventBusManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Paid barrages (chat lines sent as bullets) fly across the stream from right to left, each on
 * the next of {@link #LANES} lanes.
 */
public class NikoPaymentBarrageAnimViewGroup extends FrameLayout implements IWidgetLifecycle {
    private static final int LANES = 3;
    private static final long FLY_MS = 6000;
    /**
     * Lane for the next bullet, cycling 0, 1, 2, 0.
     */
    private int mNextLane;

    public NikoPaymentBarrageAnimViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        EventBusManager.register(this);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void destroy() {
        EventBusManager.unregister(this);
        removeAllViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLivingRoomMessage(LivingRoomMessageEvent event) {
        // A width of zero means the layout has not been measured yet, so no start or end position
        // could be computed.
        if (event.messageNotice == null || event.messageNotice.tBulletFormat == null || getWidth() == 0) {
            return;
        }
        TextView bullet = new TextView(getContext());
        bullet.setTextColor(Color.WHITE);
        bullet.setSingleLine(true);
        String name = event.messageNotice.tUserInfo == null ? "" : event.messageNotice.tUserInfo.sNickName + ": ";
        bullet.setText(name + event.messageNotice.sContent);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Lanes split the height evenly, so with a height of 300 the tops are 0, 100 and 200.
        // Multiplying before dividing keeps integer precision.
        params.topMargin = mNextLane * getHeight() / LANES;
        mNextLane = (mNextLane + 1) % LANES;
        addView(bullet, params);
        ObjectAnimator animator = ObjectAnimator.ofFloat(bullet, TRANSLATION_X, getWidth(), -getWidth());
        animator.setDuration(FLY_MS);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Without this, each bullet would stay on as a child after flying off.
                removeView(bullet);
            }
        });
        animator.start();
    }
}
