package com.dallevex.niko.livingroom.bean;

import com.duowan.Show.GetRoomMcInfoRsp;
import com.duowan.Show.GetRoomMcListRsp;

/**
 * The room's mic seats and its mic waiting list, fetched together.
 */
public class RoomMcAndPushInfoBean {
    public GetRoomMcInfoRsp roomMicInfo;
    public GetRoomMcListRsp roomMicList;

    public RoomMcAndPushInfoBean(GetRoomMcInfoRsp roomMicInfo, GetRoomMcListRsp roomMicList) {
        this.roomMicInfo = roomMicInfo;
        this.roomMicList = roomMicList;
    }
}
