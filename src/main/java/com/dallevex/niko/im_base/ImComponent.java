/*
 * Serves the IM over two local tables and a WUP service reached through RetrofitManager. Pulls
 * start on login, on a signal push with URI_IM_PULL, or from adjustSyncKey. Each pull sends the
 * stored sync key, stores only messages not yet known, updates the conversations and unread
 * counts, saves the new key and repeats until the server is done. It then posts one
 * MessageUpdateNotify per changed conversation and a ConversationUpdateNotify. UI reads go through
 * runDb, which answers 200 with the result or 500 with null.
 */
package com.dallevex.niko.im_base;

import android.annotation.SuppressLint;
import android.util.Pair;

import com.dallevex.niko.im_base.api.IHomePageModel;
import com.dallevex.niko.im_base.api.IImComponent;
import com.dallevex.niko.im_base.api.IImModel;
import com.dallevex.niko.im_base.api.IRelation;
import com.dallevex.niko.im_base.db.table.DataConverter;
import com.dallevex.niko.im_base.db.table.MsgItemDao;
import com.dallevex.niko.im_base.db.table.MsgSessionDao;
import com.dallevex.niko.im_base.events.ConversationUpdateNotify;
import com.dallevex.niko.im_base.events.MessageUpdateNotify;
import com.dallevex.niko.im_base.events.SendNewMsgNotify;
import com.dallevex.niko.im_base.server.ImWupService;
import com.duowan.HUYA.UserId;
import com.duowan.IM.EIMMsgDataType;
import com.duowan.IM.IMMsgHistoryReq;
import com.duowan.IM.IMMsgHistoryRsp;
import com.duowan.IM.IMMsgItem;
import com.duowan.IM.IMMsgSendReq;
import com.duowan.IM.IMMsgSession;
import com.duowan.Show.IMMsgCommType;
import com.duowan.Show.IMMsgPullNotify;
import com.duowan.Show.ImageInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.framework.service.AbsXService;
import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.ark.util.KLog;
import com.duowan.biz.wup.WupHelper;
import com.dallevex.hysignal.core.HySignalMessage;
import com.dallevex.niko.usersystem.serviceapi.api.NikoUserHomepageApi;
import com.dallevex.niko.usersystem.serviceapi.api.PersonalInfoService;
import com.dallevex.niko.usersystem.serviceapi.request.S3PreSignedRequest;

import de.greenrobot.event.Subscribe;

import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.udb.util.UdbUtil;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.AESUtil;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.GsonUtil;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The IM service. Messages and conversations live in the IM database (MsgItemDao,
 * MsgSessionDao); a push (onCastPush) pulls new messages from the WUP server from the last sync
 * key; sending stores the message first, then sends it. Database work runs on the io thread and
 * callbacks and events come on the main thread.
 */
@SuppressLint("CheckResult")
public class ImComponent extends AbsXService implements IImComponent {

    private static final String TAG = "ImComponent";
    /**
     * One preferences file holds the sync key of each user and the unsubscribe setting.
     */
    private static final String PREF = "im_preference";
    /** Message type of a call record (not an EIMMsgDataType). */
    public static final int CALL_MSG_TYPE = 11;
    /**
     * Page size for message pages and community sessions.
     */
    static final int PAGE_SIZE = 20;
    /**
     * ImConversationPresenter asks only page 0 and shows up to 1000 conversations, and IMStrangerConversationFragment
     * replaces its rows with each answer: both lists come whole.
     */
    static final int CONVERSATION_PAGE_SIZE = 1000;

    private final MsgItemDao mItemDao = MsgItemDao.getsInstance();
    private final MsgSessionDao mSessionDao = MsgSessionDao.getInstance();
    private final ImSettingModule mSettingModule = new ImSettingModule();
    private final ImReportModule mReportModule = new ImReportModule();

    /**
     * Read at each call, so it follows whoever is logged in at that moment.
     */
    private static long loginUid() {
        return UserMgr.getInstance().getUserUdbId();
    }

    /**
     * Copies the five fields of the request id built by UdbUtil into the IM protocol's own UserId
     * type.
     */
    private static UserId imUserId() {
        com.duowan.Show.UserId id = UdbUtil.createRequestUserId();
        UserId userId = new UserId();
        userId.lUid = id.lUid;
        userId.sGuid = id.sGuid;
        userId.sToken = id.sToken;
        userId.sLang = id.sLang;
        userId.sCountry = id.sCountry;
        return userId;
    }

    private static ImWupService wup() {
        return RetrofitManager.getInstance().get(ImWupService.class);
    }

    /**
     * Runs job on the io scheduler and answers on the main thread. A thrown exception is logged
     * and answered with 500 and null. A job that returns null also ends up in the error path,
     * because an RxJava 2 Single may not emit null.
     */
    private <T> void runDb(Callable<T> job, IImModel.MsgCallBack<T> callBack) {
        Single.fromCallable(job)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> callBack.deliver(200, result), throwable -> {
                    KLog.error(TAG, throwable);
                    callBack.deliver(500, null);
                });
    }

    /** The signal push that says new IM messages wait. */
    static final int URI_IM_PULL = 1022000;

    /**
     * Publishes the unread counts and pulls new messages whenever a user logs in.
     */
    @Override
    public void onStart(AbsXService... dependencies) {
        // Each login state emission, true or false, recounts unread on the io scheduler and
        // publishes the counts; only true starts a pull. An error ends the subscription after it
        // is logged.
        super.onStart(dependencies);
        UserMgr.getInstance().getLoginStateSubject()
                .observeOn(Schedulers.io())
                .subscribe(logged -> {
                    NikoImMsgNumManager.Companion.getInstance().update(countUnread());
                    if (logged) {
                        pullMessages();
                    }
                }, throwable -> KLog.error(TAG, throwable));
    }

    @Subscribe
    public void onSignalPush(HySignalMessage message) {
        // Other URIs are ignored; the parsed notify is passed on, but onCastPush does not read it.
        if (message.getIUri() == URI_IM_PULL) {
            onCastPush(URI_IM_PULL, WupHelper.parseJce(message.getSMsg(), new IMMsgPullNotify()));
        }
    }

    /**
     * Type 0 sums into normal and every other type into notice; e.g. a chat with 3 new and two
     * notices with 1 and 2 new give normal 3 and notice 3. The callers in this class run it on the
     * io scheduler.
     */
    private NikoImMsgNumInfo countUnread() {
        int normal = 0;
        int notice = 0;
        for (IImModel.MsgSession session : mSessionDao.queryAll(loginUid())) {
            if (session.getSessionType() == 0) {
                normal += session.getNewMsgCount();
            } else {
                notice += session.getNewMsgCount();
            }
        }
        return new NikoImMsgNumInfo(normal, notice);
    }

    private void publishUnread() {
        NikoImMsgNumManager.Companion.getInstance().update(countUnread());
    }

    private String syncKeyName() {
        // One key per login user, so each account keeps its own position in the history.
        return "sync_key_" + loginUid();
    }

    @Override
    public void onCastPush(int uri, IMMsgPullNotify notify) {
        pullMessages();
    }

    /**
     * Pulls again from the start; messages already stored are skipped.
     */
    @Override
    public void adjustSyncKey() {
        SharedPreferenceManager.WriteStringPreferences(PREF, syncKeyName(), "");
        pullMessages();
    }

    void pullMessages() {
        if (!UserMgr.getInstance().isLogged()) {
            return;
        }
        // Captured before the request, so the answer is stored for the user who asked even if the
        // login changes meanwhile.
        long uid = loginUid();
        String syncKey = SharedPreferenceManager.ReadStringPreferences(PREF, syncKeyName(), "");
        wup().getMsgHistory(new IMMsgHistoryReq(imUserId(), syncKey))
                .subscribeOn(Schedulers.io())
                .map(rsp -> storeHistory(uid, rsp))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(notifies -> {
                    // One event per conversation that gained messages, then one for the list; a
                    // pull with nothing new still posts the list event.
                    for (MessageUpdateNotify notify : notifies) {
                        ArkUtils.send(notify);
                    }
                    ArkUtils.send(new ConversationUpdateNotify());
                }, throwable -> KLog.error(TAG, throwable));
    }

    /**
     * Stores the pulled messages, updates their conversations and the sync key, and pulls the
     * next part when the server has more.
     */
    synchronized List<MessageUpdateNotify> storeHistory(long uid, IMMsgHistoryRsp rsp) {
        // The method is synchronized, so two pulls on io threads cannot store at once and
        // interleave hasMsg and insert for the same message id.
        List<MessageUpdateNotify> notifies = new ArrayList<>();
        if (rsp.vMsgSession != null) {
            for (IMMsgSession serverSession : rsp.vMsgSession) {
                List<IImModel.MsgItem> items = new ArrayList<>();
                // Checked before sessionOf, because sessionOf hands back a new unsaved session
                // that would otherwise look like a stored one.
                boolean isNew = mSessionDao.query(uid, serverSession.lSessionId) == null;
                // The type comes from the first message of this batch and matters only for a new
                // conversation; a stored one keeps its type.
                IImModel.MsgSession session = sessionOf(uid, serverSession.lSessionId, sessionTypeOf(serverSession.vMsgItem));
                if (serverSession.vMsgItem != null) {
                    for (IMMsgItem msg : serverSession.vMsgItem) {
                        // Stored messages are skipped, so a pull from an old key adds nothing
                        // twice and does not count unread twice.
                        if (mItemDao.hasMsg(uid, msg.lMsgId)) {
                            continue;
                        }
                        IImModel.MsgItem item = mItemDao.insert(uid, DataConverter.fromServer(msg, serverSession.lSessionId));
                        items.add(item);
                        // Only messages from someone else raise the unread count; the user's own
                        // messages, e.g. sent from another device, do not.
                        if (item.getSndrUid() != uid) {
                            session.setNewMsgCount(session.getNewMsgCount() + 1);
                        }
                        setLatest(session, item);
                    }
                }
                // A conversation with nothing new is not saved and gets no notify.
                if (!items.isEmpty()) {
                    mSessionDao.save(session);
                    notifies.add(new MessageUpdateNotify(serverSession.lSessionId, items));
                    // Only a newly created chat (type 0) looks up the other user; notice types
                    // keep what sessionOf set.
                    if (isNew && session.getSessionType() == 0) {
                        learnOtherUser(uid, serverSession.lSessionId);
                    }
                }
            }
        }
        // Keyed with the uid passed in, not the current login, so the key belongs to the user
        // whose messages were stored; it is written even when no sessions came back.
        SharedPreferenceManager.WriteStringPreferences(PREF, "sync_key_" + uid, rsp.sSyncKey);
        publishUnread();
        // When bOver is false, another pull starts; it reads the key just written, so each round
        // continues after the previous one, and it posts its own events.
        if (!rsp.bOver) {
            pullMessages();
        }
        return notifies;
    }

    /**
     * A conversation's type from its first message: the notices of who saw, followed, praised or
     * commented on the user (data types 7..10) are conversation types 4..7, as
     * NikoImCommunityBasePresenter.getItemMsgType maps them back; anything else is a chat (0).
     */
    private static int sessionTypeOf(List<IMMsgItem> items) {
        // A null or empty item list gives data type 0 and so a chat.
        int dataType = items == null || items.isEmpty() ? 0 : items.get(0).iDataType;
        return dataType >= EIMMsgDataType._EIMMSGDATATYPE_VIEW && dataType <= EIMMsgDataType._EIMMSGDATATYPE_COMMENT ? dataType - 3 : 0;
    }

    /**
     * A new chat learns the relation with the other user (kept by the relation request), then the
     * user's name, avatar and level from the homepage answer; notices keep their own titles.
     */
    private void learnOtherUser(long uid, long sessionId) {
        // The relation answer's code and value are not read here; the profile is requested
        // whatever comes back.
        ServiceCenter.getService(IRelation.class).getRelation(sessionId, new IImModel.MsgCallBack<Integer>() {
            @Override
            protected void callBack(int code, Integer relation) {
                // observeOn moves the database write to the io scheduler; the session is read
                // again because the stored copy may have changed since the pull saved it, and a
                // conversation that is gone is skipped.
                NikoUserHomepageApi.getInstance().personHomePage(sessionId).observeOn(Schedulers.io()).subscribe(user -> {
                    IImModel.MsgSession session = mSessionDao.query(uid, sessionId);
                    if (session != null) {
                        session.setMsgTitle(user.sNickName);
                        session.setMsgIcon(user.sAvatarUrl);
                        session.setLevel(user.iLevel);
                        mSessionDao.save(session);
                    }
                }, throwable -> KLog.error(TAG, throwable));
            }
        });
    }

    /**
     * Returns the stored conversation, or a new unsaved one with notifications on (1); callers
     * decide whether to save it. So getMsgNotifySetting on an unknown chat answers 1 without
     * storing anything.
     */
    private IImModel.MsgSession sessionOf(long uid, long sessionId, int sessionType) {
        IImModel.MsgSession session = mSessionDao.query(uid, sessionId);
        if (session == null) {
            session = new IImModel.MsgSession();
            session.setLoginUid(uid);
            session.setMsgSessionId(sessionId);
            session.setSessionType(sessionType);
            session.setNotifySwitch(1);
        }
        return session;
    }

    private static void setLatest(IImModel.MsgSession session, IImModel.MsgItem item) {
        // The >= lets a message with the same time as the latest replace it, so among equal times
        // the last one set wins.
        if (item.getTime() >= session.getLatestMsgTime()) {
            session.setLatestMsgTime(item.getTime());
            session.setLatestMsgId(item.getMsgId());
            session.setLatestMsgType(item.getMsgType());
        }
    }

    private static boolean isStranger(IImModel.MsgSession session) {
        // A chat counts as a stranger's unless IRelation.RelationType.isSubscribeTo holds for its
        // stored relation; notice types never count.
        return session.getSessionType() == 0 && !IRelation.RelationType.isSubscribeTo(session.getUserRelation());
    }

    private static boolean isCommunity(IImModel.MsgSession session) {
        // Types 4 to 7 inclusive, the range that sessionTypeOf gives notices.
        return session.getSessionType() >= 4 && session.getSessionType() <= 7;
    }

    /**
     * Builds an unsaved entry of type -1 with the given fixed id. Unread counts add up, and the
     * latest fields come from the member with the newest time. E.g. members with 2 unread at time
     * 100 and 3 unread at time 250 give 5 unread and time 250; on a tie, the member later in the
     * list wins.
     */
    private static IImModel.MsgSession fold(long id, List<IImModel.MsgSession> sessions) {
        IImModel.MsgSession folded = new IImModel.MsgSession();
        folded.setMsgSessionId(id);
        folded.setSessionType(-1);
        for (IImModel.MsgSession session : sessions) {
            folded.setNewMsgCount(folded.getNewMsgCount() + session.getNewMsgCount());
            if (session.getLatestMsgTime() >= folded.getLatestMsgTime()) {
                folded.setLatestMsgTime(session.getLatestMsgTime());
                folded.setLatestMsgType(session.getLatestMsgType());
                folded.setLatestMsgId(session.getLatestMsgId());
            }
        }
        return folded;
    }

    /**
     * Both bounds are clamped to the list size. With 45 items and size 20, page 1 gives items 20
     * to 39 and true, page 2 gives 40 to 44 and false, and page 3 gives an empty list and false.
     * The sublist is copied into a new list.
     */
    private static <T> Pair<Boolean, List<T>> page(List<T> all, int page, int size) {
        int from = Math.min(page * size, all.size());
        int to = Math.min(from + size, all.size());
        return new Pair<>(to < all.size(), new ArrayList<>(all.subList(from, to)));
    }

    /**
     * The conversation list: strangers' chats and community notices each fold into one entry,
     * latest message first. Shares list only chats.
     */
    @Override
    public void getImConversationList(long lastSessionId, int page, boolean isFromShare,
                                      IImModel.MsgCallBack<Pair<Boolean, List<IImModel.MsgSession>>> callBack) {
        runDb(() -> {
            List<IImModel.MsgSession> list = new ArrayList<>();
            List<IImModel.MsgSession> strangers = new ArrayList<>();
            List<IImModel.MsgSession> community = new ArrayList<>();
            // The stranger check comes first, so a stranger's chat goes to the fold whether or not
            // the list is for a share. For a share, notices and any conversation whose type is not
            // 0 are left out.
            for (IImModel.MsgSession session : mSessionDao.queryAll(loginUid())) {
                if (isStranger(session)) {
                    strangers.add(session);
                } else if (isCommunity(session)) {
                    community.add(session);
                } else if (!isFromShare || session.getSessionType() == 0) {
                    list.add(session);
                }
            }
            // A folded entry is added only when at least one conversation belongs to it.
            if (!strangers.isEmpty()) {
                list.add(fold(MsgSessionDao.STRANGERS_SESSION_ID, strangers));
            }
            if (!community.isEmpty() && !isFromShare) {
                list.add(fold(MsgSessionDao.MOM_NOTIFY_SESSION_ID, community));
            }
            // Newest latest time first; a folded entry sorts by the newest time among its members.
            list.sort((a, b) -> Long.compare(b.getLatestMsgTime(), a.getLatestMsgTime()));
            // lastSessionId is not used; paging goes by the page number alone.
            return page(list, page, CONVERSATION_PAGE_SIZE);
        }, callBack);
    }

    @Override
    public void getCommunitySession(int page, IImModel.MsgCallBack<List<IImModel.MsgSession>> callBack) {
        runDb(() -> {
            List<IImModel.MsgSession> list = new ArrayList<>();
            for (IImModel.MsgSession session : mSessionDao.queryAll(loginUid())) {
                if (isCommunity(session)) {
                    list.add(session);
                }
            }
            // Only the list is answered and the has-more flag is dropped; the DAO's order is kept.
            return page(list, page, PAGE_SIZE).second;
        }, callBack);
    }

    @Override
    public void getStrangerMsgSessionList(int page, IImModel.MsgCallBack<Pair<Boolean, List<IImModel.MsgSession>>> callBack) {
        runDb(() -> {
            List<IImModel.MsgSession> list = new ArrayList<>();
            for (IImModel.MsgSession session : mSessionDao.queryAll(loginUid())) {
                if (isStranger(session)) {
                    list.add(session);
                }
            }
            // Not sorted here; the order is the DAO's.
            return page(list, page, CONVERSATION_PAGE_SIZE);
        }, callBack);
    }

    /** A conversation that is not stored answers 200 with null (DeepLinkDispatcher then opens a new chat or the message page). */
    @Override
    public void getImConversationById(long sessionId, IImModel.MsgCallBack<IImModel.MsgSession> callBack) {
        // Maybe treats a null result as empty and completes, which the third handler answers with
        // 200 and null; a Single through runDb would turn the null into an error.
        Maybe.fromCallable(() -> mSessionDao.query(loginUid(), sessionId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(session -> callBack.deliver(200, session), throwable -> callBack.deliver(500, null),
                        () -> callBack.deliver(200, null));
    }

    @Override
    public void getImMsgItemByPage(long sessionId, int page, String order,
                                   IImModel.MsgCallBack<Pair<Boolean, List<IImModel.MsgItem>>> callBack) {
        runDb(() -> {
            List<IImModel.MsgItem> items = mItemDao.queryPage(loginUid(), sessionId, page, PAGE_SIZE, order);
            // Has-more is true when exactly a full page came back, so a chat with exactly 20
            // messages reports more and its next page is empty.
            return new Pair<>(items.size() == PAGE_SIZE, items);
        }, callBack);
    }

    @Override
    public void markMsgSessionRead(long latestMsgId, long sessionId, IImModel.MsgCallBack<String> callBack) {
        // The unread count goes to 0 whatever latestMsgId is; the id is only echoed back as text,
        // and a conversation that is not stored still answers 200.
        runDb(() -> {
            IImModel.MsgSession session = mSessionDao.query(loginUid(), sessionId);
            if (session != null) {
                session.setNewMsgCount(0);
                mSessionDao.save(session);
                // The totals are published again only when a stored conversation changed.
                publishUnread();
            }
            return String.valueOf(latestMsgId);
        }, callBack);
    }

    @Override
    public void getMsgNotifySetting(long sessionId, IImModel.MsgCallBack<Integer> callBack) {
        runDb(() -> sessionOf(loginUid(), sessionId, 0).getNotifySwitch(), callBack);
    }

    @Override
    public void updateDraftMsgSession(String draft, IImModel.MsgSession session, IImModel.MsgCallBack<Boolean> callBack) {
        runDb(() -> {
            // A draft for an unknown conversation creates it with the given type and saves it.
            IImModel.MsgSession stored = sessionOf(loginUid(), session.getMsgSessionId(), session.getSessionType());
            stored.setMsgDraft(draft);
            mSessionDao.save(stored);
            return true;
        }, callBack);
    }

    @Override
    public void sendMsg(String text, long sessionId, String title, String icon, int relation, int level, SendMsgCallBack callBack) {
        IMMsgCommType body = new IMMsgCommType();
        body.sBody = text;
        // The text becomes the body of an IMMsgCommType and is sent as a common message.
        send(sessionId, title, icon, relation, level, EIMMsgDataType._EIMMSGDATATYPE_COMM, body.toByteArray(), true, callBack);
    }

    @Override
    public void sendCallMsg(boolean video, int type, long channelId, String avatar, long userId, String userName, int level, SendMsgCallBack callBack) {
        // For a call, the other user's id is the session id, and relation 0 is passed; send skips
        // the relation for call messages, so the conversation keeps its own.
        send(userId, userName, avatar, 0, level, CALL_MSG_TYPE, callBody(video, type, channelId), true, callBack);
    }

    /**
     * Records a call the login user received; it is only stored, not sent.
     */
    @Override
    public void insertReceiverCallMsg(boolean video, int type, long channelId, String avatar, long userId, String userName, int level, SendMsgCallBack callBack) {
        // With toServer false, send makes the other user the sender and the login user the
        // receiver.
        send(userId, userName, avatar, 0, level, CALL_MSG_TYPE, callBody(video, type, channelId), false, callBack);
    }

    /**
     * A picture goes to the object store first (a presigned upload, as shares do); its URL is then
     * sent as the message and kept with the local path.
     */
    @Override
    public void sendImageMsg(String path, long sessionId, String title, String icon, int relation, int level, SendMsgCallBack callBack) {
        PersonalInfoService service = RetrofitManager.getInstance().get(PersonalInfoService.class);
        S3PreSignedRequest request = new S3PreSignedRequest();
        // The object key has the form "im/<uid>/<millis>.jpg", so one user's uploads differ by the
        // millisecond.
        request.setObjectKey("im/" + loginUid() + "/" + System.currentTimeMillis() + ".jpg");
        // The request text is encoded with AESUtil under the key that CommonUtil.getKey gives for
        // the request's key type, and its key type also goes along.
        service.getS3PreSignedUrlForAvatar(AESUtil.encode(CommonUtil.getKey(request.getKeyType()), request.toString()), request.getKeyType())
                .flatMap(presigned -> service.uploadImage(presigned.getData().getUrl(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), new File(path))).map(rsp -> {
                    // A failed upload throws, and the error handler turns that into result -1 with
                    // nothing stored.
                    if (!rsp.isSuccessful()) {
                        throw new IOException("upload failed: " + rsp.code());
                    }
                    // Everything from the first "?" on is dropped, so the message carries the URL
                    // without its query.
                    return presigned.getData().getUrl().split("\\?")[0];
                }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(url -> {
                    ImageInfo image = new ImageInfo();
                    image.sImageUrl = url;
                    // The long form of send also stores the local path with the item.
                    send(sessionId, title, icon, relation, level, EIMMsgDataType._EIMMSGDATATYPE_PIC, image.toByteArray(), path, true, callBack);
                }, throwable -> {
                    KLog.error(TAG, throwable);
                    callBack.onSendMsgResult(-1);
                });
    }

    /**
     * Gson writes the map's three keys as JSON, which becomes an IMMsgCommType body, so a call
     * message has the same outer form as text.
     */
    private static byte[] callBody(boolean video, int type, long channelId) {
        HashMap<String, Object> call = new HashMap<>();
        call.put("video", video);
        call.put("type", type);
        call.put("channelId", channelId);
        IMMsgCommType body = new IMMsgCommType();
        body.sBody = GsonUtil.toJson(call);
        return body.toByteArray();
    }

    private void send(long sessionId, String title, String icon, int relation, int level, int msgType, byte[] datas,
                      boolean toServer, SendMsgCallBack callBack) {
        send(sessionId, title, icon, relation, level, msgType, datas, null, toServer, callBack);
    }

    private void send(long sessionId, String title, String icon, int relation, int level, int msgType, byte[] datas,
                      String localPath, boolean toServer, SendMsgCallBack callBack) {
        long uid = loginUid();
        IImModel.MsgItem item = new IImModel.MsgItem();
        item.setMsgSessionId(sessionId);
        // For an outgoing message the login user is the sender and the session id is the receiver;
        // for a stored-only one the roles swap, so here a chat's session id stands for the other
        // user's uid.
        item.setSndrUid(toServer ? uid : sessionId);
        item.setRcvrUid(toServer ? sessionId : uid);
        item.setMsgType(msgType);
        item.setDatas(datas);
        item.setImageMsgLocalPath(localPath);
        // The device time, which setLatest uses to place the message in the conversation.
        item.setTime(System.currentTimeMillis());
        // The message and then its conversation are written on io before any network call; a
        // failure here answers 500 and nothing is sent.
        Single.fromCallable(() -> {
            mItemDao.insert(uid, item);
            IImModel.MsgSession session = sessionOf(uid, sessionId, 0);
            session.setMsgTitle(title);
            session.setMsgIcon(icon);
            // Calls pass relation 0, so they do not overwrite the relation the conversation holds.
            if (msgType != CALL_MSG_TYPE) {
                session.setUserRelation(relation);
            }
            session.setLevel(level);
            // Every send clears the conversation's draft.
            session.setMsgDraft(null);
            setLatest(session, item);
            mSessionDao.save(session);
            return item;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(saved -> {
                    // Posted as soon as the message is stored, before the server answers.
                    ArkUtils.send(new SendNewMsgNotify(uid, sessionId, saved));
                    if (!toServer) {
                        callBack.onSendMsgResult(200);
                        return;
                    }
                    // The local id travels with the request, and the answer's lMsgId replaces it
                    // in the message table on the io thread, before the callback runs.
                    wup().sendMsg(new IMMsgSendReq(imUserId(), sessionId, msgType, datas, saved.getLocalMsgId(), new HashMap<>()))
                            .subscribeOn(Schedulers.io())
                            .doOnNext(stored -> mItemDao.updateMsgId(saved.getLocalMsgId(), stored.lMsgId))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(stored -> callBack.onSendMsgResult(200), throwable -> {
                                KLog.error(TAG, throwable);
                                // A server failure answers -1, and the stored message stays.
                                callBack.onSendMsgResult(-1);
                            });
                }, throwable -> callBack.onSendMsgResult(500));
    }

    @Override
    public IHomePageModel getMessageModule() {
        // The report module is what answers as the message module.
        return mReportModule;
    }

    @Override
    public ISettingModule getSettingModule() {
        return mSettingModule;
    }

    /**
     * Whether messages from users the login user does not follow are received (stored setting).
     */
    static class ImSettingModule implements ISettingModule, UnSubscribeSetting {
        @Override
        public UnSubscribeSetting getUnSubscribeSetting() {
            return this;
        }

        @Override
        public boolean isUnSubscribeReceive() {
            // True when the setting has never been written, so by default messages from users not
            // followed are received.
            return SharedPreferenceManager.ReadBooleanPreferences(PREF, "unsubscribe_receive", true);
        }
    }
}
