package com.dallevex.niko.usersystem.event;

/**
 * The user followed (isFollow) or unfollowed the anchor mUdbId.
 */
public class NikoFollowEvent {
    public final long mUdbId;
    public final boolean isFollow;

    public NikoFollowEvent(long udbId, boolean isFollow) {
        this.mUdbId = udbId;
        this.isFollow = isFollow;
    }

    @Override
    public String toString() {
        return "NikoFollowEvent{mUdbId=" + mUdbId + ", isFollow=" + isFollow + '}';
    }
}
