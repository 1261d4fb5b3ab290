package com.dallevex.niko.livingroom.bean;

import com.dallevex.niko.common.widget.video.INikoPlayer;

/**
 * The room's latest pull-stream state and the play params that came with it.
 */
public class StreamInfoBean {
    public enum StreamState {
        NONE, GET_STREAM_SUCCESS, GET_STREAM_FAILED, GET_STREAM_END
    }

    public StreamState streamState = StreamState.NONE;
    public INikoPlayer.PlayParams playParams;
}
