package com.dallevex.sdk.api;

/**
 * SDK-wide callbacks; override the ones needed.
 */
public class HYLiveGlobalListenerAdapter {

    /** The SDK finished its start-up; false when it could not start. */
    public void onSdkInitResult(boolean success) {
    }
}
