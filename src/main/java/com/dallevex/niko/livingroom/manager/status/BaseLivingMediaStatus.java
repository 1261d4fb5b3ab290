/*
 * Tracks whether a stream-line or decoder switch is in progress and remembers the last living
 * status, for subclasses that draw status alerts. After connect registers it on the event bus, a
 * line-switch or hard-decode event sets the switching flag. It also posts a delayed message that
 * clears the flag after DELAY_LOADING_TO_SHOW_BLOAKING milliseconds. A later status change clears
 * the flag sooner and cancels that message. The subclasses here call this onAlertUpdated at the
 * end of their own override, so getLastAlertStatus still returns the previous status while they
 * run.
 */
package com.dallevex.niko.livingroom.manager.status;

import android.os.Handler;
import android.os.Message;

import com.dallevex.niko.livingroom.event.LivingEvent;
import com.dallevex.niko.livingroom.event.LivingMultiLineEvent;
import com.dallevex.niko.livingroom.event.LivingRequestHardDecode;
import com.dallevex.niko.livingroom.utils.status.LivingStatus;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.log.LogManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseLivingMediaStatus {
    /**
     * 切线的超时时间
     */
    protected static final int DELAY_LOADING_TO_SHOW_BLOAKING = 2000;
    protected static final int DELAY_SHOW_LOADING_STREAM_TIMEOUT = 20000;
    private static final int MSG_MULTILINE_SWITCH_END = 1;
    private static final String TAG = "BaseLivingMediaStatus";
    /**
     * Last status that onAlertUpdated did not filter out. It stays InValid until the first
     * qualifying event.
     */
    private LivingStatus mLivingStatus = LivingStatus.InValid;
    private boolean mIsSwitching = false;
    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that creates this object, and that thread must have a looper.
     */
    private GameMsgHandler mGameMsgHandler = new GameMsgHandler();

    public void connect() {
        LogManager.i(TAG, "alert helper connect, this = %s", this);
        EventBusManager.register(this);
    }

    public void disConnect() {
        LogManager.d(TAG, "alert helper disConnect, this = %s", this);
        EventBusManager.unregister(this);
    }


    public boolean isSwitching() {
        return mIsSwitching;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCdnSwitching(LivingMultiLineEvent.MultLineSwitch message) {
        // Removing first restarts the window: a second switch 1500 ms after the first moves the
        // clear to 2000 ms after the second one.
        mGameMsgHandler.removeMessages(MSG_MULTILINE_SWITCH_END);
        mGameMsgHandler.sendEmptyMessageDelayed(MSG_MULTILINE_SWITCH_END, DELAY_LOADING_TO_SHOW_BLOAKING);
        // The timer restarts for every line-switch event, but only a user-initiated switch sets
        // the flag and runs the subclass hook.
        if (message != null && message.isUser) {
            mIsSwitching = true;
            onCdnSwitching();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDecoderSwitching(LivingRequestHardDecode requestHardDecode) {
        // A decoder change always counts as switching and runs no subclass hook.
        mIsSwitching = true;
        mGameMsgHandler.removeMessages(MSG_MULTILINE_SWITCH_END);
        mGameMsgHandler.sendEmptyMessageDelayed(MSG_MULTILINE_SWITCH_END, DELAY_LOADING_TO_SHOW_BLOAKING);
    }

    protected LivingStatus getLastAlertStatus() {
        return mLivingStatus;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAlertUpdated(LivingEvent.OnLivingStatusChanged mode) {
        // These three statuses leave the recorded status and the flag untouched, so a pending
        // switch timer keeps running.
        if (mode.mStatus == LivingStatus.Audio_Arrive_Only || mode.mStatus == LivingStatus.Channel_Success || mode.mStatus == LivingStatus.Live_Start) {
            return;
        }
        mLivingStatus = mode.mStatus;
        mIsSwitching = false;
        mGameMsgHandler.removeMessages(MSG_MULTILINE_SWITCH_END);
    }

    protected abstract void onCdnSwitching();

    private class GameMsgHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any other message code is ignored.
            if (msg.what == MSG_MULTILINE_SWITCH_END) {
                mIsSwitching = false;
            }
        }
    }
}
