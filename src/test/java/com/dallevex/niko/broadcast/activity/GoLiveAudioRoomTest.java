package com.dallevex.niko.broadcast.activity;

/** The same go-live path on the broadcast screen's audio page (an audio room). */
public class GoLiveAudioRoomTest extends GoLiveFromHomeTest {
    @Override
    protected int page() {
        return NikoBroadcastGroupActivity.INDEX_AUDIO_LIVE;
    }
}
