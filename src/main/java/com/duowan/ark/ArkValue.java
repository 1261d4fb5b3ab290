/*
 * Static holders for the app context, a log tag and a channel name. debuggable() returns false
 * while gContext is unset, but versionCode() dereferences gContext and so needs it set first.
 */
package com.duowan.ark;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Process-wide values of the ark framework: the application context, the log tag and the channel.
 */
public class ArkValue {
    public static Context gContext;
    public static String gTag = "ark";
    private static String sChannelName = "";

    public static boolean debuggable() {
        // Tests the FLAG_DEBUGGABLE bit of the application's flags, which Android sets from the
        // manifest's debuggable attribute.
        return gContext != null && (gContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static int versionCode() {
        try {
            return gContext.getPackageManager().getPackageInfo(gContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The package queried is the app's own, so 0 comes back only if the package manager
            // cannot find it.
            return 0;
        }
    }

    public static void setChannelName(String channelName) {
        sChannelName = channelName;
    }

    public static String channelName() {
        return sChannelName;
    }
}
