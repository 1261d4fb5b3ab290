package com.duowan.biz.wup;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.framework.service.AbsXService;
import com.duowan.ark.util.Config;
import com.duowan.ark.util.KLog;
import com.duowan.biz.api.ILiveLaunchModule;

import java.util.UUID;

/**
 * Owns the device's GUID: 32 hex digits made once on the first launch and kept in the settings,
 * so the servers see the same device on every start.
 */
public class LiveLaunchModule extends AbsXService implements ILiveLaunchModule {
    private static final String TAG = "LiveLaunchModule";
    static final String KEY_GUID = "live_launch_guid";
    private static String sGuid;

    public static synchronized String getGuid() {
        if (sGuid == null) {
            Config config = ArkUtils.getConfig();
            String guid = config.getString(KEY_GUID, null);
            if (guid == null || guid.isEmpty()) {
                guid = UUID.randomUUID().toString().replace("-", "");
                config.setString(KEY_GUID, guid);
            }
            sGuid = guid;
        }
        return sGuid;
    }

    @Override
    public void onStart(AbsXService... dependencies) {
        super.onStart(dependencies);
        KLog.info(TAG, "launch, guid %s", getGuid());
    }
}
