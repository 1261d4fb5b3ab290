package com.dallevex.niko.common.websocket.bean;

/**
 * A share-draw notice of the room: iOperationType 10002 draw chances granted, 10003 a draw made
 * (times: the chances left, as text), 10004 the room was shared (sharePeople: by whom).
 */
public class LivingRoomDrawEvent {
    public int iOperationType;
    public String times;
    public String sharePeople;

    @Override
    public String toString() {
        return "LivingRoomDrawEvent{iOperationType=" + iOperationType + ", times='" + times + "', sharePeople='" + sharePeople + "'}";
    }
}
