/*
 * Tests of the one-to-one call manager, driven by signal messages sent through ArkUtils as pushes
 * from the signal link would arrive, and by HTTP answers from a LocalServer. NikoMediaCallMgr is a
 * singleton whose state the tests read after each push, and each call screen is built from the
 * intent the application's shadow recorded when the manager or launch started it. The caller-side
 * tests share the inviting helper, which opens the call screen, sends an invitation and polls
 * until the state is INVITING. Waits on network work sleep for real time between main-looper
 * idles, because the requests finish off the main thread.
 */
package com.dallevex.niko.multimedia_chat;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.view.View;
import android.view.ViewGroup;

import com.dallevex.hysignal.core.HySignalMessage;
import com.dallevex.niko.LocalServer;
import com.dallevex.niko.AppStart;
import com.dallevex.niko.R;
import com.dallevex.niko.linkmic.RemoteLinkerView;
import com.dallevex.niko.homepage.ui.activity.NikoHomeActivity;
import com.dallevex.niko.multimedia_chat.activity.NikoInviteDialogActivity;
import com.dallevex.niko.multimedia_chat.activity.NikoMediaCallActivity;
import com.dallevex.niko.multimedia_chat.manager.NikoMediaCallMgr;
import com.dallevex.niko.multimedia_chat.manager.bean.CallState;
import com.dallevex.niko.multimedia_chat.manager.bean.NikoCallInfoBean;
import com.duowan.Show.EURI;
import com.duowan.Show.PvpUser;
import com.duowan.Show.UserId;
import com.duowan.ark.ArkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The one-to-one call: an invitation pushed on the signal link, and a call made while the server is down. */
@RunWith(RobolectricTestRunner.class)
public class CallInviteTest {

    @Test
    public void pushedInvitationOpensTheInviteScreenAndCancelClosesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric starts no declared content providers by itself, so each provider in the
        // manifest is created by hand from its class name before the home activity comes up.
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
        // The home activity is up, as it is when an invitation arrives while the app is in use.
        Robolectric.buildActivity(NikoHomeActivity.class).setup();
        // An invitation for channel 77 from user 5; the inviter's name must appear in the dialog
        // message.
        NikoCallInfoBean call = new NikoCallInfoBean();
        call.channelId = 77;
        call.inviter = new PvpUser();
        call.inviter.sUser = new UserId();
        call.inviter.sUser.lUid = 5;
        call.inviter.sName = "Ana";

        // The bean's serialized bytes are the payload of the invitation notice, and idling the
        // main looper delivers it.
        ArkUtils.send(new HySignalMessage(EURI._EUriNoticePvpInvita, call.toByteArray(), ""));
        ShadowLooper.idleMainLooper();

        assertEquals(CallState.INVITE, NikoMediaCallMgr.getInstance().getState().state);
        // The invite screen is started from the application context, so its intent is read from
        // the application's shadow and then built into a real activity.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NikoInviteDialogActivity.class.getName(), next.getComponent().getClassName());
        Activity invite = Robolectric.buildActivity(NikoInviteDialogActivity.class, next).setup().get();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Ana"));

        // A cancel notice needs no payload; it alone must finish the invite screen.
        ArkUtils.send(new HySignalMessage(EURI._EUriNoticePvpCancel, new byte[0], ""));
        ShadowLooper.idleMainLooper();
        assertTrue(invite.isFinishing());
    }

    @Test
    public void callWhileTheServerIsDownEndsAndClosesTheCallScreen() throws Exception {
        // This side is marked as the caller before the call screen opens.
        NikoMediaCallMgr.getInstance().setIsInviter(true);
        NikoMediaCallActivity.launch(RuntimeEnvironment.getApplication(), new PvpUser(), 1, 1, false, 0);
        // Under Robolectric, launch only records the intent, so the screen is built and set up
        // from that recorded intent.
        ActivityController<NikoMediaCallActivity> screen = Robolectric.buildActivity(NikoMediaCallActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();

        // No server is running in this test, so the invite request fails; the loop waits up to 100
        // rounds of 100 ms for END.
        NikoMediaCallMgr.getInstance().invite(10, 20, false);
        for (int i = 0; i < 100 && NikoMediaCallMgr.getInstance().getState().state != CallState.END; i++) {
            TimeUnit.MILLISECONDS.sleep(100);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(CallState.END, NikoMediaCallMgr.getInstance().getState().state);
        // Reaching END must also finish the call screen.
        assertTrue(screen.get().isFinishing());

        // The closed call screen ends the caller role, so a later invitation is seen.
        screen.destroy();
        // An empty call bean is enough here, since only the move to INVITE is checked.
        ArkUtils.send(new HySignalMessage(EURI._EUriNoticePvpInvita, new NikoCallInfoBean().toByteArray(), ""));
        ShadowLooper.idleMainLooper();
        assertEquals(CallState.INVITE, NikoMediaCallMgr.getInstance().getState().state);
    }

    @Test
    public void callerWaitsUntilTheAnswerPushAndTheOverPushEndsTheCall() throws Exception {
        // The server answers the invite request with channel 9, and the manager's call info must
        // take the channel from that answer.
        try (LocalServer server = LocalServer.start().json("/oversea/nimo/api/v1/pvp/invite",
                "{\"code\":200,\"data\":{\"channelId\":9,\"channelName\":\"c9\",\"token\":\"t\",\"invitee\":{\"sUser\":{\"lUid\":20},\"lRoomId\":10}}}")) {
            NikoMediaCallMgr mgr = NikoMediaCallMgr.getInstance();
            ActivityController<NikoMediaCallActivity> screen = inviting(true);
            assertEquals(9, mgr.getState().nikoCallInfoBean.channelId);

            // The result notice carries the answer as UTF-8 text; "accept" must move the call to
            // ACCEPTED and keep the screen open.
            ArkUtils.send(new HySignalMessage(EURI._EUriNoticePvpInvitaResult, "accept".getBytes(StandardCharsets.UTF_8), ""));
            ShadowLooper.idleMainLooper();
            assertEquals(CallState.ACCEPTED, mgr.getState().state);
            assertTrue(!screen.get().isFinishing());

            // The over notice, with an empty payload, ends an accepted call and closes its screen.
            ArkUtils.send(new HySignalMessage(EURI._EUriNoticePvpOver, new byte[0], ""));
            ShadowLooper.idleMainLooper();
            assertEquals(CallState.END, mgr.getState().state);
            assertTrue(screen.get().isFinishing());
            screen.destroy();
        }
    }

    @Test
    public void anAnsweredVideoCallShowsTheOtherSideOnceTheChannelIsJoined() throws Exception {
        try (LocalServer server = LocalServer.start().json("/oversea/nimo/api/v1/pvp/invite",
                "{\"code\":200,\"data\":{\"channelId\":9,\"channelName\":\"c9\",\"token\":\"t\",\"invitee\":{\"sUser\":{\"lUid\":20},\"lRoomId\":10}}}")) {
            // Unlike the audio-only tests, the app is started and a user signed in before the call
            // screen opens.
            AppStart.launch(3000);
            AppStart.signIn(1001, null);
            // false makes this a video call, which is what brings in the other side's picture.
            ActivityController<NikoMediaCallActivity> screen = inviting(false);
            ArkUtils.send(new HySignalMessage(EURI._EUriNoticePvpInvitaResult, "accept".getBytes(StandardCharsets.UTF_8), ""));
            // One second of app time lets the accepted call join its channel.
            AppStart.run(1000);
            // The screen's column: the name, the other side's picture, one's own, hang up.
            ViewGroup column = (ViewGroup) ((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0);
            View other = ((ViewGroup) column.getChildAt(1)).getChildAt(0);
            // The view reference is kept, so the type check still works after the screen and app
            // are torn down.
            screen.destroy();
            AppStart.finishAll();
            assertTrue(other instanceof RemoteLinkerView);
        }
    }

    @Test
    public void hangingUpBeforeTheAnswerCancelsTheInvitation() throws Exception {
        // This answer carries only the channel and the invitee, which is all that hanging up uses.
        try (LocalServer server = LocalServer.start().json("/oversea/nimo/api/v1/pvp/invite",
                "{\"code\":200,\"data\":{\"channelId\":9,\"invitee\":{\"sUser\":{\"lUid\":20}}}}")) {
            ActivityController<NikoMediaCallActivity> screen = inviting(true);

            // The hang-up button is found by its string text under the content root, and the first
            // match is tapped.
            View hangUp = screen.get().findViewById(android.R.id.content);
            ArrayList<View> found = new ArrayList<>();
            hangUp.findViewsWithText(found, screen.get().getString(R.string.niko_call_hang_up), View.FIND_VIEWS_WITH_TEXT);
            AppStart.tap(found.get(0));
            assertTrue(screen.get().isFinishing());
            screen.destroy();

            // The server is asked to cancel channel 9 (it has no answer for that call here, so the app logs its 404).
            boolean cancelled = false;
            // The cancel request goes out off the main thread, so each round rescans every
            // captured log line for the 404 on the answer path, for up to 100 rounds of 100 ms.
            for (int i = 0; i < 100 && !cancelled; i++) {
                TimeUnit.MILLISECONDS.sleep(100);
                ShadowLooper.idleMainLooper();
                for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
                    cancelled |= log.msg.contains("/pvp/answer: HTTP 404");
                }
            }
            assertTrue(cancelled);
        }
    }

    /** The caller's call screen, the caller's invitation of user 20 (room 10) sent and the call INVITING once the server answered. */
    private static ActivityController<NikoMediaCallActivity> inviting(boolean audioOnly) throws InterruptedException {
        NikoMediaCallMgr mgr = NikoMediaCallMgr.getInstance();
        mgr.setIsInviter(true);
        NikoMediaCallActivity.launch(RuntimeEnvironment.getApplication(), new PvpUser(), 1, 1, audioOnly, 0);
        ActivityController<NikoMediaCallActivity> screen = Robolectric.buildActivity(NikoMediaCallActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // Invites user 20 in room 10, the invitee the server answers describe.
        mgr.invite(10, 20, false);
        // If no answer arrives within about ten seconds the helper still returns the screen, and
        // the callers' state checks fail instead.
        for (int i = 0; i < 100 && mgr.getState().state != CallState.INVITING; i++) {
            TimeUnit.MILLISECONDS.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        return screen;
    }
}
