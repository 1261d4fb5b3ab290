package com.duowan.ark.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered for CONNECTIVITY_ACTION: re-reads the network state on every change.
 */
public class NetworkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkModule.checkAndSetNetworkState();
    }
}
