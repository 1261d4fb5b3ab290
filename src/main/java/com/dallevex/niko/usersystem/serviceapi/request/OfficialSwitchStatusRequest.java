/*
 * Holds the parameters of a switch-status request in plain mutable fields and flattens them into a
 * map whose keys match the field names. Callers fill it through the setters, and the request layer
 * reads it through toMap. The old language and country code travel alongside the current ones, so
 * both pairs are sent in the same request.
 */
package com.dallevex.niko.usersystem.serviceapi.request;

import huya.com.libcommon.http.base.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class OfficialSwitchStatusRequest extends BaseRequest {
    private int switchStatus;
    private long udbUserId;
    private String deviceId;
    private String registrationId;
    private int sdk;
    private int platform;
    private int languageId;
    private String countryCode;
    private String sGuid;
    private boolean isServerCountryCode;

    /**
     * Kept apart from languageId and countryCode; nothing here copies one pair into the other, so
     * callers must set both pairs themselves.
     */
    private int oldLanguageId;
    private String oldCountryCode;

    public int getOldLanguageId() {
        return oldLanguageId;
    }

    public void setOldLanguageId(int oldLanguageId) {
        this.oldLanguageId = oldLanguageId;
    }

    public String getOldCountryCode() {
        return oldCountryCode;
    }

    public void setOldCountryCode(String oldCountryCode) {
        this.oldCountryCode = oldCountryCode;
    }

    public int getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }

    public long getUdbUserId() {
        return udbUserId;
    }

    public void setUdbUserId(long udbUserId) {
        this.udbUserId = udbUserId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public int getSdk() {
        return sdk;
    }

    public void setSdk(int sdk) {
        this.sdk = sdk;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getLanguageId() {
        return languageId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getSGuid() {
        return sGuid;
    }

    public void setSGuid(String sGuid) {
        this.sGuid = sGuid;
    }

    public boolean getIsServerCountryCode() {
        return isServerCountryCode;
    }

    /**
     * The map key stays isServerCountryCode whatever these accessor names are.
     */
    public void setIsServerCountryCode(boolean serverCountryCode) {
        isServerCountryCode = serverCountryCode;
    }

    @Override
    public Map<String, Object> toMap() {
        // Primitive fields go into the map boxed with their defaults (0 or false) when never set.
        // String fields that were never set go in as null values, which HashMap accepts.
        Map<String, Object> result = new HashMap<>();
        result.put("switchStatus", switchStatus);
        result.put("udbUserId", udbUserId);
        result.put("deviceId", deviceId);
        result.put("registrationId", registrationId);
        result.put("sdk", sdk);
        result.put("platform", platform);
        result.put("languageId", languageId);
        result.put("countryCode", countryCode);
        result.put("oldLanguageId", oldLanguageId);
        result.put("oldCountryCode", oldCountryCode);
        result.put("sGuid", sGuid);
        result.put("isServerCountryCode", isServerCountryCode);
        return result;
    }

    /**
     * Returns the same key type as BaseAccountRequest, although this class extends BaseRequest
     * directly and adds none of its common entries such as bizToken or lcid.
     */
    @Override
    public int getKeyType() {
        return 1;
    }
}
