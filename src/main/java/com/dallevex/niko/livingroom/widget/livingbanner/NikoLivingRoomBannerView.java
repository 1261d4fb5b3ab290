/*
 * Shows the text of rank-up and rank-top messages for four seconds, restarting the timer for each
 * message. Each message sets its own tap action, which posts a click event with the broadcast's
 * room and user. It reacts only between init, which registers it on the event bus, and destroy.
 */
package com.dallevex.niko.livingroom.widget.livingbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dallevex.niko.common.utils.widgetlifecycle.IWidgetLifecycle;
import com.dallevex.niko.common.websocket.bean.LivingRoomMessageEvent;
import com.dallevex.niko.livingroom.event.NikoUserLevelBroadcastClickEvent;

import huya.com.libcommon.eventbus.EventBusManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The banner that runs across the room for rank-up and top-rank broadcasts; tapping it goes to
 * the room the broadcast came from (not offered in audio rooms).
 */
public class NikoLivingRoomBannerView extends TextView implements IWidgetLifecycle {
    private static final long SHOW_MS = 4000;
    private final Runnable mHide = () -> setVisibility(GONE);
    /**
     * Read when a message arrives, so a change applies from the next broadcast.
     */
    private boolean mIsAudioRoom;

    public NikoLivingRoomBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setAudioRoom(boolean audioRoom) {
        mIsAudioRoom = audioRoom;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLivingRoomMessage(LivingRoomMessageEvent event) {
        if (event.messageType != LivingRoomMessageEvent.TYPE_RANKUP && event.messageType != LivingRoomMessageEvent.TYPE_RANKTOP) {
            return;
        }
        // The notice text is used when present; with no notice, the sender's nick name is shown.
        setText(event.messageNotice != null ? event.messageNotice.sContent : event.nickName);
        // Audio rooms and broadcasts with room id 0 get no tap action, which also clears any
        // action left by an earlier broadcast.
        setOnClickListener(mIsAudioRoom || event.roomId == 0 ? null
                : v -> EventBusManager.post(new NikoUserLevelBroadcastClickEvent(event.roomId, event.udbUserId)));
        setVisibility(VISIBLE);
        removeCallbacks(mHide);
        postDelayed(mHide, SHOW_MS);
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
        // Cancels any pending hide so it cannot run after destroy.
        removeCallbacks(mHide);
    }
}
