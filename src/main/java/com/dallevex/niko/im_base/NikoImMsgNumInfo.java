package com.dallevex.niko.im_base;

/**
 * Unread IM counts: chats with users, and notices (assistant, system, community).
 */
public class NikoImMsgNumInfo {
    public final int mNumNormal;
    public final int mNumNotice;

    public NikoImMsgNumInfo(int numNormal, int numNotice) {
        mNumNormal = numNormal;
        mNumNotice = numNotice;
    }

    public int getAllNum() {
        return mNumNormal + mNumNotice;
    }
}
