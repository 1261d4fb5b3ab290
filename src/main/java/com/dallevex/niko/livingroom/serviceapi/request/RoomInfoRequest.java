/*
 * Room info request with public fields set directly; toMap renames them, so mUserId goes out as
 * udbUserId, mRoomId as roomId and mAnchorId as anchorId.
 */
package com.dallevex.niko.livingroom.serviceapi.request;

import huya.com.libcommon.http.base.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class RoomInfoRequest extends BaseRequest {
    public long mRoomId;
    public long mUserId;
    public long mAnchorId;

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("roomId", mRoomId);
        map.put("udbUserId", mUserId);
        map.put("anchorId", mAnchorId);
        return map;
    }

    @Override
    public int getKeyType() {
        return 1;
    }
}
