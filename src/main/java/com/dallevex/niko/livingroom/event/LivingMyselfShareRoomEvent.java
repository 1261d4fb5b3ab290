/*
 * Has no constructor, so the sender sets roomId after creating it; until then it is 0.
 */
package com.dallevex.niko.livingroom.event;

public class LivingMyselfShareRoomEvent {
    public long roomId;
}
