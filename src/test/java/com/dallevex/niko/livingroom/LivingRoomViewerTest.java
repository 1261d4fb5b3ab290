/*
 * Drives the full room screen under Robolectric against a `LocalServer` that answers room info,
 * the treasure box and gift sends. Before each test the server starts with those routes and a
 * viewer is signed in; tests may add routes before they open a room. `openRoom` starts the room
 * directly, and `openPlayingRoom` goes through home with a stream that starts rendering. After
 * opening, a test taps views, posts events or socket pushes, and calls `AppStart.run(ms)` so
 * asynchronous answers land before it asserts. The helpers find fragments through nested managers,
 * read chat lines and search view trees for exact text.
 */
package com.dallevex.niko.livingroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static com.dallevex.niko.AppStart.tap;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.dallevex.niko.AppStart;
import com.dallevex.niko.LocalServer;
import com.dallevex.niko.R;
import com.dallevex.niko.broadcast.LivingRoomPlayerStateMgr;
import com.dallevex.niko.broadcast.agora.MediaSDKWrapper;
import com.dallevex.niko.common.utils.RxClickUtils;
import com.dallevex.niko.common.websocket.SocketPush;
import com.dallevex.niko.common.webview.WebBrowserActivity;
import com.dallevex.niko.common.webview.WebBrowserFragment;
import com.dallevex.niko.dailytask.DailyTaskEvent;
import com.dallevex.niko.dailytask.DailyTaskSuperRewardDialogFragment;
import com.dallevex.niko.dailytask.NikoDailyTaskDialog;
import com.dallevex.niko.libpayment.purchase.PayManager;
import com.dallevex.niko.livingroom.activity.NikoLivingRoomActivity;
import com.dallevex.niko.livingroom.activity.fragment.LivingLandDialogFragment;
import com.dallevex.niko.livingroom.serviceapi.response.RoomHistoryMsgRsp;
import com.dallevex.niko.livingroom.floating.manager.LivingFloatingMediaManager;
import com.dallevex.niko.livingroom.floating.utils.OpenLivingRoomUtil;
import com.dallevex.niko.livingroom.manager.gift.NikoGiftViewMgr;
import com.dallevex.niko.livingroom.widget.NikoLivingRoomTreasureBoxDialog;
import com.dallevex.niko.livingroom.widget.dialog.NikoGoldConsumeDialog;
import com.dallevex.niko.im_base.api.IImModel;
import com.dallevex.niko.im_base.api.IRelation;
import com.dallevex.niko.im_base.db.table.MsgSessionDao;
import com.duowan.Nimo.GiftConsumeRsp;
import com.duowan.Nimo.SendMessageRsp;
import com.duowan.Show.CheckUserMessageStateRsp;
import com.duowan.Show.EURI;
import com.duowan.Show.LuckGiftOpenNotice;
import com.duowan.Show.MessageNotice;
import com.duowan.Show.RoomOnlineUsersChgNotice;
import com.duowan.Show.SenderInfo;
import com.duowan.Show.TreasureBoxRsp;
import com.duowan.Show.TreasureBoxUserAwardRsp;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.http.udb.bean.taf.DailyActivityConst;
import huya.com.libcommon.http.udb.bean.taf.DailyActivityStarInfoRsp;
import huya.com.libcommon.udb.UserMgr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

/**
 * A signed-in viewer in a room that a local server fills (room info, treasure box, gift answers):
 * the gift panel, the audio room's anchor line, the lucky pool and the treasure box, chat history and
 * the pushes of the room's socket, the chat input's rules and the anchor's card.
 */
@RunWith(RobolectricTestRunner.class)
public class LivingRoomViewerTest {
    /**
     * Started before each test and closed after it; tests add their own routes before opening a
     * room.
     */
    private LocalServer mServer;

    @Before
    public void signInAndServe() throws Exception {
        // The treasure-box answer every room gets by default; tests that need a drawable box post
        // their own.
        TreasureBoxRsp box = new TreasureBoxRsp();
        box.iNum = 1;
        box.iAwardNum = 1;
        box.iStatus = 2;
        // The room info answer for room 6001 and anchor 42 names the anchor "Ann", which the top
        // bar and the rules URL later show.
        mServer = LocalServer.start()
                .json("/liveRoom/liveRoomInfo/6001/42/", "{\"code\":200,\"data\":{\"id\":6001,\"anchorId\":42,\"anchorName\":\"Ann\"}}")
                .wup("getTreasureBox", box)
                .wup("giftConsume", new GiftConsumeRsp());
        // Signs in as 1001 with the nickname "viewer", which is the name the chat test expects on
        // its echoed line.
        AppStart.signIn(1001, "viewer");
    }

    @After
    public void leaveTheRoomAndStopServer() throws InterruptedException {
        // Answers still on their way land in this test, not in the next one's start.
        AppStart.run(1000);
        // The room is left as on a phone: its timers and subscriptions end with it.
        AppStart.finishAll();
        mServer.close();
    }

    @Test
    public void viewerSendsAGiftFromThePanel() throws Exception {
        Activity room = openRoom(0);
        tap(room.findViewById(R.id.send_gift_button));
        AppStart.run(1000);
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        GridView gifts = panel.findViewById(R.id.gift_grid_view);
        // The panel is expected to list four gifts.
        assertEquals(4, gifts.getCount());
        gifts.performItemClick(gifts.getChildAt(0), 0, 0);
        // With 100 diamonds and the first gift picked, the later check expects that gift's send to
        // leave 99.
        PayManager.getInstance().updateDiamondBalance(100);
        List<Integer> panelStates = new ArrayList<>();
        // Subscribed before giving, so every state the panel moves through is recorded.
        NikoGiftViewMgr.getInstance().getGiftViewState().subscribe(panelStates::add);
        panel.findViewById(R.id.tv_gift_give).performClick();
        AppStart.run(2000);
        assertEquals(99, PayManager.getInstance().getDiamond());
        assertTrue("the server took the gift, so its combo ran", panelStates.contains(1));
    }

    @Test
    public void dailyTaskGiftActionOpensTheGiftPanel() throws Exception {
        openRoom(0);
        // Clearing this static time lets the next click through `RxClickUtils`'s repeat-click
        // check, which an earlier click may otherwise trip.
        ReflectionHelpers.setStaticField(RxClickUtils.class, "sLastClickTime", 0L);
        // A gift-type daily task event is expected to open the gift panel.
        EventBusManager.post(new DailyTaskEvent(DailyTaskEvent.Type.GIFT));
        AppStart.run(1000);
        assertNotNull(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.gift_grid_view));
    }

    @Test
    public void audioRoomGiftTapByPositionOpensTheGiftPanel() throws Exception {
        // `liveType` 1 is the audio room, whose own gift button is tapped here.
        Activity room = openRoom(1);
        ReflectionHelpers.setStaticField(RxClickUtils.class, "sLastClickTime", 0L);
        tap(room.findViewById(R.id.btn_audio_gift));
        AppStart.run(1000);
        assertNotNull(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.gift_grid_view));
    }

    @Test
    public void giftWithoutMoneyOffersARechargeThatOpensTheWallet() throws Exception {
        Activity room = openRoom(0);
        View panel = pickTheFirstGiftWithNoDiamonds(room);
        ReflectionHelpers.setStaticField(RxClickUtils.class, "sLastClickTime", 0L);
        panel.findViewById(R.id.tv_gift_give).performClick();
        AppStart.run(500);
        // With no diamonds, giving shows a dialog with a recharge button, and tapping it starts
        // the web browser activity.
        View recharge = ShadowDialog.getLatestDialog().findViewById(R.id.tv_recharge);
        tap(recharge);
        AppStart.run(200);
        assertEquals(WebBrowserActivity.class.getName(), AppStart.nextActivity().getComponent().getClassName());
    }

    /** The gift panel of a room, opened by its gift button, with its first gift picked and no diamonds left. */
    private static View pickTheFirstGiftWithNoDiamonds(Activity room) throws Exception {
        ReflectionHelpers.setStaticField(RxClickUtils.class, "sLastClickTime", 0L);
        room.findViewById(R.id.send_gift_button).performClick();
        AppStart.run(1000);
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        GridView gifts = panel.findViewById(R.id.gift_grid_view);
        gifts.performItemClick(gifts.getChildAt(0), 0, 0);
        // Subtracts the current balance, which brings it to zero whatever it was.
        PayManager.getInstance().updateDiamondBalance(-PayManager.getInstance().getDiamond());
        return panel;
    }

    @Test
    public void giftPaidInGemsAsksAgainWhileTheUserHasNotAgreed() throws Exception {
        Activity room = openRoom(0);
        View panel = pickTheFirstGiftWithNoDiamonds(room);
        // Adds the difference needed to set the gem store to exactly 100.
        PayManager.getInstance().updateGemBalance(100 - PayManager.getInstance().getGemStore());
        try {
            // Gives twice. Each time the gem dialog must appear and is cancelled; afterwards all
            // 100 gems must still be there, so cancelling never spends gems.
            for (int give = 0; give < 2; give++) {
                ReflectionHelpers.setStaticField(RxClickUtils.class, "sLastClickTime", 0L);
                panel.findViewById(R.id.tv_gift_give).performClick();
                AppStart.run(500);
                NikoGoldConsumeDialog gems = find(((FragmentActivity) room).getSupportFragmentManager(), NikoGoldConsumeDialog.class);
                assertTrue("the gem dialog asks before gems are spent", gems != null && gems.getDialog().isShowing());
                // The user closes it without choosing gems.
                gems.getDialog().cancel();
                AppStart.run(500);
            }
            assertEquals(100, PayManager.getInstance().getGemStore());
        } finally {
            // Empties the gem store again so that later tests do not inherit the 100 gems.
            PayManager.getInstance().updateGemBalance(-PayManager.getInstance().getGemStore());
        }
    }

    @Test
    public void ranksOpenFromTheRoomWithDailyAndWeeklyListsOfTheirOwnType() throws Exception {
        // Rank list 1 is the daily list and list 2 the weekly one, each with a single name; each
        // page must show only its own name.
        mServer.json("/liveRoom/rank/6001/1", "{\"code\":200,\"data\":[{\"rank\":1,\"consumption\":50,\"udbUserId\":7,\"sNickname\":\"Dee\"}]}")
                .json("/liveRoom/rank/6001/2", "{\"code\":200,\"data\":[{\"rank\":1,\"consumption\":900,\"udbUserId\":8,\"sNickname\":\"Wes\"}]}");
        Activity room = openRoom(0);
        tap(room.findViewById(R.id.tv_top_diamond));
        AppStart.run(1500);
        View rank = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ViewPager lists = rank.findViewById(R.id.view_pager);
        assertTrue("the daily list", hasText(lists.getChildAt(0), "Dee") && !hasText(lists.getChildAt(0), "Wes"));
        assertTrue("the weekly list", hasText(lists.getChildAt(1), "Wes") && !hasText(lists.getChildAt(1), "Dee"));
        // Tapping the second switch moves the pager to its second page.
        tap(((ViewGroup) rank.findViewById(R.id.lyt_switch)).getChildAt(1));
        assertEquals(1, lists.getCurrentItem());
    }

    @Test
    public void dailyTasksLoadWithTheirProgressAndOfferTheSuperRewardOnlyWhenReady() throws Exception {
        DailyActivityStarInfoRsp info = new DailyActivityStarInfoRsp();
        // These values fill the follow and level lines: follow 5 stars, 1 of 3, and level 2 of 3
        // with 12 stars. Since level 2 is below the maximum of 3, the super reward stays hidden.
        info.iStar = 12;
        info.iLevel = 2;
        info.tConst = new DailyActivityConst();
        info.tConst.iFollowAddStar = 5;
        info.tConst.iFollowCount = 1;
        info.tConst.iFollowCountMax = 3;
        info.tConst.iLevelMax = 3;
        mServer.wup("getDailyActivityInfo", info);
        Activity room = openRoom(0);
        tap(room.findViewById(R.id.dailyTaskView));
        AppStart.run(1000);
        View tasks = dialog(room, NikoDailyTaskDialog.class).getWindow().getDecorView();
        assertTrue(hasText(tasks, room.getString(R.string.niko_daily_task_follow, 5, 1, 3)));
        assertTrue(hasText(tasks, room.getString(R.string.niko_daily_task_level, 2, 3, 12)));
        assertFalse(tasks.findViewById(R.id.tv_daily_task_super_reward).isShown());
        dialog(room, NikoDailyTaskDialog.class).dismiss();

        // Raising the level to the maximum of 3 is what makes the super reward show once the
        // dialog is opened again.
        info.iLevel = 3;
        tap(room.findViewById(R.id.dailyTaskView));
        View reward = dialog(room, NikoDailyTaskDialog.class).findViewById(R.id.tv_daily_task_super_reward);
        // The answer comes over the network: a loaded machine takes longer.
        for (int i = 0; i < 50 && !reward.isShown(); i++) {
            AppStart.run(100);
        }
        tap(reward);
        AppStart.run(500);
        assertNotNull(dialog(room, DailyTaskSuperRewardDialogFragment.class).findViewById(R.id.lottieViewOpen));
    }

    @Test
    public void dailyTaskRulesOpenInAPanelWithTheRoomsParams() throws Exception {
        DailyActivityStarInfoRsp info = new DailyActivityStarInfoRsp();
        // Points the rules link at the local server.
        info.sDescUrl = "http://" + mServer.address() + "/dailytask/rules";
        mServer.wup("getDailyActivityInfo", info);
        Activity room = openRoom(0);
        tap(room.findViewById(R.id.dailyTaskView));
        AppStart.run(1000);
        tap(dialog(room, NikoDailyTaskDialog.class).findViewById(R.id.tv_daily_task_rules));
        AppStart.run(1000);
        WebBrowserFragment rules = (WebBrowserFragment) ((FragmentActivity) room).getSupportFragmentManager()
                .findFragmentByTag("tag_lottery_draw_fragment");
        // The rules panel loads the link with the room id, the anchor id and the anchor name from
        // the room info appended as a query.
        assertEquals(info.sDescUrl + "?roomid=6001&anchorid=42&anchorname=Ann", rules.getCurrentUrl());
    }

    @Test
    public void aStreamUrlWithoutItsCdnQueryPlays() throws Exception {
        // Unlike the default URL of `openPlayingRoom`, this one has no `cdn` or `recommendCode`
        // query, and it must still reach `PLAYING`.
        openPlayingRoom("http://" + mServer.address() + "/6001.flv");
        assertEquals(LivingRoomPlayerStateMgr.State.PLAYING, MediaSDKWrapper.getInstance().getLivingRoomPlayerState().getValue());
    }

    @Test
    public void leavingAPlayingRoomKeepsItPlayingInTheFloatingWindow() throws Exception {
        // Grants the overlay permission that the floating window needs.
        ShadowSettings.setCanDrawOverlays(true);
        Activity room = openPlayingRoom();
        assertEquals(LivingRoomPlayerStateMgr.State.PLAYING, MediaSDKWrapper.getInstance().getLivingRoomPlayerState().getValue());
        // The first close shows the switch guide once; it is closed and the room left.
        tap(room.findViewById(R.id.iv_close));
        tap(room.findViewById(R.id.tv_finish));
        tap(room.findViewById(R.id.iv_close));
        assertTrue(room.isFinishing());
        // Robolectric does not carry a finishing activity to `onDestroy` by itself, so the test
        // calls it here to make the room hand its playback over.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(room);
        assertTrue(LivingFloatingMediaManager.getInstance().isShown());
        assertEquals(LivingRoomPlayerStateMgr.State.PLAYING, MediaSDKWrapper.getInstance().getLivingRoomPlayerState().getValue());
        // Stops the floating window so that its player does not carry over into later tests.
        LivingFloatingMediaManager.getInstance().stop(true);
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
        // A pushed lucky-pool notice should show the countdown view, and clicking the countdown
        // opens a web page.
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
    public void treasureBoxSecondDrawFollowsTheAnchorAndDrawsFromItsDialog() throws Exception {
        TreasureBoxUserAwardRsp award = new TreasureBoxUserAwardRsp();
        award.iNum = 50;
        // Following the anchor succeeds, and the second draw awards 50; the dialog text must begin
        // with the win message for "50".
        mServer.json("/follow/followAnchor", "{\"code\":200,\"data\":{\"follow\":true}}").wup("treasureBoxLottery", award);
        Activity room = openRoom(0);
        dropASecondDrawBox();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView drawButton = dialog.findViewById(R.id.tv_btn);
        assertEquals(room.getString(R.string.niko_draw_price), drawButton.getText().toString());
        tap(drawButton);
        AppStart.run(1000);
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString()
                .startsWith(room.getString(R.string.niko_treasure_box_dialog_content_win_price, "50")));
    }

    /** A treasure box whose second draw is due falls in the room, and its draw dialog opens. */
    private static void dropASecondDrawBox() throws Exception {
        // Posted as if pushed. The 3 s wait lets the box's draw dialog open.
        TreasureBoxRsp draw = new TreasureBoxRsp();
        draw.lUserGiftId = 1;
        draw.iAwardNum = 2;
        draw.iHasAward = 1;
        draw.iStatus = 1;
        draw.iNum = 1;
        EventBusManager.post(draw);
        AppStart.run(3000);
    }

    @Test
    public void closingTheTreasureBoxDialogWhileItDrawsTakesItsSpinnerAway() throws Exception {
        Activity room = openRoom(0);
        dropASecondDrawBox();
        DialogFragment box = find(((FragmentActivity) room).getSupportFragmentManager(), NikoLivingRoomTreasureBoxDialog.class);
        // Clicking draw shows a spinner dialog separate from the box dialog. No lottery route is
        // set here, so no draw answer is expected to arrive.
        box.getDialog().findViewById(R.id.tv_btn).performClick();
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner != box.getDialog() && spinner.isShowing());
        // The dialog closes (its 10 seconds are up) before the draw's answer came.
        box.dismiss();
        // Applies the dismissal at once, so the spinner's removal can be checked after the run.
        box.getFragmentManager().executePendingTransactions();
        AppStart.run(1000);
        assertFalse(spinner.isShowing());
    }

    @Test
    public void treasureBoxShowsAndFollowsThePushedCount() throws Exception {
        Activity room = openRoom(1);
        View box = room.findViewById(R.id.niko_living_room_treasure);
        // The audio room shows the box from the default treasure-box answer.
        assertTrue(box.isShown());
        TreasureBoxRsp pushed = new TreasureBoxRsp();
        pushed.iNum = 3;
        // A pushed box with `iNum` 3 updates the count shown on the box.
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
        // History lines are shown as "sender: text" as soon as the room opens.
        assertEquals(Collections.singletonList("Amy: earlier"), lines(room));
        SocketPush.push(EURI._EUriMessageNotice, chat("Bob", "hello"));
        AppStart.run(500);
        assertEquals(Arrays.asList("Amy: earlier", "Bob: hello"), lines(room));
    }

    @Test
    public void pushedViewerCountShowsInTheTopBar() throws Exception {
        Activity room = openRoom(0);
        RoomOnlineUsersChgNotice online = new RoomOnlineUsersChgNotice();
        // The room id matches the open room, which is what puts this count in its top bar.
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
        // A line of only spaces is not sent; a toast says so.
        send(room, "   ");
        assertEquals(room.getString(R.string.not_send_blank_messages), ShadowToast.getTextOfLatestToast());
        send(room, "hi");
        // The first "hi" adds no line by itself, because a sent line is expected to come back
        // through the server's push, which this empty answer does not carry.
        assertEquals("the server's push shows a sent line", Collections.emptyList(), lines(room));
        send(room, "hi");
        // Sending the same line again adds it locally, under the signed-in nickname.
        assertEquals(Collections.singletonList("viewer: hi"), lines(room));
    }

    @Test
    public void anchorCardOpensTheGiftPanel() throws Exception {
        Activity room = openRoom(0);
        // Tapping the anchor's name opens the anchor's card, and the card's gift button opens the
        // gift panel.
        room.findViewById(R.id.tv_top_anchor_name).performClick();
        AppStart.run(500);
        View gift = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.tv_card_gift);
        assertTrue(gift.isShown());
        ReflectionHelpers.setStaticField(RxClickUtils.class, "sLastClickTime", 0L);
        tap(gift);
        AppStart.run(1000);
        assertNotNull(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.gift_grid_view));
    }

    @Test
    public void imButtonShowsTheFollowedChatsUnreadCount() throws Exception {
        // Two unread messages in a followed chat are expected to show as "2" on the IM button.
        storeBobsChatWithTwoUnread(UserMgr.getInstance().getUserUdbId());
        Activity room = openRoom(0);
        TextView count = room.findViewById(R.id.layout_im).findViewById(R.id.tv_im_msg_count);
        assertTrue(count.isShown() && count.getText().toString().equals("2"));
    }

    static MessageNotice chat(String sender, String text) {
        MessageNotice notice = new MessageNotice();
        // Only the sender name matters to the lines shown; the room id matches room 6001 so the
        // room accepts the message.
        notice.tUserInfo = new SenderInfo(7, sender, 0, 0, 0);
        notice.lRoomId = 6001;
        notice.sContent = text;
        return notice;
    }

    /** The login user's only stored conversation: followed Bob's chat (2002) with 2 unread messages. */
    public static void storeBobsChatWithTwoUnread(long uid) {
        // Deletes every stored session of this user first, so Bob's chat is the only one that
        // counts.
        for (IImModel.MsgSession stored : MsgSessionDao.getInstance().queryAll(uid)) {
            MsgSessionDao.getInstance().delete(uid, stored.getMsgSessionId());
        }
        IImModel.MsgSession chat = new IImModel.MsgSession();
        chat.setLoginUid(uid);
        chat.setMsgSessionId(2002);
        chat.setMsgTitle("Bob");
        chat.setUserRelation(IRelation.RelationType.SUBSCRIBE_TO);
        chat.setNewMsgCount(2);
        chat.setLatestMsgId(1);
        MsgSessionDao.getInstance().save(chat);
    }

    /** The chat lines the room's public message view shows, top to bottom. */
    private static List<String> lines(Activity room) {
        // Reads `tv_chat_content` from each child of the message view, so each child must contain
        // that view.
        ViewGroup list = room.findViewById(R.id.message_view);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            lines.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_chat_content)).getText().toString());
        }
        return lines;
    }

    /** Types a line into the room's chat input and sends it (one line a second of the phone's clock). */
    private static void send(Activity room, String text) throws InterruptedException {
        // Waits one real second before each send, so consecutive sends are a second apart.
        Thread.sleep(1000);
        room.findViewById(R.id.btn_message).performClick();
        AppStart.run(300);
        // Looks the input fragment up by its class-name tag first, and falls back to a search
        // through nested fragment managers.
        DialogFragment input = (DialogFragment) ((FragmentActivity) room).getSupportFragmentManager()
                .findFragmentByTag(LivingLandDialogFragment.class.getName());
        if (input == null) {
            input = find(((FragmentActivity) room).getSupportFragmentManager(), LivingLandDialogFragment.class);
        }
        ((EditText) input.getView().findViewById(R.id.et_living_input)).setText(text);
        tap(input.getView().findViewById(R.id.tv_living_send));
        AppStart.run(1000);
    }

    /** The room's own dialog of this type, not whatever dialog came last. */
    private static Dialog dialog(Activity room, Class<? extends DialogFragment> type) {
        // Looked up through the room's fragments, so a dialog that opened later elsewhere is not
        // picked.
        return find(((FragmentActivity) room).getSupportFragmentManager(), type).getDialog();
    }

    /**
     * Searches depth-first, checking each fragment before its children, and returns the first
     * instance of the type, or null if there is none.
     */
    private static <T extends androidx.fragment.app.Fragment> T find(androidx.fragment.app.FragmentManager fm, Class<T> type) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T child = find(f.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    static boolean hasText(View view, String text) {
        // Matches only exact text, in this view or any view below it.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** From home's list into room 6001 of anchor 42, whose stream plays. */
    static Activity openPlayingRoom() throws Exception {
        // The default stream URL carries a `cdn` and a `recommendCode` query.
        return openPlayingRoom("http://127.0.0.1/6001.flv?cdn=3&recommendCode=7");
    }

    private static Activity openPlayingRoom(String streamUrl) throws Exception {
        // Every media source gets a 600000 ms stream that reports video rendering start 1 ms in,
        // so the player can reach `PLAYING`.
        ShadowMediaPlayer.MediaInfo stream = new ShadowMediaPlayer.MediaInfo(600000, 0);
        stream.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.setMediaInfoProvider(source -> stream);
        // Opens the room through `gotoLivingRoom` from the home activity, then starts whatever
        // activity that call queued.
        Activity home = AppStart.launch(5000);
        OpenLivingRoomUtil.gotoLivingRoom(home, new Intent(home, NikoLivingRoomActivity.class)
                .putExtra("roomId", 6001L).putExtra("anchorId", 42L).putExtra("stream_url", streamUrl));
        Activity room = AppStart.start(AppStart.nextActivity());
        AppStart.run(3000);
        return room;
    }

    /** From home, as the phone starts, into room 6001 of anchor 42 (liveType 1: audio). */
    private Activity openRoom(int liveType) throws Exception {
        // Launches home first, as a phone start would, then starts the room directly with
        // `liveType`, and waits 3 s for its answers.
        AppStart.launch(5000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NikoLivingRoomActivity.class)
                .putExtra("roomId", 6001L).putExtra("anchorId", 42L).putExtra("liveType", liveType);
        Activity room = AppStart.start(intent);
        AppStart.run(3000);
        return room;
    }
}
