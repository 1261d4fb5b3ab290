/*
 * Floats a heart up from a start point, drifting sideways and fading, then removes it, for local
 * taps through sendFlyGift and for fly-gift room messages from the event bus. init registers for
 * those messages and destroy unregisters and clears any hearts in flight. The start point is the
 * explicit init coordinates if set, otherwise the target view's position, otherwise near the
 * bottom right.
 */
package com.dallevex.niko.livingroom.widget.flygift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dallevex.niko.R;
import com.dallevex.niko.common.utils.widgetlifecycle.IWidgetLifecycle;
import com.dallevex.niko.common.websocket.bean.LivingRoomMessageEvent;

import huya.com.libcommon.eventbus.EventBusManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Random;

/**
 * The hearts that rise over the stream: one for each tap of this viewer (from the target view's
 * spot) and one for each fly gift other viewers send to the room.
 */
public class NikoFlyGiftLayout extends FrameLayout implements IWidgetLifecycle {
    /**
     * Each heart's rise, drift and fade all run for this long.
     */
    private static final long FLY_MS = 1500;
    private final Random mRandom = new Random();
    private View mTargetView;
    private long mRoomId;
    /**
     * -1 means unset; the two-argument init replaces it with fixed coordinates inside this layout.
     */
    private int mStartX = -1;
    private int mStartY = -1;

    public NikoFlyGiftLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRoomId(long roomId, boolean isAnchor) {
        // Only the room id is kept, used to filter incoming fly-gift messages.
        mRoomId = roomId;
    }

    public void setTargetView(View targetView) {
        mTargetView = targetView;
    }

    @Override
    public void init() {
        EventBusManager.register(this);
    }

    public void init(int startX, int startY) {
        mStartX = startX;
        mStartY = startY;
        init();
    }

    @Override
    public void destroy() {
        EventBusManager.unregister(this);
        // Removing the views mid-animation takes the hearts off screen at once; their end
        // listeners then remove views that are already gone.
        removeAllViews();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLivingRoomMessage(LivingRoomMessageEvent event) {
        // A roomId of 0 is accepted as well as this room's id, so such messages raise a heart in
        // any room.
        if (event.messageType == LivingRoomMessageEvent.TYPE_FLY_GIFT && (event.roomId == 0 || event.roomId == mRoomId)) {
            sendFlyGift();
        }
    }

    public void sendFlyGift() {
        // Before layout the size is 0 and neither the default start nor the rise distance can be
        // worked out, so the heart is skipped.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.niko_fly_gift_heart);
        int size = getResources().getDimensionPixelSize(R.dimen.niko_fly_gift_size);
        addView(heart, new LayoutParams(size, size));
        // For example, size 40 in a 400x800 layout starts at (320, 760): two sizes in from the
        // right and one up from the bottom.
        float startX = mStartX >= 0 ? mStartX : getWidth() - size * 2f;
        float startY = mStartY >= 0 ? mStartY : getHeight() - size;
        // The target view is used only when no explicit start was given, and is measured again on
        // each heart so it follows layout changes.
        if (mTargetView != null && mStartX < 0) {
            int[] target = new int[2];
            int[] self = new int[2];
            mTargetView.getLocationOnScreen(target);
            getLocationOnScreen(self);
            // Subtracting this layout's screen position gives coordinates inside it, which is what
            // setX and setY expect.
            startX = target[0] - self[0];
            startY = target[1] - self[1];
        }
        heart.setX(startX);
        heart.setY(startY);
        AnimatorSet set = new AnimatorSet();
        // Rises by half the layout height. nextFloat is in [0,1), so the sideways drift is in
        // [-size, size); with size 40 and 800 high, y goes 760 to 360 and x moves up to 40 either
        // way.
        set.playTogether(ObjectAnimator.ofFloat(heart, View.TRANSLATION_Y, startY, startY - getHeight() / 2f),
                ObjectAnimator.ofFloat(heart, View.TRANSLATION_X, startX, startX + (mRandom.nextFloat() - 0.5f) * size * 2),
                ObjectAnimator.ofFloat(heart, View.ALPHA, 1f, 0f));
        set.setDuration(FLY_MS);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing each heart at the end stops finished hearts from piling up as child
                // views.
                removeView(heart);
            }
        });
        set.start();
    }
}
