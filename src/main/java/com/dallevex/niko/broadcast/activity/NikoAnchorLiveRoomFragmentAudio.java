package com.dallevex.niko.broadcast.activity;

import com.dallevex.niko.R;

/**
 * Audio broadcast screen. It reports non-video live, live type 1, and its own layout and container
 * ids to the base fragment.
 */
public class NikoAnchorLiveRoomFragmentAudio extends NIkoAnchorLiveBaseFragment {
    private static final String TAG = "NikoAnchorLiveRoomFragmentAudio";

    public static NikoAnchorLiveRoomFragmentAudio newInstance() {
        return new NikoAnchorLiveRoomFragmentAudio();
    }

    @Override
    protected boolean isVideoLive() {
        return false;
    }

    @Override
    int getLiveType() {
        return 1;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_fragment_anchor_live_room_audio;
    }

    @Override
    int getFragmentContainerId() {
        return R.id.fl_audio_container;
    }
}
