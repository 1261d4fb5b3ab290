package com.dallevex.niko.livingroom;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallevex.niko.AppStart;
import com.dallevex.niko.LocalServer;
import com.dallevex.niko.R;
import com.dallevex.niko.common.websocket.SocketPush;
import com.dallevex.niko.livingroom.activity.NikoLivingRoomActivity;
import com.dallevex.niko.livingroom.floating.utils.OpenLivingRoomUtil;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.duowan.Show.SendItemSubBroadcastPacket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** A gift that the room's socket broadcasts shows its banner, named from the room's gift list, in a viewer's playing room. */
@RunWith(RobolectricTestRunner.class)
public class RoomGiftBroadcastTest {
    private LocalServer mServer;
    private ActivityController<NikoLivingRoomActivity> mRoom;

    @After
    public void closeRoom() throws InterruptedException {
        mRoom.pause().stop().destroy();
        AppStart.run(1000);
        mServer.close();
    }

    @Test
    public void pushedGiftShowsItsBannerInTheRoom() throws Exception {
        mServer = LocalServer.start().json("/liveRoom/liveRoomInfo/6001/42/", "{\"code\":200,\"data\":{\"id\":6001,\"anchorId\":42,\"anchorName\":\"Ann\"}}");
        ShadowMediaPlayer.MediaInfo stream = new ShadowMediaPlayer.MediaInfo(600000, 0);
        stream.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.setMediaInfoProvider(source -> stream);
        AppStart.signIn(1001, "viewer");
        Activity home = AppStart.launch(5000);
        LivingRoomManager.getInstance().setIsInLivingRoom(false);
        OpenLivingRoomUtil.gotoLivingRoom(home, new Intent(home, NikoLivingRoomActivity.class)
                .putExtra("roomId", 6001L).putExtra("anchorId", 42L).putExtra("stream_url", "http://127.0.0.1/6001.flv?cdn=3&recommendCode=7"));
        mRoom = Robolectric.buildActivity(NikoLivingRoomActivity.class, AppStart.nextActivity()).setup();
        AppStart.run(3000);

        SendItemSubBroadcastPacket gift = new SendItemSubBroadcastPacket();
        gift.sSenderNick = "Vic";
        gift.iItemCount = 3;
        gift.iItemType = 1000;
        SocketPush.push("SendItemSubBroadcastPacket", gift);
        AppStart.run(500);

        TextView banner = (TextView) ((ViewGroup) mRoom.get().findViewById(R.id.layout_normal_gift)).getChildAt(0);
        assertEquals("Vic sent Rose x3", banner.getText().toString());
        assertEquals(true, banner.isShown());
    }
}
