package com.dallevex.niko.common.websocket;

import com.duowan.taf.jce.JceStruct;

import okio.ByteString;

/** Hands the app a push frame as its push socket receives it: a notice under its EURI code. */
public final class SocketPush {

    private SocketPush() {
    }

    public static void push(int uri, JceStruct notice) {
        push(String.valueOf(uri), notice);
    }

    /** A push under a protocol that names its struct (the room's gift broadcast). */
    public static void push(String protocol, JceStruct notice) {
        WebSocketCommand.PushMessage push = new WebSocketCommand.PushMessage();
        push.sProtocol = protocol;
        push.vData = notice.toByteArray();
        new MessageDispatcher().dispatchMessage(ByteString.of(new WebSocketCommand(WebSocketCommand.CMD_PUSH_MESSAGE, push.toByteArray()).toByteArray()));
    }
}
