/*
 * Immutable holder for one int count, fixed at construction.
 */
package com.dallevex.niko.livingroom.event;

public class LivingSelectedGiftCountChanged {
    public final int count;

    public LivingSelectedGiftCountChanged(int count) {
        this.count = count;
    }
}
