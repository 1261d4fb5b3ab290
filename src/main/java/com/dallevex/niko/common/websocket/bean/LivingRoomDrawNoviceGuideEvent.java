package com.dallevex.niko.common.websocket.bean;

/** The share-draw guide of the room: action 2 shows the first-time draw tip. */
public class LivingRoomDrawNoviceGuideEvent {
    public int action;
}
