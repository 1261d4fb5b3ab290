package com.dallevex.niko.im_base.events;

import com.dallevex.niko.im_base.api.IImModel;

import java.util.List;

/**
 * New messages of one conversation were received and stored.
 */
public class MessageUpdateNotify {
    public final long mSessionId;
    public final List<IImModel.MsgItem> mMsgItems;

    public MessageUpdateNotify(long sessionId, List<IImModel.MsgItem> msgItems) {
        mSessionId = sessionId;
        mMsgItems = msgItems;
    }
}
