/*
 * Immutable holder for the room id, set once at construction.
 */
package com.dallevex.niko.livingroom.event;

public class NikoLivingRoomLiveEndEvent {
    public final long roomId;

    public NikoLivingRoomLiveEndEvent(long roomId) {
        this.roomId = roomId;
    }
}
