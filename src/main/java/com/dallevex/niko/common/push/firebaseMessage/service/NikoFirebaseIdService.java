/*
 * When Firebase refreshes the instance-ID token, fetches the new token, logs only whether it is
 * null, saves it to shared preferences and then asks NikoMessagePushManager to bind push
 * messaging.
 */
package com.dallevex.niko.common.push.firebaseMessage.service;

import com.duowan.ark.util.KLog;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.dallevex.niko.common.push.manager.NikoMessagePushManager;

import huya.com.libcommon.manager.file.SharedPreferenceManager;

public class NikoFirebaseIdService extends FirebaseInstanceIdService {

    private static final String TAG = "NikoFirebaseIdService";


    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // the token itself is not written to the log
        KLog.info(TAG, "onTokenRefresh refreshedToken: " + (refreshedToken == null ? "null" : "<hidden>"));
        SharedPreferenceManager.WriteStringPreferences("fireBaseToken",
                "fireBaseToken", refreshedToken);

        // Runs after the token is saved, so a bind that reads the stored preference sees the new
        // value.
        NikoMessagePushManager.getInstance().pushMessageBind();
    }
}
