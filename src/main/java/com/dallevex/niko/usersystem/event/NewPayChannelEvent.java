package com.dallevex.niko.usersystem.event;

/**
 * Whether a pay channel the user has not seen yet exists (shown as a red dot on "mine").
 */
public class NewPayChannelEvent {
    public final boolean isHaveNewPayChannel;

    public NewPayChannelEvent(boolean isHaveNewPayChannel) {
        this.isHaveNewPayChannel = isHaveNewPayChannel;
    }
}
