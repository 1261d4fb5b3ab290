package com.dallevex.niko.livingroom.manager.audio_room.listener;

import com.duowan.Show.McUser;

/**
 * Audio-room events; each does nothing unless overridden.
 */
public abstract class SimpleAudioRoomEventListener {
    public void onUserJoinWaitingList(McUser user) {
    }

    public void onUserLeaveWaitingList(McUser user) {
    }
}
