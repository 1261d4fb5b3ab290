package com.dallevex.niko.common.websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dallevex.niko.AppStart;
import com.dallevex.niko.LocalServer;
import com.dallevex.niko.R;
import com.dallevex.niko.broadcast.activity.NikoBroadcastGroupActivity;
import com.dallevex.niko.homepage.DeepLinkDispatcher;
import com.google.android.material.tabs.TabLayout;
import com.dallevex.niko.homepage.ui.activity.NikoCommonDialogActivity;
import com.dallevex.niko.multimedia_chat.activity.NikoMediaCallActivity;
import com.duowan.Nimo.TLoginRsp;
import com.duowan.Show.EURI;
import com.duowan.Show.MsgToastNotice;
import com.duowan.Show.GetPushUrlRsp;
import com.duowan.Show.NoticeCrossInvita;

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
 * a server notice pushed on the socket opens the notice dialog; another anchor's cross-room invitation reaches
 * the live anchor's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushCallOnSocketLoginTest {

    @Test
    public void pushedCallOpensWhenTheSocketLogsIn() throws Exception {
        AppStart.signIn(1001, null);
        Activity home = AppStart.launch(5000);

        DeepLinkDispatcher.getInstance().launchUri(Uri.parse("yomelive://app/video_call?udbuserid=2002&channel_id=9&nickname=Ann&yomeid=5&pvptype=2"), home);
        ReflectionHelpers.callInstanceMethod(Activity.class, home, "onNewIntent", ClassParameter.from(Intent.class, next()));
        PushNoticeUtil.getInstance();
        TLoginRsp rsp = new TLoginRsp();
        rsp.iResCode = 0;
        new MessageDispatcher().dispatchMessage(ByteString.of(new WebSocketCommand(WebSocketCommand.CMD_LOGIN_RSP, rsp.toByteArray()).toByteArray()));
        shadowOf(Looper.getMainLooper()).idle();

        Intent call = next();
        assertEquals(NikoMediaCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(9L, call.getLongExtra("channelId", 0));
    }

    @Test
    public void pushedNoticeOpensTheNoticeDialog() throws Exception {
        AppStart.launch(5000);
        MsgToastNotice notice = new MsgToastNotice();
        notice.iMsgType = 2;
        notice.sTitle = "Notice";
        notice.sContent = "Servers rest at 2:00";
        SocketPush.push(EURI._EUriMsgToastNotice, notice);
        shadowOf(Looper.getMainLooper()).idle();

        Intent dialog = next();
        assertEquals(NikoCommonDialogActivity.class.getName(), dialog.getComponent().getClassName());
        AppStart.start(dialog);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Servers rest at 2:00", message.getText().toString());
    }

    @Test
    public void crossRoomInvitationReachesTheLiveAnchor() throws Exception {
        GetPushUrlRsp pushUrl = new GetPushUrlRsp();
        pushUrl.sStreamCode = "stream-77";
        try (LocalServer server = LocalServer.start()
                .json("/liveRoom/liveRoomInfo/", "{\"code\":\"200\",\"data\":{\"id\":0}}")
                .json("/live/liveLangList", "{\"code\":200,\"data\":{\"worldLangDetailList\":[{\"lcid\":1033,\"value\":\"English\",\"code\":\"en\"}]}}")
                .json("/liveRoom/startLiveNew", "{\"code\":200,\"data\":{\"id\":77}}")
                .wup("getPushUrl", pushUrl)) {
            AppStart.signIn(1001, "anchor");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            Activity home = AppStart.launch(5000);
            home.findViewById(R.id.v_bottom_tab_start_live).performClick();
            NikoBroadcastGroupActivity broadcast = (NikoBroadcastGroupActivity) AppStart.start(AppStart.nextActivity());
            ((TabLayout) broadcast.findViewById(R.id.layout_tab)).getTabAt(NikoBroadcastGroupActivity.INDEX_VIDEO_LIVE).select();
            AppStart.run(4000);
            FragmentManager fm = broadcast.getSupportFragmentManager();
            fm.findFragmentByTag("SETTING_FRAGMENT_TAG_0").getView().findViewById(R.id.live_setting_startlive).performClick();
            AppStart.run(1000);
            ((DialogFragment) fm.findFragmentByTag("NikoAgreementDialog")).getView().findViewById(R.id.tv_agreement_agree).performClick();
            AppStart.run(6000);

            NoticeCrossInvita invitation = new NoticeCrossInvita();
            invitation.sName = "Zoe";
            invitation.iTimeOut = 10;
            SocketPush.push(EURI._EUriNoticeCrossInvita, invitation);
            AppStart.run(500);
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertTrue(message.getText().toString(), message.getText().toString().startsWith("Zoe "));
        }
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
