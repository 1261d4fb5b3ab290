/*
 * Keeps the build's channel name in a static field, which initChannel sets from the manifest
 * meta-data "CHANNEL". Until initChannel runs, or when the key is absent, getAppChannel returns
 * "official".
 */
package huya.com.libcommon.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The distribution channel of this build, read once from the manifest meta-data "CHANNEL".
 */
public class ChannelManager {
    public static final String DEFAULT_CHANNEL = "official";
    private static String sChannel = DEFAULT_CHANNEL;

    public static void initChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing key leaves the current value unchanged.
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                // The meta-data value may not be a String (e.g. a number), so String.valueOf
                // converts it.
                sChannel = String.valueOf(info.metaData.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException ignore) {
        }
    }

    public static String getAppChannel() {
        return sChannel;
    }
}
