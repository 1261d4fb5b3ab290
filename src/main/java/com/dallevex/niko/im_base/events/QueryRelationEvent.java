/*
 * Immutable event with the outcome of a relation query: whether it succeeded, which two users it
 * concerned and the relation value, all set once by the constructor and read through getters.
 */
package com.dallevex.niko.im_base.events;

/**
 * Answer of a relation query between the login user and a target user.
 */
public class QueryRelationEvent {
    private final boolean mSuccess;
    private final long mLoginUid;
    private final long mTargetUid;
    private final int mRelation;

    public QueryRelationEvent(boolean success, long loginUid, long targetUid, int relation) {
        mSuccess = success;
        mLoginUid = loginUid;
        mTargetUid = targetUid;
        mRelation = relation;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public long getLoginUid() {
        return mLoginUid;
    }

    public long getTargetUid() {
        return mTargetUid;
    }

    public int getRelation() {
        return mRelation;
    }
}
