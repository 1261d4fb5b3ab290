/*
 * Parses the common-type payload of an IM message from its Jce-encoded bytes.
 */
package com.duowan.extension;

import com.duowan.IM.IMMsgCommType;
import com.duowan.IM.IMMsgItem;
import com.duowan.taf.jce.JceParser;

public class MsgItemEx {
    /**
     * A null item yields a fresh empty IMMsgCommType; otherwise its vData bytes go to the
     * byte-array overload.
     */
    public static IMMsgCommType parseOutCommMsg(IMMsgItem msgItem) {
        if (msgItem == null) return new IMMsgCommType();
        else return parseOutCommMsg(msgItem.vData);
    }

    public static IMMsgCommType parseOutCommMsg(byte[] contentData) {
        return JceParser.parseJce(contentData, new IMMsgCommType());
    }
}
