/*
 * Event carrying the room and anchor ids for a living-room switch.
 */
package com.dallevex.niko.common.event;

public class NikoSwitchLivingRoomEvent {
    public long roomId;
    public long anchorId;

    public NikoSwitchLivingRoomEvent(long roomId,long anchorId){
        this.roomId = roomId;
        this.anchorId = anchorId;
    }
}
