/*
 * Carries one NikoAnchorPKController.PKStatus, fixed at construction and read back through
 * getData.
 */
package com.dallevex.niko.broadcast;

import com.dallevex.niko.crossroom.NikoAnchorPKController;

/**
 * Posted when the anchor's PK state changes.
 */
public class CrossRoomPKEvent {
    private final NikoAnchorPKController.PKStatus data;

    public CrossRoomPKEvent(NikoAnchorPKController.PKStatus data) {
        this.data = data;
    }

    public NikoAnchorPKController.PKStatus getData() {
        return data;
    }
}
