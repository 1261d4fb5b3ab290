package com.dallevex.niko.broadcast.activity;

import static com.dallevex.niko.AppStart.tap;
import static com.dallevex.niko.broadcast.activity.GoLiveFromHomeTest.content;
import static com.dallevex.niko.broadcast.activity.GoLiveFromHomeTest.find;
import static com.dallevex.niko.broadcast.activity.GoLiveFromHomeTest.goLive;
import static com.dallevex.niko.broadcast.activity.GoLiveFromHomeTest.room;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.dallevex.niko.AppStart;
import com.dallevex.niko.LocalServer;
import com.dallevex.niko.R;
import com.dallevex.niko.broadcast.agora.MediaSDKWrapper;
import com.dallevex.niko.common.bean.TransDownFriendLivingRsp;
import com.dallevex.niko.crossroom.NikoAnchorPKController;
import com.dallevex.niko.crossroom.ui.NikoCrossRoomPkContentFragment;
import com.duowan.Show.CrossInvitaUpMcRsp;
import com.duowan.Show.NoticeCrossResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.eventbus.entity.EventCenter;

/**
 * A friend anchor goes live: the live anchor's chat says so by name, a tap invites the friend, and once
 * the friend accepts and their stream joins, the room shows the friend's name beside the anchor and the
 * PK widget. The servers' pushes are posted on the app's event bus as the push mapping posts them.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorFriendLinkTest {
    private LocalServer mServer;

    @After
    public void stopServer() {
        mServer.close();
    }

    @Test
    public void friendLiveLineLinksTheRoomsAndShowsTheFriendAndThePk() throws Exception {
        CrossInvitaUpMcRsp invited = new CrossInvitaUpMcRsp();
        invited.lCrossRoomId = 5;
        mServer = GoLiveFromHomeTest.server().wup("crossInvitaUpMc", invited);
        NikoBroadcastGroupActivity broadcast = goLive(NikoBroadcastGroupActivity.INDEX_VIDEO_LIVE);
        View page = content(broadcast);

        tapFriendLiveLine(broadcast);
        assertEquals(NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_INVITING, NikoAnchorPKController.getInstance().getCrossRoomStatus());

        NoticeCrossResult accepted = new NoticeCrossResult();
        accepted.isOk = true;
        accepted.sToken = "token-5";
        accepted.sChannelName = "cross-5";
        accepted.lBlueRoomId = 88;
        EventBusManager.post(accepted);
        AppStart.run(1000);
        MediaSDKWrapper.getInstance().onAddStream(2002);
        AppStart.run(1000);

        View otherAnchor = room(broadcast, NikoBroadcastGroupActivity.INDEX_VIDEO_LIVE).getView().findViewById(R.id.fl_other_pk_panel);
        assertNotNull(find(otherAnchor, "Mia"));
        Fragment pk = broadcast.getSupportFragmentManager().findFragmentByTag(NikoCrossRoomPkContentFragment.class.getSimpleName());
        assertTrue(pk.getView().isShown());
        assertSame(page.findViewById(R.id.root_page_view), pk.getView().getParent().getParent());

        // Tapping the line of the friend already linked only says so.
        tapFriendLiveLine(broadcast);
        assertEquals(broadcast.getString(R.string.niko_cross_room_linking_line), ShadowToast.getTextOfLatestToast());
    }

    /** Friend Mia (uid 2002, room 88) goes live, and the live anchor taps the chat line that says so. */
    static void tapFriendLiveLine(NikoBroadcastGroupActivity broadcast) throws InterruptedException {
        TransDownFriendLivingRsp friend = new TransDownFriendLivingRsp();
        friend.anchorId = 2002;
        friend.roomId = 88;
        friend.nickName = "Mia";
        EventBusManager.post(new EventCenter<>(22, friend));
        AppStart.run(500);
        tap(find(content(broadcast).findViewById(R.id.public_message_view), "Your friend Mia started streaming. Tap to link rooms"));
        AppStart.run(1000);
    }
}
