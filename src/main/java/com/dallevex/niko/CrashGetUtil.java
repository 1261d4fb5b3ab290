/*
 * Sets up crash reporting with the app id and channel, then attaches user, version, build and
 * device details to crash reports. updateExtraInfo rebuilds the whole detail map on each call.
 */
package com.dallevex.niko;

import android.app.Application;
import android.os.Build;

import com.yy.sdk.crashreport.CrashReport;

import huya.com.libcommon.env.NikoEnv;
import huya.com.libcommon.manager.ChannelManager;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.CommonViewUtil;

import java.util.HashMap;
import java.util.Map;

public class CrashGetUtil {

    public static void init(Application application){
        CrashReport.init(application,NikoEnv.crashGetAppId(),ChannelManager.getAppChannel());
    }

    /**
     * Each call sends a new map; the uid key is added only for a positive id, so with an id of 0
     * the map carries only the version, build and model keys.
     */
    public static void updateExtraInfo() {
        Map<String, String> map = new HashMap<>();
        long hyId = UserMgr.getInstance().getUserUdbId();
        if (hyId > 0) {
            map.put("uid", String.valueOf(hyId));
        }
        map.put("appVersion", CommonViewUtil.getScreenMasterVersionName());
        map.put("appBuild", String.valueOf(CommonViewUtil.getScreenMasterVersionCode()));
        map.put("modelName", Build.BRAND + " " + Build.MODEL);
        CrashReport.setExtInfo(map);
    }
}
