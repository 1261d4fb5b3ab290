/*
 * Immutable pair of a count and a follow flag, both fixed when the event is constructed.
 */
package com.dallevex.niko.livingroom.event;

public class FollowStatusCountEvent {
    public final int followCount;
    public final boolean isFollow;

    public FollowStatusCountEvent(int followCount, boolean isFollow) {
        this.followCount = followCount;
        this.isFollow = isFollow;
    }
}
