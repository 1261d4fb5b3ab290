/*
 * Immutable holder for one int status, fixed at construction.
 */
package com.dallevex.niko.livingroom.event;

public class LivingStatusEvent {
    public final int status;

    public LivingStatusEvent(int status) {
        this.status = status;
    }
}
