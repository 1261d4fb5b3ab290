/*
 * Adds the anchor id to the request's parameter map under the key anchorId; the value is 0 unless
 * setAnchorId was called first.
 */
package com.dallevex.niko.broadcast.bean.request;

import com.dallevex.niko.usersystem.serviceapi.request.BaseAccountRequest;

import java.util.Map;

/**
 * Asks for the anchor's live room settings.
 */
public class RoomInfoReq extends BaseAccountRequest {
    private long anchorId;

    public void setAnchorId(long anchorId) {
        this.anchorId = anchorId;
    }

    @Override
    protected void setParams(Map<String, Object> map) {
        map.put("anchorId", anchorId);
    }
}
