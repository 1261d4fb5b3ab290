/*
 * Flattens a push switch change for one user and device into a map of udbUserId, switchStatus and
 * deviceId, sent with keyType 1.
 */
package com.dallevex.niko.usersystem.serviceapi.request;

import huya.com.libcommon.http.base.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns the pushes of followed anchors on (1) or off (0).
 */
public class ChangePushSwitchStatusRequest extends BaseRequest {
    private long udbUserId;
    private int switchStatus;
    private String deviceId;

    public void setUdbUserId(long udbUserId) {
        this.udbUserId = udbUserId;
    }

    /**
     * There is no range check, so values other than the two named in the class comment are sent
     * unchanged.
     */
    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> result = new HashMap<>();
        result.put("udbUserId", udbUserId);
        result.put("switchStatus", switchStatus);
        result.put("deviceId", deviceId);
        return result;
    }

    @Override
    public int getKeyType() {
        return 1;
    }
}
