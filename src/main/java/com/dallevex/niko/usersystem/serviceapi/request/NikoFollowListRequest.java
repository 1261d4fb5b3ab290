/*
 * Flattens a follow-list query into a one-key map holding userID, sent with keyType 1; it has no
 * paging fields.
 */
package com.dallevex.niko.usersystem.serviceapi.request;

import huya.com.libcommon.http.base.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The anchors a user follows.
 */
public class NikoFollowListRequest extends BaseRequest {
    public long userID;

    /**
     * This is the only constructor, so each instance starts with a user id.
     */
    public NikoFollowListRequest(long userID) {
        this.userID = userID;
    }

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
