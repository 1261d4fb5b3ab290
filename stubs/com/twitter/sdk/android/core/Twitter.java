// Stand-in for Twitter Kit for Android (com.twitter.sdk.android:twitter-core), which no registry serves.
package com.twitter.sdk.android.core;

import android.content.Context;

public class Twitter {
    private static volatile TwitterConfig sConfig;

    public static void initialize(Context context) {
        initialize(new TwitterConfig.Builder(context).build());
    }

    public static void initialize(TwitterConfig config) {
        // A later call replaces the stored config here, whereas Twitter Kit keeps the first one.
        sConfig = config;
    }

    static TwitterConfig getConfig() {
        if (sConfig == null) {
            throw new IllegalStateException("Must initialize Twitter before using getInstance()");
        }
        return sConfig;
    }
}
