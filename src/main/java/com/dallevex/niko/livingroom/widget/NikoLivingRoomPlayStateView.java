/*
 * Manages a lazily built overlay on the activity's window that shows a loading animation, a red
 * network-error tip with a close button, or a green reconnected tip. Each show method first moves
 * a small state value and returns early when already in that state; the views are inflated on
 * first use. The reconnected tip starts a 1.5-second Timer whose task calls destroy on the UI
 * thread. destroy removes the overlay and resets the state, so the next call inflates it again.
 * While that timer is pending, showLoading is ignored, and showNetworkError cancels it.
 */
package com.dallevex.niko.livingroom.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.dallevex.niko.R;

import huya.com.libcommon.log.LogManager;
import huya.com.libcommon.utils.ResourceUtils;

import java.util.Timer;
import java.util.TimerTask;

public class NikoLivingRoomPlayStateView {
    private static final String TAG = "NikoLivingRoomPlayStateView";

    Activity mActivity;
    private ViewGroup mDecorView;
    private View mRootView ;

    private TextView mTvTips;
    private ImageView mIvClose;
    /**
     * Applied to the close button only when the views are inflated, so it must be set before the
     * first show call after creation or after destroy.
     */
    private View.OnClickListener mOnClickListener;

    //缓冲panel
    private View mLoadingPanel;
    private LottieAnimationView mLottieLoadingView;


    private static final int STATE_NORMAL = 0;
    private static final int STATE_NETWORK_ERROR = 1;
    private static final int STATE_LOADING = 2;
    private static final int STATE_VIDEO_START = 3;

    private int mState = STATE_NORMAL;

    public NikoLivingRoomPlayStateView(Activity activity) {
        super();
        this.mActivity = activity;
        mDecorView = (ViewGroup) (mActivity).getWindow().getDecorView();
    }

    private void initView() {
        if(mRootView == null) {
            mRootView = LayoutInflater.from(mActivity).inflate(R.layout.niko_living_room_play_state_view, mDecorView, false);
            mDecorView.addView(mRootView);
            mTvTips = (TextView) mRootView.findViewById(R.id.tv_tips);
            mIvClose = (ImageView) mRootView.findViewById(R.id.iv_close);
            mLoadingPanel = mRootView.findViewById(R.id.ll_loading_panel);
            mLottieLoadingView = (LottieAnimationView) mRootView.findViewById(R.id.loading_lottie_view);
            mLottieLoadingView.setAnimation("niko_common_loading.json");
            mLottieLoadingView.setRepeatCount(ValueAnimator.INFINITE);

            mIvClose.setOnClickListener(mOnClickListener);
        }
    }

    public void showNetworkError() {
        if (mState == STATE_NETWORK_ERROR) {
            return;
        }
        mState = STATE_NETWORK_ERROR;
        cancelAnimation();
        // Cancelling the pending timer keeps the recovery destroy from removing the error tip 1.5
        // seconds later.
        cancelTimer();
        initView();
        // cancelAnimation followed by playAnimation shows the loading panel again under the error
        // tip.
        playAnimation();

        mTvTips.setBackgroundColor(ResourceUtils.getColor(R.color.color_ff5364));
        mTvTips.setText(ResourceUtils.getString(R.string.alert_network_unavailable));
        mTvTips.setVisibility(View.VISIBLE);
        mIvClose.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        // Resets the state only from LOADING, so an error or reconnected state stays and still
        // blocks its own repeat; the panel is hidden in every case.
        if (mState == STATE_LOADING) {
            mState = STATE_NORMAL;
        }
        cancelAnimation();
    }

    public void showLoading() {
        // A pending timer means the reconnected tip is still up, so loading is not shown over it.
        if (mState == STATE_LOADING || mTimer != null) {
            return;
        }
        mState = STATE_LOADING;
        initView();
        mTvTips.setVisibility(View.GONE);
        mIvClose.setVisibility(View.GONE);
        cancelAnimation();
        playAnimation();
    }

    public void showNetworkRecover() {
        if (mState == STATE_VIDEO_START) {
            return;
        }
        mState = STATE_VIDEO_START;
        initView();
        cancelAnimation();

        mTvTips.setBackgroundColor(ResourceUtils.getColor(R.color.color_00b359));
        mTvTips.setText(ResourceUtils.getString(R.string.network_reconnected));
        mTvTips.setVisibility(View.VISIBLE);
        mIvClose.setVisibility(View.GONE);
        startTimer();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    Timer mTimer;

    public void destroy() {
        // Back to NORMAL so any show method works again; the root is dropped so initView inflates
        // a fresh overlay.
        mState = STATE_NORMAL;
        cancelAnimation();
        cancelTimer();
        if (mRootView != null && mRootView.getParent() == mDecorView) {
            mDecorView.removeView(mRootView);
            mRootView = null;
        }
        LogManager.i(TAG, "destroy");
    }

    private void startTimer() {
        if (mTimer != null) {
            return;
        }
        LogManager.i(TAG, "startTimer");
        final Timer timer = new Timer();
        mTimer = timer;
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogManager.i(TAG, "startTimer--->accept");
                // The task runs on the Timer's own thread; cancelling that Timer ends its thread,
                // and the view work is posted to the UI thread.
                timer.cancel();
                mTimer = null;
                mActivity.runOnUiThread(() -> destroy());
            }
        }, 1500);
    }

    private void cancelTimer() {
        LogManager.i(TAG, "cancelTimer");
        if (mTimer != null) {
            LogManager.i(TAG, "cancelTimer--->dispose");
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void playAnimation() {
        // Playback is not restarted while already animating, and the panel becomes visible only
        // when playback starts here.
        if (mLottieLoadingView!= null && !mLottieLoadingView.isAnimating()) {
            mLoadingPanel.setVisibility(View.VISIBLE);
            mLottieLoadingView.playAnimation();
        }
    }

    private void cancelAnimation(){
        if(mLottieLoadingView != null && mLottieLoadingView.isAnimating()) {
            mLottieLoadingView.cancelAnimation();
        }
        if(mLoadingPanel != null) {
            mLoadingPanel.setVisibility(View.GONE);
        }
    }
}
