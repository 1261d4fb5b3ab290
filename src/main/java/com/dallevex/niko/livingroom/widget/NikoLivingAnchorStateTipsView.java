/*
 * Shows a short colored tip bar over the activity's window for a live room's state, then hides it
 * after three seconds. The constructor inflates the bar into the decor view, hidden. show picks
 * text and background for the type, makes the bar visible and restarts the hide timer. The last
 * type shown is remembered, so calling show with the same type again does nothing, even after the
 * bar has hidden. destroy must be called to dispose a pending timer.
 */
package com.dallevex.niko.livingroom.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallevex.niko.R;

import huya.com.libcommon.utils.ResourceUtils;
import huya.com.libcommon.utils.RxThreadComposeUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class NikoLivingAnchorStateTipsView {
    /**
     * Starts as NORMAL, so a first show(NORMAL) is ignored; the reconnected tip appears only after
     * a change away from NORMAL and back.
     */
    private ErrorType mType = ErrorType.NORMAL;

    public enum ErrorType {
        NORMAL, ANCHOR_GOTO_BACKGROUND, PULL_STREAM_ERROR,
    }

    private TextView mTvTips;

    private Disposable mTimer;

    public NikoLivingAnchorStateTipsView(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // With attachToRoot true, inflate returns the decor view itself, so the tips view is found
        // by searching the whole window.
        mTvTips = (TextView) LayoutInflater.from(activity).inflate(R.layout.niko_living_room_anchor_state_tips_view, decorView, true).findViewById(R.id.tv_tips);
        mTvTips.setVisibility(View.GONE);
    }

    public void show(ErrorType type) {
        if (mType == type) {
            return;
        }

        String tips;
        switch (type) {
            case NORMAL:
                tips = ResourceUtils.getString(R.string.network_reconnected);
                mTvTips.setBackgroundColor(ResourceUtils.getColor(R.color.color_00b359));
                break;

            case ANCHOR_GOTO_BACKGROUND:
                tips = ResourceUtils.getString(R.string.anchor_error_tips);
                mTvTips.setBackgroundColor(ResourceUtils.getColor(R.color.color_ff5364));
                break;

            case PULL_STREAM_ERROR:
                tips = ResourceUtils.getString(R.string.server_error_tips_text);
                mTvTips.setBackgroundColor(ResourceUtils.getColor(R.color.color_ff5364));
                break;

            default:
                tips = ResourceUtils.getString(R.string.network_reconnected);
                mTvTips.setBackgroundColor(ResourceUtils.getColor(R.color.color_00b359));
                break;
        }

        mType = type;
        mTvTips.setText(tips);
        mTvTips.setVisibility(View.VISIBLE);
        // Each new type restarts the three-second countdown rather than adding a second one.
        startTimer();
    }

    private void startTimer() {
        cancelTimer();
        mTimer = Observable.timer(3000, TimeUnit.MILLISECONDS)
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mTvTips.setVisibility(View.GONE);
                    }
                });
    }

    public void destroy() {
        cancelTimer();
    }

    private void cancelTimer() {
        if (mTimer != null && !mTimer.isDisposed()) {
            mTimer.dispose();
            mTimer = null;
        }
    }
}
