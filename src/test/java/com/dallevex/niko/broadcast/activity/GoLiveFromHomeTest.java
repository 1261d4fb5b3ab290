package com.dallevex.niko.broadcast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dallevex.niko.AppStart;
import com.dallevex.niko.R;
import com.duowan.Show.GetPushUrlRsp;
import com.duowan.ark.ServerHost;
import com.duowan.biz.wup.WupPacket;
import com.duowan.wup.AppLoginData;
import com.duowan.wup.Cookie;
import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;

import huya.com.libcommon.http.udb.bean.UserInfoBean;
import huya.com.libcommon.udb.UserMgr;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * An anchor goes live from home: the video page's setting (the audio page's in GoLiveAudioRoomTest), the countdown, the live room with its
 * camera renderer, then the end-live confirmation and the end screen's stats, against a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class GoLiveFromHomeTest {
    private HttpServer mServer;

    /** The broadcast screen's page the anchor goes live on. */
    protected int page() {
        return NikoBroadcastGroupActivity.INDEX_VIDEO_LIVE;
    }

    @After
    public void stopServer() {
        System.clearProperty(ServerHost.PROPERTY);
        mServer.stop(0);
    }

    @Test
    public void anchorGoesLiveAndEndsOnTheStatsScreen() throws Exception {
        startServer();
        AppLoginData login = new AppLoginData();
        login.uid = 1001;
        login.cookie = new Cookie();
        UserMgr.getInstance().saveLoginInfo(login);
        UserInfoBean user = new UserInfoBean();
        user.udbUserId = 1001;
        user.nickName = "anchor";
        UserMgr.getInstance().saveUserInfo(user);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        Activity home = AppStart.launch(5000);
        home.findViewById(R.id.v_bottom_tab_start_live).performClick();
        NikoBroadcastGroupActivity broadcast = (NikoBroadcastGroupActivity) AppStart.start(nextActivity());
        ((TabLayout) broadcast.findViewById(R.id.layout_tab)).getTabAt(page()).select();
        run(4000);
        FragmentManager fm = broadcast.getSupportFragmentManager();
        String setting = "SETTING_FRAGMENT_TAG_" + (page() == NikoBroadcastGroupActivity.INDEX_AUDIO_LIVE ? 1 : 0);
        fm.findFragmentByTag(setting).getView().findViewById(R.id.live_setting_startlive).performClick();
        run(1000);
        ((DialogFragment) fm.findFragmentByTag("NikoAgreementDialog")).getView().findViewById(R.id.tv_agreement_agree).performClick();
        run(6000);

        assertNotNull(fm.findFragmentByTag("CONTENT_FRAGMENT_TAG"));
        assertEquals(null, fm.findFragmentByTag(setting));
        Fragment room = fm.findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page());
        room.getView().findViewById(R.id.iv_close).performClick();
        run(100);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_normal_dialog_positive).performClick();
        assertTrue(broadcast.isFinishing());

        Activity end = AppStart.start(nextActivity());
        run(2000);
        assertEquals("1:02:05", text(end, R.id.txt_live_duration));
        assertEquals("9", text(end, R.id.txt_viewers));
        assertEquals("+15", text(end, R.id.txt_fans));
        assertEquals("+4", text(end, R.id.txt_shares));
    }

    private void startServer() throws Exception {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.setExecutor(Executors.newCachedThreadPool());
        mServer.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] request = readAll(exchange.getRequestBody());
            String answer = null;
            if (path.contains("/liveRoom/liveRoomInfo/")) {
                answer = "{\"code\":\"200\",\"data\":{\"id\":0}}";
            } else if (path.endsWith("/live/liveLangList")) {
                answer = "{\"code\":200,\"data\":{\"worldLangDetailList\":[{\"lcid\":1033,\"value\":\"English\",\"code\":\"en\"}]}}";
            } else if (path.endsWith("/liveRoom/startLiveNew")) {
                answer = "{\"code\":200,\"data\":{\"id\":77}}";
            } else if (path.contains("/liveRoom/endLiveData/1001/77/")) {
                answer = "{\"code\":200,\"data\":{\"liveData\":{\"giftCount\":5,\"liveTime\":3725,\"maxAttendee\":9,"
                        + "\"beforeLiveFansCount\":120,\"afterLiveFansCount\":135,\"afterLiveShareCount\":4}}}";
            }
            byte[] body = answer == null ? null : answer.getBytes(StandardCharsets.UTF_8);
            if (path.equals("/") && "getPushUrl".equals(wupFunction(request))) {
                GetPushUrlRsp rsp = new GetPushUrlRsp();
                rsp.sStreamCode = "stream-77";
                rsp.iWidth = 480;
                rsp.iHeight = 864;
                rsp.iFps = 24;
                rsp.iVideoBitrate = 1200;
                body = WupPacket.encodeResponse("liveui", "getPushUrl", 0, rsp);
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        mServer.start();
        System.setProperty(ServerHost.PROPERTY, "127.0.0.1:" + mServer.getAddress().getPort());
    }

    private static String wupFunction(byte[] request) {
        try {
            return (String) WupPacket.decode(request)[1];
        } catch (Exception notWup) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Lets the app's main thread and its network threads run for {@code millis} of app time. */
    private static void run(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static Intent nextActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
