/*
 * Keeps the follow and fan state of one user id and exposes it to screens as observables and
 * cached counters. Instances are shared per id through a static map with a reference count: init
 * and getInstance hand one out, and release drops it, completing all of its subjects when the
 * count reaches zero. Fetch methods return server observables whose side steps refresh the cached
 * counts, the live and non-live lists and the display positions, so state changes only once a
 * caller subscribes. Follow and unfollow actions change the bean's flag or the local lists, call
 * FollowMgr, and push totals through BehaviorSubjects and item changes through PublishSubjects.
 */
package com.dallevex.niko.usersystem.model.impl;

import android.annotation.SuppressLint;
import android.util.LongSparseArray;
import android.util.Pair;

import com.duowan.ark.util.KLog;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;
import com.dallevex.niko.usersystem.bean.FollowOptionResponse;
import com.dallevex.niko.usersystem.bean.NikoAnchorFollowInfoBean;
import com.dallevex.niko.usersystem.manager.FollowMgr;
import com.dallevex.niko.usersystem.model.NikoIFollowListModel;
import com.dallevex.niko.usersystem.serviceapi.api.NikoFollowListService;
import com.dallevex.niko.usersystem.serviceapi.request.NikoFansCountRequest;
import com.dallevex.niko.usersystem.serviceapi.request.NikoFansListRequest;
import com.dallevex.niko.usersystem.serviceapi.request.NikoFollowListRequest;
import com.dallevex.niko.usersystem.serviceapi.response.NikoFanCountResponse;
import com.dallevex.niko.usersystem.serviceapi.response.NikoFansListResponse;
import com.dallevex.niko.usersystem.serviceapi.response.NikoFollowListResponse;

import huya.com.libcommon.http.exception.RuntimeCodeException;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.log.LogManager;
import huya.com.libcommon.monitor.NikoFollowCollector;
import huya.com.libcommon.monitor.NikoMonitorManager;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

/**
 * 关注列表Model类，粉丝和关注信息都在这个类里保存更新，主要处理关注关系。
 */
public final class NikoFollowListModel implements NikoIFollowListModel {
    private static final String TAG = NikoFollowListModel.class.getCanonicalName();

    /**
     * User id sent with every request. clear resets it to 0, so the constructor assigns it only
     * after calling clear.
     */
    private long mUdbId;
    /**
     * Number of init calls not yet matched by release. getInstance adds one only when it has to
     * create the model.
     */
    private int referenceNum;
    /**
     * Followed anchors are split by live status. Both lists are rebuilt from scratch on each
     * follow-list response and handed out by reference through the getters.
     */
    private final ArrayList<NikoAnchorFollowInfoBean> mFollowLiveList = new ArrayList<>();
    private final ArrayList<NikoAnchorFollowInfoBean> mFollowNoLiveList = new ArrayList<>();
    /**
     * 用来存放Subject，便于统一管理
     */
    private final List<Subject> mSubjects = new ArrayList<>();
    private int mFansCount;
    private int mFollowCount;
    private int mFollowLiveCount;
    private int mFollowNoLiveCount;
    private int mFansLiveCount;
    private int mFansNoLiveCount;
    /**
     * Running 1-based display positions for live entries. The follow counter restarts on every
     * follow-list call. The fans counter restarts only on the first live page, so later pages keep
     * counting.
     */
    private int mStatFollowLiveItemCount;
    private int mStatFansLiveItemCount;
    private Subject<Pair<Boolean, NikoAnchorFollowInfoBean>> mFollowChangeSubject;

    private Subject<Integer> mFollowCountSubject;
    private Subject<Integer> mFansCountSubject;
    private NikoFollowListService mService;
    /**
     * One model per user id. Entries are added by init and removed by release when the reference
     * count reaches zero.
     */
    private static LongSparseArray<NikoFollowListModel> mInstanceMap = new LongSparseArray<>();

    /**
     * If the map has no model for the id, this re-checks under the class lock and only then
     * creates and stores one. It raises the reference count on every call, so each init needs one
     * matching release.
     */
    public static void init(long udbId) {
        NikoFollowListModel model = mInstanceMap.get(udbId);
        if (model == null) {
            synchronized (NikoFollowListModel.class) {
                model = mInstanceMap.get(udbId);
                if (model == null) {
                    model = new NikoFollowListModel(udbId);
                    mInstanceMap.put(udbId, model);
                }
            }
        }
        model.referenceNum++;
        mInstanceMap.put(udbId, model);
    }

    /**
     * Returns an existing model without touching its reference count. Only when none exists does
     * it call init, which creates the model with a count of 1.
     */
    public static NikoFollowListModel getInstance(long udbId) {
        NikoFollowListModel nikoFollowListModel = mInstanceMap.get(udbId);
        if (nikoFollowListModel == null) {
            init(udbId);
            nikoFollowListModel = mInstanceMap.get(udbId);
        }
        return nikoFollowListModel;
    }

    /**
     * 释放对应的model，同时引用计数减1，若计数为零则清除所有的数据
     */
    public static void release(long udbId) {
        // Extra calls beyond the number of inits do nothing: once the count hits zero, the model
        // leaves the map and later lookups return null. At zero, clear completes every subject, so
        // subscribers receive onComplete.
        NikoFollowListModel followListModel = mInstanceMap.get(udbId);
        if (followListModel != null) {
            --followListModel.referenceNum;
            if (followListModel.referenceNum == 0) {
                mInstanceMap.remove(udbId);
                followListModel.clear();
            }
        }
    }


    /**
     * clear runs while mSubjects is still empty, so here it only zeroes mUdbId before the real id
     * is set. Every subject is registered in mSubjects so that release can complete them all
     * together.
     */
    private NikoFollowListModel(long userId) {
        clear();
        mUdbId = userId;
        mService = RetrofitManager.getInstance().get(NikoFollowListService.class);
        // The count subjects are BehaviorSubjects, so a screen that subscribes late still gets the
        // latest total. The change subjects below are PublishSubjects and deliver only events
        // raised after subscription.
        mFollowCountSubject = BehaviorSubject.create();
        mSubjects.add(mFollowCountSubject);
        mFansCountSubject = BehaviorSubject.create();
        mSubjects.add(mFansCountSubject);
        mFollowChangeSubject = PublishSubject.create();
        mSubjects.add(mFollowChangeSubject);
        mFansChangeSubject = PublishSubject.create();
        mSubjects.add(mFansChangeSubject);
    }

    private void clear() {
        // Completes each subject and then empties the list, so a second clear leaves the subjects
        // alone.
        if (mSubjects.size() != 0) {
            for (Subject subject : mSubjects) {
                subject.onComplete();
            }
            mSubjects.clear();
        }
        mUdbId = 0;
    }

    private long getUdbId() {
        return mUdbId;
    }

    @Override
    public Observable<Integer> getFanCount() {
        NikoFansCountRequest fansListRequest = new NikoFansCountRequest(getUdbId());
        // The request is encoded by CommonUtil and sent with its key type. The call, the
        // conversion and the counter update run only when the caller subscribes.
        return mService.getFanCount(CommonUtil.encodeRequest(fansListRequest), fansListRequest.getKeyType())
                .map(new Function<NikoFanCountResponse, Integer>() {
                    @Override
                    public Integer apply(NikoFanCountResponse response) throws Exception {
                        // The value named follow count in this response is taken as the user's fan
                        // total.
                        return response.getData().getFollowCount();
                    }
                })
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer fansCount) throws Exception {
                        // The assignment stores the total in mFansCount and emits the same value,
                        // keeping getTotalFansCount and subscribers in step.
                        mFansCountSubject.onNext(mFansCount = fansCount);
                    }
                });
    }

    @Override
    public Observable<NikoFollowListResponse.Data> getFollowList(final int pageIndex) {
        // Reset when the method is called rather than at subscription, so live positions are
        // renumbered from 1 for each response.
        mStatFollowLiveItemCount = 0;
        NikoFollowListRequest listRequest = new NikoFollowListRequest(mUdbId);
        return mService.getFollowList(CommonUtil.encodeRequest(listRequest), listRequest.getKeyType(),
                UserRegionLanguageMgr.getAppLanguageId(), pageIndex)
                .doOnNext(new Consumer<NikoFollowListResponse>() {
                    @Override
                    public void accept(NikoFollowListResponse response) throws Exception {
                        KLog.info(LogManager.objectToString(response));
                        // The new total is emitted before the lists are rebuilt, so a subscriber
                        // reacting synchronously still sees the previous lists.
                        mFollowCountSubject.onNext(mFollowCount = response.getData().getTotalCount());
                        mFollowLiveCount = response.getData().getOnLiveCount();
                        mFollowNoLiveCount = response.getData().getOffLiveCount();
                        // Both lists are cleared on each response, whatever the pageIndex, so they
                        // hold only the latest response's items.
                        mFollowLiveList.clear();
                        mFollowNoLiveList.clear();

                        // With a zero total, or a null or empty list, both lists stay empty.
                        // Example: items A live, B offline and C live give a live list of A at
                        // position 1 and C at position 2, and a non-live list of B.
                        if (mFollowCount != 0 && response.getData().getList() != null && !response.getData().getList().isEmpty()) {
                            for (NikoAnchorFollowInfoBean anchorFollowInfoBean : response.getData().getList()) {
                                if (anchorFollowInfoBean.isOnLive()) {
                                    mStatFollowLiveItemCount++;
                                    anchorFollowInfoBean.setStatPosition(mStatFollowLiveItemCount);
                                    mFollowLiveList.add(anchorFollowInfoBean);
                                } else {
                                    mFollowNoLiveList.add(anchorFollowInfoBean);
                                }
                            }
                        }
                    }
                })
                .map(new Function<NikoFollowListResponse, NikoFollowListResponse.Data>() {
                    @Override
                    public NikoFollowListResponse.Data apply(NikoFollowListResponse response) throws Exception {
                        return response.getData();
                    }
                });
    }

    @Override
    public Observable<List<NikoAnchorFollowInfoBean>> getFansList(final int pageIndex, int pageCount, final boolean isLiving) {
        NikoFansListRequest fansListRequest = new NikoFansListRequest();
        fansListRequest.userID = getUdbId();
        fansListRequest.pageIndex = pageIndex;
        fansListRequest.pageCount = pageCount;

        // Only the first live page restarts positions. A first page of 20 live fans is numbered 1
        // to 20 and the second page continues from 21; non-live pages get no positions.
        if (pageIndex == 1 && isLiving) {
            mStatFansLiveItemCount = 0;
        }

        return mService.getFansList(CommonUtil.encodeRequest(fansListRequest), fansListRequest.getKeyType(),
                UserRegionLanguageMgr.getAppLanguageId(), isLiving ? 1 : 0)
                .map(new Function<NikoFansListResponse, List<NikoAnchorFollowInfoBean>>() {
                    @Override
                    public List<NikoAnchorFollowInfoBean> apply(NikoFansListResponse response) throws Exception {
                        KLog.info(LogManager.objectToString(response));
                        if (pageIndex == 1 && isLiving) {
                            // Totals are refreshed only from the first live page. The non-live
                            // count is derived from them: a total of 50 with 8 live gives 42.
                            mFansCountSubject.onNext(mFansCount = response.getData().getTotalCount());
                            mFansLiveCount = response.getData().getPageControlView().getCount();
                            mFansNoLiveCount = mFansCount - mFansLiveCount;
                        }
                        if (isLiving && response.getData().getContent() != null) {
                            for (NikoAnchorFollowInfoBean anchorFollowInfoBean : response.getData().getContent()) {
                                mStatFansLiveItemCount++;
                                anchorFollowInfoBean.setStatPosition(mStatFansLiveItemCount);
                            }
                        }
                        // Returns the page content as received, which is null when the response
                        // carries none.
                        return response.getData().getContent();
                    }
                });
    }

    /**
     * 监听总粉丝数据的变化
     */
    @Override
    public Observable<Integer> getFanCountSubject() {
        return mFansCountSubject;
    }

    /**
     * 监听总关注数据变化
     */
    @Override
    public Observable<Integer> getFollowCountSubject() {
        return mFollowCountSubject;
    }

    /**
     * 用boolean标记是要添加(true)还是删除(false)主播信息，NikoAnchorFollowInfoBean标记具体主播信息
     */
    @Override
    public Observable<Pair<Boolean, NikoAnchorFollowInfoBean>> getFollowChangeSubject() {
        return mFollowChangeSubject;
    }

    /**
     * Carries fan-list item changes: true with the bean after a code 200 follow from the fans
     * list, and false with the bean after a delivered unfollow response there.
     */
    private Subject<Pair<Boolean, NikoAnchorFollowInfoBean>> mFansChangeSubject;

    @Override
    public Observable<Pair<Boolean, NikoAnchorFollowInfoBean>> getFansChangeSubject() {
        return mFansChangeSubject;
    }

    @Override
    public int getTotalFollowCount() {
        return mFollowCount;
    }

    @Override
    public int getTotalFansCount() {
        return mFansCount;
    }

    @Override
    public int getFollowLiveCount() {
        return mFollowLiveCount;
    }

    @Override
    public int getFollowNoLiveCount() {
        return mFollowNoLiveCount;
    }

    @Override
    public int getFansLiveCount() {
        return mFansLiveCount;
    }

    @Override
    public int getFansNoLiveCount() {
        return mFansNoLiveCount;
    }

    /**
     * Both follow lists are returned by reference, so any change a caller makes alters this
     * model's state too.
     */
    @Override
    public ArrayList<NikoAnchorFollowInfoBean> getFollowLiveList() {
        return mFollowLiveList;
    }

    @Override
    public ArrayList<NikoAnchorFollowInfoBean> getFollowNoLiveList() {
        return mFollowNoLiveList;
    }

    /**
     * 从粉丝列表添加关注，请求成功后:
     * 1.总关注+1
     * 2.发通知，新增1个关注条目
     * 3.上报关注结果
     */
    @SuppressLint("CheckResult")
    @Override
    public void addFollowFromFans(final NikoAnchorFollowInfoBean infoBean) {
        // The flag is set before the request so the item shows as followed at once; the error
        // handler sets it back to false.
        infoBean.setIsFollow(true);

        // Start time for the latency that both handlers report to NikoFollowCollector.
        final long time = System.currentTimeMillis();
        FollowMgr.followAnchor(infoBean.getAnchorID(), getUdbId())
                .subscribe(new Consumer<FollowOptionResponse>() {
                    @Override
                    public void accept(FollowOptionResponse response) throws Exception {
                        KLog.info(LogManager.objectToString(response));
                        // Runs for any delivered response whatever its code. Only code 200 updates
                        // the count and notifies listeners.
                        NikoFollowCollector nikoFollowCollector = NikoMonitorManager.getInstance().getNikoFollowCollector();
                        long costTime = System.currentTimeMillis() - time;
                        // Success is reported to the collector with status "0" and to FollowMgr as
                        // followed. Other codes are reported with status "2" and as not followed,
                        // with the code passed as text.
                        if (response.code == 200) {
                            mFollowCountSubject.onNext(++mFollowCount);
                            mFansChangeSubject.onNext(new Pair<Boolean, NikoAnchorFollowInfoBean>(true, infoBean));
                            nikoFollowCollector.reportDeltaTime(costTime, "0", response.code);
                            FollowMgr.reportFollow(infoBean.getAnchorID(), true, true, String.valueOf(response.code), "me_myfans");

                        } else {
                            nikoFollowCollector.reportDeltaTime(costTime, "2", response.code);
                            FollowMgr.reportFollow(infoBean.getAnchorID(), false, true, String.valueOf(response.code), "me_myfans");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        KLog.error(TAG, e);
                        infoBean.setIsFollow(false);
                        ToastUtil.showShort(com.dallevex.niko.R.string.query_error_tips);

                        NikoFollowCollector nikoFollowCollector = NikoMonitorManager.getInstance().getNikoFollowCollector();
                        long costTime = System.currentTimeMillis() - time;
                        // The reported status depends on the error: a socket timeout reports "1"
                        // with code 0, a RuntimeCodeException reports "2" with its own code, and
                        // anything else reports "2" with -1.
                        if (e instanceof SocketTimeoutException) {
                            nikoFollowCollector.reportDeltaTime(costTime, "1", 0);
                        } else if (e instanceof RuntimeCodeException) {
                            nikoFollowCollector.reportDeltaTime(costTime, "2", ((RuntimeCodeException) e).code);
                        } else {
                            nikoFollowCollector.reportDeltaTime(costTime, "2", -1);
                        }
                        FollowMgr.reportFollow(infoBean.getAnchorID(), false, true, e.getMessage(), "me_myfans");
                    }
                });
    }

    /**
     * 从关注列表删除关注，先更新本地数据再请求接口:
     * 1.总关注-1
     * 2.List去掉指定条目
     * 3.发通知，减去1个关注条目
     */
    @SuppressLint("CheckResult")
    @Override
    public void removeFollowFromFollow(NikoAnchorFollowInfoBean infoBean) {
        // Local state changes before the request is sent, so the total drops and the item
        // disappears from the list at once.
        mFollowCountSubject.onNext(--mFollowCount);
        // The bean's live flag picks which counter and list change. The list removal finds the
        // item through the bean's equals.
        if (infoBean.isOnLive()) {
            mFollowLiveCount--;
            mFollowLiveList.remove(infoBean);
            //重新计算主播在列表中的位置
            mStatFollowLiveItemCount = 0;
            for (NikoAnchorFollowInfoBean bean : mFollowLiveList) {
                mStatFollowLiveItemCount++;
                bean.setStatPosition(mStatFollowLiveItemCount);
            }
        } else {
            mFollowNoLiveCount--;
            mFollowNoLiveList.remove(infoBean);
        }
        // Follow-list screens get a false pair so they can drop the item.
        mFollowChangeSubject.onNext(new Pair<Boolean, NikoAnchorFollowInfoBean>(false, infoBean));

        FollowMgr.unFollowAnchor(infoBean.getAnchorID(), getUdbId())
                .subscribe(new Consumer<FollowOptionResponse>() {
                    @Override
                    public void accept(FollowOptionResponse followOptionResponse) throws Exception {
                        KLog.info(LogManager.objectToString(followOptionResponse));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.error(TAG, throwable);
                        ToastUtil.showShort(com.dallevex.niko.R.string.query_error_tips);
                    }
                });
    }

    /**
     * 通过粉丝信息取消用户关注，请求成功后:
     * 1.总关注-1
     * 2.发通知
     */
    @SuppressLint("CheckResult")
    @Override
    public void removeFollowFromFans(final NikoAnchorFollowInfoBean infoBean) {
        // The flag is cleared before the request and the error handler restores it to true. The
        // total and the fans-change event wait for a delivered response, whatever its code.
        infoBean.setIsFollow(false);

        FollowMgr.unFollowAnchor(infoBean.getAnchorID(), getUdbId())
                .subscribe(new Consumer<FollowOptionResponse>() {
                    @Override
                    public void accept(FollowOptionResponse followOptionResponse) throws Exception {
                        KLog.info(LogManager.objectToString(followOptionResponse));
                        mFollowCountSubject.onNext(--mFollowCount);
                        mFansChangeSubject.onNext(new Pair<Boolean, NikoAnchorFollowInfoBean>(false, infoBean));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.error(TAG, throwable);
                        infoBean.setIsFollow(true);
                        ToastUtil.showShort(com.dallevex.niko.R.string.query_error_tips);
                    }
                });
    }
}
