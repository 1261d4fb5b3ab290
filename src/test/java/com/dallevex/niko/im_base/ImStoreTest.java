package com.dallevex.niko.im_base;

import android.app.Application;

import com.dallevex.niko.im.presenter.ImConversationPresenter;
import com.dallevex.niko.im.view.IImConversationView;
import com.dallevex.niko.im_base.api.IImComponent;
import com.dallevex.niko.im_base.api.IImModel;
import com.dallevex.niko.im_base.api.IRelation;
import com.dallevex.niko.im_base.db.table.MsgItemDao;
import com.dallevex.niko.im_base.db.table.MsgSessionDao;
import com.duowan.IM.IMMsgHistoryRsp;
import com.duowan.IM.IMMsgItem;
import com.duowan.IM.IMMsgSession;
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

    private final long uid = UserMgr.getInstance().getUserUdbId();

    @Before
    public void runJobsInPlace() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void reset() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private static IMMsgHistoryRsp pulled(long sessionId, IMMsgItem... items) {
        IMMsgSession session = new IMMsgSession();
        session.lSessionId = sessionId;
        session.vMsgItem = new ArrayList<>(Arrays.asList(items));
        return new IMMsgHistoryRsp(new ArrayList<>(Arrays.asList(session)), "key1", true);
    }

    @Test
    public void pulledMessagesAreStoredOnceInOrderAndCountedUnread() {
        ImComponent im = new ImComponent();
        IMMsgHistoryRsp rsp = pulled(77, new IMMsgItem(2, 77, uid, 0, "b".getBytes(), 20),
                new IMMsgItem(1, 77, uid, 0, "a".getBytes(), 10));
        assertEquals(1, im.storeHistory(uid, rsp).size());
        assertTrue(im.storeHistory(uid, rsp).isEmpty());

        List<IImModel.MsgItem> items = MsgItemDao.getsInstance().queryPage(uid, 77, 1, 20, "asc");
        assertEquals(2, items.size());
        assertEquals("a", new String(items.get(0).getDatas()));
        assertEquals(10000, items.get(0).getTime());
        IImModel.MsgSession session = MsgSessionDao.getInstance().query(uid, 77);
        assertEquals(2, session.getNewMsgCount());
        assertEquals(2, session.getLatestMsgId());
        assertEquals(2, NikoImMsgNumManager.Companion.getInstance().getNumInfoSubject().blockingFirst().getAllNum());

        im.markMsgSessionRead(2, 77, new IImModel.EmptyMsgCallback<>());
        assertEquals(0, MsgSessionDao.getInstance().query(uid, 77).getNewMsgCount());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void conversationTabListsChatsThenFoldedStrangersAndNotices() {
        save(1, 0, IRelation.RelationType.SUBSCRIBE_TO, 9_000_000);
        save(2, 0, 0, 8_000_000);
        save(3, 5, 0, 7_000_000);
        ServiceCenter.registerServices(center -> center.register(IImComponent.class, ImComponent.class));
        List<List<IImModel.MsgSession>> shown = new ArrayList<>();
        IImConversationView view = (IImConversationView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IImConversationView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("replaceData")) {
                        shown.add((List<IImModel.MsgSession>) args[0]);
                    }
                    return null;
                });
        ImConversationPresenter presenter = new ImConversationPresenter();
        presenter.attachView(view);
        presenter.startRefresh(false);

        List<IImModel.MsgSession> list = shown.get(0);
        assertEquals(3, list.size());
        assertEquals(1, list.get(0).getMsgSessionId());
        assertTrue(MsgSessionDao.isCollapseStrangersSession(list.get(1)));
        assertTrue(MsgSessionDao.isCollapseMomNotifySession(list.get(2)));
        assertEquals(5, presenter.getSessionIdOfCommunityFollowMe().getSessionType());
    }

    @Test
    public void deletingAConversationDeletesItsMessages() {
        save(5, 0, 0, 1);
        IImModel.MsgItem item = new IImModel.MsgItem();
        item.setMsgSessionId(5);
        MsgItemDao.getsInstance().insert(uid, item);
        MsgSessionDao.getInstance().delete(uid, 5);
        assertEquals(null, MsgSessionDao.getInstance().query(uid, 5));
        assertTrue(MsgItemDao.getsInstance().queryPage(uid, 5, 1, 20, "desc").isEmpty());
    }

    @Test
    public void relationBitsChangeIndependently() {
        int relation = IRelation.RelationType.changeToSubscribed(IRelation.RelationType.changeBlack(0, true));
        assertTrue(IRelation.RelationType.isBlack(relation) && IRelation.RelationType.isSubscribeTo(relation));
        relation = IRelation.RelationType.changeToUnSubscribe(relation);
        assertTrue(IRelation.RelationType.isBlack(relation));
        assertFalse(IRelation.RelationType.isSubscribeTo(relation));
        assertFalse(IRelation.RelationType.isBlack(IRelation.RelationType.changeBlack(relation, false)));
    }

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
