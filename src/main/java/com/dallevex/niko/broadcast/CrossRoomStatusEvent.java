/*
 * Carries one NikoAnchorPKController.CrossRoomStatus, fixed at construction and read back through
 * getData.
 */
package com.dallevex.niko.broadcast;

import com.dallevex.niko.crossroom.NikoAnchorPKController;

/**
 * Posted when the anchor's cross-room state changes.
 */
public class CrossRoomStatusEvent {
    private final NikoAnchorPKController.CrossRoomStatus data;

    public CrossRoomStatusEvent(NikoAnchorPKController.CrossRoomStatus data) {
        this.data = data;
    }

    public NikoAnchorPKController.CrossRoomStatus getData() {
        return data;
    }
}
