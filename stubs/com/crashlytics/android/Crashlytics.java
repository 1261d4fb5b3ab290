// Stand-in for Crashlytics (com.crashlytics.android; not served). Once Fabric starts it, it keeps
// the user id that crash reports would carry and logs it; no report is sent anywhere.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static volatile Crashlytics instance;
    private String userIdentifier;

    public static Crashlytics getInstance() {
        return instance;
    }

    public static void setUserIdentifier(String id) {
        Crashlytics kit = instance;
        if (kit == null) {
            Log.w("Crashlytics", "setUserIdentifier before Fabric.with: ignored");
            return;
        }
        kit.userIdentifier = id;
        Log.i("Crashlytics", "user identifier " + id);
    }

    @Override
    protected void onStart(Context context) {
        instance = this;
    }
}
