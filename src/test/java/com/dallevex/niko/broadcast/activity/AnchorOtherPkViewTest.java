/*
 * Runs on a phone-sized 360 by 640 dp screen. The test goes live, starts a friend link through
 * AnchorFriendLinkTest, accepts it with a cross-result socket push and adds the other anchor's
 * stream through the media wrapper. It then uses the other PK panel. The server answers
 * crossInvitaUpMc with room 5 and personHomePage with the nickname Mia, so that name is what the
 * panel and the card show. The @After method finishes every activity and runs the looper before it
 * closes the server.
 */
package com.dallevex.niko.broadcast.activity;

import static com.dallevex.niko.AppStart.tap;
import static com.dallevex.niko.broadcast.activity.GoLiveFromHomeTest.find;
import static com.dallevex.niko.broadcast.activity.GoLiveFromHomeTest.goLive;
import static com.dallevex.niko.broadcast.activity.GoLiveFromHomeTest.room;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import com.dallevex.niko.AppStart;
import com.dallevex.niko.LocalServer;
import com.dallevex.niko.R;
import com.dallevex.niko.broadcast.agora.MediaSDKWrapper;
import com.dallevex.niko.common.websocket.SocketPush;
import com.duowan.Show.CrossInvitaUpMcRsp;
import com.duowan.Show.EURI;
import com.duowan.Show.NoticeCrossResult;
import com.duowan.Show.UserDataRsp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


/**
 * Linked with a friend anchor, the live anchor taps the friend's name on their video for their card, and
 * the X there to end the link (their video goes), though the room's content pager lies over that video (on a phone's screen).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AnchorOtherPkViewTest {
    private LocalServer mServer;

    @After
    public void endLive() throws InterruptedException {
        // Finishing all activities and letting 500 ms run ends the live room before the server it
        // talks to is closed.
        AppStart.finishAll();
        AppStart.run(500);
        mServer.close();
    }

    @Test
    public void otherAnchorsNameOpensTheirCardAndItsCrossEndsTheLink() throws Exception {
        CrossInvitaUpMcRsp invited = new CrossInvitaUpMcRsp();
        invited.lCrossRoomId = 5;
        UserDataRsp card = new UserDataRsp();
        card.sNickName = "Mia";
        mServer = GoLiveFromHomeTest.server().wup("crossInvitaUpMc", invited).wup("personHomePage", card);
        NikoBroadcastGroupActivity broadcast = goLive(NikoBroadcastGroupActivity.INDEX_VIDEO_LIVE);
        AnchorFriendLinkTest.tapFriendLiveLine(broadcast);
        NoticeCrossResult accepted = new NoticeCrossResult();
        accepted.isOk = true;
        accepted.sChannelName = "cross-5";
        accepted.lBlueRoomId = 88;
        // The push accepts the link with channel "cross-5" and blue room 88, after the invitation
        // that AnchorFriendLinkTest sent.
        SocketPush.push(EURI._EUriNoticeCrossResult, accepted);
        AppStart.run(1000);
        // Stream uid 2002 is fed straight into the wrapper's callback, as if the other anchor's
        // video had arrived.
        MediaSDKWrapper.getInstance().onAddStream(2002);
        AppStart.run(1000);
        View other = room(broadcast, NikoBroadcastGroupActivity.INDEX_VIDEO_LIVE).getView().findViewById(R.id.fl_other_pk_panel);

        // find skips views that are not shown, so the name must be visible in the panel even
        // though the content pager lies over it.
        tap(find(other, "Mia"));
        AppStart.run(500);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertNotNull(find(shown.getWindow().getDecorView(), "Mia"));
        shown.dismiss();

        // No run step comes before reading the latest dialog, so the confirmation must open within
        // the tap itself.
        tap(find(other, "X"));
        Dialog end = ShadowDialog.getLatestDialog();
        assertNotNull(find(end.getWindow().getDecorView(), "End the room link?"));
        tap(find(end.getWindow().getDecorView(), "End"));
        AppStart.run(1000);
        // Exactly one crossStopLive request must have reached the server, and find returning null
        // means Mia's name is gone or hidden.
        assertEquals(1, mServer.wupRequests("crossStopLive").size());
        assertNull(find(other, "Mia"));
    }
}
