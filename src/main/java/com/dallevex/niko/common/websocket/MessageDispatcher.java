package com.dallevex.niko.common.websocket;

import com.duowan.Nimo.TLoginRsp;
import com.duowan.Nimo.WS_RoomViewerChange;
import com.duowan.Nimo.WS_StreamNew;
import com.duowan.Nimo.WS_StreamStop;
import com.duowan.ark.util.KLog;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceStruct;
import com.google.gson.Gson;
import com.dallevex.niko.common.bean.TransDownFriendLivingRsp;
import com.dallevex.niko.common.bean.TransDownPacketRsp;
import com.dallevex.niko.common.bean.TransDownRankTopRsp;
import com.dallevex.niko.common.bean.TransDownRankUpRsp;
import com.dallevex.niko.common.websocket.bean.LivingRoomMessageEvent;

import java.nio.charset.Charset;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.utils.Constant;
import okio.ByteString;

/**
 * Reads the frames the push socket receives and posts them on the event bus: the login reply
 * (TLoginRsp), penalty packets (EventCenter 6), a friend going live (EventCenter 22), ranking
 * news and room notices (LivingRoomMessageEvent).
 */
public class MessageDispatcher {
    private static final String TAG = "MessageDispatcher";
    static final int EVENT_SEQUENCE_PACKET = 6;
    static final int EVENT_FRIEND_LIVING = 22;

    private final Gson mGson = new Gson();

    public void dispatchMessage(ByteString message) {
        try {
            WebSocketCommand command = read(new WebSocketCommand(), message.toByteArray());
            switch (command.iCmdType) {
                case WebSocketCommand.CMD_LOGIN_RSP:
                    EventBusManager.post(read(new TLoginRsp(), command.vData));
                    break;
                case WebSocketCommand.CMD_PUSH_MESSAGE:
                    Object event = toEvent(read(new WebSocketCommand.PushMessage(), command.vData));
                    if (event != null) {
                        EventBusManager.post(event);
                    }
                    break;
                default:
                    break;
            }
        } catch (RuntimeException e) {
            KLog.error(TAG, "bad push frame", e);
        }
    }

    Object toEvent(WebSocketCommand.PushMessage push) {
        String json = new String(push.vData, Charset.forName("UTF-8"));
        LivingRoomMessageEvent roomEvent = new LivingRoomMessageEvent();
        switch (push.sProtocol) {
            case Constant.SEQUENCE_PROTOCOL:
                return new EventCenter<>(EVENT_SEQUENCE_PACKET, mGson.fromJson(json, TransDownPacketRsp.class));
            case Constant.FRIEND_LIVING_PROTOCOL:
                return new EventCenter<>(EVENT_FRIEND_LIVING, mGson.fromJson(json, TransDownFriendLivingRsp.class));
            case Constant.RANKUP_PROTOCOL:
                roomEvent.messageType = LivingRoomMessageEvent.TYPE_RANKUP;
                roomEvent.rankUp = mGson.fromJson(json, TransDownRankUpRsp.class);
                return roomEvent;
            case Constant.RANKTOP_PROTOCOL:
                roomEvent.messageType = LivingRoomMessageEvent.TYPE_RANKTOP;
                roomEvent.rankTop = mGson.fromJson(json, TransDownRankTopRsp.class);
                return roomEvent;
            case "WS_RoomViewerChange":
                roomEvent.messageType = LivingRoomMessageEvent.TYPE_ROOM_VIEWER;
                roomEvent.ws_roomViewerChange = read(new WS_RoomViewerChange(), push.vData);
                return roomEvent;
            case "WS_StreamStop":
                roomEvent.messageType = LivingRoomMessageEvent.TYPE_ROOM_STOP;
                roomEvent.ws_roomStop = read(new WS_StreamStop(), push.vData);
                return roomEvent;
            case "WS_StreamNew":
                roomEvent.messageType = LivingRoomMessageEvent.TYPE_ROOM_NEW;
                roomEvent.ws_roomNew = read(new WS_StreamNew(), push.vData);
                return roomEvent;
            default:
                KLog.info(TAG, "unhandled push protocol " + push.sProtocol);
                return null;
        }
    }

    private static <T extends JceStruct> T read(T struct, byte[] data) {
        struct.readFrom(new JceInputStream(data));
        return struct;
    }
}
