/*
 * Plays a looping Lottie loading animation from an asset and ties playback to visibility and
 * window attachment. setVisibility starts the animation for VISIBLE and cancels it for any other
 * value, and attaching or detaching does the same. Both helpers check isAnimating first, so
 * repeated calls neither restart nor re-cancel playback.
 */
package com.dallevex.niko.livingroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.dallevex.niko.R;

/**
 * 带有LOADING动画的视图
 */

public class NikoLivingRoomSwitchPlayerLoadingView extends FrameLayout {

    private LottieAnimationView mLottieAnimationView;

    public NikoLivingRoomSwitchPlayerLoadingView(Context context) {
        this(context, null);
    }

    public NikoLivingRoomSwitchPlayerLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NikoLivingRoomSwitchPlayerLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.niko_living_room_switch_player_loading_view, this, true);
        mLottieAnimationView = view.findViewById(R.id.loading_lottie_view);
        mLottieAnimationView.setAnimation("niko_common_loading.json");
        // A repeat count of -1 makes the animation loop until it is cancelled.
        mLottieAnimationView.setRepeatCount(-1);
        // Playback begins at construction, before the view is attached; onAttachedToWindow then
        // finds it already running.
        mLottieAnimationView.playAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimation();
    }

    //是自身是否显示
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    private void startAnimation() {
        if (mLottieAnimationView != null && !mLottieAnimationView.isAnimating()) {
            mLottieAnimationView.playAnimation();
        }
    }

    private void cancelAnimation() {
        if (mLottieAnimationView != null && mLottieAnimationView.isAnimating()) {
            mLottieAnimationView.cancelAnimation();
        }
    }

    /**
     * Playback follows every visibility change made through this method, so a hidden loader does
     * not keep animating.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if(visibility == VISIBLE){
            startAnimation();
        }else {
            cancelAnimation();
        }
    }
}
