package com.dallevex.hysignalwrapper;

/**
 * One group push registration: the group and who is told its result.
 */
public class PushRegister {
    public final String groupId;
    public final RegisterPushMsgListener listener;

    public PushRegister(String groupId, RegisterPushMsgListener listener) {
        this.groupId = groupId;
        this.listener = listener;
    }
}
