/*
 * A countdown badge for the lucky pool, inflated from its own layout with a diamond icon beside
 * the pool amount and a Lottie animation. It owns a NikoLuckyPoolController, created in init,
 * which calls back into setCountdown, setPoolDiamond, setVisibility and showLuckyPoolWin.
 * Visibility goes through an override that setCanShow(false) can lock to GONE and that reports
 * changes to an OnShowListener, starting or cancelling the Lottie animation at the same time. Win
 * animations play in a separate NikoLuckyPoolWinView that is added to this view's parent.
 */
package com.dallevex.niko.livingroom.widget.luckypool;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.dallevex.niko.R;
import com.dallevex.niko.common.utils.widgetlifecycle.IWidgetLifecycle;
import com.dallevex.niko.livingroom.utils.LivingUtils;

public class NikoLuckyPoolView extends ConstraintLayout implements IWidgetLifecycle {

    private OnShowListener mOnShowListener;
    private boolean isCanShow = true;
    private LottieAnimationView mVLottie;
    private TextView mTvCountdown;
    private TextView mTvPoolDiamond;
    private NikoLuckyPoolController mCtrl;
    private long mRoomId;
    private NikoLuckyPoolWinView mNikoLuckyPoolWinView;

    public NikoLuckyPoolView(Context context) {
        this(context, null);
    }

    public NikoLuckyPoolView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NikoLuckyPoolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.niko_layout_lucky_pool_countdown, this);
        mVLottie = findViewById(R.id.v_lottie);
        mTvCountdown = findViewById(R.id.tv_countdown);
        mTvPoolDiamond = findViewById(R.id.tv_diamond);
        // The drawable needs explicit bounds because setCompoundDrawablesRelative uses the bounds
        // already set on it; here they are a square of dp13 pixels.
        int size = getResources().getDimensionPixelSize(R.dimen.dp13);
        Drawable diamond = ContextCompat.getDrawable(getContext(), R.drawable.ic_diamond);
        diamond.setBounds(0, 0, size, size);
        mTvPoolDiamond.setCompoundDrawablesRelative(diamond, null, null, null);
        mVLottie.setImageAssetsFolder("anim/lucky_countdown/images");
        setVisibility(GONE); // hidden by default
    }

    /**
     * Must be called before init, since the controller copies the room id when it is created.
     */
    public void setRoomId(long roomId) {
        mRoomId = roomId;
    }

    /**
     * Does nothing while detached. Otherwise any win view already in the parent, found by its
     * fixed id, is destroyed and removed, so that parent holds at most one. A fresh one is then
     * added and started; in a FrameLayout it is centred, full width and wrap-content high.
     */
    public void showLuckyPoolWin(String userAvatarUrl, String anchorAvatarUrl, long awardAmount) {
        if (getParent() != null) {
            ViewGroup parent = (ViewGroup) getParent();
            mNikoLuckyPoolWinView = parent.findViewById(R.id.niko_lucky_pool_win);
            if (mNikoLuckyPoolWinView != null) {
                mNikoLuckyPoolWinView.destroy();
                parent.removeView(mNikoLuckyPoolWinView);
            }
            mNikoLuckyPoolWinView = new NikoLuckyPoolWinView(getContext());
            mNikoLuckyPoolWinView.setId(R.id.niko_lucky_pool_win);
            if (parent instanceof FrameLayout) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                mNikoLuckyPoolWinView.setLayoutParams(layoutParams);
            }
            parent.addView(mNikoLuckyPoolWinView);
            mNikoLuckyPoolWinView.start(userAvatarUrl, anchorAvatarUrl, awardAmount);
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void init() {
        // The null check keeps a second init from creating and registering a second controller.
        if (mCtrl == null) {
            mCtrl = new NikoLuckyPoolController(this);
            mCtrl.init(mRoomId);
        }
    }

    @Override
    public void destroy() {
        if (mCtrl != null) {
            mCtrl.destroy();
        }
        if (mVLottie != null) {
            mVLottie.cancelAnimation();
        }
        if (mNikoLuckyPoolWinView != null) {
            mNikoLuckyPoolWinView.destroy();
        }
    }

    void setCountdown(int countdown) {
        String text;
        // Pads to two digits: 5 gives 00:05 and 42 gives 00:42.
        if (countdown >= 10) {
            text = String.valueOf(countdown);
        } else {
            text = "0" + countdown;
        }
        mTvCountdown.setText("00:" + text);
    }

    void setPoolDiamond(long poolDiamond) {
        mTvPoolDiamond.setText(LivingUtils.getLuckGiftDiamondCountFormat(poolDiamond));
    }

    @Override
    public void setVisibility(int visibility) {
        // While showing is blocked, every request becomes GONE and neither the listener nor the
        // animation is touched.
        if (!isCanShow) {
            super.setVisibility(GONE);
            return;
        }
        int oldVisibility = getVisibility();
        super.setVisibility(visibility);
        // The listener call and the Lottie start or cancel run only when a listener is set and the
        // visibility actually changed. Because of this, the repeated VISIBLE calls from each
        // countdown tick don't restart anything.
        if (mOnShowListener != null && oldVisibility != visibility) {
            boolean isShow = visibility == VISIBLE;
            mOnShowListener.onShow(isShow);
            if (isShow) {
                if (mVLottie != null && !mVLottie.isAnimating()) {
                    mVLottie.playAnimation();
                }
            } else {
                if (mVLottie != null) {
                    mVLottie.cancelAnimation();
                }
            }
        }
    }

    public void setCanShow(boolean canShow) {
        isCanShow = canShow;
        if (!isCanShow) {
            // Calls the superclass directly, so hiding here does not notify the listener or cancel
            // the animation.
            super.setVisibility(GONE);
        }
    }

    public void setOnShowListener(OnShowListener l) {
        mOnShowListener = l;
    }

    public interface OnShowListener {
        void onShow(boolean show);
    }

    /**
     * In an audio room the countdown sits lower in the seat area, so it draws smaller.
     */
    public void setAudioRoom(boolean audioRoom) {
        setScaleX(audioRoom ? 0.8f : 1f);
        setScaleY(audioRoom ? 0.8f : 1f);
    }
}
