/*
 * Routes deep links with the yomelive scheme to app screens. launchUri checks the scheme and
 * records a tracking event. It then picks a handler by the URI's last path segment and returns
 * whether that handler took the link. Some handlers open a screen at once from query parameters.
 * The others first wait for the restored login state; most of them open LoginActivity tagged with
 * a numeric subject when the user is logged out, then wait for LoginActivity to report that
 * subject before acting. The last URI and both pending login subscriptions live in the one shared
 * instance, so every launchUri cancels the previous link's pending work before it replaces the
 * URI.
 */
package com.dallevex.niko.homepage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.apkfuns.logutils.LogUtils;
import com.duowan.Show.IMMsgPullNotify;
import com.duowan.Show.PvpUser;
import com.duowan.Show.UserId;
import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.anchor_center.NikoAnchorCenterActivity;
import com.dallevex.niko.broadcast.activity.NikoBroadcastGroupActivity;
import com.dallevex.niko.common.event.NikoImShowMessageListOfSessionEvent;
import com.dallevex.niko.common.utils.ActivityUtil;
import com.dallevex.niko.common.webview.WebBrowserActivity;
import com.dallevex.niko.dynamic.activity.NikoDynamicDetailActivity;
import com.dallevex.niko.explore.activity.NikoAreaRoomListActivity;
import com.dallevex.niko.explore.activity.NikoWatchRecordDetailActivity;
import com.dallevex.niko.homepage.ui.activity.NikoHomeActivity;
import com.dallevex.niko.im.activity.IMFollowMeListActivity;
import com.dallevex.niko.im.activity.IMSeenMeListActivity;
import com.dallevex.niko.im.base.RouterHelper;
import com.dallevex.niko.im_base.api.IImComponent;
import com.dallevex.niko.im_base.api.IImModel;
import com.dallevex.niko.livingroom.activity.NikoLivingRoomActivity;
import com.dallevex.niko.livingroom.floating.utils.OpenLivingRoomUtil;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.material_page.activity.NikoMaterialRecommendActivity;
import com.dallevex.niko.multimedia_chat.manager.bean.NikoPushCallInfo;
import com.dallevex.niko.payment.charge.ui.activity.UserAccountActivity;
import com.dallevex.niko.realcert.NikoRealCertificationActivity;
import com.dallevex.niko.search.niko.ui.NikoSearchActivity;
import com.dallevex.niko.usersystem.activity.LoginActivity;
import com.dallevex.niko.usersystem.activity.NikoPersonalHomepageActivity;
import com.dallevex.niko.usersystem.activity.NikoRankActivity;
import com.dallevex.niko.usersystem.activity.NikoUserLevelActivity;
import com.dallevex.niko.usersystem.model.impl.NikoSignContractModel;

import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.env.NikoEnv;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.udb.UserMgr;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

/**
 * DeepLinkDispatcher class for Specific url condition.
 */

public class DeepLinkDispatcher {

    /**
     * These constants serve three roles: path segments that launchUri recognises, query parameter
     * names read from the URI, and bundle keys. MAIN, MAIN_NEARBY, MAIN_EXPLORE, NEARBY,
     * NEARBY_DISCOVERY, NEARBY_FOLLOW, NEARBY_HOME, MESSAGE and MINE each serve both as a path
     * segment and as the boolean extra key handed to the home screen for that path.
     */
    private static final String ANCHOR_CENTER = "anchor_center";
    private static final String ANCHOR_ID_KEY = "anchor_id";
    private static final String CHANNEL_ID = "channel_id";
    private static final String COUNTRY = "country";
    private static final String DYNAMIC_DETAIL = "dynamic_detail";
    private static final String HISTORY = "history";
    private static final String IM_MESSAGE = "immsgcenter";
    private static final String IM_MESSAGE_SUID = "suid";
    private static final String INNER_BROWSER_TYPE = "inner_browser";
    private static final String KEY_TABTYPE = "tabType";
    private static final String LIVING_ROOM_TYPE = "living_room";
    private static final String MAIN = "main";
    private static final String MAIN_EXPLORE = "main_explore";
    private static final String MAIN_NEARBY = "main_nearby";
    private static final String MATERIAL_RECOMMEND = "material_recommend";
    private static final String MESSAGE = "message";
    private static final String MESSAGE_CENTER = "message_center";
    private static final String MESSAGE_DETAIL = "message_detail";
    private static final String MINE = "mine";
    private static final String NATION_RANK = "nation_rank";
    private static final String NEARBY = "nearby";
    private static final String NEARBY_DISCOVERY = "nearby_discovery";
    private static final String NEARBY_FOLLOW = "nearby_follow";
    private static final String NEARBY_HOME = "nearby_home";
    private static final String NICKNAME = "nickname";
    private static final String PARAM_EXPLORE_COUNTRY_ID = "id";
    private static final String PARAM_MOMENT_ID = "moment_id";
    private static final String PERSON_DETAIL = "person_detail";
    private static final String PVPTYPE = "pvptype";
    private static final String REAL_CERTIFICATION = "real_certification";
    private static final String ROOM_ID_KEY = "room_id";
    private static final String SEARCH_KEY_KEY = "search_key";
    private static final String SEARCH_TYPE = "search";
    private static final String SESSION_ID = "sessionId";
    private static final String SIGN_CONTRACT = "sign_contract";
    private static final String START_LIVE = "start_live";
    private static final String STATUS_KEY = "status";
    /**
     * These ids are sent to LoginActivity as the target_subject_id extra and compared with the
     * values LoginActivity's state subject emits. The fourteen values 1 to 14 are each used
     * exactly once, so a login finished for one link type cannot trigger another type's action.
     */
    private static final int SUBJECT_ANCHOR_CENTER = 12;
    private static final int SUBJECT_DYNAMIC_DETAIL = 13;
    private static final int SUBJECT_EXPLORE_RANK = 11;
    private static final int SUBJECT_IM_MESSAGE = 3;
    private static final int SUBJECT_MESSAGE = 7;
    private static final int SUBJECT_MESSAGE_CENTER = 2;
    private static final int SUBJECT_MESSAGE_DETAIL = 8;
    private static final int SUBJECT_PERSON_DETAIL = 9;
    private static final int SUBJECT_REAL_CERTIFICATION = 10;
    private static final int SUBJECT_SIGN_CONTRACT = 6;
    private static final int SUBJECT_START_LIVE = 1;
    private static final int SUBJECT_USER_DETAIL = 14;
    private static final int SUBJECT_USER_LEVEL = 5;
    private static final int SUBJECT_WALLET = 4;
    private static final String TYPE_KEY = "type";
    private static final String UDB_USER_ID_KEY = "udbuserid";
    private static final String UID_KEY = "uid";
    private static final String URL_ID_KEY = "url";
    private static final String USER_DETAIL = "user_detail";
    private static final String USER_LEVEL = "userlevel";
    private static final String VIDEO_CALL = "video_call";
    private static final String WALLET = "wallet";
    private static final String WEB_BROWSER_TYPE = "web_browser";
    private static final String YOME_ID = "yomeid";

    /**
     * Created lazily by getInstance on its first call. Every caller then shares this one object,
     * and with it mUri and both pending subscriptions.
     */
    private static DeepLinkDispatcher sInstance;
    /**
     * URI of the most recent launchUri call. Handlers and their deferred login callbacks read
     * query parameters from this field at the moment they run, not from a copy taken earlier. That
     * is why launchUri must dispose the older callbacks before it overwrites this field.
     */
    private Uri mUri;
    /**
     * Wait for the restored login state. Each login-gated handler sets it, and doDispose cancels
     * it if it is still active when the next link arrives.
     */
    private Disposable mAutoLoginDisposable;
    /**
     * Subscription to LoginActivity's subject emissions, set only after LoginActivity has been
     * opened. It has no take(1), so it keeps listening after a match until doDispose runs on the
     * next launchUri.
     */
    private Disposable mUserLoginDisposable;

    /**
     * Returns the shared dispatcher and creates it on the first call.
     */
    public static DeepLinkDispatcher getInstance() {
        if (sInstance == null) {
            sInstance = new DeepLinkDispatcher();
        }
        return sInstance;
    }

    private DeepLinkDispatcher() {

    }

    /**
     * Shorthand with no extra bundle and with intent flags 0.
     */
    public boolean launchUri(@NonNull Uri uri, Context context) {
        return launchUri(uri, context, null);
    }

    /**
     * Shorthand with flag 0. addFlags(0) leaves an intent's flags as they are, so no launch flags
     * are added.
     */
    public boolean launchUri(@NonNull Uri uri, Context context, Bundle bundle) {
        return launchUri(uri, context, bundle, 0);
    }

    /**
     * A true result means the link was recognised and handed off. For login-gated types it only
     * means the wait was set up; no screen may have opened yet, or ever. A non-yomelive scheme or
     * an unknown path returns false. Where a target screen accepts extras, the bundle is merged
     * into them, and flag is added to each intent built here.
     */
    public boolean launchUri(@NonNull Uri url, Context context, Bundle bundle, int flag) {
        // Cancels the previous link's pending login waits before mUri is replaced. Without this, a
        // late callback from the earlier link would read this link's query parameters. The cancel
        // runs even when the scheme check below then rejects the URI.
        doDispose();
        // Stored before the scheme check, so a rejected URI still becomes the current mUri.
        mUri = url;
        if (!"yomelive".equals(url.getScheme())) {
            return false;
        }
        // Only URIs with an accepted scheme are tracked; the full URI string is the value.
        NikoTrackerManager.getInstance().onEvent(EventEnum.DEEPLINK_START_UP,
                "uri", mUri.toString());

        String path = url.getLastPathSegment();
        if (path != null) {
            path = path.trim();
        }

        if (LIVING_ROOM_TYPE.equals(path)) {
            return processLivingRoomType(context, bundle, flag);
        } else if (START_LIVE.equals(path)) {
            return processStartLive(context, bundle, flag);
        } else if (WEB_BROWSER_TYPE.equals(path)) {
            return processWebBrowserType(context, bundle, flag);
        } else if (INNER_BROWSER_TYPE.equals(path)) {
            return processInnerBrowserType(context);
        } else if (MESSAGE_CENTER.equals(path)) {
            return processMessageCenterType(context, bundle, flag);
        } else if (IM_MESSAGE.equals(path)) {
            return processImMessageType(context, bundle, flag);
        } else if (MATERIAL_RECOMMEND.equals(path)) {
            return processMaterialRecommend(context);
        } else if (WALLET.equals(path)) {
            return processWalletType(context, bundle, flag);
        } else if (USER_LEVEL.equals(path)) {
            return processUserLevelType(context, bundle, flag);
        } else if (SIGN_CONTRACT.equals(path)) {
            return processSignContractType(context, bundle, flag);
        } else if (SEARCH_TYPE.equals(path)) {
            return processSearchType(context, bundle, flag);
        } else if (MAIN_NEARBY.equals(path)) {
            return processMainNearByType(context, bundle, flag);
        } else if (MAIN.equals(path)) {
            return processMainType(context, bundle, flag);
        } else if (MAIN_EXPLORE.equals(path)) {
            return processMainExploreType(context, bundle, flag);
        } else if (NEARBY.equals(path)) {
            return processNearByType(context, bundle, flag);
        } else if (NEARBY_DISCOVERY.equals(path)) {
            return processNearByDiscoveryType(context, bundle, flag);
        } else if (NEARBY_FOLLOW.equals(path)) {
            return processNearByFollowType(context, bundle, flag);
        } else if (NEARBY_HOME.equals(path)) {
            return processNearByHomeType(context, bundle, flag);
        } else if (MESSAGE.equals(path)) {
            return processMessageType(context, bundle, flag);
        } else if (MINE.equals(path)) {
            return processMineType(context, bundle, flag);
        } else if (MESSAGE_DETAIL.equals(path)) {
            return processMessageDetailType(context, bundle, flag);
        } else if (PERSON_DETAIL.equals(path)) {
            return processPersonDetailType(context, bundle, flag);
        } else if (COUNTRY.equals(path)) {
            return processCountryType(context);
        } else if (HISTORY.equals(path)) {
            return processHistoryType(context);
        } else if (REAL_CERTIFICATION.equals(path)) {
            return processRealCertificationType(context, bundle, flag);
        } else if (NATION_RANK.equals(path)) {
            return processExploreRank(context, bundle, flag);
        } else if (ANCHOR_CENTER.equals(path)) {
            return processAnchorCenterType(context, bundle, flag);
        } else if (DYNAMIC_DETAIL.equals(path)) {
            return processDynamicDetailType(context, bundle, flag);
        } else if (USER_DETAIL.equals(path)) {
            return processUserDetailType(context, bundle, flag);
        } else if (VIDEO_CALL.equals(path)) {
            return processVideoCallType(context, bundle, flag);
        }

        // The scheme was accepted, but no branch knows the path.
        return false;
    }

    /**
     * Emits once, when the login state has been restored from local data; the subscription then
     * ends.
     */
    private Observable<Boolean> getLoggingFinished() {
        // Keeps only false values from the logging-state subject and completes after the first
        // one. A subscriber's callback therefore runs at most once, and always receives false.
        return UserMgr.getInstance().getLoggingStateSubject().filter(new Predicate<Boolean>() {
            @Override
            public boolean test(Boolean aBoolean) throws Exception {
                return !aBoolean;
            }
        }).take(1);
    }

    /**
     * Only subscriptions that are still active are disposed and cleared. A subscription that
     * already finished keeps its reference until the next handler overwrites the field.
     */
    private void doDispose() {
        if (mAutoLoginDisposable != null && !mAutoLoginDisposable.isDisposed()) {
            mAutoLoginDisposable.dispose();
            mAutoLoginDisposable = null;
        }
        if (mUserLoginDisposable != null && !mUserLoginDisposable.isDisposed()) {
            mUserLoginDisposable.dispose();
            mUserLoginDisposable = null;
        }
    }

    /**
     * Needs both room_id and anchor_id. If either is missing, it returns false without opening
     * anything.
     */
    private boolean processLivingRoomType(Context context, Bundle bundle, int flag) {
        String roomId = mUri.getQueryParameter(ROOM_ID_KEY);
        String anchorId = mUri.getQueryParameter(ANCHOR_ID_KEY);
        if (roomId == null || anchorId == null) {
            return false;
        }

        // Example: room_id=10&anchor_id=20 gives roomId 10 and anchorId 20, with from set to h5. A
        // non-numeric value makes parseLong throw; the catch below logs it and returns false.
        try {
            Bundle extras = new Bundle();
            extras.putString("from", "h5");
            extras.putLong("roomId", Long.parseLong(roomId));
            extras.putLong("anchorId", Long.parseLong(anchorId));

            // The caller bundle is merged after the parsed values. A bundle holding roomId,
            // anchorId or from therefore overrides the link's own values.
            if (bundle != null) {
                extras.putAll(bundle);
            }

            launchLivingRoomActivity(context, extras, flag);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Waits for the restored login state. If logged in, it opens the broadcast group screen at
     * fragment index 1. If not, it opens LoginActivity with SUBJECT_START_LIVE and waits in
     * doStartLiveSubject for that login to finish. It returns true as soon as the wait is set up,
     * whatever happens later.
     */
    private boolean processStartLive(Context context, Bundle bundle, int flag) {
        mAutoLoginDisposable = getLoggingFinished().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    return;
                }
                if (UserMgr.getInstance().isLogged()) {
                    // When the caller passed a bundle, the index is written into that same bundle
                    // rather than a copy. Without one, a fresh bundle is made.
                    Bundle extras = bundle != null ? bundle : new Bundle();
                    extras.putInt("key_broadcast_fragment_index", 1);
                    launch(context, NikoBroadcastGroupActivity.class, extras, flag);
                } else {
                    // The login screen receives the same caller bundle and flag as the target
                    // screen would, next to the subject id.
                    launchLoginActivity(context, SUBJECT_START_LIVE, bundle, flag);
                    doStartLiveSubject(context, bundle, flag);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        return true;
    }

    private void doStartLiveSubject(Context context, Bundle bundle, int flag) {
        // Acts only when the emitted value unboxes to SUBJECT_START_LIVE and the user is now
        // logged in. Emissions for other subjects, or a report without a login, are ignored and
        // the subscription keeps waiting.
        mUserLoginDisposable = LoginActivity.getUserLoggingStateSubject().subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer object) throws Exception {
                if (object == SUBJECT_START_LIVE && UserMgr.getInstance().isLogged()) {
                    Bundle extras = bundle != null ? bundle : new Bundle();
                    extras.putInt("key_broadcast_fragment_index", 1);
                    launch(context, NikoBroadcastGroupActivity.class, extras, flag);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * Opens the url query parameter in another app through ACTION_VIEW. It returns true only when
     * an activity was actually started. A missing or empty parameter returns false, and so does a
     * URL no installed app can handle.
     */
    private boolean processWebBrowserType(Context context, Bundle bundle, int flag) {
        String webUrl = mUri.getQueryParameter(URL_ID_KEY);
        if (!TextUtils.isEmpty(webUrl)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
            // resolveActivity returns null when no activity matches. Checking it first avoids the
            // ActivityNotFoundException that startActivity would otherwise throw.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                intent.addFlags(flag);
                context.startActivity(intent);
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the url parameter in the in-app browser without waiting for login. It returns true
     * even when url is missing or empty, in which case nothing opens. The bundle and flag are not
     * used on this path.
     */
    private boolean processInnerBrowserType(Context context) {
        String webUrl = mUri.getQueryParameter(URL_ID_KEY);
        if (!TextUtils.isEmpty(webUrl)) {
            LogUtils.i("DeepLinkDispatcher processInnerBrowserType url=" + webUrl);
            // A url equal to the environment's VIP url, ignoring case, is launched with the extra
            // true argument. Any other url uses the three-argument launch.
            if (NikoEnv.vipUrl().equalsIgnoreCase(webUrl)) {
                WebBrowserActivity.launch(context, webUrl, "", true);
            } else {
                WebBrowserActivity.launch(context, webUrl, "");
            }

        }
        return true;
    }

    /**
     * Same login gate as processStartLive, keyed by SUBJECT_MESSAGE_CENTER. Once the user is
     * logged in, the work is done by doMessageCenter.
     */
    private boolean processMessageCenterType(Context context, Bundle bundle, int flag) {
        mAutoLoginDisposable = getLoggingFinished().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    return;
                }
                if (UserMgr.getInstance().isLogged()) {
                    doMessageCenter(context, bundle, flag);
                } else {
                    launchLoginActivity(context, SUBJECT_MESSAGE_CENTER, bundle, flag);
                    doMessageCenterSubject(context, bundle, flag);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        return true;
    }

    /**
     * Runs doMessageCenter when LoginActivity reports SUBJECT_MESSAGE_CENTER and the user is
     * logged in. It reads sessionId from mUri at that time, not when the link arrived.
     */
    private void doMessageCenterSubject(Context context, Bundle bundle, int flag) {
        mUserLoginDisposable = LoginActivity.getUserLoggingStateSubject().subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer object) throws Exception {
                if (object == SUBJECT_MESSAGE_CENTER && UserMgr.getInstance().isLogged()) {
                    doMessageCenter(context, bundle, flag);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * First notifies the IM component through onCastPush, then looks up the conversation named by
     * the sessionId parameter and shows it. The result comes back in a callback. A non-200 code is
     * only logged. A null session falls back to the home screen's message view through doMessage,
     * so the user still lands somewhere.
     */
    private void doMessageCenter(final Context context, final Bundle bundle, final int flag) {
        ServiceCenter.getService(IImComponent.class).onCastPush(1022000, new IMMsgPullNotify());
        String id = mUri.getQueryParameter(SESSION_ID);
        try {
            // The default of -2 applies when sessionId is absent or empty. Traces: absent gives
            // -2, "-1" becomes 2, "0" becomes 3, and "42" stays 42. A non-numeric value makes
            // parseLong throw; the catch at the end logs it, and no lookup is made.
            long sessionId = -2;
            if (!TextUtils.isEmpty(id)) {
                sessionId = Long.parseLong(id);
            }
            // map the special session ids to their conversation ids
            if (sessionId == -1)
                sessionId = 2;

            if (sessionId == 0) {
                sessionId = 3;
            }

            // The anonymous callback may only capture an effectively final local, and sessionId is
            // reassigned above, so a final copy is taken for the error log.
            final long finalSessionId = sessionId;
            ServiceCenter.getService(IImComponent.class).getImConversationById(sessionId, new IImModel.MsgCallBack<IImModel.MsgSession>() {
                @Override
                protected void callBack(int resultCode, IImModel.MsgSession responseData) {
                    if (resultCode != 200) {
                        KLog.error("[startIMMessageList]", "error, sessionId=%d", finalSessionId);
                    } else {
                        if (responseData != null) {
                            KLog.info("DeepLinkDispatcher", " Relation:" + responseData.getUserRelation());
                            // Two cases post the session as an event so the current screen shows
                            // the message list: the living room is in the foreground, or the
                            // broadcast group screen is in the foreground while broadcasting. In
                            // every other case a separate message list screen is started.
                            if (ActivityUtil.isForeground(NikoLivingRoomActivity.class)) {

                                EventBusManager.post(new NikoImShowMessageListOfSessionEvent(responseData));
                            } else if (ActivityUtil.isForeground(NikoBroadcastGroupActivity.class) && LivingRoomManager.getInstance().isBroadcast()) {
                                EventBusManager.post(new NikoImShowMessageListOfSessionEvent(responseData));
                            } else {
                                RouterHelper.startIMMessageList(context, responseData);
                            }

                        } else {
                            KLog.info("DeepLinkDispatcher", " responseData is null");
                            doMessage(context, bundle, flag);
                        }
                    }
                }
            });
        } catch (Exception e) {
            KLog.error(e.toString());
            LogUtils.e(e);
        }
    }

    /**
     * Login gate keyed by SUBJECT_IM_MESSAGE around doImMessage. Only the login screen receives
     * the caller bundle and flag.
     */
    private boolean processImMessageType(Context context, Bundle bundle, int flag) {
        mAutoLoginDisposable = getLoggingFinished().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    return;
                }
                if (UserMgr.getInstance().isLogged()) {
                    doImMessage(context);
                } else {
                    launchLoginActivity(context, SUBJECT_IM_MESSAGE, bundle, flag);
                    doImMessageSubject(context);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        return true;
    }

    /**
     * Runs doImMessage once LoginActivity reports SUBJECT_IM_MESSAGE with a logged-in user.
     */
    private void doImMessageSubject(Context context) {
        mUserLoginDisposable = LoginActivity.getUserLoggingStateSubject().subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer object) throws Exception {
                if (object == SUBJECT_IM_MESSAGE && UserMgr.getInstance().isLogged()) {
                    doImMessage(context);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * Opens the conversation whose id is the suid parameter; a missing suid does nothing. Dispatch
     * is by session type: 4 opens the seen-me list, 5 the follow-me list, and 0 and 3 the message
     * list routed as in doMessageCenter. Any other type opens nothing.
     */
    private void doImMessage(final Context context) {
        String uid = mUri.getQueryParameter(IM_MESSAGE_SUID);
        if (uid == null) {
            return;
        }
        try {
            // Long.valueOf throws on a non-numeric suid. The catch below logs it and no lookup is
            // made.
            final long sessionId = Long.valueOf(uid);
            ServiceCenter.getService(IImComponent.class).getImConversationById(sessionId, new IImModel.MsgCallBack<IImModel.MsgSession>() {
                @Override
                protected void callBack(int resultCode, IImModel.MsgSession responseData) {
                    if (resultCode != 200) {
                        KLog.error("[startIMMessageList]", "error, sessionId=%d", sessionId);
                    } else {
                        if (responseData != null) {
                            if (responseData.getSessionType() == 4) {
                                IMSeenMeListActivity.launch(context, responseData);
                            } else if (responseData.getSessionType() == 5) {
                                IMFollowMeListActivity.launch(context, responseData);
                            } else if (responseData.getSessionType() == 0
                                    || responseData.getSessionType() == 3) {
                                KLog.info("DeepLinkDispatcher", " Relation:" + responseData.getUserRelation());
                                if (ActivityUtil.isForeground(NikoLivingRoomActivity.class)) {

                                    EventBusManager.post(new NikoImShowMessageListOfSessionEvent(responseData));
                                } else if (ActivityUtil.isForeground(NikoBroadcastGroupActivity.class) && LivingRoomManager.getInstance().isBroadcast()) {
                                    EventBusManager.post(new NikoImShowMessageListOfSessionEvent(responseData));
                                } else {
                                    RouterHelper.startIMMessageList(context, responseData);
                                }
                            }
                        } else {
                            KLog.info("DeepLinkDispatcher", "responseData is null");
                            // With no session data, the message list is opened from the id alone,
                            // with -1 as the third argument.
                            RouterHelper.startIMMessageList(context, sessionId, -1);
                        }
                    }
                }
            });
        } catch (Exception e) {
            KLog.error(e.getMessage());
            LogUtils.e(e);
        }
    }

    /**
     * Waits for the restored login state before it reads tabType. It returns true immediately,
     * whether or not a screen opens later.
     */
    private boolean processMaterialRecommend(final Context context) {
        mAutoLoginDisposable = getLoggingFinished().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    return;
                }
                if (!UserMgr.getInstance().isLogged()) {
                    String tabType = mUri.getQueryParameter(KEY_TABTYPE);
                    if (!TextUtils.isEmpty(tabType)) {
                        NikoMaterialRecommendActivity.launch(context, Long.parseLong(tabType), true);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        return true;
    }

    /**
     * Login gate keyed by SUBJECT_WALLET. Once the user is logged in, it opens the account screen
     * with the caller bundle and flag.
     */
    private boolean processWalletType(final Context context, final Bundle bundle, final int flag) {
        mAutoLoginDisposable = getLoggingFinished().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    return;
                }
                if (UserMgr.getInstance().isLogged()) {
                    launch(context, UserAccountActivity.class, bundle, flag);
                } else {
                    launchLoginActivity(context, SUBJECT_WALLET, bundle, flag);
                    doWalletSubject(context, bundle, flag);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        return true;
    }

    /**
     * Opens the account screen when LoginActivity reports SUBJECT_WALLET and the user is logged
     * in.
     */
    private void doWalletSubject(final Context context, final Bundle bundle, final int flag) {
        mUserLoginDisposable = LoginActivity.getUserLoggingStateSubject().subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer object) throws Exception {
                if (object == SUBJECT_WALLET && UserMgr.getInstance().isLogged()) {
                    launch(context, UserAccountActivity.class, bundle, flag);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * Login gate keyed by SUBJECT_USER_LEVEL. Once the user is logged in, it opens the user level
     * screen with the caller bundle and flag.
     */
    private boolean processUserLevelType(final Context context, final Bundle bundle, final int flag) {
        mAutoLoginDisposable = getLoggingFinished().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    return;
                }
                if (UserMgr.getInstance().isLogged()) {
                    launch(context, NikoUserLevelActivity.class, bundle, flag);
                } else {
                    launchLoginActivity(context, SUBJECT_USER_LEVEL, bundle, flag);
                    doUserLevelSubject(context, bundle, flag);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        return true;
    }

    /**
     * Opens the user level screen when LoginActivity reports SUBJECT_USER_LEVEL with a logged-in
     * user.
     */
    private void doUserLevelSubject(final Context context, final Bundle bundle, final int flag) {
        mUserLoginDisposable = LoginActivity.getUserLoggingStateSubject().subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer object) throws Exception {
                if (object == SUBJECT_USER_LEVEL && UserMgr.getInstance().isLogged()) {
                    launch(context, NikoUserLevelActivity.class, bundle, flag);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * Login gate keyed by SUBJECT_SIGN_CONTRACT. The screen is chosen by
     * NikoSignContractModel.startActivityByType, and the caller bundle and flag reach only the
     * login screen.
     */
    private boolean processSignContractType(final Context context, final Bundle bundle, final int flag) {
        mAutoLoginDisposable = getLoggingFinished().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    return;
                }
                if (UserMgr.getInstance().isLogged()) {
                    NikoSignContractModel.startActivityByType(context);
                } else {
                    launchLoginActivity(context, SUBJECT_SIGN_CONTRACT, bundle, flag);
                    doSignContractSubject(context);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        return true;
    }

    /**
     * Calls startActivityByType once LoginActivity reports SUBJECT_SIGN_CONTRACT with a logged-in
     * user.
     */
    private void doSignContractSubject(final Context context) {
        mUserLoginDisposable = LoginActivity.getUserLoggingStateSubject().subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer object) throws Exception {
                if (object == SUBJECT_SIGN_CONTRACT && UserMgr.getInstance().isLogged()) {
                    NikoSignContractModel.startActivityByType(context);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * Opens search with the search_key parameter stored under the searchKey extra; a missing
     * parameter stores null. It needs no login and always returns true.
     */
    private boolean processSearchType(final Context context, final Bundle bundle, final int flag) {
        String searchKey = mUri.getQueryParameter(SEARCH_KEY_KEY);
        Bundle extras = new Bundle();
        extras.putString("searchKey", searchKey);

        // The caller bundle is merged last, so a caller searchKey replaces the link's value.
        if (bundle != null) {
            extras.putAll(bundle);
        }

        launch(context, NikoSearchActivity.class, extras, flag);
        return true;
    }

    /**
     * Each home handler up to processMineType, except the login-gated processMessageType, works
     * the same way. It sets a true boolean under its own path name and returns to the home screen
     * with those extras, so the extras record which link type was opened. The caller bundle is
     * merged last and may override that flag.
     */
    private boolean processMainNearByType(final Context context, final Bundle bundle, final int flag) {
        Bundle extras = new Bundle();
        extras.putBoolean(MAIN_NEARBY, true);

        if (bundle != null) {
            extras.putAll(bundle);
        }

        NikoHomeActivity.backToHome(context, false, extras, flag);
        return true;
    }

    /**
     * Home with the MAIN flag and no login wait.
     */
    private boolean processMainType(final Context context, final Bundle bundle, final int flag) {
        Bundle extras = new Bundle();
        extras.putBoolean(MAIN, true);

        if (bundle != null) {
            extras.putAll(bundle);
        }

        NikoHomeActivity.backToHome(context, false, extras, flag);
        return true;
    }

    /**
     * Home with the MAIN_EXPLORE flag and no login wait.
     */
    private boolean processMainExploreType(final Context context, final Bundle bundle, final int flag) {
        Bundle extras = new Bundle();
        extras.putBoolean(MAIN_EXPLORE, true);

        if (bundle != null) {
            extras.putAll(bundle);
        }

        NikoHomeActivity.backToHome(context, false, extras, flag);
        return true;
    }

    /**
     * Home with the NEARBY flag and no login wait.
     */
    private boolean processNearByType(final Context context, final Bundle bundle, final int flag) {
        Bundle extras = new Bundle();
        extras.putBoolean(NEARBY, true);

        if (bundle != null) {
            extras.putAll(bundle);
        }

        NikoHomeActivity.backToHome(context, false, extras, flag);
        return true;
    }

    /**
     * Home with the NEARBY_DISCOVERY flag and no login wait.
     */
    private boolean processNearByDiscoveryType(final Context context, final Bundle bundle, final int flag) {
        Bundle extras = new Bundle();
        extras.putBoolean(NEARBY_DISCOVERY, true);

        if (bundle != null) {
            extras.putAll(bundle);
        }

        NikoHomeActivity.backToHome(context, false, extras, flag);
        return true;
    }

    /**
     * Home with the NEARBY_FOLLOW flag and no login wait.
     */
    private boolean processNearByFollowType(final Context context, final Bundle bundle, final int flag) {
        Bundle extras = new Bundle();
        extras.putBoolean(NEARBY_FOLLOW, true);

        if (bundle != null) {
            extras.putAll(bundle);
        }

        NikoHomeActivity.backToHome(context, false, extras, flag);
        return true;
    }

    /**
     * Home with the NEARBY_HOME flag and no login wait.
     */
    private boolean processNearByHomeType(final Context context, final Bundle bundle, final int flag) {
        Bundle extras = new Bundle();
        extras.putBoolean(NEARBY_HOME, true);

        if (bundle != null) {
            extras.putAll(bundle);
        }

        NikoHomeActivity.backToHome(context, false, extras, flag);
        return true;
    }

    /**
     * Login gate keyed by SUBJECT_MESSAGE. Its action, doMessage, is also the fallback
     * doMessageCenter uses when no session is found.
     */
    private boolean processMessageType(final Context context, final Bundle bundle, final int flag) {
        mAutoLoginDisposable = getLoggingFinished().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    return;
                }
                if (UserMgr.getInstance().isLogged()) {
                    doMessage(context, bundle, flag);
                } else {
                    launchLoginActivity(context, SUBJECT_MESSAGE, bundle, flag);
                    doMessageSubject(context, bundle, flag);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        return true;
    }

    /**
     * Runs doMessage once LoginActivity reports SUBJECT_MESSAGE with a logged-in user.
     */
    private void doMessageSubject(final Context context, final Bundle bundle, final int flag) {
        mUserLoginDisposable = LoginActivity.getUserLoggingStateSubject().subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer object) throws Exception {
                if (object == SUBJECT_MESSAGE && UserMgr.getInstance().isLogged()) {
                    doMessage(context, bundle, flag);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * Returns to the home screen with the MESSAGE flag; the caller bundle is merged last.
     */
    private void doMessage(Context context, Bundle bundle, int flag) {
        Bundle extras = new Bundle();
        extras.putBoolean(MESSAGE, true);

        if (bundle != null) {
            extras.putAll(bundle);
        }

        NikoHomeActivity.backToHome(context, false, extras, flag);
    }

    /**
     * Home with the MINE flag. Unlike the message path, it does not wait for login.
     */
    private boolean processMineType(final Context context, final Bundle bundle, final int flag) {
        Bundle extras = new Bundle();
        extras.putBoolean(MINE, true);

        if (bundle != null) {
            extras.putAll(bundle);
        }

        NikoHomeActivity.backToHome(context, false, extras, flag);
        return true;
    }

    /**
     * Login gate keyed by SUBJECT_MESSAGE_DETAIL around doMessageDetail.
     */
    private boolean processMessageDetailType(final Context context, final Bundle bundle, final int flag) {
        mAutoLoginDisposable = getLoggingFinished().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    return;
                }
                if (UserMgr.getInstance().isLogged()) {
                    doMessageDetail(context);
                } else {
                    launchLoginActivity(context, SUBJECT_MESSAGE_DETAIL, bundle, flag);
                    doMessageDetailSubject(context);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        return true;
    }

    /**
     * Runs doMessageDetail once LoginActivity reports SUBJECT_MESSAGE_DETAIL with a logged-in
     * user.
     */
    private void doMessageDetailSubject(final Context context) {
        mUserLoginDisposable = LoginActivity.getUserLoggingStateSubject().subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer object) throws Exception {
                if (object == SUBJECT_MESSAGE_DETAIL && UserMgr.getInstance().isLogged()) {
                    doMessageDetail(context);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * Reads the type parameter: 4 opens the seen-me list and 5 the follow-me list, both without a
     * session object. Any other number opens nothing, and a missing or empty type returns early.
     */
    private void doMessageDetail(final Context context) {
        String type = mUri.getQueryParameter(TYPE_KEY);
        if (TextUtils.isEmpty(type)) {
            return;
        }
        if (Integer.valueOf(type) == 4) {
            IMSeenMeListActivity.launch(context);
        } else if (Integer.valueOf(type) == 5) {
            IMFollowMeListActivity.launch(context);
        }
    }

    /**
     * Login gate keyed by SUBJECT_PERSON_DETAIL around doPersonDetail.
     */
    private boolean processPersonDetailType(final Context context, final Bundle bundle, final int flag) {
        mAutoLoginDisposable = getLoggingFinished().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    return;
                }
                if (UserMgr.getInstance().isLogged()) {
                    doPersonDetail(context);
                } else {
                    launchLoginActivity(context, SUBJECT_PERSON_DETAIL, bundle, flag);
                    doPersonDetailSubject(context);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        return true;
    }

    /**
     * Runs doPersonDetail once LoginActivity reports SUBJECT_PERSON_DETAIL with a logged-in user.
     */
    private void doPersonDetailSubject(final Context context) {
        mUserLoginDisposable = LoginActivity.getUserLoggingStateSubject().subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer object) throws Exception {
                if (object == SUBJECT_PERSON_DETAIL && UserMgr.getInstance().isLogged()) {
                    doPersonDetail(context);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * Opens the personal homepage for the uid parameter; a missing or empty uid does nothing.
     */
    private void doPersonDetail(final Context context) {
        String uid = mUri.getQueryParameter(UID_KEY);
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        NikoPersonalHomepageActivity.launch(context, Long.valueOf(uid));
    }

    /**
     * Opens the area room list for the id parameter, passed as the raw string with null as the
     * second argument. It returns false when id is missing or empty, and it needs no login.
     */
    private boolean processCountryType(final Context context) {
        String countryId = mUri.getQueryParameter(PARAM_EXPLORE_COUNTRY_ID);
        if (!TextUtils.isEmpty(countryId)) {
            NikoAreaRoomListActivity.launch(context, countryId, null);
            return true;
        }
        return false;
    }

    /**
     * Opens the watch record screen unconditionally and always returns true. No parameters are
     * read.
     */
    private boolean processHistoryType(final Context context) {
        NikoWatchRecordDetailActivity.launch(context);
        return true;
    }

    /**
     * Login gate keyed by SUBJECT_REAL_CERTIFICATION around doRealCertification.
     */
    private boolean processRealCertificationType(final Context context, final Bundle bundle, final int flag) {
        mAutoLoginDisposable = getLoggingFinished().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    return;
                }
                if (UserMgr.getInstance().isLogged()) {
                    doRealCertification(context);
                } else {
                    launchLoginActivity(context, SUBJECT_REAL_CERTIFICATION, bundle, flag);
                    doRealCertificationSubject(context);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        return true;
    }

    /**
     * Runs doRealCertification once LoginActivity reports SUBJECT_REAL_CERTIFICATION with a
     * logged-in user.
     */
    private void doRealCertificationSubject(final Context context) {
        mUserLoginDisposable = LoginActivity.getUserLoggingStateSubject().subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer object) throws Exception {
                if (object == SUBJECT_REAL_CERTIFICATION && UserMgr.getInstance().isLogged()) {
                    doRealCertification(context);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * Opens certification only for status 1 or 2, passing that number on. Status 0, 3 or any other
     * value opens nothing, and a missing status returns early.
     */
    private void doRealCertification(final Context context) {
        String status = mUri.getQueryParameter(STATUS_KEY);
        if (TextUtils.isEmpty(status)) {
            return;
        }
        int certStatus = Integer.valueOf(status);
        if (certStatus >= 1 && certStatus <= 2) {
            NikoRealCertificationActivity.launch(context, certStatus);
        }
    }

    /**
     * Login gate keyed by SUBJECT_EXPLORE_RANK. Once the user is logged in, it opens the rank
     * screen with no extras.
     */
    private boolean processExploreRank(final Context context, final Bundle bundle, final int flag) {
        mAutoLoginDisposable = getLoggingFinished().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    return;
                }
                if (UserMgr.getInstance().isLogged()) {
                    NikoRankActivity.launch(context);
                } else {
                    launchLoginActivity(context, SUBJECT_EXPLORE_RANK, bundle, flag);
                    doExploreRankSubject(context);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        return true;
    }

    /**
     * Opens the rank screen when LoginActivity reports SUBJECT_EXPLORE_RANK with a logged-in user.
     */
    private void doExploreRankSubject(final Context context) {
        mUserLoginDisposable = LoginActivity.getUserLoggingStateSubject().subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer object) throws Exception {
                if (object == SUBJECT_EXPLORE_RANK && UserMgr.getInstance().isLogged()) {
                    NikoRankActivity.launch(context);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * Login gate keyed by SUBJECT_ANCHOR_CENTER. Once the user is logged in, it opens the anchor
     * center screen.
     */
    private boolean processAnchorCenterType(final Context context, final Bundle bundle, final int flag) {
        mAutoLoginDisposable = getLoggingFinished().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    return;
                }
                if (UserMgr.getInstance().isLogged()) {
                    NikoAnchorCenterActivity.launch(context);
                } else {
                    launchLoginActivity(context, SUBJECT_ANCHOR_CENTER, bundle, flag);
                    doAnchorCenterSubject(context);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        return true;
    }

    /**
     * Opens the anchor center when LoginActivity reports SUBJECT_ANCHOR_CENTER with a logged-in
     * user.
     */
    private void doAnchorCenterSubject(final Context context) {
        mUserLoginDisposable = LoginActivity.getUserLoggingStateSubject().subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer object) throws Exception {
                if (object == SUBJECT_ANCHOR_CENTER && UserMgr.getInstance().isLogged()) {
                    NikoAnchorCenterActivity.launch(context);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * Login gate keyed by SUBJECT_DYNAMIC_DETAIL around doDynamicDetail.
     */
    private boolean processDynamicDetailType(final Context context, final Bundle bundle, final int flag) {
        mAutoLoginDisposable = getLoggingFinished().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    return;
                }
                if (UserMgr.getInstance().isLogged()) {
                    doDynamicDetail(context);
                } else {
                    launchLoginActivity(context, SUBJECT_DYNAMIC_DETAIL, bundle, flag);
                    doDynamicDetailSubject(context);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        return true;
    }

    /**
     * Runs doDynamicDetail once LoginActivity reports SUBJECT_DYNAMIC_DETAIL with a logged-in
     * user.
     */
    private void doDynamicDetailSubject(final Context context) {
        mUserLoginDisposable = LoginActivity.getUserLoggingStateSubject().subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer object) throws Exception {
                if (object == SUBJECT_DYNAMIC_DETAIL && UserMgr.getInstance().isLogged()) {
                    doDynamicDetail(context);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * Opens the moment named by moment_id. An empty id is skipped, and a non-numeric id is caught
     * and logged, so no screen opens in either case.
     */
    private void doDynamicDetail(final Context context) {
        try {
            String momentId = mUri.getQueryParameter(PARAM_MOMENT_ID);
            if (!TextUtils.isEmpty(momentId)) {
                NikoDynamicDetailActivity.launch(context, Long.valueOf(momentId));
            }
        } catch (NumberFormatException e) {
            KLog.error(e.getMessage());
        }
    }

    /**
     * Login gate keyed by SUBJECT_USER_DETAIL around doUserDetail.
     */
    private boolean processUserDetailType(final Context context, final Bundle bundle, final int flag) {
        mAutoLoginDisposable = getLoggingFinished().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    return;
                }
                if (UserMgr.getInstance().isLogged()) {
                    doUserDetail(context);
                } else {
                    launchLoginActivity(context, SUBJECT_USER_DETAIL, bundle, flag);
                    doUserDetailSubject(context);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        return true;
    }


    /**
     * Builds call info from the link: the inviter's uid, room id and name, the channel id, and
     * whether the call is video. It hands this to the home screen with no login wait. It returns
     * false, and opens nothing, when any numeric parameter cannot be parsed.
     */
    private boolean processVideoCallType(final Context context, final Bundle bundle, final int flag) {
        try {
            String udbUserId = mUri.getQueryParameter(UDB_USER_ID_KEY);
            String channelId = mUri.getQueryParameter(CHANNEL_ID);
            String nickname = mUri.getQueryParameter(NICKNAME);
            String id = mUri.getQueryParameter(YOME_ID);
            String pvpType = mUri.getQueryParameter(PVPTYPE);

            NikoPushCallInfo callInfo = new NikoPushCallInfo();
            PvpUser inviter = new PvpUser();
            inviter.sUser = new UserId();
            // Long.valueOf and Integer.valueOf throw NumberFormatException for a missing or
            // non-numeric udbuserid, yomeid, channel_id or pvptype, which the catch turns into
            // false. nickname may stay null without failing.
            inviter.sUser.lUid = Long.valueOf(udbUserId);
            inviter.lRoomId = Long.valueOf(id);
            inviter.sName = nickname;
            inviter.sImageUrl = "";
            callInfo.inviter = inviter;
            callInfo.channelId = Long.valueOf(channelId);
            // Only pvptype 2 marks a video chat. For example, pvptype=1 gives isVideoChat false,
            // while pvptype=2 gives true.
            callInfo.isVideoChat = Integer.valueOf(pvpType) == 2;

            LogUtils.d("Call->processVideoCallType, udbUserId=" + udbUserId + " nickname=" + nickname + " channelId=" + channelId
                    + " userId=" + id + " pvpType=" + pvpType);
            // The call info travels inside the home screen's extras rather than opening a call
            // screen here.
            launchHomeActivity(context, bundle, flag, callInfo);
        } catch (Exception e) {
            KLog.error(e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Runs doUserDetail once LoginActivity reports SUBJECT_USER_DETAIL with a logged-in user.
     */
    private void doUserDetailSubject(final Context context) {
        mUserLoginDisposable = LoginActivity.getUserLoggingStateSubject().subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer object) throws Exception {
                if (object == SUBJECT_USER_DETAIL && UserMgr.getInstance().isLogged()) {
                    doUserDetail(context);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * Reads the udbuserid parameter, unlike doPersonDetail, which reads uid. An empty value is
     * skipped, and a non-numeric one is caught and logged.
     */
    private void doUserDetail(final Context context) {
        try {
            String uid = mUri.getQueryParameter(UDB_USER_ID_KEY);
            if (!TextUtils.isEmpty(uid)) {
                NikoPersonalHomepageActivity.launch(context, Long.valueOf(uid));
            }
        } catch (NumberFormatException e) {
            KLog.error(e.getMessage());
        }
    }

    /**
     * Shared launcher: it copies the bundle into the intent extras when present and adds flag.
     * With flag 0, the intent keeps its default flags.
     */
    private void launch(Context context, Class<?> cls, Bundle bundle, int flag) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.addFlags(flag);
        context.startActivity(intent);
    }


    private void launchLoginActivity(Context context, int subject, Bundle bundle, int flag) {
        Intent intent = new Intent(context, LoginActivity.class);
        // The subject id is set before the caller bundle is copied in, so a caller bundle holding
        // target_subject_id would replace it.
        intent.putExtra("target_subject_id", subject);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.addFlags(flag);
        context.startActivity(intent);
    }

    /**
     * Builds the room intent but hands it to OpenLivingRoomUtil.gotoLivingRoom instead of starting
     * it directly.
     */
    private void launchLivingRoomActivity(Context context, Bundle bundle, int flag) {
        Intent intent = new Intent(context, NikoLivingRoomActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.addFlags(flag);
        OpenLivingRoomUtil.gotoLivingRoom(context, intent);
    }

    /**
     * Home with the MAIN flag and the call info under push_call_info. The caller bundle is merged
     * last and can replace either value. It always returns true.
     */
    private boolean launchHomeActivity(Context context, Bundle bundle, int flag, NikoPushCallInfo callInfo) {
        Bundle extras = new Bundle();
        extras.putBoolean(MAIN, true);
        extras.putSerializable("push_call_info", callInfo);
        if (bundle != null) {
            extras.putAll(bundle);
        }

        NikoHomeActivity.backToHome(context, false, extras, flag);
        return true;
    }

}
