/*
 * Registers on the event bus in its constructor and shows a toast with the coin amount of each
 * start-living award message. The owner stops it by disposing the disposable from getDisposable,
 * which unregisters it.
 */
package com.dallevex.niko.livingroom.widget.livingbanner;

import android.app.Activity;

import com.dallevex.niko.R;
import com.dallevex.niko.common.websocket.bean.LivingRoomMessageEvent;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.utils.ToastUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tells the anchor about the coins earned for going live, as the award message arrives; it
 * listens until its disposable is disposed.
 */
public class NikoAnchorLivingAwardController {
    private final Activity mActivity;
    private final Disposable mDisposable;

    public NikoAnchorLivingAwardController(Activity activity) {
        mActivity = activity;
        EventBusManager.register(this);
        // Disposables.fromAction runs its action once, so disposing twice unregisters only once.
        mDisposable = Disposables.fromAction(() -> EventBusManager.unregister(this));
    }

    public Disposable getDisposable() {
        return mDisposable;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLivingRoomMessage(LivingRoomMessageEvent event) {
        // Award messages are ignored once the activity is finishing.
        if (event.messageType == LivingRoomMessageEvent.TYPE_START_LIVING_AWARD && !mActivity.isFinishing()) {
            // luckPayBack fills the string's format argument.
            ToastUtil.showShort(mActivity.getString(R.string.niko_living_award_tips, event.luckPayBack));
        }
    }
}
