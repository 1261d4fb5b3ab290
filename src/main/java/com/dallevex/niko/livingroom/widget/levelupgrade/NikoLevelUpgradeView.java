/*
 * Shows a level-up message for three seconds when a badge message names the logged user. It
 * listens on the event bus only between init and destroy, and each new message restarts the hide
 * timer.
 */
package com.dallevex.niko.livingroom.widget.levelupgrade;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dallevex.niko.R;
import com.dallevex.niko.common.utils.widgetlifecycle.IWidgetLifecycle;
import com.dallevex.niko.common.websocket.bean.LivingRoomMessageEvent;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.udb.UserMgr;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Congratulates the viewer over the stream when their own badge levels up.
 */
public class NikoLevelUpgradeView extends TextView implements IWidgetLifecycle {
    private static final long SHOW_MS = 3000;
    /**
     * Kept as one instance so removeCallbacks can cancel the pending hide before a new one is
     * posted.
     */
    private final Runnable mHide = () -> setVisibility(GONE);

    public NikoLevelUpgradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLivingRoomMessage(LivingRoomMessageEvent event) {
        // Badge messages about other users, and every other message type, leave the view as it is.
        if (event.messageType == LivingRoomMessageEvent.TYPE_BADGE && event.udbUserId == UserMgr.getInstance().getUserUdbId()) {
            setText(R.string.niko_living_level_upgrade);
            setVisibility(VISIBLE);
            // A second badge within three seconds keeps the text up for three seconds counted from
            // the second one.
            removeCallbacks(mHide);
            postDelayed(mHide, SHOW_MS);
        }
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
        // Drops any pending hide so it does not run after the widget is torn down.
        removeCallbacks(mHide);
    }
}
