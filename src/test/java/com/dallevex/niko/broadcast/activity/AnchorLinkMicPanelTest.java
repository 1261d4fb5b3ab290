/*
 * Registers an on-mic response holding Ann and a waiting response holding Bob, goes live, opens
 * the link-mic panel from the content's button and reads the names in its list. The test then adds
 * Cid to the same waiting response it registered and posts a seat change event, so the check
 * passes only if the panel asks the server again. Tapping Bob's row then opens the data card
 * dialog, which must show its manage view to the anchor.
 */
package com.dallevex.niko.broadcast.activity;

import static com.dallevex.niko.AppStart.tap;
import static com.dallevex.niko.broadcast.activity.GoLiveFromHomeTest.content;
import static com.dallevex.niko.broadcast.activity.GoLiveFromHomeTest.find;
import static com.dallevex.niko.broadcast.activity.GoLiveFromHomeTest.goLive;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dallevex.niko.AppStart;
import com.dallevex.niko.LocalServer;
import com.dallevex.niko.R;
import com.dallevex.niko.common.event.LinkMicSlotChangeEvent;
import com.dallevex.niko.common.widget.NikoDataCardDialog;
import com.duowan.Show.GetRoomMcInfoRsp;
import com.duowan.Show.GetRoomMcListRsp;
import com.duowan.Show.McUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import huya.com.libcommon.eventbus.EventBusManager;

/**
 * The live anchor's link-mic panel lists the room's users on mic and waiting, as the server reads them,
 * again on each seat change, and a user's row opens their card for the anchor.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorLinkMicPanelTest {
    private LocalServer mServer;

    @After
    public void stopServer() {
        mServer.close();
    }

    @Test
    public void linkMicPanelListsTheRoomsMicListsAndFollowsItsSeats() throws Exception {
        GetRoomMcInfoRsp onMic = new GetRoomMcInfoRsp();
        onMic.vUserList = new ArrayList<>();
        onMic.vUserList.add(user(3001, "Ann"));
        GetRoomMcListRsp waiting = new GetRoomMcListRsp();
        waiting.vUserList = new ArrayList<>();
        waiting.vUserList.add(user(3002, "Bob"));
        mServer = GoLiveFromHomeTest.server().wup("getRoomMcInfo", onMic).wup("getRoomMcList", waiting);
        NikoBroadcastGroupActivity broadcast = goLive(NikoBroadcastGroupActivity.INDEX_VIDEO_LIVE);
        FragmentManager fm = broadcast.getSupportFragmentManager();

        tap(content(broadcast).findViewById(R.id.btn_link_mic_list));
        AppStart.run(1000);
        DialogFragment panel = (DialogFragment) fm.findFragmentByTag(NikoAnchorLiveRoomFragmentBase.LINK_MIC_LIST_DIALOG_TAG);
        ViewGroup list = panel.getView().findViewById(R.id.rv_list);
        // On-mic users come before waiting users in the list, so Ann comes before Bob.
        assertEquals("[Ann, Bob]", texts(list).toString());

        // This changes the response object already handed to the server, so the next getRoomMcList
        // answer includes Cid without restarting the server.
        waiting.vUserList.add(user(3003, "Cid"));
        EventBusManager.post(new LinkMicSlotChangeEvent());
        AppStart.run(1000);
        assertEquals("[Ann, Bob, Cid]", texts(list).toString());

        // find only matches shown views, so Bob's row must be visible in the panel for the tap to
        // land.
        tap(find(list, "Bob"));
        AppStart.run(500);
        NikoDataCardDialog card = (NikoDataCardDialog) fm.findFragmentByTag(NikoDataCardDialog.class.getName());
        assertTrue(card.getView().findViewById(R.id.tv_card_manage).isShown());
    }

    /**
     * Builds a mic user with only its id and display name set, the two fields the panel is checked
     * on.
     */
    private static McUser user(long uid, String name) {
        McUser user = new McUser();
        user.lUid = uid;
        user.sName = name;
        return user;
    }

    /**
     * Reads each direct child of the list in layout order and casts it to TextView, so each row is
     * expected to be a single text view; any other row type throws ClassCastException.
     */
    private static List<String> texts(ViewGroup list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }
}
