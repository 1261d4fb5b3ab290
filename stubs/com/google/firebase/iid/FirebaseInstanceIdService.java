// Stand-in for Firebase's FirebaseInstanceIdService (removed from every served firebase-iid).
// The served firebase-iid announces a new token on MESSAGING_EVENT to the app's FirebaseMessagingService
// (onNewToken), no longer on INSTANCE_ID_EVENT; this base hands that announcement to onTokenRefresh,
// which the app overrides.
package com.google.firebase.iid;

import com.google.firebase.messaging.FirebaseMessagingService;

public class FirebaseInstanceIdService extends FirebaseMessagingService {

    public void onTokenRefresh() {
    }

    @Override
    public void onNewToken(String token) {
        onTokenRefresh();
    }
}
