/*
 * Holds the fields of a push unbinding, set one at a time, and flattens them into a map sent with
 * keyType 1. It has the nine fields of BindPushRequest plus udbUserId, which names the user to
 * unbind from.
 */
package com.dallevex.niko.usersystem.serviceapi.request;

import huya.com.libcommon.http.base.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Unbinds this device's push registration from the user who was logged in.
 */
public class UnBindPushRequest extends BaseRequest {
    /**
     * If unset, udbUserId is sent as 0, and nothing here checks that it was set before toMap runs.
     */
    private long udbUserId;
    private String registrationId;
    private int platform;
    private String countryCode;
    private int languageId;
    private String deviceId;
    private int osVersion;
    private int sdk;
    private String sGuid;
    private boolean isServerCountryCode;

    public void setUdbUserId(long udbUserId) {
        this.udbUserId = udbUserId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOsVersion(int osVersion) {
        this.osVersion = osVersion;
    }

    public void setSdk(int sdk) {
        this.sdk = sdk;
    }

    public void setSGuid(String sGuid) {
        this.sGuid = sGuid;
    }

    public void setIsServerCountryCode(boolean isServerCountryCode) {
        this.isServerCountryCode = isServerCountryCode;
    }

    @Override
    public Map<String, Object> toMap() {
        // Builds a new HashMap per call holding all ten keys, with unset strings as null and unset
        // numbers as 0. The keys repeat the field names, so changing a key string changes what is
        // sent.
        Map<String, Object> result = new HashMap<>();
        result.put("udbUserId", udbUserId);
        result.put("registrationId", registrationId);
        result.put("platform", platform);
        result.put("countryCode", countryCode);
        result.put("languageId", languageId);
        result.put("deviceId", deviceId);
        result.put("osVersion", osVersion);
        result.put("sdk", sdk);
        result.put("sGuid", sGuid);
        result.put("isServerCountryCode", isServerCountryCode);
        return result;
    }

    @Override
    public int getKeyType() {
        // Returns the same keyType 1 that the bind requests use.
        return 1;
    }
}
