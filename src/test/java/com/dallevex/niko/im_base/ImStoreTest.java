/*
 * Checks the IM store end to end under Robolectric: pulled history responses are written through
 * ImComponent into the session and message tables, then read back through the registered
 * IImComponent service, the DAOs and the conversation presenter. Setup makes RxJava io and
 * main-thread work run on the calling thread and deletes the signed-in user's stored sessions. As
 * a result each test's callbacks have fired before its asserts, and its counts see only the
 * sessions it saved itself. Helpers build pulled responses, save sessions with a given type,
 * relation and time, and wrap callbacks that require code 200.
 */
package com.dallevex.niko.im_base;

import android.app.Application;
import android.util.Pair;

import com.dallevex.niko.LocalServer;

import com.dallevex.niko.im.presenter.ImConversationPresenter;
import com.dallevex.niko.im.view.IImConversationView;
import com.dallevex.niko.im_base.api.IImComponent;
import com.dallevex.niko.im_base.api.IImModel;
import com.dallevex.niko.im_base.api.IRelation;
import com.dallevex.niko.im_base.db.table.MsgItemDao;
import com.dallevex.niko.im_base.db.table.MsgSessionDao;
import com.duowan.IM.DiffRelation;
import com.duowan.IM.DiffRelationRsp;
import com.duowan.IM.EIMMsgDataType;
import com.duowan.IM.IMMsgHistoryRsp;
import com.duowan.IM.IMMsgItem;
import com.duowan.IM.IMMsgSession;
import com.duowan.IM.RelationItem;
import com.duowan.Show.UserDataRsp;
import com.duowan.ark.framework.service.ServiceCenter;

import huya.com.libcommon.udb.UserMgr;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Messages stored in the IM database and read back through the IM service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImStoreTest {

    /**
     * Every stored row and query below is keyed by this signed-in user id, read once when the test
     * instance is built.
     */
    private final long uid = UserMgr.getInstance().getUserUdbId();

    @Before
    public void runJobsInPlace() {
        // Trampoline runs each io and main-thread job on the calling thread, so callbacks have
        // filled the result lists by the time a service call returns; without it the asserts would
        // read empty lists.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // Binds the service interfaces to their implementations so ServiceCenter.getService hands
        // back a working ImComponent and relation module.
        ServiceCenter.registerServices(center -> {
            center.register(IImComponent.class, ImComponent.class);
            center.register(IRelation.class, RelationModule.class);
        });
        // Deletes each session the user still has, so counts such as the tab's three rows or the
        // unread total of 2 are not raised by sessions left from other tests.
        for (IImModel.MsgSession stored : MsgSessionDao.getInstance().queryAll(uid)) {
            MsgSessionDao.getInstance().delete(uid, stored.getMsgSessionId());
        }
    }

    @After
    public void reset() {
        // Drops the scheduler overrides so they do not carry into other test classes.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private static IMMsgHistoryRsp pulled(long sessionId, IMMsgItem... items) {
        IMMsgSession session = new IMMsgSession();
        session.lSessionId = sessionId;
        // Copied into ArrayLists because a fixed-size Arrays.asList list would reject the add made
        // on vMsgSession in the relation test.
        session.vMsgItem = new ArrayList<>(Arrays.asList(items));
        return new IMMsgHistoryRsp(new ArrayList<>(Arrays.asList(session)), "key1", true);
    }

    @Test
    public void pulledMessagesAreStoredOnceInOrderAndCountedUnread() {
        ImComponent im = new ImComponent();
        // Items are given newest first, message 2 at time 20 before message 1 at time 10, so the
        // asc page below shows that the store orders by time.
        IMMsgHistoryRsp rsp = pulled(77, new IMMsgItem(2, 77, uid, 0, "b".getBytes(), 20),
                new IMMsgItem(1, 77, uid, 0, "a".getBytes(), 10));
        // The first store reports one session; storing the same response again reports none, so a
        // repeated pull adds no rows.
        assertEquals(1, im.storeHistory(uid, rsp).size());
        assertTrue(im.storeHistory(uid, rsp).isEmpty());

        List<IImModel.MsgItem> items = MsgItemDao.getsInstance().queryPage(uid, 77, 0, 20, "asc");
        assertEquals(2, items.size());
        assertEquals("a", new String(items.get(0).getDatas()));
        // The pulled time 10 is expected back as 10000, a factor of 1000.
        assertEquals(10000, items.get(0).getTime());
        IImModel.MsgSession session = MsgSessionDao.getInstance().query(uid, 77);
        // Both messages count as unread and the latest id is the larger one, 2; the global unread
        // counter sees the same total of 2.
        assertEquals(2, session.getNewMsgCount());
        assertEquals(2, session.getLatestMsgId());
        assertEquals(2, NikoImMsgNumManager.Companion.getInstance().getNumInfoSubject().blockingFirst().getAllNum());

        // Marking session 77 read with id 2 is expected to bring its unread count to 0.
        im.markMsgSessionRead(2, 77, new IImModel.EmptyMsgCallback<>());
        assertEquals(0, MsgSessionDao.getInstance().query(uid, 77).getNewMsgCount());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void conversationTabListsChatsThenFoldedStrangersAndNotices() {
        // Session 1 is followed and newest, session 2 is unfollowed, session 3 is of type 5; the
        // tab is expected to keep 1 as a chat, fold 2 into a strangers row and 3 into a notice
        // row, in that order.
        save(1, 0, IRelation.RelationType.SUBSCRIBE_TO, 9_000_000);
        save(2, 0, 0, 8_000_000);
        save(3, 5, 0, 7_000_000);
        // A call with the followed user is recorded in the chat, which stays among the chats.
        ServiceCenter.getService(IImComponent.class).insertReceiverCallMsg(true, 1, 9, null, 1, "Bob", 0, code -> { });
        List<List<IImModel.MsgSession>> shown = new ArrayList<>();
        // The proxy keeps each list passed to replaceData and returns null for every other view
        // call.
        IImConversationView view = (IImConversationView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IImConversationView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("replaceData")) {
                        shown.add((List<IImModel.MsgSession>) args[0]);
                    }
                    return null;
                });
        ImConversationPresenter presenter = new ImConversationPresenter();
        presenter.attachView(view);
        // With the trampoline schedulers the first replaceData has already happened when
        // startRefresh returns, so shown.get(0) is filled.
        presenter.startRefresh(false);

        List<IImModel.MsgSession> list = shown.get(0);
        assertEquals(3, list.size());
        assertEquals(1, list.get(0).getMsgSessionId());
        assertTrue(MsgSessionDao.isCollapseStrangersSession(list.get(1)));
        assertTrue(MsgSessionDao.isCollapseMomNotifySession(list.get(2)));
        // The type 5 session saved as id 3 is the one the presenter reports for community follows.
        assertEquals(5, presenter.getSessionIdOfCommunityFollowMe().getSessionType());
    }

    @Test
    public void pagesCountFromZeroAndMessagePagesReadNewestFirst() {
        // Puts 25 messages in session 8 with times 1 to 25, and saves 25 unfollowed type 0
        // sessions, 101 to 125, with the same times.
        for (int i = 1; i <= 25; i++) {
            IImModel.MsgItem item = new IImModel.MsgItem();
            item.setMsgSessionId(8);
            item.setTime(i);
            MsgItemDao.getsInstance().insert(uid, item);
            save(100 + i, 0, 0, i);
        }
        List<Pair<Boolean, List<IImModel.MsgItem>>> items = new ArrayList<>();
        List<Pair<Boolean, List<IImModel.MsgSession>>> strangers = new ArrayList<>();
        IImComponent im = ServiceCenter.getService(IImComponent.class);
        // Pages count from zero: with 20 per page, page 0 in desc order holds times 25 down to 6
        // and page 1 the last 5, times 5 down to 1.
        for (int page = 0; page < 2; page++) {
            im.getImMsgItemByPage(8, page, "desc", callback(items::add));
        }
        im.getStrangerMsgSessionList(0, callback(strangers::add));

        assertEquals(20, items.get(0).second.size());
        // The pair's first element is true for the full first message page and false for the
        // stranger page that holds all 25 sessions.
        assertTrue(items.get(0).first);
        assertEquals(25, items.get(0).second.get(0).getTime());
        assertEquals(Arrays.asList(5L, 1L), Arrays.asList(items.get(1).second.get(0).getTime(), items.get(1).second.get(4).getTime()));
        assertEquals(5, items.get(1).second.size());
        // The stranger page lists all 25 sessions newest first, from 125 at time 25 to 101 at time
        // 1.
        assertEquals(125, strangers.get(0).second.get(0).getMsgSessionId());
        assertEquals(101, strangers.get(0).second.get(24).getMsgSessionId());
        assertFalse(strangers.get(0).first);
    }

    @Test
    public void pulledConversationsTakeTheirTypeTheRelationAndTheOtherUser() throws Exception {
        DiffRelationRsp relation = new DiffRelationRsp();
        relation.tNew = new DiffRelation(new RelationItem(), null, null);
        relation.tNew.tRelation.iRelation = IRelation.RelationType.SUBSCRIBE_TO;
        UserDataRsp bob = new UserDataRsp();
        bob.sNickName = "Bob";
        bob.sAvatarUrl = "http://127.0.0.1/bob.png";
        // The local server answers diffRelation with a followed relation and personHomePage with
        // Bob; the asserts expect storeHistory to take relation, title and icon from these
        // answers, so it runs while the server is open.
        try (LocalServer server = LocalServer.start().wup("diffRelation", relation).wup("personHomePage", bob)) {
            IMMsgHistoryRsp rsp = pulled(2002, new IMMsgItem(31, 2002, uid, EIMMsgDataType._EIMMSGDATATYPE_COMM, "hi".getBytes(), 10));
            // Adds a second session, 9, holding a follow-type item, to the same response.
            rsp.vMsgSession.add(pulled(9, new IMMsgItem(32, 9, uid, EIMMsgDataType._EIMMSGDATATYPE_FOLLOW, "f".getBytes(), 20)).vMsgSession.get(0));
            new ImComponent().storeHistory(uid, rsp);
        }

        IImModel.MsgSession chat = MsgSessionDao.getInstance().query(uid, 2002);
        // The plain chat stays type 0 and gets Bob's relation, name and avatar, while the
        // follow-item session becomes type 5.
        assertEquals(0, chat.getSessionType());
        assertEquals(IRelation.RelationType.SUBSCRIBE_TO, chat.getUserRelation());
        assertEquals("Bob", chat.getMsgTitle());
        assertEquals("http://127.0.0.1/bob.png", chat.getMsgIcon());
        assertEquals(5, MsgSessionDao.getInstance().query(uid, 9).getSessionType());
    }

    @Test
    public void aConversationNotStoredAnswers200WithNothing() {
        save(6, 0, 0, 1);
        List<IImModel.MsgSession> answers = new ArrayList<>();
        IImComponent im = ServiceCenter.getService(IImComponent.class);
        // An unknown id still answers code 200, with null data, so callers have to check the data
        // for null rather than the code.
        im.getImConversationById(404, callback(answers::add));
        im.getImConversationById(6, callback(answers::add));
        assertEquals(null, answers.get(0));
        assertEquals(6, answers.get(1).getMsgSessionId());
    }

    /** A callback that keeps what code 200 delivers. */
    private static <T> IImModel.MsgCallBack<T> callback(java.util.function.Consumer<T> keep) {
        // The assert runs inside the callback, so a code other than 200 fails the test at the call
        // that delivered it.
        return new IImModel.MsgCallBack<T>() {
            @Override
            protected void callBack(int code, T data) {
                assertEquals(200, code);
                keep.accept(data);
            }
        };
    }

    @Test
    public void deletingAConversationDeletesItsMessages() {
        save(5, 0, 0, 1);
        IImModel.MsgItem item = new IImModel.MsgItem();
        item.setMsgSessionId(5);
        MsgItemDao.getsInstance().insert(uid, item);
        // Deleting only the session is expected to remove its message as well.
        MsgSessionDao.getInstance().delete(uid, 5);
        assertEquals(null, MsgSessionDao.getInstance().query(uid, 5));
        assertTrue(MsgItemDao.getsInstance().queryPage(uid, 5, 0, 20, "desc").isEmpty());
    }

    @Test
    public void relationBitsChangeIndependently() {
        // Black and subscribed are set in turn on 0; the checks show that changing one leaves the
        // other in place.
        int relation = IRelation.RelationType.changeToSubscribed(IRelation.RelationType.changeBlack(0, true));
        assertTrue(IRelation.RelationType.isBlack(relation) && IRelation.RelationType.isSubscribeTo(relation));
        relation = IRelation.RelationType.changeToUnSubscribe(relation);
        assertTrue(IRelation.RelationType.isBlack(relation));
        assertFalse(IRelation.RelationType.isSubscribeTo(relation));
        assertFalse(IRelation.RelationType.isBlack(IRelation.RelationType.changeBlack(relation, false)));
    }

    /**
     * Saves a session for the signed-in user; latestMsgTime decides the newest-first order of the
     * conversation tab and the stranger page.
     */
    private void save(long id, int type, int relation, long time) {
        IImModel.MsgSession session = new IImModel.MsgSession();
        session.setLoginUid(uid);
        session.setMsgSessionId(id);
        session.setSessionType(type);
        session.setUserRelation(relation);
        session.setLatestMsgTime(time);
        MsgSessionDao.getInstance().save(session);
    }
}
