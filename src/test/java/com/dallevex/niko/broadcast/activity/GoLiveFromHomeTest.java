package com.dallevex.niko.broadcast.activity;

import static com.dallevex.niko.AppStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dallevex.niko.AppStart;
import com.dallevex.niko.LocalServer;
import com.dallevex.niko.R;
import com.dallevex.niko.livingroom.LivingRoomViewerTest;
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
 * stats, against a local server. Taps land where a finger would, at the centre of the view.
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
        mServer = server().json("/liveRoom/endLiveData/1001/77/", "{\"code\":200,\"data\":{\"liveData\":{\"giftCount\":5,\"liveTime\":3725,"
                + "\"maxAttendee\":9,\"beforeLiveFansCount\":120,\"afterLiveFansCount\":135,\"afterLiveShareCount\":4}}}");
        NikoBroadcastGroupActivity broadcast = goLive(page());

        FragmentManager fm = broadcast.getSupportFragmentManager();
        assertNotNull(fm.findFragmentByTag("CONTENT_FRAGMENT_TAG"));
        assertNull(fm.findFragmentByTag(settingTag(page())));
        tap(room(broadcast, page()).getView().findViewById(R.id.iv_close));
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.tv_normal_dialog_positive));
        assertTrue(broadcast.isFinishing());

        Activity end = AppStart.start(AppStart.nextActivity());
        AppStart.run(2000);
        assertEquals("1:02:05", text(end, R.id.txt_live_duration));
        assertEquals("9", text(end, R.id.txt_viewers));
        assertEquals("+15", text(end, R.id.txt_fans));
        assertEquals("+4", text(end, R.id.txt_shares));
    }

    @Test
    public void imButtonShowsTheFollowedChatsUnreadCount() throws Exception {
        mServer = server();
        LivingRoomViewerTest.storeBobsChatWithTwoUnread(1001);
        NikoBroadcastGroupActivity broadcast = goLive(page());
        assertNotNull(find(content(broadcast).findViewById(R.id.layout_im), "2"));
        // A tap opens the chats over the live room.
        tap(content(broadcast).findViewById(R.id.layout_im));
        AppStart.run(500);
        DialogFragment im = (DialogFragment) broadcast.getSupportFragmentManager().findFragmentByTag("NikoLiveImDialogFragment");
        assertTrue(im != null && im.getDialog().isShowing());
    }

    /** The local server with what going live as anchor 1001 asks for; the room is 77. */
    public static LocalServer server() throws Exception {
        GetPushUrlRsp pushUrl = new GetPushUrlRsp();
        pushUrl.sStreamCode = "stream-77";
        pushUrl.iWidth = 480;
        pushUrl.iHeight = 864;
        pushUrl.iFps = 24;
        pushUrl.iVideoBitrate = 1200;
        return LocalServer.start()
                .json("/liveRoom/liveRoomInfo/", "{\"code\":\"200\",\"data\":{\"id\":0}}")
                .json("/live/liveLangList", "{\"code\":200,\"data\":{\"worldLangDetailList\":[{\"lcid\":1033,\"value\":\"English\",\"code\":\"en\"}]}}")
                .json("/liveRoom/startLiveNew", "{\"code\":200,\"data\":{\"id\":77}}")
                .wup("getPushUrl", pushUrl);
    }

    /**
     * Signs anchor 1001 in, starts the app, opens the broadcast screen from home's go-live button, picks
     * the page, taps "start", accepts the host agreement and waits out the countdown.
     */
    public static NikoBroadcastGroupActivity goLive(int page) throws Exception {
        NikoBroadcastGroupActivity broadcast = openBroadcast(page);
        FragmentManager fm = broadcast.getSupportFragmentManager();
        TextView start = fm.findFragmentByTag(settingTag(page)).getView().findViewById(R.id.live_setting_startlive);
        assertEquals("Go live", start.getText().toString());
        tap(start);
        AppStart.run(1000);
        tap(((DialogFragment) fm.findFragmentByTag("NikoAgreementDialog")).getView().findViewById(R.id.tv_agreement_agree));
        AppStart.run(6000);
        return broadcast;
    }

    static NikoBroadcastGroupActivity openBroadcast(int page) throws Exception {
        AppStart.signIn(1001, "anchor");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity home = AppStart.launch(5000);
        home.findViewById(R.id.v_bottom_tab_start_live).performClick();
        NikoBroadcastGroupActivity broadcast = (NikoBroadcastGroupActivity) AppStart.start(AppStart.nextActivity());
        ((TabLayout) broadcast.findViewById(R.id.layout_tab)).getTabAt(page).select();
        AppStart.run(4000);
        return broadcast;
    }

    static String settingTag(int page) {
        return "SETTING_FRAGMENT_TAG_" + (page == NikoBroadcastGroupActivity.INDEX_AUDIO_LIVE ? 1 : 0);
    }

    /** The shown text view under root whose text is text, or null. */
    static TextView find(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The fragment of the broadcast screen's page (the anchor room of the video or audio page). */
    static Fragment room(NikoBroadcastGroupActivity broadcast, int page) {
        return broadcast.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page);
    }

    /** The live room's content: the top bar, the chat and the bottom bar. */
    static View content(NikoBroadcastGroupActivity broadcast) {
        return broadcast.getSupportFragmentManager().findFragmentByTag("CONTENT_FRAGMENT_TAG").getView();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
