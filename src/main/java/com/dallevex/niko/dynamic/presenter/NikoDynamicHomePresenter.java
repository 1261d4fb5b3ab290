/*
 * Drives a feed home page built from modules: a first page of hot pictures, followed users and hot
 * live rooms, then pages of discovery content added one page at a time. refresh sorts the server's
 * module configs and maps each to view rows. loadMore fetches discovery pages and drops items
 * whose lUid was already seen. refreshHotLivePage shows the next six hot live rooms, either from a
 * cache kept for five minutes or from a new request that adds to it. refresh resets the shared
 * state (cache, sets, page index, stat counter) that the other methods read. subscribe must run
 * first because it creates mDynamicApi.
 */
package com.dallevex.niko.dynamic.presenter;

import android.annotation.SuppressLint;
import android.util.Pair;

import com.apkfuns.logutils.LogUtils;
import com.duowan.Show.ContentRsp;
import com.duowan.Show.HomePageWholeMomentPageRsp;
import com.duowan.Show.HomePageWholeRsp;
import com.duowan.Show.Lang;
import com.duowan.Show.LiveRoomPageRsp;
import com.duowan.Show.LiveRoomRsp;
import com.duowan.Show.RecommendModulePageReq;
import com.duowan.Show.RecommendModuleReq;
import com.duowan.Show.WholeConfigRsp;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.common.widget.adapterdelegate.DataWrapper;
import com.dallevex.niko.dynamic.api.DynamicApi;
import com.dallevex.niko.dynamic.presenter.abs.NikoAbsDynamicHomePresenter;
import com.dallevex.niko.dynamic.view.custom_ui.bean.NikoItemTitleBean;
import com.dallevex.niko.homepage.util.NumberConvertUtil;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;
import com.trello.rxlifecycle2.android.FragmentEvent;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.udb.util.UdbUtil;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.network.NetworkManager;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.LanguageUtil;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 动态主页
 */
public class  NikoDynamicHomePresenter extends NikoAbsDynamicHomePresenter {

    //首页第一次加载为1
    private final int DEFAULT_PAGE_INDEX = 1;

    //热门直播间缓存时间
    private final long HOTLIVE_DURATION = 5 * 60 * 1000;

    // TAG
    private String TAG = "NikoDynamicHomePresenter";

    //数据加载的Disposable
    private Disposable mLoadDataDisposable;

    //动态主页加载操作的Api
    private DynamicApi.Service mDynamicApi;

    /**
     * 热门直播间相关对象
     */
    //上一次刷新热门直播间的时间
    private long mLastLoadHotLiveTime;

    //加载热门直播间数据的Disposable
    private Disposable mHotLivePageDisposable;

    //静默刷新的Disposable
    private Disposable mSilentRefreshDisposable;

    //用户是否已经成功加载过数据
    private boolean isLoadedData = false;

    /**
     * Sorts module configs by iSort, highest first, so the server's iSort value decides the order
     * of modules on the page.
     */
    private final Comparator<WholeConfigRsp> mConfigComparator;   //数据整理Comparator

    /**
     * Holds every hot live room received, first from refresh and then from hot-live page requests.
     * It is read in windows of six that start at mHotLiveCacheIndex.
     */
    private final List<LiveRoomRsp> mHotLiveCache = new ArrayList<>();  //热门主播缓存

    /**
     * Anchor ids already in mHotLiveCache; when a new page arrives, add returning false skips that
     * room so it is not cached twice.
     */
    private final Set<Long> mHotLiveSet = new HashSet<>();  //热门主播的set，用于去重用的

    /**
     * lUid values of discovery items shown since the last refresh. refresh clears it only after
     * its response arrives, so a later loadMore can show those items again.
     */
    private final Set<Long> mContentSet = new HashSet<>(); //发现动态缓存，用于去重用的

    /**
     * Running 1-based position stamped on each discovery item. refresh resets it to 1 and it
     * carries over between pages: a first page of 3 new items gets 1 to 3, and the next page
     * starts at 4.
     */
    private int mStatCount;//热门动态与动态列表数据埋点相关

    /**
     * Start of the next six-room window into mHotLiveCache; after each update it lies between 0
     * and the cache size.
     */
    private int mHotLiveCacheIndex; //当前显示的热门直播

    /**
     * Page number for the next discovery request. refresh resets it to 1, and loadMore raises it
     * only after a page that was not the end.
     */
    private int mMomentInfoPageIndex = DEFAULT_PAGE_INDEX;  //发现动态的页数

    /**
     * True after refresh cached a non-empty hot live list, so the first network fetch keeps that
     * cache and starts after the six rooms already shown. The fetch then sets it to false, and
     * later fetches rebuild the cache from scratch.
     */
    private boolean isHaveFirstHotLiveData = true;  //是否拥有第一个热门直播间

    /**
     * Example: configs with iSort 3 and 1 compare as 1 - 3 = -2, so the iSort 3 module is placed
     * first.
     */
    public NikoDynamicHomePresenter() {
        mConfigComparator = (mConfig1, mConfig2) ->
                //决定用iSort排序
                mConfig2.iSort - mConfig1.iSort;
    }

    @Override
    public void unsubscribe() {

    }

    /**
     * Also shows loading right away; the first data load comes from the login-state stream, not
     * from this method.
     */
    @SuppressLint({"RxLeakedSubscription", "RxSubscribeOnError", "CheckResult"})
    @Override
    public void subscribe() {
        // Every other request method uses this service, so none of them may run before subscribe.
        mDynamicApi = RetrofitManager.getInstance().get(DynamicApi.Service.class);
        // Each login-state emission reloads the page for the current user, until the view is
        // destroyed.
        UserMgr.getInstance().getLoginStateSubjectNoDefault()
                .compose(getView().getRxFragmentLifeManager().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(aLong -> refresh());
        //请求数据的时候先显示loading
        getView().showLoading(null);
    }

    /**
     * Reloads the whole home page and resets discovery paging, the stat counter and the hot live
     * cache.
     */
    @Override
    public void refresh() {
        //未登录的时候直接认为是加载过数据了
        if (!UserMgr.getInstance().isLogged()) {
            // A logged-out user counts as having data, so the loading view is skipped and a
            // failure shows a toast instead of the full error view.
            isLoadedData = true;
        }
        //无网络的时候显示无网状态
        if (!NetworkManager.isNetworkAvailable(CommonApplication.getContext())) {
            // Returns before any in-flight request is cancelled, so those requests may still
            // finish.
            getView().showNetError();
            return;
        }
        //只有在未加载过数据的时候才显示loading
        if (!isLoadedData) {
            getView().showLoading(null);
        }
        //先隐藏所有的Empty 和   Error状态
        getView().showListEnd(false, false);
        //取消已经正在进行中的请求
        if (mHotLivePageDisposable != null && !mHotLivePageDisposable.isDisposed()) {
            // Stops a hot-live fetch so its result cannot add to the cache that this response will
            // reset.
            mHotLivePageDisposable.dispose();
        }
        if (mLoadDataDisposable != null && !mLoadDataDisposable.isDisposed()) {
            // refresh and loadMore share this disposable, so a pending discovery page cannot be
            // appended after the reset.
            mLoadDataDisposable.dispose();
        }
        //页数重置为第一页
        mMomentInfoPageIndex = DEFAULT_PAGE_INDEX;
        // Discovery numbering starts again at 1 for the first loadMore after this refresh.
        mStatCount = 1;
        //加载首页数据
        mLoadDataDisposable = loadHomePageWhole()
                .observeOn(AndroidSchedulers.mainThread())
                .map((Function<HomePageWholeRsp, List<DataWrapper>>) page -> {
                    List<DataWrapper> mData = new ArrayList<>(); //返回的填充数据
                    // An empty or missing config list yields no rows, which ends in the no-data
                    // view.
                    if (!FP.empty(page.vConfigList)) {
                        // 整理出需要显示的那几块模块以及 标题内容
                        Collections.sort(page.vConfigList, mConfigComparator);
                        LogUtils.i(page.vConfigList);
                        // Only iType 1, 2 and 4 produce rows; configs with other types are skipped
                        // without effect.
                        for (WholeConfigRsp mConfigRsp : page.vConfigList) {
                            //整理标题
                            NikoItemTitleBean bean = convertTitle(mConfigRsp.vValueLang);
                            //按照iType的大小进行整理
                            switch (mConfigRsp.iType) {
                                // Hot pictures get no title row; their items are numbered 1, 2, 3
                                // and so on.
                                case 1:
                                    //热门动态
                                    if (!FP.empty(page.vHotPictureList)) {
                                        int count = DEFAULT_PAGE_INDEX;
                                        for (LiveRoomRsp rsp : page.vHotPictureList) {
                                            rsp.setStatCount(count++);
                                        }
                                        mData.add(new DataWrapper(1, page.vHotPictureList));
                                    }
                                    break;
                                case 2:
                                    //关注用户
                                    if (!FP.empty(page.vFollowList)) {
                                        int count = DEFAULT_PAGE_INDEX;
                                        for (LiveRoomRsp rsp : page.vFollowList) {
                                            rsp.setStatCount(count++);
                                        }
                                        bean.setType(2);
                                        // Title rows use wrapper type 5 and come just before the
                                        // list they head.
                                        mData.add(new DataWrapper(5, bean));
                                        mData.add(new DataWrapper(2, page.vFollowList));
                                    }
                                    break;
                                case 4:
                                    //热门视频直播
                                    //清空相关的配置
                                    mHotLiveCache.clear();
                                    mHotLiveSet.clear();
                                    // A zero load time makes the next refreshHotLivePage exceed
                                    // the five-minute window and go to the network.
                                    mLastLoadHotLiveTime = 0;
                                    mHotLiveCacheIndex = 0;
                                    if (!FP.empty(page.tHotLiveList)) {
                                        isHaveFirstHotLiveData = true;  //初次加载成功了
                                        // The full list is cached while only six rooms are shown.
                                        // With 10 rooms the cache holds 10, and the first network
                                        // fetch later starts its window at 6.
                                        mHotLiveCache.addAll(page.tHotLiveList);
                                        for (LiveRoomRsp rsp : page.tHotLiveList) {
                                            mHotLiveSet.add(rsp.lAnchorId);
                                        }
                                        bean.setType(4);
                                        bean.setShowArrow(false);
                                        mData.add(new DataWrapper(5, bean));
                                        //由于首页需要显示的数量是6个，这里要做一次截取
                                        List<LiveRoomRsp> hotLiveList;
                                        if (page.tHotLiveList.size() > 6) {
                                            // Copies the first six so the shown list is separate
                                            // from the server list kept in the cache.
                                            hotLiveList = new ArrayList<>(page.tHotLiveList.subList(0, 6));
                                        } else {
                                            hotLiveList = page.tHotLiveList;
                                        }
                                        int count = DEFAULT_PAGE_INDEX;
                                        for (LiveRoomRsp rsp : hotLiveList) {
                                            // These are the same objects held in mHotLiveCache, so
                                            // the numbering is also visible through the cache.
                                            rsp.mStatCount = count++;
                                        }
                                        mData.add(new DataWrapper(3, hotLiveList));
                                    }
                                    break;
                            }
                        }
                    }
                    //清空动态缓存
                    mContentSet.clear();
                    return mData;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataWrappers -> {
                    //更新UI
                    if (FP.empty(dataWrappers)) {
                        // loadHomePageWhole turns request errors into an empty response, so a
                        // failed load usually lands here with the no-data view. isLoadedData turns
                        // false, so the next refresh shows loading again.
                        getView().showNoData(null);
                        isLoadedData = false;
                    } else {
                        getView().setupData(dataWrappers, false);
                        getView().showListEnd(true, false);
                        isLoadedData = true;
                    }
                }, throwable -> {
                    //首先记录错误信息，然后再更新UI
                    KLog.error(TAG, throwable);
                    // Before any data exists a failure replaces the page with the error view; once
                    // data exists the list stays and a toast is shown.
                    if (!isLoadedData) {
                        getView().showError(null);
                    } else {
                        getView().showListEnd(true, false);
                        ToastUtil.showShort(R.string.query_error_tips);
                    }
                });

    }

    @Override
    public void loadMore() {
        // Cancelling here also cancels a pending refresh, since both use mLoadDataDisposable.
        if (mLoadDataDisposable != null && !mLoadDataDisposable.isDisposed()) {
            mLoadDataDisposable.dispose();
        }
        mLoadDataDisposable = loadHomePageWholeMoment()
                .map((Function<HomePageWholeMomentPageRsp, Pair<Boolean, List<DataWrapper>>>) page -> {
                    List<DataWrapper> dataWrappers = new ArrayList<>();
                    //是否加载到了最后
                    boolean isEnd = FP.empty(page.vContentList);
                    if (!isEnd) {
                        for (ContentRsp content : page.vContentList) {
                            // Items whose lUid was already shown are dropped and use no stat
                            // number.
                            if (mContentSet.add(content.lUid)) {
                                content.mStatCount = mStatCount++;
                                dataWrappers.add(new DataWrapper(4
                                        , content));
                            }
                        }
                    }
                    // The end flag and the new rows travel together so the subscriber can tell the
                    // last page apart from a page where every item was a duplicate.
                    return Pair.create(isEnd, dataWrappers);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listListPair -> {
                    boolean isEnd = listListPair.first;
                    List<DataWrapper> data = listListPair.second;
                    if (isEnd) {
                        //已经是到了最后了
                        getView().showListEnd(false, true);
                    } else {
                        if (FP.empty(data)) {
                            //有可能获取的数据是已经加载过了的，因此再请求一次
                            mMomentInfoPageIndex++;
                            // When every item on the page was a duplicate, asks for the next page.
                            // This repeats until a page brings new items, comes back empty, or
                            // fails.
                            loadMore();
                        } else {
                            //有数据
                            LogUtils.i(data);
                            getView().setupData(data, true);
                            getView().showListEnd(true, false);
                            // The page index moves on only after success; on error it stays, so
                            // the next loadMore asks for the same page.
                            mMomentInfoPageIndex++;
                        }
                    }
                }, throwable -> {
                    //首先记录错误信息，然后再更新UI
                    KLog.error(TAG, throwable);
                    getView().showListEnd(true, false);
                    ToastUtil.showShort(R.string.query_error_tips);
                });
    }

    /**
     * Within five minutes of the last network load it rotates through the cache. Otherwise it
     * requests hot live page 1, adds unseen anchors to the cache and shows the next window.
     */
    @Override
    public void refreshHotLivePage() {
        //首先停止网络请求
        if (mHotLivePageDisposable != null && !mHotLivePageDisposable.isDisposed()) {
            mHotLivePageDisposable.dispose();
        }
        //首页只显示6个直播间
        //首先判断距离上次加载热门直播间的时间是否超过缓存时间
        if (System.currentTimeMillis() - mLastLoadHotLiveTime < HOTLIVE_DURATION) {
            //未超过缓存时间，先看缓存是不是有，有没有到缓存的末尾
            if (mHotLiveCacheIndex >= mHotLiveCache.size()) {
                // Wraps to the start after the last window. With 14 cached rooms the windows are
                // 0-6, 6-12, 12-14, then 0-6 again.
                mHotLiveCacheIndex = 0;
            }
            //计算这次要显示给用户的数据
            int end = mHotLiveCacheIndex + 6;
            // Cuts the window at the cache end, so the last window can hold fewer than six rooms.
            end = end > mHotLiveCache.size() ? mHotLiveCache.size() : end;
            //新建一个列表用于显示
            List<LiveRoomRsp> listRsps = new ArrayList<>(mHotLiveCache.subList
                    (mHotLiveCacheIndex, end));
            int count = DEFAULT_PAGE_INDEX;
            for (LiveRoomRsp rsp : listRsps) {
                rsp.mStatCount = count++;
            }
            // The next call continues from here.
            mHotLiveCacheIndex = end;
            getView().refreshHotLive(new DataWrapper(3, listRsps));
        } else {
            //无网络的时候显示
            if (!NetworkManager.isNetworkAvailable(CommonApplication.getContext())) {
                ToastUtil.showShort(R.string.network_error);
                getView().refreshHotLiveFailed();
                return;
            }
            //超过缓存时间，进行网络请求
            mHotLivePageDisposable = mDynamicApi.getHotLivePage(new RecommendModulePageReq
                    (createRecommendModuleReq(), DEFAULT_PAGE_INDEX))
                    //网络请求获取数据，先缓存，再截取
                    .observeOn(AndroidSchedulers.mainThread())
                    .map((Function<LiveRoomPageRsp, List<LiveRoomRsp>>) rsp -> {
                        //更新刷新时间
                        mLastLoadHotLiveTime = System.currentTimeMillis();
                        //更新缓存的下标
                        if (!isHaveFirstHotLiveData) {
                            // After the first network fetch, each later fetch replaces the whole
                            // cache with the new response.
                            mHotLiveCache.clear();
                            mHotLiveSet.clear();
                            mHotLiveCacheIndex = 0;
                        } else {
                            // On the first fetch after refresh, skips the rooms refresh already
                            // showed. With 4 cached rooms the index becomes 4 and the new rooms
                            // are shown from position 4.
                            mHotLiveCacheIndex = mHotLiveCache.size() > 6 ? 6 : mHotLiveCache.size();
                        }
                        isHaveFirstHotLiveData = false;
                        List<LiveRoomRsp> list;
                        if (!FP.empty(rsp.vRoomList)) {
                            for (LiveRoomRsp room : rsp.vRoomList) {
                                // Rooms whose anchor is already cached are skipped.
                                if (mHotLiveSet.add(room.lAnchorId)) {
                                    mHotLiveCache.add(room);
                                }
                            }
                            //由于首页需要显示  6个直播间，这里做一次视频截取操作
                            int end = mHotLiveCacheIndex + 6;
                            // Using >= here gives the same result as > in the cached branch, since
                            // both cut end to the cache size.
                            end = end >= mHotLiveCache.size() ? mHotLiveCache.size() : end;
                            list = new ArrayList<>(mHotLiveCache.subList
                                    (mHotLiveCacheIndex, end));
                            //更新
                            mHotLiveCacheIndex = end;
                        } else {
                            // An empty response shows an empty list and leaves mHotLiveCacheIndex
                            // where the step above put it.
                            list = new ArrayList<>();
                        }
                        return list;
                    })
                    .compose(RxThreadComposeUtil.applySchedulers())
                    .compose(getView().getRxFragmentLifeManager().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe(liveRoomRsps -> {
                        // Numbering happens only here, after the map, so each shown window is
                        // numbered from 1.
                        int count = DEFAULT_PAGE_INDEX;
                        for (LiveRoomRsp rsp : liveRoomRsps) {
                            rsp.mStatCount = count++;
                        }
                        getView().refreshHotLive(new DataWrapper(3,
                                liveRoomRsps));
                    }, throwable -> {
                        //请求页面失败的回调
                        getView().refreshHotLiveFailed();
                        KLog.error(TAG, throwable);
                        //进行缓存数据显示操作
                        if (mHotLiveCacheIndex >= mHotLiveCache.size()) {
                            mHotLiveCacheIndex = 0;
                        }
                        //计算这次要显示给用户的数据
                        int end = mHotLiveCacheIndex + 6;
                        end = end > mHotLiveCache.size() ? mHotLiveCache.size() : end;
                        //新建一个列表用于显示
                        List<LiveRoomRsp> listRsps = new ArrayList<>(mHotLiveCache.subList
                                (mHotLiveCacheIndex, end));
                        int count = DEFAULT_PAGE_INDEX;
                        for (LiveRoomRsp rsp : listRsps) {
                            rsp.mStatCount = count++;
                        }
                        mHotLiveCacheIndex = end;
                        getView().refreshHotLive(new DataWrapper(3,
                                listRsps));

                    });
        }
    }

    @SuppressLint("RxSubscribeOnError")
    @Override
    public void silentRefresh() {
        // Cancels any earlier timer so only one silent refresh is pending at a time.
        stopSilentRefresh();
        //定时器延迟10分钟，进行刷新
        mSilentRefreshDisposable = Observable.timer(10, TimeUnit.MINUTES, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getView().getRxFragmentLifeManager().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(aLong -> {
                    //滚到列表到顶部
                    getView().scrollToTop();
                    //刷新
                    refresh();
                });
    }

    @Override
    public void stopSilentRefresh() {
        // Safe to call when no timer was ever started.
        if (mSilentRefreshDisposable != null && !mSilentRefreshDisposable.isDisposed()) {
            mSilentRefreshDisposable.dispose();
        }
    }

    /**
     * 获取首页除发现动态外的数据，出错时返回空数据
     * @return 首页所有数据不包括发现动态
     */
    private Single<HomePageWholeRsp> loadHomePageWhole() {
        // Errors are logged and replaced by an empty response, so refresh's error handler only
        // sees failures raised after this point.
        return mDynamicApi.getHomePageWhole(createRecommendModuleReq()).
                subscribeOn(Schedulers.io()).onErrorReturn(e -> {
                    KLog.error(TAG, e);
                    return new HomePageWholeRsp();
                });
    }


    /**
     * 获取首页发现动态当前页的数据
     * @return 发现动态的分页数据
     */
    private Single<HomePageWholeMomentPageRsp> loadHomePageWholeMoment() {
        // Reads mMomentInfoPageIndex at call time. There is no error fallback, so failures reach
        // loadMore's error handler.
        return mDynamicApi.getHomePageWholeMomentPage(new RecommendModulePageReq(createRecommendModuleReq()
                , mMomentInfoPageIndex)).subscribeOn(Schedulers.io());
    }

    /**
     * 构建首页模块的请求
     * @return 首页模块请求
     */
    private RecommendModuleReq createRecommendModuleReq() {
        // Built again for every request, so it carries the current login state, language and
        // stored location.
        RecommendModuleReq req = new RecommendModuleReq();
        // Longitude and latitude are read as strings from the home_preference store, with "-1"
        // when nothing is stored.
        String lng = SharedPreferenceManager.ReadStringPreferences("home_preference",
                "location_longitude", "-1");
        String lat = SharedPreferenceManager.ReadStringPreferences("home_preference",
                "location_latitude", "-1");
        req.tId = UdbUtil.createRequestUserId();
        req.iClientType = 200;
        req.sCountryCode = UserRegionLanguageMgr.getRegionCode();
        // Both language fields are parsed as numbers through NumberConvertUtil, with 1028 given as
        // the second argument.
        req.iLanguage = NumberConvertUtil.parseInt(UserRegionLanguageMgr.getAppLanguageId(), 1028);
        req.iLcid = NumberConvertUtil.parseInt(UserRegionLanguageMgr.getFinalLan(), 1028);
        req.sDeviceId = CommonUtil.getAndroidId(CommonApplication.getContext());
        //1为男，2为女，未登录为0
        if (UserMgr.getInstance().isLogged()) {
            req.iSex = UserMgr.getInstance().getUserInfo().isMale() ? 1 : 2;
        } else {
            req.iSex = 0;
        }
        // The stored coordinate strings are turned into the integer fields iLx and iLy through
        // NumberConvertUtil.
        req.iLx = NumberConvertUtil.parseInt(lng, 100000);
        req.iLy = NumberConvertUtil.parseInt(lat, 100000);
        // Every request from this presenter sends list type 1.
        req.eListType = 1;
        KLog.info("RecommendModuleReq eListType="+req.eListType);
        return req;
    }

    /**
     * 转换服务器的标题成本地的格式
     * @param vValueLang 服务器返回的多语言标题
     * @return NikoItemTitleBean
     */
    private NikoItemTitleBean convertTitle(List<Lang> vValueLang) {
        // The title stays null when the list is empty or no entry's iLangId matches the app's
        // language LCID; the first match wins.
        String title = null;
        if (!FP.empty(vValueLang)) {
            int rawLcid = NumberConvertUtil.parseInt(LanguageUtil
                    .getAppSettingLanguageLCID(), 1028);
            for (Lang lang : vValueLang) {
                if (lang.iLangId == rawLcid) {
                    title = lang.sValue;
                    break;
                }
            }
        }
        return new NikoItemTitleBean(title, true);
    }

}
