package com.dallevex.niko.im_base.events;

import com.dallevex.niko.im_base.api.IImModel;

/**
 * A local tip line was written into a conversation (inserted, or else updated).
 */
public class TipMsgNotify {
    public final long loginUid;
    public final long sessionId;
    public final IImModel.MsgItem tipMsgItem;
    public final boolean isInsertOrUpdate;

    public TipMsgNotify(long loginUid, long sessionId, IImModel.MsgItem tipMsgItem, boolean isInsertOrUpdate) {
        this.loginUid = loginUid;
        this.sessionId = sessionId;
        this.tipMsgItem = tipMsgItem;
        this.isInsertOrUpdate = isInsertOrUpdate;
    }
}
