/*
 * Immutable follow flag and anchor id, both fixed when the event is constructed.
 */
package com.dallevex.niko.livingroom.event;

public class LivingFollowStatusEvent {
    public final boolean isFollow;
    public final long anchorId;

    public LivingFollowStatusEvent(boolean isFollow, long anchorId) {
        this.isFollow = isFollow;
        this.anchorId = anchorId;
    }
}
