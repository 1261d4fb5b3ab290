/*
 * Flattens a batch follow into a map of the fan id and two parallel id lists, sent with keyType 1.
 */
package com.dallevex.niko.usersystem.serviceapi.request;

import huya.com.libcommon.http.base.request.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Follows several anchors at once; anchorIDs.get(i) was followed in roomIDs.get(i).
 */
public class BatchFollowOptionRequest extends BaseRequest {
    public ArrayList<Long> anchorIDs;
    public long fanID;
    public ArrayList<Long> roomIDs;

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        // The lists go in by reference, so later changes to them show in the map; a null list goes
        // in as null.
        map.put("anchorIDs", anchorIDs);
        map.put("fanID", fanID);
        map.put("roomIDs", roomIDs);
        return map;
    }

    @Override
    public int getKeyType() {
        return 1;
    }
}
