/*
 * Holds the language, region and device fields of a push topic query and flattens them into a map
 * sent with keyType 1. Unlike the bind requests, it has no registration id, user id, OS version or
 * SDK level.
 */
package com.dallevex.niko.usersystem.serviceapi.request;

import huya.com.libcommon.http.base.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the push event topics for this device's language and region.
 */
public class EventTopicRequest extends BaseRequest {
    private int languageId;
    private int platform;
    private String deviceId;
    private String countryCode;
    private String sGuid;
    /**
     * Sent as a boolean under the key isServerCountryCode, and false when never set.
     */
    private boolean isServerCountryCode;

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setSGuid(String sGuid) {
        this.sGuid = sGuid;
    }

    public void setIsServerCountryCode(boolean isServerCountryCode) {
        this.isServerCountryCode = isServerCountryCode;
    }

    @Override
    public Map<String, Object> toMap() {
        // Builds a new HashMap on each call with all six keys, null and default values included.
        Map<String, Object> result = new HashMap<>();
        result.put("languageId", languageId);
        result.put("platform", platform);
        result.put("deviceId", deviceId);
        result.put("countryCode", countryCode);
        result.put("sGuid", sGuid);
        result.put("isServerCountryCode", isServerCountryCode);
        return result;
    }

    @Override
    public int getKeyType() {
        return 1;
    }
}
