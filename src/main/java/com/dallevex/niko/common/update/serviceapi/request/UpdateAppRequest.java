/*
 * toMap() turns the request into a map of four entries, with platform fixed at 2 and any unset
 * string left null. getKeyType() always returns 1, which NikoAppUpgradeApi uses both to pick the
 * AES key and as the keyType field.
 */
package com.dallevex.niko.common.update.serviceapi.request;

import java.util.HashMap;
import java.util.Map;

import huya.com.libcommon.http.base.request.BaseRequest;

/** Asks whether a newer build than the installed one is offered. */
public class UpdateAppRequest extends BaseRequest {
    private int versionCode;
    private String versionName;
    private String channel;
    private int platform = 2;

    public void setVersionCode(int versionCode) { this.versionCode = versionCode; }
    public void setVersionName(String versionName) { this.versionName = versionName; }
    public void setChannel(String channel) { this.channel = channel; }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> result = new HashMap<>();
        result.put("versionCode", versionCode);
        // NikoAppUpgradeApi never calls setVersionName, so for its requests this entry is null.
        result.put("versionName", versionName);
        result.put("channel", channel);
        result.put("platform", platform);
        return result;
    }

    @Override
    public int getKeyType() {
        return 1;
    }
}
