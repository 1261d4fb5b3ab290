package com.dallevex.niko.im_base.events;

import com.dallevex.niko.im_base.api.IImModel;

/**
 * The login user sent a message (posted when it is stored, before the server answers).
 */
public class SendNewMsgNotify {
    public final long loginUid;
    public final long sessionId;
    public final IImModel.MsgItem msgItem;

    public SendNewMsgNotify(long loginUid, long sessionId, IImModel.MsgItem msgItem) {
        this.loginUid = loginUid;
        this.sessionId = sessionId;
        this.msgItem = msgItem;
    }
}
