package com.dallevex.niko.livingroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dallevex.niko.AppStart;
import com.dallevex.niko.LocalServer;
import com.dallevex.niko.R;
import com.dallevex.niko.common.utils.RxClickUtils;
import com.dallevex.niko.common.websocket.SocketPush;
import com.dallevex.niko.common.webview.WebBrowserActivity;
import com.dallevex.niko.dailytask.DailyTaskEvent;
import com.dallevex.niko.libpayment.purchase.PayManager;
import com.dallevex.niko.livingroom.activity.NikoLivingRoomActivity;
import com.dallevex.niko.livingroom.activity.fragment.LivingLandDialogFragment;
import com.dallevex.niko.livingroom.serviceapi.response.RoomHistoryMsgRsp;
import com.dallevex.niko.livingroom.manager.gift.NikoGiftViewMgr;
import com.duowan.Nimo.GiftConsumeRsp;
import com.duowan.Nimo.SendMessageRsp;
import com.duowan.Show.CheckUserMessageStateRsp;
import com.duowan.Show.EURI;
import com.duowan.Show.LuckGiftOpenNotice;
import com.duowan.Show.MessageNotice;
import com.duowan.Show.RoomOnlineUsersChgNotice;
import com.duowan.Show.SenderInfo;
import com.duowan.Show.TreasureBoxRsp;

import huya.com.libcommon.eventbus.EventBusManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * A signed-in viewer in a room that a local server fills (room info, treasure box, gift answers):
 * the gift panel, the audio room's anchor line, the lucky pool and the treasure box, chat history and
 * the pushes of the room's socket, the chat input's rules and the anchor's card.
 */
@RunWith(RobolectricTestRunner.class)
public class LivingRoomViewerTest {
    private LocalServer mServer;

    @Before
    public void signInAndServe() throws Exception {
        TreasureBoxRsp box = new TreasureBoxRsp();
        box.iNum = 1;
        box.iAwardNum = 1;
        box.iStatus = 2;
        mServer = LocalServer.start()
                .json("/liveRoom/liveRoomInfo/6001/42/", "{\"code\":200,\"data\":{\"id\":6001,\"anchorId\":42,\"anchorName\":\"Ann\"}}")
                .wup("getTreasureBox", box)
                .wup("giftConsume", new GiftConsumeRsp());
        AppStart.signIn(1001, "viewer");
    }

    @After
    public void stopServer() {
        mServer.close();
    }

    @Test
    public void viewerSendsAGiftFromThePanel() throws Exception {
        Activity room = openRoom(0);
        room.findViewById(R.id.send_gift_button).performClick();
        AppStart.run(1000);
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        GridView gifts = panel.findViewById(R.id.gift_grid_view);
        assertEquals(4, gifts.getCount());
        gifts.performItemClick(gifts.getChildAt(0), 0, 0);
        PayManager.getInstance().updateDiamondBalance(100);
        List<Integer> panelStates = new ArrayList<>();
        NikoGiftViewMgr.getInstance().getGiftViewState().subscribe(panelStates::add);
        panel.findViewById(R.id.tv_gift_give).performClick();
        AppStart.run(2000);
        assertEquals(99, PayManager.getInstance().getDiamond());
        assertTrue("the server took the gift, so its combo ran", panelStates.contains(1));
    }

    @Test
    public void dailyTaskGiftActionOpensTheGiftPanel() throws Exception {
        // Earlier tests' rooms stay subscribed and their taps count against the debounce.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        openRoom(0);
        ReflectionHelpers.setStaticField(RxClickUtils.class, "sLastClickTime", 0L);
        EventBusManager.post(new DailyTaskEvent(DailyTaskEvent.Type.GIFT));
        AppStart.run(1000);
        assertNotNull(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.gift_grid_view));
    }

    @Test
    public void audioRoomShowsItsAnchorFromTheRoomInfo() throws Exception {
        Activity room = openRoom(1);
        assertEquals("Ann", ((TextView) room.findViewById(R.id.tv_top_anchor_name)).getText().toString());
    }

    @Test
    public void luckyPoolNoticeShowsTheCountdownThatOpensItsPage() throws Exception {
        Activity room = openRoom(1);
        LuckGiftOpenNotice notice = new LuckGiftOpenNotice();
        notice.lTotalPoolSize = 5000;
        EventBusManager.post(notice);
        AppStart.run(1500);
        View pool = room.findViewById(R.id.v_lucky_pool_countdown);
        assertTrue(pool.isShown());
        pool.performClick();
        Intent page = AppStart.nextActivity();
        assertEquals(WebBrowserActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void treasureBoxShowsAndFollowsThePushedCount() throws Exception {
        Activity room = openRoom(1);
        View box = room.findViewById(R.id.niko_living_room_treasure);
        assertTrue(box.isShown());
        TreasureBoxRsp pushed = new TreasureBoxRsp();
        pushed.iNum = 3;
        EventBusManager.post(pushed);
        AppStart.run(200);
        assertEquals("3", ((TextView) box.findViewById(R.id.tv_count)).getText().toString());
    }

    @Test
    public void chatHistoryShowsWhenTheRoomOpensAndAPushedLineFollows() throws Exception {
        RoomHistoryMsgRsp history = new RoomHistoryMsgRsp();
        history.vMsg.add(chat("Amy", "earlier"));
        mServer.wup("getRoomHistoryMsg", history);
        Activity room = openRoom(0);
        assertEquals(Collections.singletonList("Amy: earlier"), lines(room));
        SocketPush.push(EURI._EUriMessageNotice, chat("Bob", "hello"));
        AppStart.run(500);
        assertEquals(Arrays.asList("Amy: earlier", "Bob: hello"), lines(room));
    }

    @Test
    public void pushedViewerCountShowsInTheTopBar() throws Exception {
        Activity room = openRoom(0);
        RoomOnlineUsersChgNotice online = new RoomOnlineUsersChgNotice();
        online.lRoomId = 6001;
        online.iUserNum = 77;
        SocketPush.push(EURI._EuriRoomOnlineUserChg, online);
        AppStart.run(200);
        assertEquals("77", ((TextView) room.findViewById(R.id.tv_top_viewer_count)).getText().toString());
    }

    @Test
    public void chatInputToastsABlankLineAndOnlyEchoesARepeatedOne() throws Exception {
        mServer.wup("checkUserMessageState", new CheckUserMessageStateRsp()).wup("sendMessage", new SendMessageRsp());
        Activity room = openRoom(0);
        send(room, "   ");
        assertEquals(room.getString(R.string.not_send_blank_messages), ShadowToast.getTextOfLatestToast());
        send(room, "hi");
        assertEquals("the server's push shows a sent line", Collections.emptyList(), lines(room));
        send(room, "hi");
        assertEquals(Collections.singletonList("viewer: hi"), lines(room));
    }

    @Test
    public void anchorCardOpensTheGiftPanel() throws Exception {
        Activity room = openRoom(0);
        room.findViewById(R.id.tv_top_anchor_name).performClick();
        AppStart.run(500);
        View gift = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.tv_card_gift);
        assertTrue(gift.isShown());
        ReflectionHelpers.setStaticField(RxClickUtils.class, "sLastClickTime", 0L);
        tap(gift);
        AppStart.run(1000);
        assertNotNull(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.gift_grid_view));
    }

    private static MessageNotice chat(String sender, String text) {
        MessageNotice notice = new MessageNotice();
        notice.tUserInfo = new SenderInfo(7, sender, 0, 0, 0);
        notice.lRoomId = 6001;
        notice.sContent = text;
        return notice;
    }

    /** The chat lines the room's public message view shows, top to bottom. */
    private static List<String> lines(Activity room) {
        ViewGroup list = room.findViewById(R.id.message_view);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            lines.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_chat_content)).getText().toString());
        }
        return lines;
    }

    /** Types a line into the room's chat input and sends it (one line a second of the phone's clock). */
    private static void send(Activity room, String text) throws InterruptedException {
        Thread.sleep(1000);
        room.findViewById(R.id.btn_message).performClick();
        AppStart.run(300);
        DialogFragment input = (DialogFragment) ((FragmentActivity) room).getSupportFragmentManager()
                .findFragmentByTag(LivingLandDialogFragment.class.getName());
        if (input == null) {
            input = (DialogFragment) findInput(((FragmentActivity) room).getSupportFragmentManager());
        }
        ((EditText) input.getView().findViewById(R.id.et_living_input)).setText(text);
        tap(input.getView().findViewById(R.id.tv_living_send));
        AppStart.run(1000);
    }

    /** A finger's tap at the view's centre, given to its window. */
    private static void tap(View view) throws InterruptedException {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        AppStart.run(100);
    }

    private static androidx.fragment.app.Fragment findInput(androidx.fragment.app.FragmentManager fm) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            if (f instanceof LivingLandDialogFragment) {
                return f;
            }
            androidx.fragment.app.Fragment child = findInput(f.getChildFragmentManager());
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** From home, as the phone starts, into room 6001 of anchor 42 (liveType 1: audio). */
    private Activity openRoom(int liveType) throws Exception {
        AppStart.launch(5000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NikoLivingRoomActivity.class)
                .putExtra("roomId", 6001L).putExtra("anchorId", 42L).putExtra("liveType", liveType);
        Activity room = AppStart.start(intent);
        AppStart.run(3000);
        return room;
    }
}
