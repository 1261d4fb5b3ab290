/*
 * Video variant of the anchor live-room fragment. It answers the base fragment's hooks with video
 * enabled, live type 0, the video layout and fl_video_container as the child fragment container.
 */
package com.dallevex.niko.broadcast.activity;

import com.dallevex.niko.R;

public class NIkoAnchorLiveRoomFragmentVideo extends NIkoAnchorLiveBaseFragment {
    private static final String TAG = "NIkoAnchorLiveRoomFragmentVideo";

    public static NIkoAnchorLiveRoomFragmentVideo newInstance() {
        return new NIkoAnchorLiveRoomFragmentVideo();
    }

    @Override
    protected boolean isVideoLive() {
        return true;
    }

    @Override
    int getLiveType() {
        return 0;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_fragment_anchor_live_room_video;
    }

    @Override
    int getFragmentContainerId() {
        return R.id.fl_video_container;
    }
}
