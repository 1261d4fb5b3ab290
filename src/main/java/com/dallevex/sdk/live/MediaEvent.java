package com.dallevex.sdk.live;

/**
 * Media events the SDK reports.
 */
public class MediaEvent {

    /** Delay of one stream between the anchor and this viewer, in ms. */
    public static class HYStreamDelayStatics {
        public long uid;
        public int delayMs;
    }
}
