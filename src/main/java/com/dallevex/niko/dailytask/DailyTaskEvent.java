package com.dallevex.niko.dailytask;

/**
 * A daily task asks the room to start its action (send a gift, join the mic).
 */
public class DailyTaskEvent {

    public enum Type {
        GIFT, LINK_MIC
    }

    public final Type eventType;

    public DailyTaskEvent(Type eventType) {
        this.eventType = eventType;
    }
}
