/*
 * Reports whether the app may post notifications and opens the system screen where the user can
 * change that.
 */
package com.dallevex.niko.homepage.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import huya.com.libcommon.CommonApplication;

/**
 * Whether the app may post notifications, and the system page that changes it.
 */
public class NotificationsUtils {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void goToSet() {
        Context context = CommonApplication.getContext();
        Intent intent;
        // API 26 (Android 8.0) and later have a per-app notification settings screen that takes
        // the package as an extra. Older versions get the app details screen, addressed by a
        // package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        }
        // The context is the application context, not an activity, so starting an activity from it
        // needs the new-task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
