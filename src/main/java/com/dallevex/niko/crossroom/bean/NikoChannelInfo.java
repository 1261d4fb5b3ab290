package com.dallevex.niko.crossroom.bean;

/**
 * The anchor's own media channel while live: token, stream key, push address, room and channel.
 */
public class NikoChannelInfo {
    public String mToken;
    public int mStreamKey;
    public String mPublishStreamUrl;
    public long mRoomId;
    public String mChannelName;

    public NikoChannelInfo(String token, int streamKey, String publishStreamUrl, long roomId, String channelName) {
        mToken = token;
        mStreamKey = streamKey;
        mPublishStreamUrl = publishStreamUrl;
        mRoomId = roomId;
        mChannelName = channelName;
    }
}
