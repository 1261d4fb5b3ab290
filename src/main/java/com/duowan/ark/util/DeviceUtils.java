package com.duowan.ark.util;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtils {
    /** The device's ANDROID_ID, or "" when the system has none. */
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
