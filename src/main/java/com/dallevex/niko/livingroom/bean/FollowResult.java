/*
 * Mutable holder for an anchor id and a success flag, which stay 0 and false until their setters
 * are called.
 */
package com.dallevex.niko.livingroom.bean;

public class FollowResult {
    private long mAnchorId;
    private boolean mSuccess;

    public long getAnchorId() {
        return mAnchorId;
    }

    public void setAnchorId(long anchorId) {
        mAnchorId = anchorId;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public void setSuccess(boolean success) {
        mSuccess = success;
    }
}
