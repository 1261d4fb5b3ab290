/*
 * Shows a pause overlay whose background is the last captured video frame, with a play button that
 * resumes playback. The constructors inflate the layout and leave the view invisible, so setParams
 * must run afterwards to look up the child views and start two subscriptions. Both subscriptions
 * are bound to this view with RxLifecycleAndroid.bindView and end when it detaches. The play
 * status stream swaps in the captured frame whenever playback stops. The full-screen stream
 * decides whether the play button may show. A click clears the session pause flag, posts a
 * LineChangeEvent and records a tracking event.
 */
package com.dallevex.niko.livingroom.widget.status;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallevex.niko.R;
import com.dallevex.niko.livingroom.manager.LivingDataSessionManager;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.widget.status.base.StatusBase;
import com.dallevex.niko.livingroom.widget.status.base.StatusParamBase;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import huya.com.libcommon.datastats.DataTrackerManager;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.eventbus.entity.LineChangeEvent;
import huya.com.libcommon.utils.BitmapPoolUtil;

import io.reactivex.functions.Consumer;

public class StatusPause extends FrameLayout implements StatusBase, View.OnClickListener {
    /**
     * Null until setParams runs; the play-status subscriber writes its background.
     */
    private ImageView mPausePicture;
    private ImageView mIvPlay;

    public StatusPause(@NonNull Context context) {
        super(context);
        initAlertProgress(context);
    }

    public StatusPause(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAlertProgress(context);
    }

    public StatusPause(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAlertProgress(context);
    }


    @Override
    public TypeDef getAlertType() {
        return TypeDef.TipsRecommend;
    }

    @Override
    public void setParams(@Nullable StatusParamBase p) {
        // These lookups succeed only because the constructor has already inflated the layout into
        // this view.
        mPausePicture = (ImageView) findViewById(R.id.living_iv_bg_picture);
        mIvPlay = (ImageView) findViewById(R.id.living_iv_play);
        mIvPlay.setOnClickListener(this);
        initData();
    }

    private void initData() {
        // A false emission means playback stopped; true emissions change nothing, so the last
        // frame stays as the background.
        LivingRoomManager.getInstance().getPlayStatus().compose(RxLifecycleAndroid.bindView(this))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isStart) throws Exception {
                        if (!isStart) {
                            // Takes the frame stored under the key "CaptureFrame" in pool 0, and
                            // skips it if it is missing or recycled, since drawing a recycled
                            // bitmap throws.
                            Bitmap capture = BitmapPoolUtil.getPool(0).getBitmap
                                    ("CaptureFrame");
                            if (capture != null && !capture.isRecycled()) {
                                mPausePicture.setBackgroundDrawable(new BitmapDrawable(getResources(), capture));
                            }
                        }
                    }
                });
        LivingRoomManager.getInstance().getFullScreen().compose(RxLifecycleAndroid.<Boolean>bindView(this))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isFullScreen) throws Exception {
                        // In full screen the button is always hidden; otherwise it shows only
                        // while the session is marked paused, so it is visible just for the
                        // non-full-screen paused case.
                        if (!isFullScreen) {
                            if (LivingDataSessionManager.getInstance().isPause()) {
                                mIvPlay.setVisibility(VISIBLE);
                            } else {
                                mIvPlay.setVisibility(GONE);
                            }
                        } else {
                            mIvPlay.setVisibility(GONE);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.living_iv_play) {
            // The pause flag is cleared and the button hidden before the event is posted, so the
            // session already reads as not paused when the event goes out.
            LivingDataSessionManager.getInstance().setPause(false);
            mIvPlay.setVisibility(GONE);
            LineChangeEvent lineChangeEvent = new LineChangeEvent();
            lineChangeEvent.setEventCode(1008);
            lineChangeEvent.setData(1);
            EventBusManager.post(lineChangeEvent);
            DataTrackerManager.getInstance().onEvent("non_full_live_continue_click", null);
        }
    }

    private void initAlertProgress(@NonNull Context context) {
        // With attachToRoot true, the inflated children become direct children of this
        // FrameLayout. INVISIBLE keeps the space in the layout until the host shows the overlay.
        LayoutInflater.from(context).inflate(R.layout.living_alert_play_view ,this, true);
        setVisibility(INVISIBLE);
        setClickable(false);
    }

    @Override
    public View getAlert() {
        return this;
    }

    @Override
    public void refreshView(final Object param) {
    }
}
