package com.dallevex.niko.im_base.api;

/**
 * Events sent when the login user follows or unfollows a user, with the new relation.
 */
public interface SubscribeCallback {

    class SubscribeAnchorSuccess {
        public final long mUid;
        public final int mRelation;

        public SubscribeAnchorSuccess(long uid, int relation) {
            mUid = uid;
            mRelation = relation;
        }
    }

    class UnSubscribeAnchorSuccess {
        public final long mUid;
        public final int mRelation;

        public UnSubscribeAnchorSuccess(long uid, int relation) {
            mUid = uid;
            mRelation = relation;
        }
    }
}
