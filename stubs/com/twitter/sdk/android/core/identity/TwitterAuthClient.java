// Stand-in for Twitter Kit for Android (com.twitter.sdk.android:twitter-core), which no registry serves.
// Signing in needs the Twitter app or Twitter's web sign-in page; neither is here, so authorize
// reports a failure to its callback, as the real kit does when no sign-in can start.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        if (activity == null || activity.isFinishing()) {
            callback.failure(new TwitterException("Cannot authorize, activity is finishing."));
            return;
        }
        callback.failure(new TwitterException("Authorize failed."));
    }

    public void cancelAuthorize() {
        // no sign-in is ever in progress
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // no sign-in screen is ever started, so no result comes back
    }
}
