/*
 * Reports whether the device has a network and what kind it is, and whether the kind changed.
 * getNetworkType maps the active network to the four TYPE_ constants. init records the current
 * type and starts NetStateReceiver, whose onReceive calls onConnected on each connected broadcast.
 * onConnected keeps the last connected type and the changed flag. getAPNTypeName refines the
 * mobile type by radio subtype.
 */
package huya.com.libcommon.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The device's network: whether there is one, its kind, and whether it changed since the app last
 * had one (NetStateReceiver keeps that up to date from init on).
 */
public class NetworkManager {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;
    public static final int TYPE_OTHER = 3;

    /**
     * Written from the broadcast callback and read by callers on other threads, so it is volatile.
     * It is TYPE_NONE only when init ran while offline, because onConnected is given only
     * connected types.
     */
    private static volatile int sLastConnectedType = TYPE_NONE;
    private static volatile boolean sNetWorkChanged;

    public static void init(Context context) {
        sLastConnectedType = getNetworkType(context);
        NetStateReceiver.registerNetworkStateReceiver(context);
    }

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated the same as having no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return TYPE_WIFI;
        }
        // Any connected network that is neither wifi nor mobile, such as ethernet, is reported as
        // TYPE_OTHER.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? TYPE_MOBILE : TYPE_OTHER;
    }

    /** "wifi", "2g", "3g", "4g", "mobile", "other" or "none". */
    public static String getAPNTypeName(Context context) {
        NetworkInfo info = activeInfo(context);
        int type = getNetworkType(context);
        if (type == TYPE_NONE) {
            return "none";
        }
        if (type == TYPE_WIFI) {
            return "wifi";
        }
        if (type == TYPE_OTHER) {
            return "other";
        }
        // Mobile subtypes not listed, such as HSUPA or newer radios, fall through to "mobile".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            default:
                return "mobile";
        }
    }

    /** True when the last connection was of another kind than the one before it. */
    public static boolean getNetWorkChanged() {
        return sNetWorkChanged;
    }

    static void onConnected(int type) {
        // Examples: last WIFI and now MOBILE gives true; last NONE (init ran offline) gives false;
        // the same type again gives false.
        sNetWorkChanged = sLastConnectedType != TYPE_NONE && sLastConnectedType != type;
        sLastConnectedType = type;
    }
}
