package com.dallevex.niko.common.push.firebaseMessage.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dallevex.niko.homepage.ui.activity.SplashActivity;

/**
 * A tap on a push notification (NotificationHelper sends its intent as a broadcast): opens the
 * splash with the push data as extras, which it and the home screen read.
 */
public class NikoPushOpenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent splash = new Intent(context, SplashActivity.class);
        if (intent.getExtras() != null) {
            splash.putExtras(intent.getExtras());
        }
        splash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(splash);
    }
}
