/*
 * Mutable holder of anchor id, follow and success flags, position.
 */
package com.dallevex.niko.livingroom.event;

public class NikoLivingRoomFollowEvent {
    public long anchorId;
    public boolean isFollow;
    public boolean isSuccess;
    public int position;
}
