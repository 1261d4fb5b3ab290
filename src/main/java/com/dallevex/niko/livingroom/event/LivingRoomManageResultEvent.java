package com.dallevex.niko.livingroom.event;

/**
 * Result of a room-manager action: manage 1 sets and 2 removes a room manager.
 */
public class LivingRoomManageResultEvent {
    public static final int SUCCESS = 0;

    public int manage;
    public int result;

    public LivingRoomManageResultEvent(int manage, int result) {
        this.manage = manage;
        this.result = result;
    }

    @Override
    public String toString() {
        return "LivingRoomManageResultEvent{manage=" + manage + ", result=" + result + "}";
    }
}
