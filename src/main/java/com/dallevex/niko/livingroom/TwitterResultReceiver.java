/*
 * Turns a tweet-composer result broadcast into an event-bus event; any action other than the
 * upload-success one is reported as a failure.
 */
package com.dallevex.niko.livingroom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import huya.com.libcommon.eventbus.EventBusManager;

/**
 * Receives the tweet upload result broadcast and posts it as a {@link TwitterResultEvent}.
 */
public class TwitterResultReceiver extends BroadcastReceiver {
    public static final String ACTION_UPLOAD_SUCCESS = "com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS";

    public static class TwitterResultEvent {
        public final boolean ok;

        public TwitterResultEvent(boolean ok) {
            this.ok = ok;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null action also compares unequal here and so posts ok = false.
        EventBusManager.post(new TwitterResultEvent(ACTION_UPLOAD_SUCCESS.equals(intent.getAction())));
    }
}
