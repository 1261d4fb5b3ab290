/*
 * Holds the room, anchor and rank type for a rank request and maps them to the keys roomId,
 * anchorId and rankType.
 */
package com.dallevex.niko.livingroom.serviceapi.request;

import huya.com.libcommon.http.base.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class RankRequest extends BaseRequest {
    private long mRoomId;
    private long mAnchorId;
    private int mRankType;

    public void setRoomId(long roomId) {
        mRoomId = roomId;
    }

    /**
     * anchorId has no getter; it reaches the server only through toMap.
     */
    public void setAnchorId(long anchorId) {
        mAnchorId = anchorId;
    }

    public void setRankType(int rankType) {
        mRankType = rankType;
    }

    public int getRankType() {
        return mRankType;
    }

    public long getRoomId() {
        return mRoomId;
    }

    @Override
    public Map<String, Object> toMap() {
        // Unset values go out as 0, e.g. a fresh request maps all three keys to 0.
        Map<String, Object> map = new HashMap<>();
        map.put("roomId", mRoomId);
        map.put("anchorId", mAnchorId);
        map.put("rankType", mRankType);
        return map;
    }

    @Override
    public int getKeyType() {
        return 1;
    }
}
