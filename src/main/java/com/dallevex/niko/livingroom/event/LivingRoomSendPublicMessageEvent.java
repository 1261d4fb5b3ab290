/*
 * Carries a single immutable success flag, fixed when the event is constructed.
 */
package com.dallevex.niko.livingroom.event;

public class LivingRoomSendPublicMessageEvent {
    public final boolean isSuccess;

    public LivingRoomSendPublicMessageEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
