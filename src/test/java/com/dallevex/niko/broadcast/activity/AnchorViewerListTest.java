/*
 * Goes live and posts an online-users change notice for room 77 with one viewer, Vic, on the event
 * bus. It then taps the top viewer count in the content fragment and finds the viewer list dialog
 * in that fragment's child manager by class name. Tapping Vic's row opens the data card, which is
 * looked up in the manager that holds the viewer list, and whose invite view must be shown.
 */
package com.dallevex.niko.broadcast.activity;

import static com.dallevex.niko.AppStart.tap;
import static com.dallevex.niko.broadcast.activity.GoLiveFromHomeTest.find;
import static com.dallevex.niko.broadcast.activity.GoLiveFromHomeTest.goLive;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.dallevex.niko.AppStart;
import com.dallevex.niko.LocalServer;
import com.dallevex.niko.R;
import com.dallevex.niko.common.widget.NikoDataCardDialog;
import com.dallevex.niko.livingroom.widget.NikoViewerListDialog;
import com.duowan.Show.RoomListUserInfo;
import com.duowan.Show.RoomOnlineUsersChgNotice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

import huya.com.libcommon.eventbus.EventBusManager;

/**
 * The live anchor opens the room's viewer list from the top bar's count; a viewer's card offers the
 * anchor to invite them to link. The servers' online-users notice is posted on the app's event bus.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorViewerListTest {
    private LocalServer mServer;

    @After
    public void stopServer() {
        mServer.close();
    }

    @Test
    public void viewerListCardOffersTheAnchorToInvite() throws Exception {
        mServer = GoLiveFromHomeTest.server();
        NikoBroadcastGroupActivity broadcast = goLive(NikoBroadcastGroupActivity.INDEX_VIDEO_LIVE);
        // "CONTENT_FRAGMENT_TAG" is the tag of the live room's content fragment, whose child
        // manager hosts the viewer list below.
        Fragment content = broadcast.getSupportFragmentManager().findFragmentByTag("CONTENT_FRAGMENT_TAG");
        RoomListUserInfo viewer = new RoomListUserInfo();
        viewer.lUserId = 4001;
        viewer.sNickName = "Vic";
        // Room 77 is the room GoLiveFromHomeTest.server starts, so the notice matches the anchor's
        // live room; it carries a count of 1 and the one-viewer list.
        EventBusManager.post(new RoomOnlineUsersChgNotice(77, 1, new ArrayList<>(Collections.singletonList(viewer))));
        AppStart.run(500);

        tap(content.getView().findViewById(R.id.tv_top_viewer_count));
        AppStart.run(500);
        DialogFragment viewers = (DialogFragment) content.getChildFragmentManager().findFragmentByTag(NikoViewerListDialog.class.getName());
        tap(find(viewers.getView().findViewById(R.id.rv_list), "Vic"));
        AppStart.run(500);

        // getFragmentManager returns the manager that hosts the viewer dialog, so the card is
        // expected next to the dialog, not inside it.
        NikoDataCardDialog card = (NikoDataCardDialog) viewers.getFragmentManager().findFragmentByTag(NikoDataCardDialog.class.getName());
        assertTrue(card.getView().findViewById(R.id.tv_card_invite).isShown());
    }
}
