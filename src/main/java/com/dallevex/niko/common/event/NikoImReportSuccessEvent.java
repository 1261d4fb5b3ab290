package com.dallevex.niko.common.event;

/** A report about an IM conversation partner was accepted. */
public class NikoImReportSuccessEvent {
    private final long mUserId;

    public NikoImReportSuccessEvent(long userId) {
        mUserId = userId;
    }

    /** The reported user (the conversation's session id). */
    public long getUserId() {
        return mUserId;
    }
}
