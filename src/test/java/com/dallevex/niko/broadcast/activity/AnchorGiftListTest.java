package com.dallevex.niko.broadcast.activity;

import static com.dallevex.niko.broadcast.activity.GoLiveFromHomeTest.content;
import static com.dallevex.niko.broadcast.activity.GoLiveFromHomeTest.find;
import static com.dallevex.niko.broadcast.activity.GoLiveFromHomeTest.goLive;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.dallevex.niko.AppStart;
import com.dallevex.niko.LocalServer;
import com.dallevex.niko.R;
import com.dallevex.niko.common.websocket.SocketPush;
import com.duowan.Show.SendItemSubBroadcastPacket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A gift that the live room's socket broadcasts lands in the anchor's gift list, named from the room's gift list. */
@RunWith(RobolectricTestRunner.class)
public class AnchorGiftListTest {
    private LocalServer mServer;
    private NikoBroadcastGroupActivity mBroadcast;

    @After
    public void closeRoom() {
        mBroadcast.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(mBroadcast);
        mServer.close();
    }

    @Test
    public void pushedGiftShowsInTheAnchorsGiftList() throws Exception {
        mServer = GoLiveFromHomeTest.server();
        mBroadcast = goLive(NikoBroadcastGroupActivity.INDEX_VIDEO_LIVE);

        SendItemSubBroadcastPacket gift = new SendItemSubBroadcastPacket();
        gift.sSenderNick = "Vic";
        gift.iItemCount = 2;
        gift.iItemType = 1001;
        SocketPush.push("SendItemSubBroadcastPacket", gift);
        AppStart.run(500);
        ViewPager pages = content(mBroadcast).findViewById(R.id.pager);
        pages.setCurrentItem(2);
        AppStart.run(500);

        assertNotNull(find(pages, "Vic sent Heart x2"));
    }
}
