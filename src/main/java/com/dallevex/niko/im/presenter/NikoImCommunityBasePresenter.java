/*
 * Base presenter for one community message session, whose title and empty-list text depend on
 * session types 4 to 7. setUpData fills mMsgSession from the fragment's Bundle and must run before
 * startRefresh, which pages the session's messages from the IM component. The subclass's
 * compositeData turns each page into items of type T; these are appended to mListItems and shown
 * after a short minimum loading time. A batch live-status query then marks rows whose users are
 * live, matching results by their absolute index in mListItems or, failing that, by uid. Follow
 * and unfollow calls post NikoLivingRoomFollowEvent on the event bus and report the outcome. All
 * Rx subscriptions go through addDisposable.
 */
package com.dallevex.niko.im.presenter;

import android.os.Bundle;
import android.util.Pair;

import com.apkfuns.logutils.LogUtils;
import com.duowan.Show.LiveMinorBatchUser;
import com.duowan.Show.LiveMinorBatchUserStatus;
import com.duowan.Show.LiveMinorBatchUserStatusRsp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.broadcast.api.NikoLiveStateApi;
import com.dallevex.niko.im.entity.CommunityItemInfo;
import com.dallevex.niko.im.view.IImCommunityView;
import com.dallevex.niko.im_base.api.IImComponent;
import com.dallevex.niko.im_base.api.IImModel;
import com.dallevex.niko.im_base.api.IRelation;
import com.dallevex.niko.livingroom.event.NikoLivingRoomFollowEvent;
import com.dallevex.niko.login.api.ILoginComponent;
import com.dallevex.niko.usersystem.bean.FollowOptionResponse;
import com.dallevex.niko.usersystem.manager.FollowMgr;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.http.exception.RuntimeCodeException;
import huya.com.libcommon.monitor.NikoFollowCollector;
import huya.com.libcommon.monitor.NikoMonitorManager;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.ResourceUtils;
import huya.com.libcommon.utils.RxThreadComposeUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class NikoImCommunityBasePresenter<T extends CommunityItemInfo> extends AbsBasePresenter<IImCommunityView<T>> {

    private static final String TAG = NikoImCommunityBasePresenter.class.getName();
    /**
     * The view passed to the constructor, returned by getView in place of the base class's view.
     */
    private IImCommunityView<T> mIImMessageView;
    //首次加载时显示loading
    private AtomicBoolean isFirstLoad = new AtomicBoolean(true);
    /**
     * 最小loading加载时间
     */
    private static final int MIN_REFRESH_DURATION = 200;
    /**
     * Time the current refresh started; onMsgDataSuccess uses it to enforce MIN_REFRESH_DURATION.
     */
    private long mStartRefreshTime;
    /**
     * Holds every page loaded so far, in row order; the indices sent to the live-status query
     * point into this list. It stays null until the first reply.
     */
    private List<T> mListItems;
    /**
     * Created up front and filled by setUpData; until then it holds default values.
     */
    private IImModel.MsgSession mMsgSession = new IImModel.MsgSession();
    /**
     * Refresh guard, set in startRefresh and cleared in resetRefreshStatus.
     */
    private AtomicBoolean mIsRefreshing = new AtomicBoolean(false);
    /**
     * Page requested next; it advances only when a page returns code 200 with at least one item.
     */
    private int mCurPage = 0;
    /**
     * Taken from the first element of the last reply; starts true.
     */
    private boolean mHasMore = true;
    private long mSessionUid;

    public NikoImCommunityBasePresenter(IImCommunityView<T> IImMessageView) {
        mIImMessageView = IImMessageView;
    }

    @Override
    public IImCommunityView<T> getView() {
        return mIImMessageView;
    }

    public void setUpData(Bundle arguments) {
        // A null Bundle fails in debug builds; otherwise the method returns and the session keeps
        // its defaults.
        if (arguments == null) {
            ArkUtils.crashIfDebug("IMMessageListFragment args is null");
            return;
        }
        // Missing keys read as 0 or null by Bundle's defaults, so an absent session_id makes
        // startRefresh show the empty text.
        long sessionId = arguments.getLong("session_id");
        String sessionTitle = arguments.getString("session_title");
        String sessionIcon = arguments.getString("session_icon");
        int sessionType = arguments.getInt("session_type");
        int msgNewCount = arguments.getInt("session_new_msg_count");
        long lastmsgId = arguments.getLong("session_latest_msg_id");
        int relation = arguments.getInt("session_user_relation");
        int level = arguments.getInt("session_user_level");
        int notifySwitch = arguments.getInt("session_notify_switch");
        String draft = arguments.getString("session_user_draft");

        mMsgSession.setMsgSessionId(sessionId);
        mMsgSession.setMsgIcon(sessionIcon);
        mMsgSession.setSessionType(sessionType);
        mMsgSession.setNewMsgCount(msgNewCount);
        mMsgSession.setNotifySwitch(notifySwitch);
        mMsgSession.setUserRelation(relation);
        mMsgSession.setLevel(level);
        mMsgSession.setMsgDraft(draft);
        mMsgSession.setLatestMsgId(lastmsgId);

        // Only types 4 to 7 get a fallback title; for other types an empty or null title is kept.
        if (FP.empty(sessionTitle)) {
            switch (mMsgSession.getSessionType()) {
                case 4:
                    sessionTitle = ResourceUtils.getString(R.string.niko_btn_seen_me_text);
                    break;
                case 5:
                    sessionTitle = ResourceUtils.getString(R.string.niko_btn_follow_me_text);
                    break;
                case 6:
                    sessionTitle = ResourceUtils.getString(R.string.niko_btn_praise_me_text);
                    break;
                case 7:
                    sessionTitle = ResourceUtils.getString(R.string.niko_btn_comment_me_text);
                    break;
                default:
                    break;
            }
        }

        mMsgSession.setMsgTitle(sessionTitle);
        mMsgSession.setLoginUid(getLoginUid());

        // Both calls pass empty callbacks, so this presenter uses neither result.
        ServiceCenter.getService(IRelation.class).getRelation(mMsgSession.getMsgSessionId(), new IImModel.EmptyMsgCallback<>());
        ServiceCenter.getService(IImComponent.class).getMsgNotifySetting(mMsgSession.getMsgSessionId(), new IImModel.EmptyMsgCallback<>());
    }

    public void startRefresh() {
        if (mIsRefreshing.get()) {
            return;
        }

        // The loading view appears only until the first refresh finishes, because
        // resetRefreshStatus clears isFirstLoad.
        if (isFirstLoad.get()) {
            getView().showLoading("");
        }
        mIsRefreshing.set(true);
        mStartRefreshTime = System.currentTimeMillis();

        // With no session id, the presenter shows the type-specific empty text and sends no
        // request.
        if (mMsgSession.getMsgSessionId() == 0) {
            getView().showNoData(getEmptyMsgText());
            return;
        }

        // Requests the page mCurPage with "desc" ordering.
        ServiceCenter.getService(IImComponent.class).getImMsgItemByPage(mMsgSession.getMsgSessionId(), mCurPage, "desc", new IImModel.MsgCallBack<Pair<Boolean, List<IImModel.MsgItem>>>() {
            @Override
            public void callBack(int responseCode, Pair<Boolean, List<IImModel.MsgItem>> responseData) {
                // The reply is converted and appended without checking responseCode;
                // flushDataToView handles the code afterwards.
                List<T> listItems = compositeData(responseData.second, mMsgSession.getSessionType());

                if (mListItems == null) {
                    mListItems = new ArrayList<>();
                }
                // The index where the new items begin; for example, with 20 rows held and 10 new
                // ones, live status is requested for indices 20 to 29.
                int startPos = mListItems.size();
                mListItems.addAll(listItems);

                onMsgDataSuccess(responseCode, responseData.first, listItems);
                batchLiveUserStatus(startPos, listItems);
            }
        });
    }

    /**
     * Empty-list text for types 4 to 7; any other type gets an empty string.
     */
    private String getEmptyMsgText() {

        if (mMsgSession.getSessionType() == 4) {
            return ResourceUtils.getString(R.string.niko_seen_me_list_no_data);
        }

        if (mMsgSession.getSessionType() == 5) {
            return ResourceUtils.getString(R.string.niko_follow_me_list_no_data);
        }

        if (mMsgSession.getSessionType() == 6) {
            return ResourceUtils.getString(R.string.niko_praise_me_list_no_data);
        }

        if (mMsgSession.getSessionType() == 7) {
            return ResourceUtils.getString(R.string.niko_comment_me_list_no_data);
        }

        return "";
    }


    //把消息条目转换成列表数据
    protected abstract List<T> compositeData(List<IImModel.MsgItem> items, int sessionType);

    /**
     * Lets subclasses map the session types 4 to 7 to item types 7 to 10; any other type gives 0.
     */
    protected int getItemMsgType(int sessionType) {

        if (sessionType == 4) {
            return 7;
        }

        if (sessionType == 5) {
            return 8;
        }

        if (sessionType == 6) {
            return 9;
        }

        if (sessionType == 7) {
            return 10;
        }

        return 0;
    }

    /**
     * Pairs each new item's user id with its absolute row index, so replies can be matched back to
     * rows in mListItems.
     */
    private void batchLiveUserStatus(int startPos, List<T> listItems) {
        ArrayList<LiveMinorBatchUser> uids = new ArrayList<>();

        for (int i = 0; i < listItems.size(); i++) {
            CommunityItemInfo item = listItems.get(i);
            uids.add(new LiveMinorBatchUser(item.mUserUdbId, startPos + i));
        }

        // Errors are only logged, so the affected rows keep whatever live status they had.
        Disposable disposable = NikoLiveStateApi.getInstance().queryLiveUserStatus(uids)
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(new Consumer<LiveMinorBatchUserStatusRsp>() {
                    @Override
                    public void accept(LiveMinorBatchUserStatusRsp rsp) {
                        LogUtils.d(rsp);
                        onQueryLiveUserStatus(rsp.vUserStatus);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e(throwable);
                        KLog.error(TAG, throwable);
                    }
                });
        addDisposable(disposable);
    }

    /**
     * Applies only statuses with iStatus > 0; other statuses leave a row's previous mLiveStatus in
     * place.
     */
    private void onQueryLiveUserStatus(ArrayList<LiveMinorBatchUserStatus> rsp) {
        if (mListItems == null) {
            ArkUtils.crashIfDebug("data is null");
            return;
        }
        int index = -1;
        for (LiveMinorBatchUserStatus status : rsp) {
            if (index == -1) {
                index = status.iIdx;
            }

            // Statuses whose index is outside the list are ignored.
            if (status.iIdx < mListItems.size()) {
                CommunityItemInfo curItemInfo = mListItems.get(status.iIdx);
                // The fast path is taken when the row at the returned index still has the same
                // uid. Otherwise the whole list is scanned, and every row with that uid is updated
                // and refreshed.
                if (curItemInfo.mUserUdbId == status.lUid) {
                    if (status.iStatus > 0) {
                        curItemInfo.mLiveStatus = status;
                        getView().endRefreshItem(status.iIdx);
                    }
                } else {//查找对应的数据 做处理
                    for (int i = 0; i < mListItems.size(); i++) {
                        CommunityItemInfo item = mListItems.get(i);
                        if (item.mUserUdbId == status.lUid) {
                            if (status.iStatus > 0) {
                                item.mLiveStatus = status;
                                getView().endRefreshItem(i);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * mHasMore is updated at once, even if the flush is delayed. For example, a reply after 80 ms
     * to a non-empty view is flushed 120 ms later, while an empty view or a reply at 200 ms or
     * more is flushed immediately.
     */
    private void onMsgDataSuccess(final int responseCode, boolean hasMore, final List<T> listItems) {
        long curTime = System.currentTimeMillis();
        long duration = curTime - mStartRefreshTime;
        mHasMore = hasMore;
        if (duration < MIN_REFRESH_DURATION && !getView().isEmpty()) {
            BaseApp.runOnMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    flushDataToView(responseCode, listItems);
                }
            }, MIN_REFRESH_DURATION - duration);
        } else {
            flushDataToView(responseCode, listItems);
        }
    }

    /**
     * Clearing isFirstLoad stops later refreshes from showing the loading view, and releasing the
     * guard lets startRefresh run again.
     */
    private void resetRefreshStatus() {
        //reset flags
        isFirstLoad.set(false);
        getView().hideLoading();
        mIsRefreshing.set(false);
    }

    /**
     * Only code 200 with items passes the items on, triggers reportEvent and moves to the next
     * page. An empty page or any other code passes null to endRefresh with the current mHasMore.
     */
    private void flushDataToView(final int responseCode, final List<T> listItems) {
        if (responseCode == 200) {
            if (!FP.empty(listItems)) {
                getView().endRefresh(listItems, mHasMore);
                reportEvent();
                mCurPage++;
                resetRefreshStatus();
            } else {
                getView().endRefresh(null, mHasMore);
                resetRefreshStatus();
            }
        } else {
            getView().endRefresh(null, mHasMore);
            resetRefreshStatus();
        }
    }

    private void reportEvent() {

    }


    public long getLoginUid() {
        return ServiceCenter.getService(ILoginComponent.class).getLoginModule().getUid();
    }

    public String getTitle() {
        return mMsgSession.getMsgTitle();
    }

    public int getSessionType() {
        return mMsgSession != null ? mMsgSession.getSessionType() : -1;
    }

    public int getUserRelation() {
        return mMsgSession != null ? mMsgSession.getUserRelation() : -1;
    }

    /**
     * Uses RelationType.isBlack on the relation value read from the Bundle.
     */
    public boolean isBlacked() {
        return mMsgSession != null ? IRelation.RelationType.isBlack(mMsgSession.getUserRelation()) : false;
    }

    public long getMsgSessionId() {
        return mMsgSession != null ? mMsgSession.getMsgSessionId() : -1;
    }

    public void markMessageRead() {
        if (mMsgSession == null) {
            KLog.debug(TAG, "markMessageRead msg Session is null");
            return;
        }

        // A latest message id of 0 or less, which is also the Bundle default when the key is
        // missing, skips the read-mark request.
        if (mMsgSession.getLatestMsgId() <= 0) {
            return;
        }

        ServiceCenter.getService(IImComponent.class).markMsgSessionRead(mMsgSession.getLatestMsgId(), mMsgSession.getMsgSessionId(), new IImModel.MsgCallBack<String>() {
            @Override
            public void callBack(int responseCode, String responseData) {
                // The callback only logs; a failed mark is not retried here.
                KLog.debug("MessageCenter", "[markMessageRead] mLastMsgId=%d, mSessionId=%d, responseCode=%d, responseData=%s", mMsgSession.getLatestMsgId(), mMsgSession.getMsgSessionId(), responseCode, responseData);
            }
        });
    }

    public int getNewMsgCount() {
        return mMsgSession != null ? mMsgSession.getNewMsgCount() : 0;
    }

    public boolean haseMore() {
        return mHasMore;
    }

    public IImModel.MsgSession getMsgSession() {
        return mMsgSession;
    }

    public boolean isRefreshing() {
        return mIsRefreshing.get();
    }

    public void doFollow(final long anchorId, final int position) {
        // Start time for the follow latency reported to the follow collector.
        final long time = System.currentTimeMillis();

        Disposable disposable = FollowMgr.followAnchor(anchorId, UserMgr.getInstance().getUserUdbId()).
                subscribe(new Consumer<FollowOptionResponse>() {
                    @Override
                    public void accept(final FollowOptionResponse response) throws Exception {
                        NikoFollowCollector followCollector = NikoMonitorManager.getInstance().getNikoFollowCollector();

                        final long responseTime = System.currentTimeMillis() - time;
                        // Code 200 reports success with status "0"; any other code reports failure
                        // with status "2" and the response code.
                        if (response.code == 200) {
                            postFollowEvent(true, true, anchorId, position);
                            FollowMgr.reportFollow(anchorId, true, true, "", "who_follow_me");
                            //follow use time
                            followCollector.reportDeltaTime(responseTime, "0", response.code);
                        } else {
                            postFollowEvent(true, false, anchorId, position);
                            FollowMgr.reportFollow(anchorId, false, true, String.valueOf(response.code), "who_follow_me");
                            //follow use time
                            followCollector.reportDeltaTime(responseTime, "2"
                                    , response.code);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error, the failure event and report are sent first; the latency
                        // status is then "1" with code 0 for a socket timeout, "2" with the
                        // exception's code for a RuntimeCodeException, and "2" with -1 for
                        // anything else.
                        postFollowEvent(true, false, anchorId, position);
                        FollowMgr.reportFollow(anchorId, false, true, throwable.getMessage(), "who_follow_me");

                        NikoFollowCollector followCollector = NikoMonitorManager.getInstance().getNikoFollowCollector();

                        final long responseTime = System.currentTimeMillis() - time;
                        if (throwable instanceof SocketTimeoutException) {
                            followCollector.reportDeltaTime(responseTime, "1", 0);

                        } else if (throwable instanceof RuntimeCodeException) {
                            followCollector.reportDeltaTime(responseTime, "2"
                                    , ((RuntimeCodeException) throwable).code);
                        } else {
                            followCollector.reportDeltaTime(responseTime, "2"
                                    , -1);
                        }
                    }
                });

        addDisposable(disposable);
    }

    /**
     * Mirrors doFollow with isFollow false, but reports no latency.
     */
    public void doUnFollow(final long anchorId, final int position) {
        Disposable disposable = FollowMgr.unFollowAnchor(anchorId, UserMgr.getInstance().getUserUdbId()).
                subscribe(new Consumer<FollowOptionResponse>() {
                    @Override
                    public void accept(FollowOptionResponse response) throws Exception {
                        if (response.code == 200) {
                            postFollowEvent(false, true, anchorId, position);

                            FollowMgr.reportFollow(anchorId, true, false, "", "who_follow_me");
                        } else {
                            postFollowEvent(false, false, anchorId, position);
                            FollowMgr.reportFollow(anchorId, false, false, String.valueOf(response.code), "who_follow_me");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        postFollowEvent(false, false, anchorId, position);
                        FollowMgr.reportFollow(anchorId, false, false, throwable.getMessage(), "who_follow_me");
                    }
                });

        addDisposable(disposable);
    }

    /**
     * Event-bus notice of a follow or unfollow result; position is the caller's value, passed
     * through unchanged.
     */
    private void postFollowEvent(final boolean isFollow, final boolean isSuccess, final long anchorId, final int position) {
        NikoLivingRoomFollowEvent event = new NikoLivingRoomFollowEvent();
        event.isFollow = isFollow;
        event.anchorId = anchorId;
        event.isSuccess = isSuccess;
        event.position = position;
        EventBusManager.post(event);
    }

    public long getSessionUid() {
        return mSessionUid;
    }
}
