/*
 * Holds one immutable set of video settings: width, height, frame rate and bit rate. For example,
 * LivingOptions builds one as 540 by 960 at 24 fps with 1200 * 1000 = 1,200,000 bps. All fields
 * are final and set only by the constructor.
 */
package com.dallevex.niko.broadcast.bean;

/**
 * Video settings of one stream definition; the bit rate is in bps.
 */
public class LivingParams {
    private final int videoWidth;
    private final int videoHeight;
    private final int videoFrameRate;
    private final int videoBitrate;

    public LivingParams(int videoWidth, int videoHeight, int videoFrameRate, int videoBitrate) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.videoFrameRate = videoFrameRate;
        this.videoBitrate = videoBitrate;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoFrameRate() {
        return videoFrameRate;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }
}
