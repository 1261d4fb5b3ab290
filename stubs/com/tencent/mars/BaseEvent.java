// Stand-in for Mars' BaseEvent (com.tencent.mars; not served, the real one calls native code).
// It keeps the network and foreground state that the native stack would receive.
package com.tencent.mars;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mars.comm.NetStatusUtil;

public class BaseEvent {
    private static volatile boolean foreground;
    private static volatile boolean networkConnected;
    private static volatile Context appContext;

    public static void onForeground(boolean isForeground) {
        foreground = isForeground;
    }

    public static boolean isForeground() {
        return foreground;
    }

    public static void onNetworkChangedWithTryCatch() {
        try {
            onNetworkChange();
        } catch (Throwable e) {
            Log.e("BaseEvent", "onNetworkChange", e);
        }
    }

    public static void onNetworkChange() {
        // This stays false until ConnectionReceiver has received a broadcast, because only that
        // receiver sets appContext; Mars' own method passes the change to native code instead.
        networkConnected = appContext != null && NetStatusUtil.isNetworkConnected(appContext);
    }

    public static boolean isNetworkConnected() {
        return networkConnected;
    }

    public static class ConnectionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            appContext = context.getApplicationContext();
            onNetworkChangedWithTryCatch();
        }
    }
}
