/*
 * Serves a friend-online answer with canFriendLine 1, goes live on the video page and taps the
 * cross-room button. The panel tagged link_anchor_list_tag must show the friend-live line, and the
 * controller's mIsFriendListDialogShowing field must be true while it shows. Tapping the positive
 * button must clear both the controller's isMIsReceiveLinkAnchorNotice flag and that field.
 */
package com.dallevex.niko.broadcast.activity;

import static com.dallevex.niko.AppStart.tap;
import static com.dallevex.niko.broadcast.activity.GoLiveFromHomeTest.content;
import static com.dallevex.niko.broadcast.activity.GoLiveFromHomeTest.find;
import static com.dallevex.niko.broadcast.activity.GoLiveFromHomeTest.goLive;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import androidx.fragment.app.DialogFragment;

import com.dallevex.niko.AppStart;
import com.dallevex.niko.LocalServer;
import com.dallevex.niko.R;
import com.dallevex.niko.crossroom.NikoAnchorPKController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The live anchor's cross-room panel: it says whether a friend anchor is live, toggles taking link
 * invitations, and while it shows the anchor's controller holds its own friends-live prompts.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorCrossRoomPanelTest {
    /**
     * Closed by stopServer after each test.
     */
    private LocalServer mServer;

    @After
    public void stopServer() {
        mServer.close();
    }

    @Test
    public void crossRoomPanelHoldsTheFriendPromptsWhileItShows() throws Exception {
        // Adds this route to the server the go-live helper builds. canFriendLine 1 is the answer
        // for which the panel is expected to say a friend anchor is live.
        mServer = GoLiveFromHomeTest.server().json("/crossRoom/hasFriendOnline", "{\"code\":200,\"data\":{\"canFriendLine\":1}}");
        NikoBroadcastGroupActivity broadcast = goLive(NikoBroadcastGroupActivity.INDEX_VIDEO_LIVE);

        tap(content(broadcast).findViewById(R.id.btn_cross_room));
        AppStart.run(1000);
        DialogFragment panel = (DialogFragment) broadcast.getSupportFragmentManager().findFragmentByTag("link_anchor_list_tag");
        // Cast to the platform AlertDialog so getButton can reach the positive button.
        AlertDialog dialog = (AlertDialog) panel.getDialog();
        assertNotNull(find(dialog.getWindow().getDecorView(), "A friend anchor is live: invite them from the chat"));
        assertTrue(friendListShowing());

        // The positive button is expected to turn off taking link invitations and to close the
        // panel; the two asserts after it check both.
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        AppStart.run(500);
        assertFalse(NikoAnchorPKController.getInstance().isMIsReceiveLinkAnchorNotice());
        assertFalse(friendListShowing());
    }

    /** Whether the controller takes the panel for open: its timer then neither asks nor prompts. */
    private static boolean friendListShowing() {
        // The field is read by reflection, and its generic result is unboxed to boolean.
        // ReflectionHelpers throws if the field is not found.
        return ReflectionHelpers.getField(NikoAnchorPKController.getInstance(), "mIsFriendListDialogShowing");
    }
}
