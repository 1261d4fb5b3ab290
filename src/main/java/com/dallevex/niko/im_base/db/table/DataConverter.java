package com.dallevex.niko.im_base.db.table;

import com.dallevex.niko.im_base.api.IImModel;
import com.duowan.IM.IMMsgItem;

/**
 * Builds the stored message form from server items and local tips.
 */
public class DataConverter {

    /** Message type of a local tip line. */
    public static final int TIP_MSG_TYPE = -9999;

    public static IImModel.MsgItem buildBlackedTipMsgItem(String text, long loginUid, long sessionId) {
        IImModel.MsgItem item = new IImModel.MsgItem();
        item.setMsgType(TIP_MSG_TYPE);
        item.setDatas(text.getBytes());
        item.setSndrUid(loginUid);
        item.setMsgSessionId(sessionId);
        item.setTime(System.currentTimeMillis());
        return item;
    }

    /**
     * A server item of the conversation with sessionId (the other user's uid); the server time is
     * in seconds.
     */
    public static IImModel.MsgItem fromServer(IMMsgItem msg, long sessionId) {
        IImModel.MsgItem item = new IImModel.MsgItem();
        item.setMsgId(msg.lMsgId);
        item.setMsgSessionId(sessionId);
        item.setSndrUid(msg.lSndrUid);
        item.setRcvrUid(msg.lRcvrUid);
        item.setMsgType(msg.iDataType);
        item.setDatas(msg.vData);
        item.setTime(msg.lTime * 1000);
        return item;
    }
}
