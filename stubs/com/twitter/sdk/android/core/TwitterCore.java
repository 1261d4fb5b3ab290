// Stand-in for Twitter Kit for Android (com.twitter.sdk.android:twitter-core), which no registry serves.
package com.twitter.sdk.android.core;

import java.util.HashMap;
import java.util.Map;

public class TwitterCore {
    private static final TwitterCore INSTANCE = new TwitterCore();
    private final Map<TwitterSession, TwitterApiClient> apiClients = new HashMap<>();

    public static TwitterCore getInstance() {
        Twitter.getConfig();
        return INSTANCE;
    }

    public synchronized TwitterApiClient getApiClient(TwitterSession session) {
        TwitterApiClient client = apiClients.get(session);
        if (client == null) {
            client = new TwitterApiClient(session);
            apiClients.put(session, client);
        }
        return client;
    }
}
