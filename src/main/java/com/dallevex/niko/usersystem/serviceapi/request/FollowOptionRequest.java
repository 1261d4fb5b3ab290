/*
 * Flattens one follow action into a map of anchorID, fanID and roomID, sent with keyType 1.
 */
package com.dallevex.niko.usersystem.serviceapi.request;

import huya.com.libcommon.http.base.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Follows or unfollows anchorID for fanID; roomID is where the follow happened.
 */
public class FollowOptionRequest extends BaseRequest {
    /**
     * These are public fields with no check, so any field left unset is sent as 0.
     */
    public long anchorID;
    public long fanID;
    public long roomID;

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("anchorID", anchorID);
        map.put("fanID", fanID);
        map.put("roomID", roomID);
        return map;
    }

    @Override
    public int getKeyType() {
        return 1;
    }
}
