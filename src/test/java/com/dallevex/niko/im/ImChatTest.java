/*
 * Robolectric tests drive the IM screens end to end for user 1001: the conversation list, a chat,
 * the strangers' list, contacts, the live room's IM dialogs and links from outside the app. Each
 * test starts from the @Before state: that user's stored sessions are cleared and replaced by Bob
 * (2002, followed) with one "hello" message, and Eve (3003, relation 0). Tests add more sessions
 * or messages through the same DAOs before they open any screen. Server replies come from a
 * LocalServer set up per test with JSON or wup bodies, and views are found by their text or id
 * through the private helpers at the end.
 */
package com.dallevex.niko.im;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.niko.AppStart;
import com.dallevex.niko.LocalServer;
import com.dallevex.niko.R;
import com.dallevex.hysignal.core.HySignalMessage;
import com.dallevex.niko.im.activity.IMConversationListActivity;
import com.dallevex.niko.im.activity.IMFollowMeListActivity;
import com.dallevex.niko.im.activity.IMMessageListActivity;
import com.dallevex.niko.im.activity.IMStrangerConversationActivity;
import com.dallevex.niko.im.activity.NikoImContactsListActivity;
import com.dallevex.niko.im.base.RouterHelper;
import com.dallevex.niko.im.fragment.NikoImContactsListFragment;
import com.dallevex.niko.im.imagepicker.ImageItem;
import com.dallevex.niko.im.liveim.LiveImImagePickerFragment;
import com.dallevex.niko.im.liveim.NikoLiveImDialogFragment;
import com.dallevex.niko.im.liveim.dialog.NikoImHalfScreenDialogFragment;
import com.dallevex.niko.im_base.api.IImModel;
import com.dallevex.niko.im_base.api.IRelation;
import com.dallevex.niko.im_base.db.table.MsgItemDao;
import com.dallevex.niko.im_base.db.table.MsgSessionDao;
import com.dallevex.niko.im_base.events.ImageCheckEvent;
import com.dallevex.niko.livingroom.activity.NikoLivingRoomActivity;
import com.dallevex.niko.multimedia_chat.activity.NikoMediaCallActivity;
import com.dallevex.niko.multimedia_chat.manager.NikoMediaCallMgr;
import com.dallevex.niko.multimedia_chat.manager.bean.CallState;
import com.duowan.IM.DiffRelation;
import com.duowan.IM.DiffRelationRsp;
import com.duowan.IM.EIMMsgDataType;
import com.duowan.IM.IMMsgHistoryRsp;
import com.duowan.IM.IMMsgItem;
import com.duowan.IM.IMMsgSendReq;
import com.duowan.IM.IMMsgSession;
import com.duowan.IM.RelationItem;
import com.duowan.Show.IMMsgPullNotify;
import com.duowan.Show.UserDataRsp;
import com.duowan.Show.IMMsgCommType;
import com.duowan.Show.ImageInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.biz.wup.WupHelper;

import huya.com.libcommon.udb.UserMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static com.dallevex.niko.AppStart.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The signed-in user's chats: the conversation list, a chat and its text, the strangers, and a picture in the live room IM. */
@RunWith(RobolectricTestRunner.class)
public class ImChatTest {
    /**
     * The login uid read after sign-in. Every DAO read and write in these tests is keyed by it.
     */
    private long mUid;

    @Before
    public void signInWithAFriendAndAStranger() {
        AppStart.signIn(1001, null);
        mUid = UserMgr.getInstance().getUserUdbId();
        // Stored sessions are deleted first, so sessions saved by an earlier test don't change the
        // row counts asserted later. Only sessions are removed here, not message items.
        for (IImModel.MsgSession stored : MsgSessionDao.getInstance().queryAll(mUid)) {
            MsgSessionDao.getInstance().delete(mUid, stored.getMsgSessionId());
        }
        // Bob is followed, with latest time 2000. Eve has relation 0 and the older time 1000, and
        // the tests expect her under the strangers' row, not among the chats.
        save(2002, "Bob", IRelation.RelationType.SUBSCRIBE_TO, 2000);
        save(3003, "Eve", 0, 1000);
        IImModel.MsgItem hello = new IImModel.MsgItem();
        hello.setMsgSessionId(2002);
        hello.setSndrUid(2002);
        IMMsgCommType body = new IMMsgCommType();
        body.sBody = "hello";
        // Message bodies are IMMsgCommType bytes; the tests decode them again with
        // WupHelper.parseJce to read sBody.
        hello.setDatas(body.toByteArray());
        MsgItemDao.getsInstance().insert(mUid, hello);
    }

    @After
    public void leaveTheScreens() {
        // The screens are left as on a phone: their timers and subscriptions end with them.
        AppStart.finishAll();
    }

    @Test
    public void conversationListOpensAChatThatSendsATextAndTheStrangers() throws Exception {
        Activity conversations = Robolectric.buildActivity(IMConversationListActivity.class).setup().get();
        run(1000);
        ListView list = find(conversations.getWindow().getDecorView(), ListView.class);
        // Header and footer views are subtracted, so 2 counts the folded strangers' row plus Bob's
        // chat. The next check works because texts() ends every TextView with a newline in tree
        // order: "Bob\nhello\n" means Bob's title is directly followed by his last message.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // Bob's row, with no draft, shows his latest message.
        assertTrue(texts(list), texts(list).contains("Bob\nhello\n"));

        // The folded strangers come first, then the chats.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        // Under Robolectric a started activity is only recorded, so the chat is built from that
        // recorded intent and gets the extras the list put in it.
        Intent chatIntent = shadowOf(conversations).getNextStartedActivity();
        assertEquals(IMMessageListActivity.class.getName(), chatIntent.getComponent().getClassName());
        Activity chat = Robolectric.buildActivity(IMMessageListActivity.class, chatIntent).setup().get();
        run(1000);
        assertTrue(texts(chat.getWindow().getDecorView()).contains("hello"));
        find(chat.getWindow().getDecorView(), EditText.class).setText("hi Bob");
        // Clicks the first view whose text contains the niko_select_send_image string, which here
        // is the send control next to the typed text.
        clickText(chat.getWindow().getDecorView(), chat.getString(R.string.niko_select_send_image));
        run(1000);
        // With "desc" order, element 0 is expected to be the newest item, the one just sent, which
        // is newer than Bob's "hello".
        IImModel.MsgItem sent = MsgItemDao.getsInstance().queryPage(mUid, 2002, 0, 20, "desc").get(0);
        assertEquals("hi Bob", WupHelper.parseJce(sent.getDatas(), new IMMsgCommType()).sBody);

        // Position getHeaderViewsCount() is the strangers' folded row, the first one.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent strangers = shadowOf(conversations).getNextStartedActivity();
        Activity strangerList = Robolectric.buildActivity(IMStrangerConversationActivity.class, strangers).setup().get();
        run(1000);
        assertTrue(texts(strangerList.getWindow().getDecorView()).contains("Eve"));

        // The contacts are all the users the login user follows, living or not.
        try (LocalServer server = LocalServer.start()
                .json("/follow/followList", "{\"code\":200,\"data\":{\"list\":[{\"anchorID\":7,\"nickname\":\"Zed\"}]}}")) {
            // The server's follow list holds one user, Zed (id 7), who has no stored session, so
            // finding his name shows the contacts come from the server reply.
            AppStart.tap(conversations.findViewById(R.id.btn_contacts));
            run(500);
            Activity contacts = Robolectric.buildActivity(NikoImContactsListActivity.class, shadowOf(conversations).getNextStartedActivity()).setup().get();
            run(1000);
            assertTrue(texts(contacts.getWindow().getDecorView()).contains("Zed"));
        }
    }

    @Test
    public void theMessageTabAndTheConversationPageListAllChatsAndTheStrangersOnce() throws Exception {
        // 25 followed chats (Bob's among them) and 25 strangers (Eve's the newest, older than every chat).
        for (int i = 1; i <= 24; i++) {
            // Chat1..Chat24 use ids 1..24 and times 3001..3024, so with Bob there are 25 followed
            // chats, all newer than any stranger.
            save(i, "Chat" + i, IRelation.RelationType.SUBSCRIBE_TO, 3000 + i);
        }
        saveStrangers();
        Activity home = AppStart.launch(5000);
        AppStart.tap(home.findViewById(R.id.iv_bottom_tab_msg));
        run(1000);
        RecyclerView rows = home.findViewById(R.id.rcv_conversation);
        // Scrolling to the last position makes the RecyclerView bind its end before the count and
        // the tap below.
        rows.scrollToPosition(25);
        run(500);
        // 26 is 25 chats plus one row for all 25 strangers, so the strangers are folded and
        // counted once.
        assertEquals(26, rows.getAdapter().getItemCount());
        AppStart.tap(withText(rows, home.getString(R.string.niko_im_stranger_title)));
        // The tap only records the intent; AppStart.start opens the recorded strangers' screen.
        Activity strangers = AppStart.start(AppStart.nextActivity());
        run(1000);
        assertAllStrangers(strangers.getWindow().getDecorView());

        // The controller is kept so this page can be paused, stopped and destroyed in lifecycle
        // order at the end.
        ActivityController<IMConversationListActivity> page = Robolectric.buildActivity(IMConversationListActivity.class).setup();
        run(1000);
        ListView list = find(page.get().getWindow().getDecorView(), ListView.class);
        // The conversation page shows the same 26 rows as the message tab.
        assertEquals(26, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        page.pause().stop().destroy();
        home.finish();
    }

    @Test
    public void liveImChatOpensTheAlbumAndSendsAPickedPictureAsItsUploadedUrl() throws Exception {
        try (LocalServer server = LocalServer.start()) {
            // The pre-signed URL points back at this server with a query, and /im/p.jpg answers
            // the upload with an empty body.
            server.json("/s3/preSignedUrl", "{\"code\":200,\"data\":{\"url\":\"" + server.address() + "/im/p.jpg?sig=1\"}}")
                    .json("/im/p.jpg", "");
            // A bare AppCompatActivity stands in for the room and only hosts the dialog's fragment
            // manager.
            AppCompatActivity room = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            NikoLiveImDialogFragment dialog = NikoLiveImDialogFragment.getNikoImDialogInstance("LiveImMessageListFragment",
                    RouterHelper.wrapSessionBundle(MsgSessionDao.getInstance().query(mUid, 2002)));
            // showNow adds the dialog at once, so its window and views can be read straight after.
            dialog.showNow(room.getSupportFragmentManager(), "im");
            run(500);
            View page = dialog.getDialog().getWindow().getDecorView();
            // "+" opens the panel that holds the album button.
            clickText(page, "+");
            page.findViewById(R.id.btn_photo_album).performClick();
            run(200);
            FragmentManager pages = dialog.getChildFragmentManager();
            // The album opens as a child fragment of the dialog, under the picker's TAG, not as a
            // new activity.
            assertTrue(pages.findFragmentByTag(LiveImImagePickerFragment.TAG) != null);

            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.jpg");
            Files.write(picture.toPath(), new byte[]{1, 2, 3});
            // A 3-byte file in the cache dir is announced through an ImageCheckEvent, as if it had
            // been picked in the album.
            ArkUtils.send(new ImageCheckEvent(new ImageItem(picture.getPath())));
            run(2000);
            IImModel.MsgItem sent = MsgItemDao.getsInstance().queryPage(mUid, 2002, 0, 20, "desc").get(0);
            assertEquals(EIMMsgDataType._EIMMSGDATATYPE_PIC, sent.getMsgType());
            assertEquals(picture.getPath(), sent.getImageMsgLocalPath());
            // The stored URL is the upload address without the "?sig=1" query of the pre-signed
            // URL. The message also keeps the local file path.
            assertEquals(server.address() + "/im/p.jpg",
                    WupHelper.parseJce(sent.getDatas(), new ImageInfo()).sImageUrl);
        }
    }

    @Test
    public void contactsInADialogOpenAChatInADialogAndTheirBackArrowClosesOnlyTheirDialog() throws Exception {
        try (LocalServer server = LocalServer.start()
                .json("/follow/followList", "{\"code\":200,\"data\":{\"list\":[{\"anchorID\":2002,\"nickname\":\"Bob\"}]}}")) {
            AppCompatActivity room = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            NikoImHalfScreenDialogFragment contacts = new NikoImHalfScreenDialogFragment();
            // newInstance(true) builds the contacts list that is placed inside the half-screen
            // dialog.
            contacts.setFragment(NikoImContactsListFragment.newInstance(true), NikoImContactsListFragment.TAG);
            contacts.showNow(room.getSupportFragmentManager(), NikoImContactsListFragment.TAG);
            run(1000);
            Dialog shown = contacts.getDialog();
            AppStart.tap(withText(shown.getWindow().getDecorView(), "Bob"));
            run(1000);
            // No activity is started: the chat must open as a new dialog, which is found by its
            // input_bar.
            assertEquals(null, AppStart.nextActivity());
            assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.input_bar) != null);
            // iv_back belongs to the contacts dialog. Tapping it must close only that dialog,
            // while the room stays open.
            AppStart.tap(shown.findViewById(R.id.iv_back));
            assertTrue(!shown.isShowing() && !room.isFinishing());
        }
    }

    @Test
    public void roomImOpensTheStrangersAndAChatInItsDialogWithTheNewestMessagesCallsTheFollowedUserAndTheBackKeyStepsBackThroughItsPages() throws Exception {
        for (int i = 1; i <= 25; i++) {
            // Messages m1..m25 at times 1000..25000 plus the "hello" from @Before make 26 for Bob,
            // and m25 is the newest.
            message(2002, "m" + i, i * 1000L);
        }
        saveStrangers();
        try (LocalServer server = LocalServer.start()
                .json("/liveRoom/liveRoomInfo/6001/42/", "{\"code\":200,\"data\":{\"id\":6001,\"anchorId\":42,\"anchorName\":\"Ann\"}}")
                .json("/pvp/invite", "{\"code\":200,\"data\":{\"channelId\":9,\"invitee\":{\"sUser\":{\"lUid\":2002}}}}")) {
            View dialog = openRoomIm();
            // The room's IM dialog is kept before the strangers' dialog opens on top of it and
            // becomes the latest.
            Dialog roomIm = ShadowDialog.getLatestDialog();
            // The strangers' row opens their list over the room too.
            AppStart.tap(withText(dialog, dialog.getContext().getString(R.string.niko_im_stranger_title)));
            run(500);
            assertEquals(null, AppStart.nextActivity());
            Dialog strangers = ShadowDialog.getLatestDialog();
            View strangersPage = strangers.getWindow().getDecorView();
            assertAllStrangers(strangersPage);
            // A stranger's chat opens on the dialog's pages; the back key steps back to the list, then closes it.
            AppStart.tap(withText(strangersPage, "Stranger1"));
            run(1000);
            assertTrue(strangersPage.findViewById(R.id.input_bar) != null);
            // The first back key leaves the stranger's chat, so input_bar is gone and the full
            // list is back. The second back key closes the strangers' dialog.
            backKey(strangers);
            assertTrue(strangers.isShowing() && strangersPage.findViewById(R.id.input_bar) == null);
            assertAllStrangers(strangersPage);
            backKey(strangers);
            assertTrue(!strangers.isShowing());
            AppStart.tap(withText(dialog, "Bob"));
            run(1000);

            // The chat opens on the dialog's pages, over the room, with the newest of Bob's 26 messages.
            assertEquals(null, AppStart.nextActivity());
            assertTrue(texts(dialog), texts(dialog).contains("m25"));
            AppStart.tap(withText(dialog, "+"));
            run(500);
            AppStart.tap(dialog.findViewById(R.id.btn_audio_video_call));
            run(500);
            // The call opens NikoMediaCallActivity, while the chat itself stayed in the dialog.
            assertEquals(NikoMediaCallActivity.class.getName(), AppStart.nextActivity().getComponent().getClassName());
            // Polls at most 50 times, 100 apart, for the call manager to reach INVITING. The
            // channel check runs even if the loop ends without it.
            for (int i = 0; i < 50 && NikoMediaCallMgr.getInstance().getState().state != CallState.INVITING; i++) {
                run(100);
            }
            assertEquals(9, NikoMediaCallMgr.getInstance().getState().nikoCallInfoBean.channelId);
            // The back key from the chat keeps a typed text as its draft and returns to the list, and from the list closes the dialog.
            find(dialog.findViewById(R.id.input_bar), EditText.class).setText("see you");
            backKey(roomIm);
            // The text left in the box is stored as the session's draft when the back key leaves
            // the chat.
            assertEquals("see you", MsgSessionDao.getInstance().query(mUid, 2002).getMsgDraft());
            assertTrue(roomIm.isShowing() && dialog.findViewById(R.id.input_bar) == null && texts(dialog).contains("Bob"));
            backKey(roomIm);
            assertTrue(!roomIm.isShowing());
        }
    }

    @Test
    public void aDeletedStrangerGoesAndAStrangersChatReadInTheRoomImAndLeftByItsArrowOrTheBackKeyLeavesItsRowUnread() throws Exception {
        for (long id = 101; id <= 103; id++) {
            // Strangers 101..103 each get one unread message and a latest id. save() returns the
            // session so these fields can be set and saved again.
            IImModel.MsgSession stranger = save(id, "Stranger" + (id - 100), 0, id);
            stranger.setNewMsgCount(1);
            stranger.setLatestMsgId(id);
            MsgSessionDao.getInstance().save(stranger);
        }
        try (LocalServer server = LocalServer.start()
                .json("/liveRoom/liveRoomInfo/6001/42/", "{\"code\":200,\"data\":{\"id\":6001,\"anchorId\":42,\"anchorName\":\"Ann\"}}")) {
            View dialog = openRoomIm();
            String strangersRow = dialog.getContext().getString(R.string.niko_im_stranger_title);
            // The strangers' row sums its rows' unread counts: three strangers with 1 each give
            // "3". Eve has none.
            assertEquals("3", unread(dialog, strangersRow, R.id.tv_new_count));
            AppStart.tap(withText(dialog, strangersRow));
            run(500);
            View strangers = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            longPress(withText(strangers, "Stranger2"));
            // The long press opens a popup, and a tap on its content view must delete Stranger2,
            // as the next checks expect.
            AppStart.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
            run(500);
            assertTrue(texts(strangers), !texts(strangers).contains("Stranger2") && texts(strangers).contains("Stranger1"));
            // After the deletion the folded count drops from 3 to 2.
            assertEquals("2", unread(dialog, strangersRow, R.id.tv_new_count));

            AppStart.tap(withText(strangers, "Stranger1"));
            run(1000);
            // The chat's back arrow tells the lists under it, which read their rows again.
            AppStart.tap(near(strangers.findViewById(R.id.input_bar), R.id.actionbar_back));
            run(500);
            // Stranger1's row now shows no count, and the strangers' row falls from 2 to 1.
            assertEquals("", unread(strangers, "Stranger1", R.id.im_new_count));
            assertEquals("1", unread(dialog, strangersRow, R.id.tv_new_count));
            // The phone's back key does the arrow's work.
            AppStart.tap(withText(strangers, "Stranger3"));
            run(1000);
            // The chat is in the latest dialog, and the back key there clears Stranger3's count
            // the same way the arrow did.
            backKey(ShadowDialog.getLatestDialog());
            assertEquals("", unread(strangers, "Stranger3", R.id.im_new_count));
            assertEquals("", unread(dialog, strangersRow, R.id.tv_new_count));
        }
    }

    @Test
    public void aFollowedChatReadInTheRoomImIsMarkedReadSendsATypedTextButNoEmptyBoxAndItsRowAndTheRoomsImButtonLoseItsCount() throws Exception {
        IImModel.MsgSession bob = MsgSessionDao.getInstance().query(mUid, 2002);
        bob.setNewMsgCount(1);
        // One unread message on Bob's session, saved before the room opens, so the row and the
        // room's IM button both start at 1.
        bob.setLatestMsgId(7);
        MsgSessionDao.getInstance().save(bob);
        try (LocalServer server = LocalServer.start()
                .json("/liveRoom/liveRoomInfo/6001/42/", "{\"code\":200,\"data\":{\"id\":6001,\"anchorId\":42,\"anchorName\":\"Ann\"}}")) {
            View dialog = openRoomIm();
            // The unread badge sits on the room activity that owns the dialog, not inside the
            // dialog.
            TextView button = ShadowDialog.getLatestDialog().getOwnerActivity().findViewById(R.id.tv_im_msg_count);
            assertEquals("1", unread(dialog, "Bob", R.id.tv_new_count));
            assertEquals("1", button.getText().toString());
            AppStart.tap(withText(dialog, "Bob"));
            run(1000);
            // Opening the chat writes 0 unread to the stored session.
            assertEquals(0, MsgSessionDao.getInstance().query(mUid, 2002).getNewMsgCount());
            // Send with the box empty adds no bubble and sends nothing; a typed text goes.
            View input = dialog.findViewById(R.id.input_bar);
            RecyclerView bubbles = near(input, R.id.rcv_message);
            View send = withText(input, dialog.getContext().getString(R.string.niko_select_send_image));
            AppStart.tap(send);
            run(1000);
            // An empty send leaves only the "hello" from @Before, both stored and shown as a
            // bubble.
            assertEquals(1, MsgItemDao.getsInstance().queryPage(mUid, 2002, 0, 20, "desc").size());
            assertEquals(1, bubbles.getAdapter().getItemCount());
            find(input, EditText.class).setText("hi Bob");
            AppStart.tap(send);
            // Reads back the sendMsg request the local server received, and decodes its vData as
            // IMMsgCommType.
            IMMsgSendReq sent = AppStart.wupRequest(server, "sendMsg", new IMMsgSendReq());
            assertEquals("hi Bob", WupHelper.parseJce(sent.vData, new IMMsgCommType()).sBody);
            run(1000);
            // Exactly one sendMsg request shows that the empty tap sent nothing.
            assertEquals(1, server.wupRequests("sendMsg").size());
            assertEquals(2, bubbles.getAdapter().getItemCount());
            assertTrue(texts(bubbles).contains("hi Bob"));
            // The chat's back arrow tells the list beneath, which reads Bob's row again.
            AppStart.tap(near(dialog.findViewById(R.id.input_bar), R.id.actionbar_back));
            run(500);
            assertEquals("", unread(dialog, "Bob", R.id.tv_new_count));
            // With Bob's row read, the room's IM button hides its count.
            assertTrue(!button.isShown());
        }
    }

    @Test
    public void pushedMessagesListAChatUnderItsUserAndFoldTheFollowNoticeUnderNotifications() throws Exception {
        IMMsgSession chat = new IMMsgSession();
        chat.lSessionId = 4004;
        // Session 4004 holds one plain message, "hey". Session 9 holds a follow notice, which must
        // be listed under the notifications title rather than as a chat.
        chat.vMsgItem = new ArrayList<>(Arrays.asList(new IMMsgItem(41, 4004, mUid, EIMMsgDataType._EIMMSGDATATYPE_COMM, body("hey"), 50)));
        IMMsgSession notices = new IMMsgSession();
        notices.lSessionId = 9;
        notices.vMsgItem = new ArrayList<>(Arrays.asList(new IMMsgItem(42, 5005, mUid, EIMMsgDataType._EIMMSGDATATYPE_FOLLOW, body("Zoe followed you"), 60)));
        DiffRelationRsp relation = new DiffRelationRsp();
        // The diffRelation reply gives the pushed session's user the SUBSCRIBE_TO relation. The
        // personHomePage reply gives its title, "Dan".
        relation.tNew = new DiffRelation(new RelationItem(), null, null);
        relation.tNew.tRelation.iRelation = IRelation.RelationType.SUBSCRIBE_TO;
        UserDataRsp dan = new UserDataRsp();
        dan.sNickName = "Dan";
        try (LocalServer server = LocalServer.start()
                .wup("getMsgHistory", new IMMsgHistoryRsp(new ArrayList<>(Arrays.asList(chat, notices)), "k", true))
                .wup("diffRelation", relation).wup("personHomePage", dan)) {
            Activity home = AppStart.launch(5000);
            // A signal message carrying an IMMsgPullNotify makes the app fetch history, which
            // getMsgHistory answers with the two sessions above.
            ArkUtils.send(new HySignalMessage(1022000, new IMMsgPullNotify().toByteArray(), ""));
            run(2000);
            AppStart.tap(home.findViewById(R.id.iv_bottom_tab_msg));
            run(1000);
            String shown = texts(home.getWindow().getDecorView());
            // "Dan\n" shows the chat row is titled with the fetched nickname.
            assertTrue(shown, shown.contains("Dan\n") && shown.contains(home.getString(R.string.niko_im_notice_title)));

            AppStart.tap(withText(home.getWindow().getDecorView(), home.getString(R.string.niko_im_notice_title)));
            run(500);
            // The notifications row opens the same activity class as the strangers' list.
            assertEquals(IMStrangerConversationActivity.class.getName(), AppStart.nextActivity().getComponent().getClassName());

            // A notice link opens the new followers without a conversation: the stored one is found.
            IMFollowMeListActivity.launch(home);
            Activity followers = AppStart.start(AppStart.nextActivity());
            run(1000);
            // The followers page finds the stored follow notice even though no conversation was
            // opened.
            assertTrue(texts(followers.getWindow().getDecorView()).contains("Zoe followed you"));
        }
    }

    @Test
    public void linksFromOutsideOpenAChatWithAUserWithoutAConversationAndTheMessagePage() throws Exception {
        // The suid in the link becomes the chat's session_id, 5005, even though no session for
        // that user exists.
        Activity chat = AppStart.launch(link("immsgcenter?suid=5005"), 5000);
        assertEquals(IMMessageListActivity.class, chat.getClass());
        assertEquals(5005, chat.getIntent().getLongExtra("session_id", 0));

        // The shown home takes the message page as a new intent.
        Activity home = AppStart.launch(link("message_center"), 5000);
        String shown = texts(home.getWindow().getDecorView());
        // The second link reaches the shown home screen, which then shows the message page with
        // its niko_btn_seen_me_text label.
        assertTrue(shown, shown.contains(home.getString(R.string.niko_btn_seen_me_text)));
    }

    /** 24 strangers besides Eve, all older than her. */
    /** From the app's start, room 6001's IM button: the dialog's page. */
    private static View openRoomIm() throws Exception {
        AppStart.launch(5000);
        // Room 6001 and anchor 42 match the /liveRoom/liveRoomInfo/6001/42/ reply that each
        // calling test registers.
        Activity room = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), NikoLivingRoomActivity.class)
                .putExtra("roomId", 6001L).putExtra("anchorId", 42L).putExtra("liveType", 0));
        run(3000);
        // layout_im is the room's IM button; the dialog it opens becomes ShadowDialog's latest.
        AppStart.tap(room.findViewById(R.id.layout_im));
        run(500);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Saves Stranger1..Stranger24 as ids 101..124 with relation 0 and times 1..24, all older than
     * Eve's 1000, so Stranger1 is the oldest.
     */
    private void saveStrangers() {
        for (int i = 1; i <= 24; i++) {
            save(100 + i, "Stranger" + i, 0, i);
        }
    }

    /** The strangers' list holds all 25: scrolled to its end it shows the oldest. */
    private static void assertAllStrangers(View page) throws InterruptedException {
        ListView list = find(page, ListView.class);
        // Selecting the last row makes the list bind its oldest entry. 25 is the 24 saved
        // strangers plus Eve.
        list.setSelection(list.getCount() - 1);
        run(500);
        assertEquals(25, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // The trailing newline from texts() keeps "Stranger1" from matching
        // Stranger10..Stranger19.
        assertTrue(texts(list), texts(list).contains("Stranger1\n"));
    }

    /** The phone's back key, pressed and let go. */
    private static void backKey(Dialog dialog) throws InterruptedException {
        // Both DOWN and UP are sent because a Dialog starts tracking the back key on DOWN and acts
        // on it only at UP.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        run(500);
    }

    private static Intent link(String page) {
        // The page path and its query are appended to the app's link base; the BROWSABLE category
        // makes the intent look like a link opened from a browser.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("yomelive://huya.yome.com/" + page)).addCategory(Intent.CATEGORY_BROWSABLE);
    }

    private void message(long sessionId, String text, long time) {
        IImModel.MsgItem item = new IImModel.MsgItem();
        item.setMsgSessionId(sessionId);
        // The sender is the session's own id, so the message counts as received from the other
        // user, at the given time.
        item.setSndrUid(sessionId);
        item.setDatas(body(text));
        item.setTime(time);
        MsgItemDao.getsInstance().insert(mUid, item);
    }

    private static byte[] body(String text) {
        IMMsgCommType body = new IMMsgCommType();
        body.sBody = text;
        return body.toByteArray();
    }

    private static View withText(View root, String text) {
        java.util.ArrayList<View> views = new java.util.ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the given text, ignoring case,
        // so the first match in tree order is returned. It throws IndexOutOfBoundsException when
        // nothing matches.
        return views.get(0);
    }

    private IImModel.MsgSession save(long id, String title, int relation, long time) {
        IImModel.MsgSession session = new IImModel.MsgSession();
        session.setLoginUid(mUid);
        session.setMsgSessionId(id);
        session.setMsgTitle(title);
        session.setUserRelation(relation);
        session.setLatestMsgTime(time);
        // The login uid is set on the session itself as well as being used as the DAO key.
        MsgSessionDao.getInstance().save(session);
        return session;
    }

    /** The unread count on the row titled title, or "" when it shows none. */
    private static String unread(View page, String title, int countId) {
        TextView count = near(withText(page, title), countId);
        // A count that is hidden, or sits inside a hidden parent, reads as "".
        return count.isShown() ? count.getText().toString() : "";
    }

    /** The view of the id nearest to from: in its row, or on its page. */
    private static <V extends View> V near(View from, int id) {
        // Climbs one parent at a time until the subtree holds the id, so from a row's title it
        // reaches that row's own count before any other row's. If no ancestor holds the id, the
        // loop fails on the cast or on a null parent.
        while (from.findViewById(id) == null) {
            from = (View) from.getParent();
        }
        return from.findViewById(id);
    }

    /** A finger held on the view's centre past the long-press time. */
    private static void longPress(View view) throws InterruptedException {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // The centre comes from the view's position in its window, so the event is dispatched from
        // the root view, whose coordinates match.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
        view.getRootView().dispatchTouchEvent(down);
        // The one-second hold is longer than the long-press timeout, so the long press fires
        // before UP.
        run(1000);
        // The same event object is reused as UP at the same point, then recycled.
        down.setAction(MotionEvent.ACTION_UP);
        view.getRootView().dispatchTouchEvent(down);
        down.recycle();
    }

    private static <V extends View> V find(View view, Class<V> type) {
        // Depth-first, with the view itself checked first; returns null when nothing in the tree
        // is of that type.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void clickText(View root, String text) {
        java.util.ArrayList<View> views = new java.util.ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        // performClick acts on the first view whose text contains the text, as in withText().
        views.get(0).performClick();
    }

    private static String texts(View view) {
        // Pre-order: each TextView's text, EditText included, is added followed by a newline, then
        // its children's texts, so assertions can match adjacent rows' texts joined by "\n".
        StringBuilder texts = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
