/*
 * Reads the app's own PackageInfo on first use and caches it in a static field, so every later
 * version name or code lookup skips the package manager.
 */
package huya.com.libcommon.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import huya.com.libcommon.CommonApplication;

/**
 * The app's version name and code, read once from the package manager.
 */
public class VersionUtil {
    private static PackageInfo sPackageInfo;

    /**
     * Synchronized so concurrent first calls fetch only once; after that the cached info is
     * returned whatever Context is passed.
     */
    public static synchronized PackageInfo packageInfo(Context context) {
        if (sPackageInfo == null) {
            try {
                sPackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                // A failed lookup caches a blank info, with an empty name and version code 0, so
                // the lookup is not retried.
                sPackageInfo = new PackageInfo();
                sPackageInfo.versionName = "";
            }
        }
        return sPackageInfo;
    }

    public static String getLocalName(Context context) {
        String name = packageInfo(context).versionName;
        // Callers never get null; a missing name becomes "".
        return name == null ? "" : name;
    }

    public static String getVersionName() {
        return getLocalName(CommonApplication.getContext());
    }

    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }
}
