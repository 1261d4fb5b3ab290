package com.dallevex.niko.livingroom.event;

/**
 * The server time of a message this viewer sent, so later messages can be ordered after it.
 */
public class LivingSequence {
    public final int type;
    public final long time;

    public LivingSequence(int type, long time) {
        this.type = type;
        this.time = time;
    }
}
