package com.dallevex.niko.common.event;

import com.dallevex.niko.im_base.api.IImModel;

/** Open the IM message list of this session over the current room screen. */
public class NikoImShowMessageListOfSessionEvent {
    private final IImModel.MsgSession mMsgSession;

    public NikoImShowMessageListOfSessionEvent(IImModel.MsgSession msgSession) {
        mMsgSession = msgSession;
    }

    public IImModel.MsgSession getMsgSession() {
        return mMsgSession;
    }
}
