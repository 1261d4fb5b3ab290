/*
 * Manages one push-notice WebSocket connection. It builds the user identity, opens the socket
 * through WebSocketFactory, sends a login once the socket opens, passes incoming bytes to
 * MessageDispatcher, and reconnects after stream errors. When a TLoginRsp event with result code 0
 * arrives on EventBus, it re-registers the room, language and country subscriptions, starts the
 * heartbeat and posts logged-in events. Subscription calls that fail are retried by 2-second
 * polls; each poll's handle is kept in its own field and checked under the instance lock. As the
 * connect error listener it times each attempt from onInit, reports the outcome to the monitor as
 * a connect or a reconnect, and forwards every callback to the factory's listener list.
 */
package com.dallevex.niko.common.websocket;

import com.duowan.Nimo.TLoginRsp;
import com.duowan.Nimo.TubeId;
import com.duowan.ark.util.KLog;
import com.duowan.wup.AppLoginData;
import com.dallevex.niko.common.event.NikoQaRegisterLanguageAndCountry;
import com.dallevex.niko.common.websocket.bean.WebSocketLoggedEvent;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.http.udb.bean.UserInfoBean;
import huya.com.libcommon.log.LogManager;
import huya.com.libcommon.manager.ChannelManager;
import huya.com.libcommon.monitor.NiMoWebSocketStatusCollector;
import huya.com.libcommon.monitor.NikoMonitorManager;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.CommonViewUtil;
import huya.com.libcommon.utils.Constant;
import huya.com.libcommon.utils.Singleton;
import huya.com.libcommon.websocket.WebSocketFactory;
import huya.com.libcommon.websocket.WebSocketInfo;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

public class PushNoticeUtil implements WebSocketFactory.WebSocketConnectErrorListener {
    private static final String TAG = "PushNoticeUtil";

    /**
     * URL is the key for every WebSocketFactory call, so send, close, getPort and getIpAddress all
     * refer to the same connection.
     */
    private static final String URL = Constant.WEB_SOCKET_URL;

    /**
     * The Void parameter is unused, which is why getInstance passes null.
     */
    private static Singleton<PushNoticeUtil, Void> singleton = new Singleton<PushNoticeUtil, Void>() {
        @Override
        protected PushNoticeUtil newInstance(Void param) {
            return new PushNoticeUtil();
        }
    };
    private MessageSender mMessageSender;
    /**
     * Built by initUserId and handed to both the sender and the heartbeat; each init replaces it
     * along with them.
     */
    private TubeId mUserId;
    private MessageDispatcher mMessageDispatcher;
    private PushNoticeHeartbeat mPushNoticeHeartbeat;
    /**
     * Last room passed to subscribe, or 0 when there is none; RegisterLanguageAndCountry
     * subscribes it again after each successful login.
     */
    private long mRoomId;

    private PushNoticeUtil() {
        init();
    }

    /**
     * mUserId must be built before the sender and the heartbeat, because both constructors take
     * it; registering on EventBus is what lets onLogin2WebsocketSuccess receive login responses.
     */
    private void init() {
        LogManager.d(TAG, "init");
        mUserId = initUserId();
        EventBusManager.register(this);

        mMessageSender = new MessageSender(URL, mUserId);
        mMessageDispatcher = new MessageDispatcher();
        mPushNoticeHeartbeat = new PushNoticeHeartbeat(mUserId, mMessageSender);
    }

    /**
     * A logged-in user supplies the biz token and udb id; otherwise the anonymous login data
     * supplies them, and if that is null the token and user id stay unset and only an error is
     * logged. Region and language are read at build time, so later changes reach the id only
     * through refreshUserInfo.
     */
    public TubeId initUserId() {
        TubeId tubeId = new TubeId();
        tubeId.setIIdType(1);
        if (UserMgr.getInstance().isLogged()) {
            UserInfoBean userInfoBean = UserMgr.getInstance().getUserInfo();
            tubeId.setSToken(userInfoBean.bizToken);
            tubeId.setLUserid(userInfoBean.udbUserId);
        } else {
            AppLoginData appLoginData = UserMgr.getInstance().getAnonymityUserInfo();
            if (appLoginData != null) {
                tubeId.setSToken(appLoginData.cookie.biztoken);
                tubeId.setLUserid(appLoginData.uid);
                LogManager.d(TAG, "getAnonymityUserInfo response uid: " + appLoginData.uid);
            } else {
                LogManager.e(TAG, "getAnonymityUserInfo response is null.");
            }
        }
        // User agent has the form "adr&<version name>&<channel>".
        tubeId.setSUA("adr&" + CommonViewUtil.getScreenMasterVersionName() + "&" + ChannelManager.getAppChannel());
        tubeId.setSUDBVer("0.1");
        tubeId.setSCountry(UserRegionLanguageMgr.getRegionCode());
        tubeId.setSLang(UserRegionLanguageMgr.getAppLanguageId());
        return tubeId;
    }

    public static PushNoticeUtil getInstance() {
        return singleton.getInstance(null);
    }

    /**
     * Stops the old heartbeat, then builds a new TubeId, sender, dispatcher and heartbeat.
     */
    public void refreshUserInfo() {
        // Stopping first keeps the old heartbeat from running beside the new one that init
        // creates.
        if (mPushNoticeHeartbeat != null) {
            mPushNoticeHeartbeat.stop();
        }
        init();
    }

    public void send(String data) {
        // Goes straight to the factory without checking the login state.
        WebSocketFactory.getInstance().send(URL,data);
    }

    /**
     * 断开连接并关闭心跳
     */
    public void close() {
        LogManager.d(TAG, "websocket close");
        mPushNoticeHeartbeat.stop();
        WebSocketFactory.getInstance().close(URL);
    }

    /**
     * Subscription to the current socket event stream; connect disposes it so only one subscriber
     * handles socket events.
     */
    private Disposable mLastDisposable;
    private Disposable mSubscribeMessageDisposable;
    private Disposable mSubscribeLangDisposable;
    private Disposable mSubscribeCountryDisposable;
    private Disposable mSubscribeCountryLangDisposable;
    /**
     * Non-null while a reconnect timer is pending; retryConnect uses this to drop extra requests.
     */
    private Disposable mRetryConnectDisposable;

    /**
     * Logs out of the previous session and drops the old stream subscription before subscribing
     * again. mFirst is reset so the next dataTrack reports a first connect rather than a
     * reconnect.
     */
    public void connect() {
        LogManager.d(TAG, "websocket connect mUserId: " + mUserId.lUserid);
        if (mMessageSender != null) {
            mMessageSender.logout();
            if (mLastDisposable != null) {
                mLastDisposable.dispose();
            }
        }
        mFirst = true;
        // Passing this as the error listener routes this connection's onInit, onOpen, onClosed and
        // onError callbacks here.
        mLastDisposable = WebSocketFactory.getInstance().getWebSocketInfo(URL, this)
                .doOnNext(new Consumer<WebSocketInfo>() {
                    @Override
                    public void accept(WebSocketInfo webSocketInfo) throws Exception {
                        // Runs before the subscriber on every event, so ip keeps the latest
                        // address that dataTrack reports.
                        ip = WebSocketFactory.getInstance().getIpAddress(URL);
                    }
                })
                .subscribe(new Consumer<WebSocketInfo>() {
                    @Override
                    public void accept(WebSocketInfo webSocketInfo) throws Exception {
                        // 1: opened, 2: closed, 5: message received
                        switch (webSocketInfo.status) {
                            case WebSocketInfo.STATUS_OPENED:
                                LogManager.d(TAG, "STATUS_OPENED--coming");
                                // Only the login request is sent here; subscriptions and the
                                // heartbeat start later, in onLogin2WebsocketSuccess.
                                mMessageSender.login();
                                break;
                            case WebSocketInfo.STATUS_CLOSED:
                                // A closed socket also stops the heartbeat, through close().
                                close();
                                break;
                            case WebSocketInfo.STATUS_ON_BYTES:
                                // Events without a byte payload are skipped rather than
                                // dispatched.
                                if (webSocketInfo.byteString != null) {
                                    mMessageDispatcher.dispatchMessage(webSocketInfo.byteString);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.error(TAG, throwable);
                        // The error ends this stream, so only the retry timer brings the
                        // connection back.
                        retryConnect();
                    }
                });
    }

    /**
     * Collapses bursts of errors into one reconnect: while a timer is pending, later calls return
     * at once. For example, three errors within 2 s lead to a single close and connect. The handle
     * is cleared before connect runs, so an error on the new connection can schedule another
     * retry.
     */
    private void retryConnect() {
        if (mRetryConnectDisposable != null) {
            return;
        }
        // Observable.timer runs on RxJava's computation scheduler by default, so close and connect
        // run off the caller's thread.
        mRetryConnectDisposable = Observable.timer(2000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (mRetryConnectDisposable != null && !mRetryConnectDisposable.isDisposed()) {
                            mRetryConnectDisposable.dispose();
                            mRetryConnectDisposable = null;
                        }
                        close();
                        connect();
                    }
                });
    }

    /**
     * Re-applies subscriptions after a login. The room is subscribed again only when nonzero. The
     * language and country calls go straight to the sender, without the retry polls that
     * subscribeLang and the other subscribe methods use. The pair that was registered is then
     * published on mTestSubject.
     */
    public void RegisterLanguageAndCountry() {
        if (mRoomId != 0) {
            subscribe(mRoomId);
        }
        mMessageSender.subLangMessage(UserRegionLanguageMgr.getAppLanguageId());
        mMessageSender.subCountryMessage(UserRegionLanguageMgr.getRegionCode());
        mMessageSender.subCountryAndLanguageMessage(UserRegionLanguageMgr.getRegionCode(), UserRegionLanguageMgr.getAppLanguageId());
        mTestSubject.onNext(new NikoQaRegisterLanguageAndCountry(
                UserRegionLanguageMgr.getAppLanguageId(),
                UserRegionLanguageMgr.getRegionCode()));
    }

    /**
     * BehaviorSubject replays the latest pair, so an observer that subscribes later still sees the
     * last registration.
     */
    private final Subject<NikoQaRegisterLanguageAndCountry> mTestSubject = BehaviorSubject.create();

    public Subject<NikoQaRegisterLanguageAndCountry> getTestSubject() {
        return mTestSubject;
    }

    /**
     * Stores roomID first so RegisterLanguageAndCountry can subscribe it again after a later
     * login. On failure it polls every 2 seconds on the io scheduler until subscribing works. Each
     * of the four subscribe methods keeps its own poll handle, so at most one poll per kind exists
     * at a time.
     */
    public synchronized void subscribe(final long roomID) {
        mRoomId = roomID;
        if (!mMessageSender.subRoomMessage(roomID)) {
            LogManager.d(TAG, "订阅系统消息失败");
            if (mSubscribeMessageDisposable == null) {
                mSubscribeMessageDisposable = Observable.interval(2, TimeUnit.SECONDS,Schedulers.io()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        synchronized (PushNoticeUtil.this) {
                            // Checking the field inside the lock makes a tick that was already
                            // queued do nothing once unSubscribe or an earlier success has cleared
                            // the handle.
                            if (mSubscribeMessageDisposable != null && mMessageSender.subRoomMessage(roomID)) {
                                mSubscribeMessageDisposable = disposePoll(mSubscribeMessageDisposable);
                            }
                        }
                    }
                });
            }
        } else {
            LogManager.d(TAG, "订阅系统消息成功");
        }
    }

    /**
     * Same retry pattern as subscribe, but the language is not stored, so
     * RegisterLanguageAndCountry uses the current app language instead.
     */
    public synchronized void subscribeLang(final String languageId) {

        if (!mMessageSender.subLangMessage(languageId)) {
            if (mSubscribeLangDisposable == null) {
                mSubscribeLangDisposable = Observable.interval(2, TimeUnit.SECONDS,Schedulers.io()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        synchronized (PushNoticeUtil.this) {
                            if (mSubscribeLangDisposable != null && mMessageSender.subLangMessage(languageId)) {
                                mSubscribeLangDisposable = disposePoll(mSubscribeLangDisposable);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Same retry pattern as subscribeLang, keyed on the country code.
     */
    public synchronized void subscribeCountry(final String country) {

        if (!mMessageSender.subCountryMessage(country)) {
            if (mSubscribeCountryDisposable == null) {
                mSubscribeCountryDisposable = Observable.interval(2, TimeUnit.SECONDS,Schedulers.io()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        synchronized (PushNoticeUtil.this) {
                            if (mSubscribeCountryDisposable != null && mMessageSender.subCountryMessage(country)) {
                                mSubscribeCountryDisposable = disposePoll(mSubscribeCountryDisposable);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Same retry pattern; the poll retries the same country and language pair it was started with.
     */
    public synchronized void subCountryAndLanguageMessage(final String country, final String languageId) {

        if (!mMessageSender.subCountryAndLanguageMessage(country, languageId)) {
            if (mSubscribeCountryLangDisposable == null) {
                mSubscribeCountryLangDisposable = Observable.interval(2, TimeUnit.SECONDS,Schedulers.io()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        synchronized (PushNoticeUtil.this) {
                            if (mSubscribeCountryLangDisposable != null && mMessageSender.subCountryAndLanguageMessage(country, languageId)) {
                                mSubscribeCountryLangDisposable = disposePoll(mSubscribeCountryLangDisposable);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Cancels the pending subscription poll of its own kind before unsubscribing.
     */
    public synchronized void unSubCountryAndLanguageMessage(final String country, final String languageId) {

        // Cancelling the poll first stops a pending tick from subscribing again right after this
        // unsubscribe.
        mSubscribeCountryLangDisposable = disposePoll(mSubscribeCountryLangDisposable);
        mMessageSender.unSubCountryAndLanguageMessage(country, languageId);
    }

    public synchronized void unSubscribeCountry(String country) {
        mSubscribeCountryDisposable = disposePoll(mSubscribeCountryDisposable);
        mMessageSender.unSubCountryMessage(country);
    }

    public synchronized void unSubscribeLang(String languageId) {
        mSubscribeLangDisposable = disposePoll(mSubscribeLangDisposable);
        mMessageSender.unSubLangMessage(languageId);
    }

    /**
     * Takes the instance lock itself because unSubscribe is not synchronized.
     */
    private synchronized void disposeSubscribeMessage() {
        if (mSubscribeMessageDisposable != null) {
            if (!mSubscribeMessageDisposable.isDisposed()) {
                mSubscribeMessageDisposable.dispose();
                mSubscribeMessageDisposable = null;
            }
        }
    }

    /**
     * Returns null so a caller can dispose a poll and clear its field in one assignment; a null
     * handle is ignored.
     */
    private static Disposable disposePoll(Disposable disposable) {
        if (disposable != null) {
            disposable.dispose();
        }
        return null;
    }

    /**
     * Stops the room poll first, then unsubscribes; resetting mRoomId to 0 stops the next login
     * from subscribing the room again.
     */
    public void unSubscribe(final long roomId) {
        disposeSubscribeMessage();
        mMessageSender.unSubRoomMessage(roomId);
        mRoomId = 0L;
    }

    @Subscribe
    public void onLogin2WebsocketSuccess(TLoginRsp event) {
        // Any other result code leaves subscriptions, the heartbeat and the logged-in events
        // untouched.
        if (event.iResCode == 0) {
            LogManager.d(TAG, "登录到websocket成功");
            RegisterLanguageAndCountry();
            mPushNoticeHeartbeat.start();
            // Sticky, so subscribers that register after the login still receive the logged-in
            // event.
            EventBusManager.postSticky(new WebSocketLoggedEvent());
            EventBusManager.post(new EventCenter<>(3));
        }
    }


    /**
     * Set in onInit; dataTrack measures each reported duration from here.
     */
    private long startTimestamp;

    @Override
    public void onInit() {
        // Marks the start of this connect attempt for the timing that onOpen and onError report.
        startTimestamp = System.currentTimeMillis();
        List<WebSocketFactory.WebSocketConnectErrorListener> webSocketConnectErrorListenerList =
                WebSocketFactory.getInstance().getWebSocketConnectErrorListenerList();
        // A null listener list skips forwarding; the same guard appears in each callback below.
        if (webSocketConnectErrorListenerList != null) {
            for (WebSocketFactory.WebSocketConnectErrorListener listener : webSocketConnectErrorListenerList) {
                listener.onInit();
            }
        }
    }

    @Override
    public void onOpen() {
        // Result "0" marks success and carries an empty error name.
        dataTrack("0", "");
        List<WebSocketFactory.WebSocketConnectErrorListener> webSocketConnectErrorListenerList =
                WebSocketFactory.getInstance().getWebSocketConnectErrorListenerList();
        if (webSocketConnectErrorListenerList != null) {
            for (WebSocketFactory.WebSocketConnectErrorListener listener : webSocketConnectErrorListenerList) {
                listener.onOpen();
            }
        }
    }

    @Override
    public void onClosed() {
        // After a close, the next open or error is reported as a first connect again.
        mFirst = true;
        List<WebSocketFactory.WebSocketConnectErrorListener> webSocketConnectErrorListenerList =
                WebSocketFactory.getInstance().getWebSocketConnectErrorListenerList();
        if (webSocketConnectErrorListenerList != null) {
            for (WebSocketFactory.WebSocketConnectErrorListener listener : webSocketConnectErrorListenerList) {
                listener.onClosed();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // Result codes are 1 for a timeout, 2 for an unknown host, and 3 for anything else; a null
        // error gives an empty errorName and falls through to 3, because instanceof is false for
        // null.
        LogManager.i(TAG, "WebSocket连接失败:" + (e != null ? e.getMessage() : null));
        String errorName = "";
        if (e != null) {
            errorName = e.getClass().getName();
        }
        if (e instanceof SocketTimeoutException) {
            dataTrack("1", errorName);
        } else if (e instanceof UnknownHostException) {
            dataTrack("2", errorName);
        } else {
            dataTrack("3", errorName);
        }

        List<WebSocketFactory.WebSocketConnectErrorListener> webSocketConnectErrorListenerList =
                WebSocketFactory.getInstance().getWebSocketConnectErrorListenerList();
        if (webSocketConnectErrorListenerList != null) {
            for (WebSocketFactory.WebSocketConnectErrorListener listener : webSocketConnectErrorListenerList) {
                listener.onError(e);
            }
        }
    }


    /**
     * True until the first report after connect or onClosed; it decides between reportConnect and
     * reportReconnect.
     */
    private boolean mFirst = true;
    /**
     * Holds "unknown" until the first stream event calls getIpAddress.
     */
    private String ip = "unknown";

    /**
     * Time is measured from the last onInit; for example, onInit at 1000 ms and onOpen at 1350 ms
     * reports 350. A logged-out user is reported with user id "0", and the room comes from
     * LivingRoomManager rather than mRoomId.
     */
    private void dataTrack(String result, String errorName) {
        long time = System.currentTimeMillis() - startTimestamp;
        NiMoWebSocketStatusCollector niMoWebSocketStatusCollector = NikoMonitorManager
                .getInstance().getNiMoWebSocketStatusCollector();
        if (mFirst) {
            niMoWebSocketStatusCollector.reportConnect(time, ip,
                    WebSocketFactory.getInstance().getPort(URL),
                    String.valueOf(LivingRoomManager.getInstance().getRoomId()),
                    String.valueOf((UserMgr.getInstance().isLogged() ? UserMgr.getInstance().getUserUdbId() : 0L)),
                    result,
                    errorName);
        } else {
            niMoWebSocketStatusCollector.reportReconnect(time, ip,
                    WebSocketFactory.getInstance().getPort(URL),
                    String.valueOf(LivingRoomManager.getInstance().getRoomId()),
                    String.valueOf((UserMgr.getInstance().isLogged() ? UserMgr.getInstance().getUserUdbId() : 0L)),
                    result,
                    errorName);
        }
        // Cleared after every report, so any later result on the same connection counts as a
        // reconnect.
        mFirst = false;
        LogManager.d(TAG, "mFirst:" + mFirst + ",result:" + result + ",ip:" + ip +
                ",port:" + WebSocketFactory.getInstance().getPort(URL) + ",time:" + (System.currentTimeMillis() - startTimestamp));
    }
}
