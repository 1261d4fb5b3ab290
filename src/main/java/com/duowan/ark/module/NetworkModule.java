/*
 * Reads the current network state through NetworkUtil and stores it in ArkProperties, which sends
 * the change event. init just runs the first check.
 */
package com.duowan.ark.module;

import com.duowan.ark.ArkProperties;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;

import android.content.Context;

/**
 * Tracks whether the network is available and publishes changes through
 * ArkProperties.NetworkAvailableSet.
 */
public class NetworkModule {
    private static final String TAG = "NetworkModule";

    public static void init() {
        checkAndSetNetworkState();
    }

    public static void checkAndSetNetworkState() {
        // Prefers BaseApp's context and falls back to ArkValue's. With neither set, the check is
        // skipped and the stored state stays as it is.
        Context context = BaseApp.gContext != null ? BaseApp.gContext : ArkValue.gContext;
        if (context == null) {
            return;
        }
        boolean available = NetworkUtil.isNetworkAvailable(context);
        if (available != ArkProperties.isNetworkAvailable()) {
            KLog.info(TAG, "network available: %b", available);
        }
        // Called even when nothing changed: before the first call ArkProperties holds no value,
        // and it ignores repeats itself.
        ArkProperties.setNetworkAvailable(available);
    }
}
