/*
 * Flattens a push switch query into a map of udbUserId and deviceId, sent with keyType 1.
 */
package com.dallevex.niko.usersystem.serviceapi.request;

import huya.com.libcommon.http.base.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks whether the pushes of followed anchors are on.
 */
public class ObtainPushSwitchStatusRequest extends BaseRequest {
    private long udbUserId;
    private String deviceId;

    public void setUdbUserId(long udbUserId) {
        this.udbUserId = udbUserId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> result = new HashMap<>();
        // Both keys always go in, so an unset user id is sent as 0 and an unset device id as null.
        result.put("udbUserId", udbUserId);
        result.put("deviceId", deviceId);
        return result;
    }

    @Override
    public int getKeyType() {
        return 1;
    }
}
