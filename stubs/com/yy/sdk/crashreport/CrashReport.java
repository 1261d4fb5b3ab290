// Stand-in for YY's crash report SDK (com.yy.sdk.crashreport; in-house, not served). init() installs
// an uncaught-exception handler that logs the crash with the app id, channel and extra info, then
// hands it on to the previous handler; the real SDK uploads the report, which this one never does.
package com.yy.sdk.crashreport;

import android.app.Application;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class CrashReport {
    private static final String TAG = "CrashReport";
    private static final Map<String, String> extInfo = new HashMap<>();
    private static String appId;
    private static String channel;

    public static synchronized void init(Application application, String id, String appChannel) {
        if (appId != null) {
            return;
        }
        appId = id;
        channel = appChannel;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Log.e(TAG, "crash appId=" + appId + " channel=" + channel + " ext=" + getExtInfo(), e);
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }

    public static synchronized void setExtInfo(Map<String, String> info) {
        extInfo.clear();
        extInfo.putAll(info);
    }

    private static synchronized Map<String, String> getExtInfo() {
        return new HashMap<>(extInfo);
    }
}
