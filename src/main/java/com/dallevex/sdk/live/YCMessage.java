package com.dallevex.sdk.live;

/**
 * Messages the SDK reports.
 */
public class YCMessage {

    /** Receive statistics of one stream. */
    public static class StreamStatInfo {
        public long streamId;
        public int bitRate;
        public int frameRate;
        public int lossRate;
    }
}
