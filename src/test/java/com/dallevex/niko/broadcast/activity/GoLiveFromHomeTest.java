package com.dallevex.niko.broadcast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dallevex.niko.AppStart;
import com.dallevex.niko.LocalServer;
import com.dallevex.niko.R;
import com.duowan.Show.GetPushUrlRsp;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * An anchor goes live from home: the video page's setting (the audio page's in GoLiveAudioRoomTest), the
 * countdown, the live room with its camera renderer, then the end-live confirmation and the end screen's
 * stats, against a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class GoLiveFromHomeTest {
    private LocalServer mServer;

    /** The broadcast screen's page the anchor goes live on. */
    protected int page() {
        return NikoBroadcastGroupActivity.INDEX_VIDEO_LIVE;
    }

    @After
    public void stopServer() {
        mServer.close();
    }

    @Test
    public void anchorGoesLiveAndEndsOnTheStatsScreen() throws Exception {
        GetPushUrlRsp pushUrl = new GetPushUrlRsp();
        pushUrl.sStreamCode = "stream-77";
        pushUrl.iWidth = 480;
        pushUrl.iHeight = 864;
        pushUrl.iFps = 24;
        pushUrl.iVideoBitrate = 1200;
        mServer = LocalServer.start()
                .json("/liveRoom/liveRoomInfo/", "{\"code\":\"200\",\"data\":{\"id\":0}}")
                .json("/live/liveLangList", "{\"code\":200,\"data\":{\"worldLangDetailList\":[{\"lcid\":1033,\"value\":\"English\",\"code\":\"en\"}]}}")
                .json("/liveRoom/startLiveNew", "{\"code\":200,\"data\":{\"id\":77}}")
                .json("/liveRoom/endLiveData/1001/77/", "{\"code\":200,\"data\":{\"liveData\":{\"giftCount\":5,\"liveTime\":3725,"
                        + "\"maxAttendee\":9,\"beforeLiveFansCount\":120,\"afterLiveFansCount\":135,\"afterLiveShareCount\":4}}}")
                .wup("getPushUrl", pushUrl);
        AppStart.signIn(1001, "anchor");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        Activity home = AppStart.launch(5000);
        home.findViewById(R.id.v_bottom_tab_start_live).performClick();
        NikoBroadcastGroupActivity broadcast = (NikoBroadcastGroupActivity) AppStart.start(AppStart.nextActivity());
        ((TabLayout) broadcast.findViewById(R.id.layout_tab)).getTabAt(page()).select();
        AppStart.run(4000);
        FragmentManager fm = broadcast.getSupportFragmentManager();
        String setting = "SETTING_FRAGMENT_TAG_" + (page() == NikoBroadcastGroupActivity.INDEX_AUDIO_LIVE ? 1 : 0);
        fm.findFragmentByTag(setting).getView().findViewById(R.id.live_setting_startlive).performClick();
        AppStart.run(1000);
        ((DialogFragment) fm.findFragmentByTag("NikoAgreementDialog")).getView().findViewById(R.id.tv_agreement_agree).performClick();
        AppStart.run(6000);

        assertNotNull(fm.findFragmentByTag("CONTENT_FRAGMENT_TAG"));
        assertNull(fm.findFragmentByTag(setting));
        Fragment room = fm.findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page());
        room.getView().findViewById(R.id.iv_close).performClick();
        AppStart.run(100);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_normal_dialog_positive).performClick();
        assertTrue(broadcast.isFinishing());

        Activity end = AppStart.start(AppStart.nextActivity());
        AppStart.run(2000);
        assertEquals("1:02:05", text(end, R.id.txt_live_duration));
        assertEquals("9", text(end, R.id.txt_viewers));
        assertEquals("+15", text(end, R.id.txt_fans));
        assertEquals("+4", text(end, R.id.txt_shares));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
