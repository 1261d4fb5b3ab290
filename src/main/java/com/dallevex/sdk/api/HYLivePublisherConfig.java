/*
 * Holds the publish settings as a mutable bean: stream URL, protocol, video and audio sources,
 * encoder, frame size, frame rate and bit rates. Values are stored as given, with no checks. Only
 * some fields have getters. toString prints every field on one line except curCodeRate.
 */
package com.dallevex.sdk.api;

/**
 * Where and how the anchor's stream is published. Rates are in kbps, the audio rate in Hz.
 */
public class HYLivePublisherConfig {
    private String url;
    private HYConstant.PUBLISH_PROTOCOL type;
    private HYConstant.PUBLISH_SOURCE videoSource;
    private HYConstant.PUBLISH_SOURCE audioSource;
    private HYConstant.VIDEO_ENCODE_TYPE encodeType;
    private int videoWidth;
    /**
     * Frame height in pixels, paired with videoWidth.
     */
    private int videoHight;
    /**
     * curCodeRate, maxCodeRate and minCodeRate are all in kbps. Nothing here checks that the
     * current rate lies between the minimum and the maximum.
     */
    private int curCodeRate;
    private int maxCodeRate;
    private int minCodeRate;
    private int videoFPS;
    private int audioRecordQualityLevel;
    private int audioCodeRate;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(HYConstant.PUBLISH_PROTOCOL type) {
        this.type = type;
    }

    public void setVideoSource(HYConstant.PUBLISH_SOURCE videoSource) {
        this.videoSource = videoSource;
    }

    public void setAudioSource(HYConstant.PUBLISH_SOURCE audioSource) {
        this.audioSource = audioSource;
    }

    public void setEncodeType(HYConstant.VIDEO_ENCODE_TYPE encodeType) {
        this.encodeType = encodeType;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHight() {
        return videoHight;
    }

    public void setVideoHight(int videoHight) {
        this.videoHight = videoHight;
    }

    public int getCurCodeRate() {
        return curCodeRate;
    }

    public void setCurCodeRate(int curCodeRate) {
        this.curCodeRate = curCodeRate;
    }

    public void setMaxCodeRate(int maxCodeRate) {
        this.maxCodeRate = maxCodeRate;
    }

    public void setMinCodeRate(int minCodeRate) {
        this.minCodeRate = minCodeRate;
    }

    public int getVideoFPS() {
        return videoFPS;
    }

    public void setVideoFPS(int videoFPS) {
        this.videoFPS = videoFPS;
    }

    public void setAudioRecordQualityLevel(int audioRecordQualityLevel) {
        this.audioRecordQualityLevel = audioRecordQualityLevel;
    }

    public void setAudioCodeRate(int audioCodeRate) {
        this.audioCodeRate = audioCodeRate;
    }

    @Override
    public String toString() {
        // For example, 1280 by 720 at 24 fps with rates 800 and 2000 prints "1280x720@24
        // 800-2000kbps". Enums print by name and unset objects print as null.
        return "HYLivePublisherConfig{url=" + url + ", type=" + type + ", video=" + videoSource + "/" + encodeType
                + " " + videoWidth + "x" + videoHight + "@" + videoFPS + " " + minCodeRate + "-" + maxCodeRate
                + "kbps, audio=" + audioSource + " q" + audioRecordQualityLevel + " " + audioCodeRate + "}";
    }
}
