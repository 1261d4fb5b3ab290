/*
 * Flattens a fan-list page query into userID, pageIndex and pageCount, sent with keyType 1; the
 * keys are the same as in NikoFansListRequest.
 */
package com.dallevex.niko.usersystem.serviceapi.request;

import huya.com.libcommon.http.base.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * A page of the fans of userID.
 */
public class GetAnchorFansRequest extends BaseRequest {
    public long userID;
    /**
     * Sent as given, so fields left unset go out as 0.
     */
    public int pageIndex;
    public int pageCount;

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("userID", userID);
        map.put("pageIndex", pageIndex);
        map.put("pageCount", pageCount);
        return map;
    }

    @Override
    public int getKeyType() {
        return 1;
    }
}
