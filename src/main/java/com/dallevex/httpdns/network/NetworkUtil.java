package com.dallevex.httpdns.network;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetworkUtil {
    /** "wifi", "2G", "3G", "4G", "unknown" (another mobile type) or "none". */
    public static String getNetWorkType(Context context) {
        String type = com.duowan.ark.util.NetworkUtil.getNetWorkType(context);
        return type.length() == 2 ? type.toUpperCase() : type;
    }

    /** The SSID of the connected Wi-Fi without quotes, or "" when unknown. */
    public static String getWifiSSID(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        return ssid == null ? "" : ssid.replace("\"", "");
    }
}
