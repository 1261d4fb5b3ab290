package com.dallevex.niko.common.push.firebaseMessage.service;

import android.content.Intent;

import com.duowan.ark.util.KLog;
import com.dallevex.niko.common.push.utils.NotificationHelper;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * The app's one MESSAGING_EVENT service: new tokens go to NikoFirebaseIdService.onTokenRefresh, a
 * pushed message's data ("title", "body", "pushId", "messagetype", "action") becomes a notification
 * whose tap (NikoPushOpenReceiver) opens the splash with the data as extras.
 */
public class NikoFirebaseMessagingService extends NikoFirebaseIdService {
    private static final String TAG = "NikoFirebaseMessagingService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        KLog.info(TAG, "onMessageReceived pushId: " + data.get("pushId"));
        Intent intent = new Intent(this, NikoPushOpenReceiver.class);
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        NotificationHelper.showNotification(data, intent, null);
    }
}
