package com.dallevex.niko.dynamic.bean;

/**
 * A moment was shared; its share count is now shareCount.
 */
public class EventUpdateShareCount {
    public final long momId;
    public final long shareCount;

    public EventUpdateShareCount(long momId, long shareCount) {
        this.momId = momId;
        this.shareCount = shareCount;
    }
}
