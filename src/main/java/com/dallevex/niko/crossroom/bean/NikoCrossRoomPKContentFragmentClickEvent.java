package com.dallevex.niko.crossroom.bean;

/**
 * A touch on the anchor's content layer at screen point (rawX, rawY), handed to the PK layer.
 */
public class NikoCrossRoomPKContentFragmentClickEvent {
    public final float rawX;
    public final float rawY;

    public NikoCrossRoomPKContentFragmentClickEvent(float rawX, float rawY) {
        this.rawX = rawX;
        this.rawY = rawY;
    }
}
