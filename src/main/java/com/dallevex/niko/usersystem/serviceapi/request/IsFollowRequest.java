/*
 * Flattens a follow check into a map of anchorID and fanID, sent with keyType 1.
 */
package com.dallevex.niko.usersystem.serviceapi.request;

import huya.com.libcommon.http.base.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks whether fanID follows anchorID (and the anchor's follower count).
 */
public class IsFollowRequest extends BaseRequest {
    public long anchorID;
    public long fanID;

    @Override
    public Map<String, Object> toMap() {
        // Both ids always go in, so an id left unset is sent as 0, with no check.
        Map<String, Object> map = new HashMap<>();
        map.put("anchorID", anchorID);
        map.put("fanID", fanID);
        return map;
    }

    @Override
    public int getKeyType() {
        return 1;
    }
}
