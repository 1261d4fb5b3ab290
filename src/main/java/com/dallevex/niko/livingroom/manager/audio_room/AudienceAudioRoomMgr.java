/*
 * Process-wide singleton that mirrors the mic queue from NikoMcUserWaitingListChangedEvent, such
 * as the ones NikoAudienceLinkerMgr.setRoomInfo posts. It also forwards the viewer's microphone
 * switch to MediaSDKWrapper.
 */
package com.dallevex.niko.livingroom.manager.audio_room;

import com.duowan.Show.McUser;
import com.dallevex.niko.broadcast.agora.MediaSDKWrapper;
import com.dallevex.niko.livingroom.event.NikoMcUserWaitingListChangedEvent;

import huya.com.libcommon.eventbus.EventBusManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * A viewer's side of an audio room: the mic queue as last announced, and their own microphone
 * while on mic.
 */
public class AudienceAudioRoomMgr {
    private static final AudienceAudioRoomMgr sInstance = new AudienceAudioRoomMgr();
    private final List<McUser> mWaitingList = new ArrayList<>();

    private AudienceAudioRoomMgr() {
        EventBusManager.register(this);
    }

    public static AudienceAudioRoomMgr getInstance() {
        return sInstance;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWaitingListChanged(NikoMcUserWaitingListChangedEvent event) {
        // Each event replaces the whole list. Entries are copied into this list, so later changes
        // to the event's list do not show here.
        mWaitingList.clear();
        // A null list leaves the queue empty.
        if (event.waitingList != null) {
            mWaitingList.addAll(event.waitingList);
        }
    }

    /**
     * Live list, not a copy; the MAIN-thread handler above rewrites it in place.
     */
    public List<McUser> getWaitingList() {
        return mWaitingList;
    }

    public void switchAudio(boolean open) {
        MediaSDKWrapper.getInstance().switchAudio(open);
    }
}
