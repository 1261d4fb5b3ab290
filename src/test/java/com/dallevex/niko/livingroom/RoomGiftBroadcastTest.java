package com.dallevex.niko.livingroom;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallevex.niko.AppStart;
import com.dallevex.niko.LocalServer;
import com.dallevex.niko.R;
import com.dallevex.niko.common.websocket.SocketPush;
import com.duowan.Show.SendItemSubBroadcastPacket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A gift that the room's socket broadcasts shows its banner, named from the room's gift list, in a viewer's playing room. */
@RunWith(RobolectricTestRunner.class)
public class RoomGiftBroadcastTest {
    private LocalServer mServer;

    @After
    public void closeRoom() throws InterruptedException {
        AppStart.finishAll();
        AppStart.run(1000);
        mServer.close();
    }

    @Test
    public void pushedGiftShowsItsBannerInTheRoom() throws Exception {
        mServer = LocalServer.start().json("/liveRoom/liveRoomInfo/6001/42/", "{\"code\":200,\"data\":{\"id\":6001,\"anchorId\":42,\"anchorName\":\"Ann\"}}");
        AppStart.signIn(1001, "viewer");
        Activity room = LivingRoomViewerTest.openPlayingRoom();

        SendItemSubBroadcastPacket gift = new SendItemSubBroadcastPacket();
        gift.sSenderNick = "Vic";
        gift.iItemCount = 3;
        gift.iItemType = 1000;
        SocketPush.push("SendItemSubBroadcastPacket", gift);
        AppStart.run(500);

        TextView banner = (TextView) ((ViewGroup) room.findViewById(R.id.layout_normal_gift)).getChildAt(0);
        assertEquals("Vic sent Rose x3", banner.getText().toString());
        assertEquals(true, banner.isShown());
    }
}
