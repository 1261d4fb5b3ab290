/*
 * Flattens a recommendation query into a one-key map holding userID, sent with keyType 1.
 */
package com.dallevex.niko.usersystem.serviceapi.request;

import huya.com.libcommon.http.base.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Anchors to recommend to userID.
 */
public class RecommendAnchorRequest extends BaseRequest {
    /**
     * The field is public and unchecked, so if left unset it is sent as 0.
     */
    public long userID;

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", userID);
        return map;
    }

    @Override
    public int getKeyType() {
        return 1;
    }
}
