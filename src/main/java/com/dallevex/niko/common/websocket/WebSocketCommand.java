package com.dallevex.niko.common.websocket;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The frame of the push socket, JCE-encoded: the command (tag 0) and its JCE body (tag 1). A push
 * message body (CMD_PUSH_MESSAGE) holds its protocol name (tag 0) and data (tag 1): UTF-8 JSON for
 * the TransDown* packets, JCE for the WS_* room notices.
 */
class WebSocketCommand extends JceStruct {
    static final int CMD_LOGIN_REQ = 1;
    static final int CMD_LOGIN_RSP = 2;
    static final int CMD_HEARTBEAT_REQ = 3;
    static final int CMD_HEARTBEAT_RSP = 4;
    static final int CMD_SUBSCRIBE_REQ = 5;
    static final int CMD_UNSUBSCRIBE_REQ = 6;
    static final int CMD_PUSH_MESSAGE = 7;
    static final int CMD_LOGOUT_REQ = 8;

    int iCmdType;
    byte[] vData = new byte[0];

    WebSocketCommand() {
    }

    WebSocketCommand(int cmdType, byte[] data) {
        iCmdType = cmdType;
        vData = data;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(iCmdType, 0);
        os.write(vData, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        iCmdType = is.read(iCmdType, 0, true);
        vData = is.read(vData, 1, false);
    }

    /** Body of CMD_PUSH_MESSAGE. */
    static class PushMessage extends JceStruct {
        String sProtocol = "";
        byte[] vData = new byte[0];

        @Override
        public void writeTo(JceOutputStream os) {
            os.write(sProtocol, 0);
            os.write(vData, 1);
        }

        @Override
        public void readFrom(JceInputStream is) {
            sProtocol = is.readString(0, true);
            vData = is.read(vData, 1, false);
        }
    }

    /** Body of CMD_SUBSCRIBE_REQ / CMD_UNSUBSCRIBE_REQ: who asks, for which topic. */
    static class Topic extends JceStruct {
        com.duowan.Nimo.TubeId tId = new com.duowan.Nimo.TubeId();
        String sTopic = "";

        @Override
        public void writeTo(JceOutputStream os) {
            os.write(tId, 0);
            os.write(sTopic, 1);
        }

        @Override
        public void readFrom(JceInputStream is) {
            tId = (com.duowan.Nimo.TubeId) is.read(tId, 0, true);
            sTopic = is.readString(1, true);
        }
    }
}
