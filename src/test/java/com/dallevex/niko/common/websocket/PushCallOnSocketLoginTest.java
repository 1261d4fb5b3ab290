/*
 * Runs three push paths against the launched app. The call test dispatches a video call deep link
 * while signed in, feeds the intent it started back to home, then dispatches a successful socket
 * login reply and expects the call screen. The notice test hands a MsgToastNotice to the signal
 * link's own listener and opens the dialog activity that this starts. The invitation test goes
 * live through GoLiveFromHomeTest and pushes a NoticeCrossInvita through SocketPush.
 */
package com.dallevex.niko.common.websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.dallevex.hysignal.core.PushListener;
import com.dallevex.niko.AppStart;
import com.dallevex.niko.LocalServer;
import com.dallevex.niko.R;
import com.dallevex.niko.broadcast.activity.GoLiveFromHomeTest;
import com.dallevex.niko.broadcast.activity.NikoBroadcastGroupActivity;
import com.dallevex.niko.homepage.DeepLinkDispatcher;
import com.dallevex.niko.homepage.ui.activity.NikoCommonDialogActivity;
import com.dallevex.niko.multimedia_chat.activity.NikoMediaCallActivity;
import com.duowan.Nimo.TLoginRsp;
import com.duowan.Show.EURI;
import com.duowan.Show.MsgToastNotice;
import com.duowan.Show.NoticeCrossInvita;
import com.hysignal.biz.HySignalPushManager;

import huya.com.libcommon.udb.UserMgr;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Pushes that open screens from home: a call pushed while the app was away waits until the push socket logs in;
 * a server notice pushed on the signal link opens the notice dialog; another anchor's cross-room invitation reaches
 * the live anchor's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushCallOnSocketLoginTest {

    @Test
    public void pushedCallOpensWhenTheSocketLogsIn() throws Exception {
        // Signs in as user 1001 before the app is launched.
        AppStart.signIn(1001, null);
        Activity home = AppStart.launch(5000);

        DeepLinkDispatcher.getInstance().launchUri(Uri.parse("yomelive://app/video_call?udbuserid=2002&channel_id=9&nickname=Ann&yomeid=5&pvptype=2"), home);
        // onNewIntent is protected, so reflection is used to deliver the intent the link started
        // back to home.
        ReflectionHelpers.callInstanceMethod(Activity.class, home, "onNewIntent", ClassParameter.from(Intent.class, next()));
        // The singleton is created before the login reply is dispatched.
        PushNoticeUtil.getInstance();
        TLoginRsp rsp = new TLoginRsp();
        rsp.iResCode = 0;
        // A login reply with result code 0, framed as the socket delivers it.
        new MessageDispatcher().dispatchMessage(ByteString.of(new WebSocketCommand(WebSocketCommand.CMD_LOGIN_RSP, rsp.toByteArray()).toByteArray()));
        // Runs the work that the reply posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        Intent call = next();
        assertEquals(NikoMediaCallActivity.class.getName(), call.getComponent().getClassName());
        // channel_id=9 from the link arrives as the long extra channelId.
        assertEquals(9L, call.getLongExtra("channelId", 0));
    }

    @Test
    public void noticePushedOnTheSignalLinkToASignedOutUserOpensTheNoticeDialog() throws Exception {
        UserMgr.getInstance().clearLoginInfo();
        Activity home = AppStart.launch(5000);
        MsgToastNotice notice = new MsgToastNotice();
        notice.iMsgType = 2;
        notice.sTitle = "Notice";
        notice.sContent = "Servers rest at 2:00";
        // as the signal link hands its pushes to the app, before any login reply of the push socket
        PushListener link = ReflectionHelpers.getField(HySignalPushManager.getInstance(), "mListener");
        // The notice goes in as serialized bytes under its EURI code.
        link.onPush(EURI._EUriMsgToastNotice, notice.toByteArray());
        shadowOf(Looper.getMainLooper()).idle();

        Intent dialog = next();
        assertEquals(NikoCommonDialogActivity.class.getName(), dialog.getComponent().getClassName());
        // Starts the dialog activity, whose dialog shows the notice content.
        Activity shown = AppStart.start(dialog);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Servers rest at 2:00", message.getText().toString());
        shown.finish();
        home.finish();
    }

    @Test
    public void crossRoomInvitationReachesTheLiveAnchor() throws Exception {
        // try-with-resources closes the server when the block ends.
        try (LocalServer server = GoLiveFromHomeTest.server()) {
            GoLiveFromHomeTest.goLive(NikoBroadcastGroupActivity.INDEX_VIDEO_LIVE);

            NoticeCrossInvita invitation = new NoticeCrossInvita();
            invitation.sName = "Zoe";
            invitation.iTimeOut = 10;
            // SocketPush turns the EURI code into the protocol string and frames the notice as a
            // push message.
            SocketPush.push(EURI._EUriNoticeCrossInvita, invitation);
            AppStart.run(500);
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            // The dialog text begins with the inviter's name followed by a space.
            assertTrue(message.getText().toString(), message.getText().toString().startsWith("Zoe "));
        }
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
