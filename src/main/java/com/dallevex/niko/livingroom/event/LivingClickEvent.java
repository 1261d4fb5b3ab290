/*
 * Immutable pair of two ints, id and value, fixed when the event is constructed.
 */
package com.dallevex.niko.livingroom.event;

public class LivingClickEvent {
    public final int id;
    public final int value;

    public LivingClickEvent(int id, int value) {
        this.id = id;
        this.value = value;
    }
}
