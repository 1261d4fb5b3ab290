/*
 * dispatchMessage decodes a socket frame into a WebSocketCommand and branches on its type. A login
 * reply is posted as its TLoginRsp. A push is decoded into a PushMessage and turned into an event
 * by its protocol string, and other command types are dropped. The instance toEvent reads the JSON
 * protocols with the shared Gson and reads the named stream protocols and gift packets as JCE
 * structs. It passes a numeric protocol on to the static toEvent, which SignalPushes also uses for
 * the signal link. Every path that cannot build an event returns null, and callers post only
 * non-null results.
 */
package com.dallevex.niko.common.websocket;

import com.duowan.Nimo.TLoginRsp;
import com.duowan.Show.EURI;
import com.duowan.Show.LuckGiftAwardNotice;
import com.duowan.Show.LuckGiftOpenNotice;
import com.duowan.Show.MessageNotice;
import com.duowan.Show.MsgToastNotice;
import com.duowan.Show.NoticeCrossCancel;
import com.duowan.Show.NoticeCrossInvita;
import com.duowan.Show.NoticeCrossPkCancel;
import com.duowan.Show.NoticeCrossPkEvent;
import com.duowan.Show.NoticeCrossPkInvita;
import com.duowan.Show.NoticeCrossPkResult;
import com.duowan.Show.NoticeCrossResult;
import com.duowan.Show.NoticeMcResponse;
import com.duowan.Show.NoticeRoomConfigChange;
import com.duowan.Show.NoticeRoomMcEvent;
import com.duowan.Show.NoticeUserEvent;
import com.duowan.Show.NoticeVersionUpdate;
import com.duowan.Show.PropsItem;
import com.duowan.Show.RoomOnlineUsersChgNotice;
import com.duowan.Show.SendItemSubBroadcastPacket;
import com.duowan.Show.TreasureBoxRsp;
import com.duowan.Nimo.WS_RoomViewerChange;
import com.duowan.Nimo.WS_StreamNew;
import com.duowan.Nimo.WS_StreamStop;
import com.dallevex.hysignal.core.HySignalMessage;
import com.duowan.ark.util.KLog;
import com.duowan.biz.wup.WupHelper;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceStruct;
import com.google.gson.Gson;
import com.dallevex.niko.common.bean.TransDownFriendLivingRsp;
import com.dallevex.niko.common.bean.TransDownPacketRsp;
import com.dallevex.niko.common.bean.TransDownRankTopRsp;
import com.dallevex.niko.common.bean.TransDownRankUpRsp;
import com.dallevex.niko.common.websocket.bean.LivingRoomMessageEvent;
import com.dallevex.niko.common.websocket.bean.NikoPublicGiftEffectEvent;
import com.dallevex.niko.common.websocket.bean.NikoPublicGiftListEvent;
import com.dallevex.niko.common.websocket.bean.PublicGiftEffectEvent;
import com.dallevex.niko.livingroom.manager.gift.GiftDataMgr;

import java.nio.charset.Charset;

import de.greenrobot.event.Subscribe;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.http.udb.bean.taf.NoticeMcRequest;
import huya.com.libcommon.udb.EventCodeConst;
import huya.com.libcommon.utils.Constant;
import okio.ByteString;

/**
 * Reads the frames the push socket receives and posts them on the event bus: the login reply
 * (TLoginRsp), penalty packets (EventCenter 6), a friend going live (EventCenter 22), ranking
 * news, room notices and the room's gifts (LivingRoomMessageEvent; a gift also as the gift list's entry and its
 * banner or full-screen effect). Any other push names its EURI code as its protocol
 * (for example "1400") and carries that code's JCE struct; the signal link's pushes (HySignalMessage on the
 * ArkUtils bus) carry the same notices and are read the same way.
 */
public class MessageDispatcher {
    private static final String TAG = "MessageDispatcher";

    /**
     * Gson instances are thread-safe, so one per dispatcher serves every JSON branch.
     */
    private final Gson mGson = new Gson();

    /**
     * Holds no dispatcher state and calls only static code, so it can be registered on its bus
     * apart from any MessageDispatcher instance.
     */
    public static class SignalPushes {
        @Subscribe
        public void onSignalPush(HySignalMessage message) {
            // Goes through the same numeric mapping as numeric socket protocols, so a notice
            // yields the same event from either link.
            Object event = toEvent(message.getIUri(), message.getSMsg());
            if (event != null) {
                EventBusManager.post(event);
            }
        }
    }

    public void dispatchMessage(ByteString message) {
        try {
            // read fills a fresh struct from the whole frame. vData then holds the inner payload,
            // whose format depends on iCmdType.
            WebSocketCommand command = read(new WebSocketCommand(), message.toByteArray());
            switch (command.iCmdType) {
                case WebSocketCommand.CMD_LOGIN_RSP:
                    EventBusManager.post(read(new TLoginRsp(), command.vData));
                    break;
                case WebSocketCommand.CMD_PUSH_MESSAGE:
                    // The inner PushMessage is decoded from vData before being mapped. A null
                    // result means nothing is posted.
                    Object event = toEvent(read(new WebSocketCommand.PushMessage(), command.vData));
                    if (event != null) {
                        EventBusManager.post(event);
                    }
                    break;
                // Any other command type is decoded but produces no event.
                default:
                    break;
            }
        } catch (RuntimeException e) {
            // Any RuntimeException from JCE decoding, Gson, parseInt or a null field ends up here.
            // The frame is logged and dropped, and the exception does not leave dispatchMessage.
            KLog.error(TAG, "bad push frame", e);
        }
    }

    Object toEvent(WebSocketCommand.PushMessage push) {
        // The payload is read as UTF-8 text for every protocol, but only the Gson branches use it.
        // The JCE branches parse push.vData directly.
        String json = new String(push.vData, Charset.forName("UTF-8"));
        // Created up front and returned only by the branches that fill it. The EventCenter
        // branches build their own object instead.
        LivingRoomMessageEvent roomEvent = new LivingRoomMessageEvent();
        // A null sProtocol makes this String switch throw NullPointerException, which
        // dispatchMessage catches.
        switch (push.sProtocol) {
            case Constant.SEQUENCE_PROTOCOL:
                // Wrapped in an EventCenter with its event code, which is the form
                // TransDownPacketUtils.getDownPacket unwraps with getData.
                return new EventCenter<>(EventCodeConst.EVENT_CODE_SEQUENCE_BROADCAST, mGson.fromJson(json, TransDownPacketRsp.class));
            case Constant.FRIEND_LIVING_PROTOCOL:
                return new EventCenter<>(EventCodeConst.EVENT_CODE_FRIEND_LIVING, mGson.fromJson(json, TransDownFriendLivingRsp.class));
            case Constant.RANKUP_PROTOCOL:
                roomEvent.messageType = LivingRoomMessageEvent.TYPE_RANKUP;
                roomEvent.rankUp = mGson.fromJson(json, TransDownRankUpRsp.class);
                // nickName is copied to the event's top level so readers need not know the ranking
                // type. An empty body makes Gson return null, and this line then throws, which
                // dispatchMessage catches.
                roomEvent.nickName = roomEvent.rankUp.nickName;
                return roomEvent;
            case Constant.RANKTOP_PROTOCOL:
                roomEvent.messageType = LivingRoomMessageEvent.TYPE_RANKTOP;
                roomEvent.rankTop = mGson.fromJson(json, TransDownRankTopRsp.class);
                roomEvent.nickName = roomEvent.rankTop.nickName;
                return roomEvent;
            // Named protocols like this one carry JCE bytes rather than JSON, so they are decoded
            // with read instead of Gson.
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
            case "SendItemSubBroadcastPacket":
                SendItemSubBroadcastPacket packet = read(new SendItemSubBroadcastPacket(), push.vData);
                // The packet's item type is looked up in the gift list, and the result supplies
                // the name, icon and effects.
                PropsItem gift = GiftDataMgr.getInstance().getGiftInfo(packet.iItemType);
                if (gift == null) {
                    // An unknown gift posts nothing at all: no room event, no list entry and no
                    // effect.
                    return unhandled(push.sProtocol + " of unknown gift " + packet.iItemType);
                }
                roomEvent.messageType = LivingRoomMessageEvent.TYPE_GIFT;
                roomEvent.giftMessage = packet;
                roomEvent.nickName = packet.sSenderNick;
                // postGift posts the list and effect events first, so subscribers see them before
                // dispatchMessage posts this room event.
                postGift(roomEvent, gift);
                return roomEvent;
            default:
                // Only all-digit names go to the numeric mapping, so "12" becomes 12. A number too
                // large for int throws NumberFormatException, which dispatchMessage catches. Any
                // other name is only logged.
                return push.sProtocol.matches("\\d+") ? toEvent(Integer.parseInt(push.sProtocol), push.vData) : unhandled(push.sProtocol);
        }
    }

    /**
     * A chat line becomes a LivingRoomMessageEvent; every other notice goes on the bus as its struct,
     * which the room's, the anchor's and the home's screens wait for.
     */
    static Object toEvent(int uri, byte[] data) {
        // Each case decodes into a fresh struct of its own class, so subscribers choose notices by
        // class rather than by code.
        switch (uri) {
            case EURI._EUriMessageNotice:
                MessageNotice notice = WupHelper.parseJce(data, new MessageNotice());
                // A chat whose bytes yield no notice produces no event rather than an empty chat
                // line.
                if (notice == null) {
                    return null;
                }
                LivingRoomMessageEvent chat = new LivingRoomMessageEvent();
                chat.messageType = LivingRoomMessageEvent.TYPE_CHAT;
                chat.messageNotice = notice;
                // Copied from the notice so that readers of the room event find the room id on the
                // event itself.
                chat.roomId = notice.lRoomId;
                return chat;
            case EURI._EuriRoomOnlineUserChg:
                return WupHelper.parseJce(data, new RoomOnlineUsersChgNotice());
            case EURI._EUriUserBoxReset:
                return WupHelper.parseJce(data, new TreasureBoxRsp());
            case EURI._EUriNoticeRoomMcEvent:
                return WupHelper.parseJce(data, new NoticeRoomMcEvent());
            case EURI._EUriNoticeMcRequest:
                return WupHelper.parseJce(data, new NoticeMcRequest());
            case EURI._EUriNoticeMcResponse:
                return WupHelper.parseJce(data, new NoticeMcResponse());
            case EURI._EUriNoticeRoomConfigChange:
                return WupHelper.parseJce(data, new NoticeRoomConfigChange());
            case EURI._EUriNoticeUserEvent:
                return WupHelper.parseJce(data, new NoticeUserEvent());
            case EURI._EUriNoticeVersionUpdate:
                return WupHelper.parseJce(data, new NoticeVersionUpdate());
            case EURI._EUriNoticeCrossInvita:
                return WupHelper.parseJce(data, new NoticeCrossInvita());
            case EURI._EUriNoticeCrossResult:
                return WupHelper.parseJce(data, new NoticeCrossResult());
            case EURI._EUriNoticeCrossCancel:
                return WupHelper.parseJce(data, new NoticeCrossCancel());
            case EURI._EUriNoticeCrossPkEvent:
                return WupHelper.parseJce(data, new NoticeCrossPkEvent());
            case EURI._EUriNoticePkInvita:
                return WupHelper.parseJce(data, new NoticeCrossPkInvita());
            case EURI._EUriNoticePkInvitaResult:
                return WupHelper.parseJce(data, new NoticeCrossPkResult());
            case EURI._EUriNoticePkInvitaCancel:
                return WupHelper.parseJce(data, new NoticeCrossPkCancel());
            case EURI._EUriLuckGiftOpenNotice:
                return WupHelper.parseJce(data, new LuckGiftOpenNotice());
            case EURI._EUriLuckGiftAwardNotice:
                return WupHelper.parseJce(data, new LuckGiftAwardNotice());
            case EURI._EUriMsgToastNotice:
                return WupHelper.parseJce(data, new MsgToastNotice());
            // Codes not listed here give null and are only logged.
            default:
                return unhandled(String.valueOf(uri));
        }
    }

    /**
     * Names the gift from the room's gift list and posts it to the gift list and, by its first effect, to the
     * full-screen effect (1001) or the gift banner (one send: combo 1). toEvent drops a gift that the list lacks,
     * so nothing shows for a gift id the list does not know (the quick-send gift).
     */
    private static void postGift(LivingRoomMessageEvent event, PropsItem gift) {
        // The packet the caller stored on the event supplies the sender, count and item data for
        // both posted events.
        SendItemSubBroadcastPacket packet = event.giftMessage;
        // giftName is set on the room event itself, which the caller posts after this method
        // returns.
        event.giftName = gift.sPropsName;
        String icon = gift.tPhoneResource.sIcon;
        // The list entry is posted for every known gift, whatever its effect.
        EventBusManager.post(new NikoPublicGiftListEvent(packet, icon, gift.sPropsName));
        // isCoolGift picks exactly one of the two effect events for each gift.
        if (gift.isCoolGift()) {
            PublicGiftEffectEvent effect = new PublicGiftEffectEvent();
            effect.giftName = gift.sPropsName;
            // The gift's whole effect list is handed over as it is.
            effect.giftEffectInfoList = gift.vEffectInfo;
            effect.senderName = packet.sSenderNick;
            effect.senderAvatar = packet.sSendUserHeadIcon;
            effect.senderUid = packet.lSenderUid;
            // count is the number of items in this one send.
            effect.count = packet.iItemCount;
            EventBusManager.post(effect);
        } else {
            NikoPublicGiftEffectEvent effect = new NikoPublicGiftEffectEvent();
            // The id comes from the looked-up gift entry, not from packet.iItemType.
            effect.giftTypeId = gift.iPropsId;
            effect.giftName = gift.sPropsName;
            effect.giftIcon = icon;
            effect.senderName = packet.sSenderNick;
            effect.senderAvatar = packet.sSendUserHeadIcon;
            effect.senderUid = packet.lSenderUid;
            effect.count = packet.iItemCount;
            effect.comboCount = 1;
            EventBusManager.post(effect);
        }
    }

    /**
     * Logs at info level and returns null, so a branch can return unhandled(...) in one step and
     * its caller then posts nothing.
     */
    private static Object unhandled(String protocol) {
        KLog.info(TAG, "unhandled push protocol " + protocol);
        return null;
    }

    /**
     * Fills the given struct in place from the bytes and returns it with its own type, so a call
     * site can decode and assign in one expression.
     */
    private static <T extends JceStruct> T read(T struct, byte[] data) {
        struct.readFrom(new JceInputStream(data));
        return struct;
    }
}
