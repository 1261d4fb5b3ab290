package com.dallevex.niko.livingroom.manager.audio_room.bean;

/**
 * A seat of an audio room's mic row (index from 1).
 */
public class SeatInfo {
    public int index;

    public SeatInfo(int index) {
        this.index = index;
    }
}
