/*
 * Reads the app's own version name from the package manager.
 */
package com.duowan.ark.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtil {
    /** The installed versionName, or "" when it cannot be read. */
    public static String getLocalName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName is null when the manifest sets none; that case also yields "".
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
