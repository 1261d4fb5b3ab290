/*
 * Goes live on the video page, pushes a link invitation through SocketPush and checks that the
 * invitation dialog shows. It then pushes a cancel carrying the same room and cross-room ids and
 * checks that the same dialog has closed. The After step finishes all activities and runs the
 * loopers for half a second before closing the server.
 */
package com.dallevex.niko.broadcast.activity;

import static com.dallevex.niko.broadcast.activity.GoLiveFromHomeTest.goLive;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;

import com.dallevex.niko.AppStart;
import com.dallevex.niko.LocalServer;
import com.dallevex.niko.common.websocket.SocketPush;
import com.dallevex.niko.crossroom.widget.NikoCrossRoomInvitedDialog;
import com.duowan.Show.EURI;
import com.duowan.Show.NoticeCrossCancel;
import com.duowan.Show.NoticeCrossInvita;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The live anchor is invited to link rooms; when the inviter cancels, the invitation closes. */
@RunWith(RobolectricTestRunner.class)
public class AnchorCrossRoomInviteCancelTest {
    private LocalServer mServer;

    @After
    public void endLive() throws InterruptedException {
        AppStart.finishAll();
        AppStart.run(500);
        mServer.close();
    }

    @Test
    public void cancelledInvitationCloses() throws Exception {
        mServer = GoLiveFromHomeTest.server();
        NikoBroadcastGroupActivity broadcast = goLive(NikoBroadcastGroupActivity.INDEX_VIDEO_LIVE);
        NoticeCrossInvita invita = new NoticeCrossInvita();
        // Room 88 and cross-room 5 are the ids the cancel below repeats.
        invita.lRoomId = 88;
        invita.lCrossRoomId = 5;
        invita.lUid = 2002;
        invita.sName = "Mia";
        invita.iTimeOut = 30;
        SocketPush.push(EURI._EUriNoticeCrossInvita, invita);
        AppStart.run(500);
        // The Dialog itself is kept rather than its fragment, so the later check sees whether this
        // same window was dismissed.
        Dialog invited = ((DialogFragment) broadcast.getSupportFragmentManager().findFragmentByTag(NikoCrossRoomInvitedDialog.class.getName())).getDialog();
        assertTrue(invited.isShowing());

        NoticeCrossCancel cancel = new NoticeCrossCancel();
        cancel.lRoomId = 88;
        // Matches the invitation's ids, so the cancel refers to that invitation.
        cancel.lCrossRoomId = 5;
        SocketPush.push(EURI._EUriNoticeCrossCancel, cancel);
        AppStart.run(500);
        assertFalse(invited.isShowing());
    }
}
