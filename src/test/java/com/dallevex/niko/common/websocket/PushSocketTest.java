/*
 * Feeds hand-built frames to one MessageDispatcher and collects what it posts on the default
 * EventBus. The test registers itself for three event types, then dispatches a login reply, a
 * sequence push, a rank push and a two-byte frame, and checks the three events in order.
 * Unregistering in finally keeps the test object off the bus afterwards.
 */
package com.dallevex.niko.common.websocket;

import android.app.Application;

import com.duowan.Nimo.TLoginRsp;
import com.dallevex.niko.common.bean.TransDownPacketRsp;
import com.dallevex.niko.common.websocket.bean.LivingRoomMessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.udb.EventCodeConst;
import huya.com.libcommon.utils.Constant;
import okio.ByteString;

import static org.junit.Assert.assertEquals;

/** The push socket's frames become the app's events. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushSocketTest {
    /**
     * Filled by the subscribers below, in the order the bus delivers events.
     */
    private final List<Object> mEvents = new ArrayList<>();

    @Subscribe
    public void onLogin(TLoginRsp rsp) {
        mEvents.add(rsp);
    }

    @Subscribe
    public void onPacket(EventCenter event) {
        mEvents.add(event);
    }

    @Subscribe
    public void onRoom(LivingRoomMessageEvent event) {
        mEvents.add(event);
    }

    /**
     * Wraps a body under a command code, as the socket receives it.
     */
    private static ByteString frame(int cmd, byte[] body) {
        return ByteString.of(new WebSocketCommand(cmd, body).toByteArray());
    }

    /**
     * The push message names its protocol and carries raw data; the dispatcher chooses how to
     * parse by protocol.
     */
    private static byte[] push(String protocol, byte[] data) {
        WebSocketCommand.PushMessage push = new WebSocketCommand.PushMessage();
        push.sProtocol = protocol;
        push.vData = data;
        return push.toByteArray();
    }

    @Test
    public void loginReplyPenaltyPacketAndRankNewsArePosted() {
        EventBus.getDefault().register(this);
        try {
            TLoginRsp login = new TLoginRsp();
            login.iResCode = 0;
            MessageDispatcher dispatcher = new MessageDispatcher();
            dispatcher.dispatchMessage(frame(WebSocketCommand.CMD_LOGIN_RSP, login.toByteArray()));
            // A sequence push is JSON that gets parsed into TransDownPacketRsp.
            String json = "{\"transDownPacketRspContent\":[{\"priority\":2,\"penaltyInformationId\":1}]}";
            dispatcher.dispatchMessage(frame(WebSocketCommand.CMD_PUSH_MESSAGE,
                    push(Constant.SEQUENCE_PROTOCOL, json.getBytes(Charset.forName("UTF-8")))));
            dispatcher.dispatchMessage(frame(WebSocketCommand.CMD_PUSH_MESSAGE,
                    push(Constant.RANKTOP_PROTOCOL, "{\"nickName\":\"a\"}".getBytes(Charset.forName("UTF-8")))));
            // A frame too short to decode posts nothing, which the count of 3 confirms.
            dispatcher.dispatchMessage(ByteString.of((byte) 1, (byte) 2));

            assertEquals(3, mEvents.size());
            assertEquals(0, ((TLoginRsp) mEvents.get(0)).iResCode);
            EventCenter packet = (EventCenter) mEvents.get(1);
            assertEquals(EventCodeConst.EVENT_CODE_SEQUENCE_BROADCAST, packet.getEventCode());
            // penaltyInformationId 1 from the JSON survives the parse.
            assertEquals(1, ((TransDownPacketRsp) packet.getData()).getTransDownPacketRspContent().get(0).getPenaltyInformationId());
            LivingRoomMessageEvent rank = (LivingRoomMessageEvent) mEvents.get(2);
            assertEquals(LivingRoomMessageEvent.TYPE_RANKTOP, rank.messageType);
            assertEquals("a", rank.rankTop.nickName);
            // The rank news also fills nickName on the event itself.
            assertEquals("the room's banner shows the name", "a", rank.nickName);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
