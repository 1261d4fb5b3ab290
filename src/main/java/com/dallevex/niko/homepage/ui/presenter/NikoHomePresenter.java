/*
 * Builds and pages the home feed for a NikoHomeView. loadHomeData resets the per-refresh state and
 * requests the home page, acceptResponse turns hot pictures, banners and recommend modules into
 * one ordered list of DataWrapper items, and loadMoreHotLiveByPage appends further pages of hot
 * live rooms. Both flows share mLiveRoomId, which lets load-more drop rooms already shown, and
 * mItemCountArray, which gives each bean a running 1-based position per key; isInLoading keeps the
 * two requests from overlapping. Subscriptions run through RxThreadComposeUtil schedulers, end at
 * the view's DESTROY_VIEW, and are disposed by clearData. It also routes banner taps and reports
 * whether the last refresh is older than ten minutes.
 */
package com.dallevex.niko.homepage.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.apkfuns.logutils.LogUtils;
import com.duowan.Show.BannerRsp;
import com.duowan.Show.HomePageRecommendModuleRsp;
import com.duowan.Show.HomePageRsp;
import com.duowan.Show.HotPictureRsp;
import com.duowan.Show.LiveRoomPageRsp;
import com.duowan.Show.LiveRoomRsp;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.NiMoApplication;
import com.dallevex.niko.R;
import com.dallevex.niko.common.utils.UrlUtil;
import com.dallevex.niko.common.webview.WebBrowserActivity;
import com.dallevex.niko.common.widget.adapterdelegate.DataWrapper;
import com.dallevex.niko.homepage.PageDispatcher;
import com.dallevex.niko.homepage.data.HomeDataHelper;
import com.dallevex.niko.homepage.data.NikoHomeDataHelper;
import com.dallevex.niko.homepage.data.bean.NikoBannerTarsBean;
import com.dallevex.niko.homepage.data.bean.NikoHotPictureTarsBean;
import com.dallevex.niko.homepage.data.bean.NikoLiveRoomTarsBean;
import com.dallevex.niko.homepage.data.bean.NikoRoomColumnTarsBean;
import com.dallevex.niko.homepage.ui.activity.NotSupportActivity;
import com.dallevex.niko.homepage.ui.view.NikoHomeView;
import com.dallevex.niko.livingroom.activity.NikoLivingRoomActivity;
import com.dallevex.niko.usersystem.event.RefreshFollowCountEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.datastats.NikoResourceEvent;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.log.LogManager;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.network.NetworkManager;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.utils.GsonUtil;
import huya.com.libcommon.utils.ResourceUtils;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.utils.ToastUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Holds paging, dedupe and position-counting state that lasts through one refresh and the
 * load-more calls after it; loadHomeData resets it.
 */
public class NikoHomePresenter extends AbsBasePresenter<NikoHomeView> {
    private static final String TAG = "NikoHomePresenter";

    /**
     * Ten minutes in milliseconds (10 * 60 * 1000 = 600000), compared against
     * SystemClock.elapsedRealtime differences, so changes to the wall clock do not affect it.
     */
    private static final long MINUTES_10 = 10 * 60 * 1000;
    /**
     * Set only at the end of a successful refresh; zero means none has succeeded yet, which
     * checkLastLoadTimeExceed10Minutes reports as not stale.
     */
    private long mLastLoadTime;

    //上拉下一页页码
    private int mPageNum = 2;
    /**
     * Number of rooms dropped as duplicates during load-more; only logged, and reset on each
     * refresh.
     */
    private int mDuCount = 0;

    /**
     * Set before a refresh or load-more subscribes and cleared in every success and error callback
     * and in clearData, so neither public loader starts while the other is running.
     */
    private volatile boolean isInLoading;
    /**
     * Records whether the raw page had rooms before duplicates were removed; it is written in the
     * map step and read by the subscriber of the same stream, so an all-duplicate page is not
     * mistaken for the end of data.
     */
    private volatile boolean isHaveLoadData; // 上一次加载是否真的有数据

    /**
     * Subscription of the current refresh; disposed before a new refresh, before any load-more,
     * and in clearData.
     */
    private Disposable mRefreshDisposable;
    /**
     * Subscription of the current load-more; disposed before the next load-more and in clearData.
     */
    private Disposable mLoadMoreDisposable;


    /**
     * Issues the home page and paged hot-live requests.
     */
    private NikoHomeDataHelper mHomeDataHelper = new NikoHomeDataHelper();
    /**
     * IDs of rooms already placed in the feed; the refresh fills it and load-more checks and
     * extends it to skip repeats.
     */
    private Set<Long> mLiveRoomId = new HashSet<>();
    /**
     * Running item count per key (a column type string or a fixed numeric string), used as 1-based
     * stat positions; null until setLiveRoomItemCount or the first refresh.
     */
    private HashMap<String, Integer> mItemCountArray;

    /**
     * Keeps the caller's set by reference, so the clears and additions made here act on that same
     * set.
     */
    public void setLiveRoomIds(Set<Long> liveRoomId) {
        mLiveRoomId = liveRoomId;
    }

    /**
     * Stores a shallow clone, so counts updated here do not change the caller's map.
     */
    public void setLiveRoomItemCount(@NonNull HashMap<String, Integer> map) {
        mItemCountArray = (HashMap<String, Integer>) map.clone();
    }

    /**
     * Shows the network error and returns when the network is down; also returns when a load is
     * running or the view has no lifecycle manager. Otherwise it resets paging, IDs and counters
     * and starts the request.
     */
    public void loadHomeData() {
        if (!checkBeforeRequest() || isInLoading) {
            return;
        }
        if (getView() == null || getView().getRxFragmentLifeManager() == null) {
            return;
        }
        // Posted once for every refresh that passes the checks above.
        EventBusManager.post(new RefreshFollowCountEvent());
        // Load-more restarts from page 2 after every refresh.
        mPageNum = 2;
        // Set before the resets so a second call made meanwhile is rejected.
        isInLoading = true;

        // IDs start empty each refresh, so rooms from the previous feed are not treated as
        // duplicates; a null set is replaced with a new one.
        if (mLiveRoomId == null) {
            mLiveRoomId = new HashSet<>();
        } else {
            mLiveRoomId.clear();
        }

        // Cancels an earlier refresh subscription; disposing one that has already finished has no
        // effect.
        if (mRefreshDisposable != null) {
            mRefreshDisposable.dispose();
        }

        // Counts restart each refresh, so positions begin again at 1.
        if (mItemCountArray == null) {
            mItemCountArray = new HashMap<>();
        } else {
            mItemCountArray.clear();
        }
        // Duplicate count restarts with the feed.
        mDuCount = 0;
        loadHomeDataTars();
    }


    private void loadHomeDataTars() {
        // Applies the shared schedulers and binds the stream to DESTROY_VIEW, so no callback
        // reaches the view after it is destroyed; the result goes to acceptResponse and any error
        // goes to acceptThrowable.
        mRefreshDisposable = mHomeDataHelper.getHomePageHotLiveTars()
                .compose(RxThreadComposeUtil.applySchedulers())
                .compose(getView().getRxFragmentLifeManager().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<HomePageRsp>() {
                    @Override
                    public void accept(HomePageRsp homePageRsp) throws Exception {
                        // A null response is only logged here; acceptResponse is still called with
                        // it.
                        if (homePageRsp == null) {
                            KLog.error("loadHomeDataTars,homePageRsp is null");
                        } else {
                            KLog.info("loadHomeDataTars,homePageRsp.iCode=" + homePageRsp.iCode);
                        }
                        acceptResponse(homePageRsp);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.error("loadHomeDataTars", throwable);
                        acceptThrowable(throwable);
                    }
                });
    }

    private void acceptResponse(HomePageRsp homePageRsp) {
        // The loading flag is cleared and progress hidden before the code check, so an error
        // response also ends the loading state.
        isInLoading = false;
        //标记不是首次请求
        SharedPreferenceManager.WriteIntPreferences("home_preference", "first_request", 0);
        getView().showComplete();
        // Any non-zero code is a failure: the error text is shown, the current list stays, and
        // mLastLoadTime is not updated.
        if (homePageRsp.getICode() != 0) {
            getView().showError(ResourceUtils.getString(R.string.query_error_tips));
            return;
        }
        // Items go in display order: hot pictures, one banner slot, modules in server order with
        // banners placed among them, then the banners still left.
        List<DataWrapper> data = new ArrayList<>();

        ArrayList<HotPictureRsp> hotPicList = homePageRsp.getVHotPictureList();
        if (hotPicList != null && hotPicList.size() > 0) {
            for (HotPictureRsp hotPictureRsp : hotPicList) {
                // Each hot picture takes the next count under key "536870915", the same number
                // used as its DataWrapper type; three pictures get positions 1, 2 and 3.
                Object savedCount = mItemCountArray.get("536870915");
                int tabCount = (savedCount == null ? 0 : ((int) savedCount)) + 1;
                mItemCountArray.put("536870915", tabCount);

                NikoHotPictureTarsBean bean = new NikoHotPictureTarsBean();
                bean.mHotPictureRsp = hotPictureRsp;
                bean.setStatPosition(tabCount);
                data.add(new DataWrapper(536870915, bean));
            }
        }

        // banner
        List<NikoBannerTarsBean> banners = new ArrayList<>();
        ArrayList<BannerRsp> bannerList = homePageRsp.getVBannerList();
        if (bannerList != null && bannerList.size() > 0) {
            // At most the first four banners are used; with six banners in the response, four
            // beans get positions 1 to 4 under key "536870912".
            for (BannerRsp bannerRsp : bannerList.subList(0, Math.min(4, bannerList.size()))) {
                NikoBannerTarsBean banner = new NikoBannerTarsBean();
                banner.mBannerRsp = bannerRsp;
                banners.add(banner);
            }

            for (NikoBannerTarsBean bean : banners) {
                Object savedCount = mItemCountArray.get("536870912");
                int tabCount = (savedCount == null ? 0 : ((int) savedCount)) + 1;
                mItemCountArray.put("536870912", tabCount);
                bean.setStatPosition(tabCount);
            }
        }
        // One iterator is passed to every appendBanner call below, so a banner it hands out at one
        // point is not offered again at a later point.
        Iterator<NikoBannerTarsBean> iterator = banners.iterator();
        HomeDataHelper.appendBanner(data, iterator, 1);

        // Becomes true once any module adds rooms; if none does, an empty-state item is added
        // after the loop.
        boolean isHaveLiveRoom = false;
        // Collects the column whose jump type is "1", from modules with or without rooms, and is
        // published after the loop even when no such column was found.
        NikoRoomColumnTarsBean titleBean = new NikoRoomColumnTarsBean();

        ArrayList<HomePageRecommendModuleRsp> moduleRspList = homePageRsp.getVModuleList();
        NikoRoomColumnTarsBean columnTars;
        if (moduleRspList != null && moduleRspList.size() > 0) {
            // Used as a flag, not an iterator: it stays 0 until a "2" or default module inserts
            // its leading banner. "-2" reads it but never sets it, so every "-2" module before
            // that point gets its own banner.
            int h5AdListIterator = 0;
            for (HomePageRecommendModuleRsp recommendModuleRsp : moduleRspList) {
                ArrayList<LiveRoomRsp> liveRoomList = recommendModuleRsp.getVRoomList();
                // A module without rooms adds nothing to the list; only a jump type "1" column on
                // it is remembered.
                if (liveRoomList == null || liveRoomList.size() <= 0) {
                    if (recommendModuleRsp.getTColumn() != null && recommendModuleRsp.getTColumn().sJumpType.equals("1")) {
                        titleBean.mRecommendColumnInfo = recommendModuleRsp.getTColumn();
                    }
                    continue;
                }

                if (recommendModuleRsp.getTColumn() != null) {
                    String jumpType = recommendModuleRsp.getTColumn().sJumpType;
                    switch (jumpType) {
                        // Adds only a column title; the rooms come from the shared loop below, and
                        // a moments item may follow them.
                        case "-1":
                            NikoRoomColumnTarsBean titleColumnBean = new NikoRoomColumnTarsBean();
                            columnTars = titleColumnBean;
                            columnTars.mRecommendColumnInfo = recommendModuleRsp.getTColumn();
                            data.add(new DataWrapper(536870911, columnTars));
                            break;
                        // Adds an optional leading banner and a title; the rooms come from the
                        // shared loop below.
                        case "-2":
                            if (h5AdListIterator == 0) {
                                HomeDataHelper.appendBanner(data, iterator, 1);
                            }
                            NikoRoomColumnTarsBean titleBannerColumnBean = new NikoRoomColumnTarsBean();
                            columnTars = titleBannerColumnBean;
                            columnTars.mRecommendColumnInfo = recommendModuleRsp.getTColumn();
                            data.add(new DataWrapper(536870911, columnTars));
                            break;
                        // Passes 4 to appendBanner and adds a type 536870916 item with no payload;
                        // the rooms follow from the shared loop, with no title item.
                        case "-3":
                            HomeDataHelper.appendBanner(data, iterator, 4);
                            data.add(new DataWrapper(536870916, null));
                            break;
                        // Only remembers the column for titleBean; the rooms still go through the
                        // shared loop, with no title item.
                        case "1":
                            titleBean.mRecommendColumnInfo = recommendModuleRsp.getTColumn();
                            break;
                        // Puts all rooms in one DataWrapper of type 536870913 tagged with
                        // sTabType, counted per sTabType; these IDs are not added to mLiveRoomId,
                        // so load-more dedupe does not see them.
                        case "2":
                            if (h5AdListIterator == 0) {
                                HomeDataHelper.appendBanner(data, iterator, 1);
                                h5AdListIterator = 1;
                            }
                            NikoRoomColumnTarsBean titleH5AdTarsBean = new NikoRoomColumnTarsBean();
                            columnTars = titleH5AdTarsBean;
                            columnTars.mRecommendColumnInfo = recommendModuleRsp.getTColumn();
                            data.add(new DataWrapper(536870911, columnTars));

                            List<NikoLiveRoomTarsBean> roomBeans = new ArrayList<>();
                            for (LiveRoomRsp liveRoomRsp : liveRoomList) {
                                // A failure while building one room skips only that room; if it
                                // happens after the count was bumped, that position number goes
                                // unused.
                                try {
                                    String columnType = recommendModuleRsp.getTColumn().sTabType;
                                    Object savedCount = mItemCountArray.get(columnType);
                                    int tabCount = (savedCount == null ? 0 : ((int) savedCount)) + 1;
                                    mItemCountArray.put(columnType, tabCount);

                                    NikoLiveRoomTarsBean bean = new NikoLiveRoomTarsBean();
                                    bean.mLiveRoomRsp = liveRoomRsp;
                                    bean.setStatPosition(tabCount);
                                    bean.setExtra(GsonUtil.fromJson(liveRoomRsp.sExtra, NikoResourceEvent.SinfoBean.class));
                                    roomBeans.add(bean);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            data.add(new DataWrapper(536870913, roomBeans, recommendModuleRsp.getTColumn().sTabType));
                            isHaveLiveRoom = true;
                            // Skips the shared room loop and the moments check.
                            continue;
                        // Any other jump type, for example "3": one leading banner for the first
                        // such module, a title, then one type 2 item per room, counted under the
                        // jump type string, with each ID recorded.
                        default:
                            if (h5AdListIterator == 0) {
                                HomeDataHelper.appendBanner(data, iterator, 1);
                                h5AdListIterator = 1;
                            }
                            NikoRoomColumnTarsBean titleDefaultBean = new NikoRoomColumnTarsBean();
                            columnTars = titleDefaultBean;
                            columnTars.mRecommendColumnInfo = recommendModuleRsp.getTColumn();
                            data.add(new DataWrapper(536870911, columnTars));
                            for (LiveRoomRsp liveRoomRsp : liveRoomList) {
                                NikoLiveRoomTarsBean bean = new NikoLiveRoomTarsBean();
                                bean.mLiveRoomRsp = liveRoomRsp;
                                // The column is non-null in this branch, so the column type is
                                // always its jump type.
                                bean.setColumnType(recommendModuleRsp.getTColumn() != null ? ""
                                        + recommendModuleRsp.getTColumn().sJumpType : "-1");

                                String columnType = bean.getColumnType();
                                Object savedCount = mItemCountArray.get("" + columnType);
                                int tabCount = (savedCount == null ? 0 : ((int) savedCount)) + 1;
                                mItemCountArray.put(columnType, tabCount);
                                bean.setStatPosition(tabCount);
                                bean.setExtra(GsonUtil.fromJson(liveRoomRsp.sExtra, NikoResourceEvent.SinfoBean.class));
                                data.add(new DataWrapper(2, bean));
                                mLiveRoomId.add(bean.mLiveRoomRsp.lId);
                            }
                            isHaveLiveRoom = true;
                            // Like "2", this skips the shared loop below.
                            continue;
                    }
                }

                // 其余栏目的房间列表，只对已知栏目类型统计位置
                for (LiveRoomRsp liveRoomRsp : liveRoomList) {
                    NikoLiveRoomTarsBean bean = new NikoLiveRoomTarsBean();
                    bean.mLiveRoomRsp = liveRoomRsp;
                    // A module with no column gets "-1" here, so its rooms continue the "-1"
                    // count.
                    bean.setColumnType(recommendModuleRsp.getTColumn() != null ? ""
                            + recommendModuleRsp.getTColumn().sJumpType : "-1");

                    String columnType = bean.getColumnType();
                    // Rooms whose column type is not in this list are still added, but they get no
                    // stat position.
                    if ("-1".equals(columnType) || "-2".equals(columnType) || "-3".equals(columnType)
                            || "1".equals(columnType) || "2".equals(columnType) || "3".equals(columnType)) {
                        Object savedCount = mItemCountArray.get("" + columnType);
                        int tabCount = (savedCount == null ? 0 : ((int) savedCount)) + 1;
                        mItemCountArray.put(columnType, tabCount);
                        bean.setStatPosition(tabCount);
                    }
                    // Parses the room's sExtra JSON into a NikoResourceEvent.SinfoBean through
                    // GsonUtil.
                    bean.setExtra(GsonUtil.fromJson(liveRoomRsp.sExtra, NikoResourceEvent.SinfoBean.class));
                    // Each room is its own type 2 item, and its ID is recorded for load-more
                    // dedupe.
                    data.add(new DataWrapper(2, bean));
                    mLiveRoomId.add(bean.mLiveRoomRsp.lId);
                }
                // A moments item follows the rooms of every "-1" module when the response has a
                // non-empty moment list; two such modules add it twice.
                if (recommendModuleRsp.getTColumn() != null && recommendModuleRsp.getTColumn().sJumpType.equals("-1")
                        && !FP.empty(homePageRsp.getVMomentInfoList())) {
                    data.add(new DataWrapper(536870917, homePageRsp.getVMomentInfoList()));
                }
                isHaveLiveRoom = true;
            }
        }

        // Passes 4 to appendBanner on the shared iterator for the banners not yet handed out.
        HomeDataHelper.appendBanner(data, iterator, 4);
        // titleBean is emitted on every successful refresh, with or without column info.
        HomeDataHelper.getNearbySubject().onNext(titleBean);


        LogUtils.i("refresh duplicate size:" + mLiveRoomId.size());
        // No module added rooms: a placeholder item of type 536870914 is added and showNoLiveRoom
        // is called, and the list is still delivered.
        if (!isHaveLiveRoom) {
            data.add(new DataWrapper(536870914, null));
            getView().showNoLiveRoom();
        }
        getView().refreshData(data);
        // Stamped only here, so only a successful, fully built refresh resets the ten-minute
        // check.
        mLastLoadTime = SystemClock.elapsedRealtime();
    }


    private void acceptThrowable(Throwable throwable) {
        // Unlike acceptResponse, this neither calls showComplete nor writes the first_request
        // preference.
        isInLoading = false;
        getView().showError(ResourceUtils.getString(R.string.query_error_tips));
        LogUtils.e(throwable);
    }


    /**
     * 分页加载更多热门直播
     */
    public void loadMoreHotLiveByPage() {
        // Same gates as loadHomeData. Both earlier subscriptions are disposed before the view
        // check, so a call that returns at that check still cancels them.
        if (!checkBeforeRequest() || isInLoading) {
            return;
        }

        if (mRefreshDisposable != null) {
            mRefreshDisposable.dispose();
        }

        if (mLoadMoreDisposable != null) {
            mLoadMoreDisposable.dispose();
        }

        if (getView() == null || getView().getRxFragmentLifeManager() == null) {
            return;
        }
        isInLoading = true;
        // Requests the current mPageNum; the map step removes rooms already shown before the
        // subscriber sees the page.
        mLoadMoreDisposable = mHomeDataHelper.loadHotLiveByPageTars(mPageNum)
                .map(new Function<LiveRoomPageRsp, LiveRoomPageRsp>() {
                    @Override
                    public LiveRoomPageRsp apply(LiveRoomPageRsp liveRoomRsp) {
                        List<LiveRoomRsp> vRoomList = liveRoomRsp.getVRoomList();
                        // An empty or missing room list marks the end of data.
                        if (vRoomList == null || vRoomList.isEmpty()) {
                            isHaveLoadData = false;
                        } else {
                            isHaveLoadData = true;
                            ArrayList<LiveRoomRsp> roomRsps = new ArrayList<>();
                            for (LiveRoomRsp roomRsp : vRoomList) {
                                // Repeats inside one page are also caught. A page [7, 8, 7] with 8
                                // already known keeps only the first 7 and adds 2 to mDuCount.
                                if (!mLiveRoomId.contains(roomRsp.lId)) {
                                    mLiveRoomId.add(roomRsp.lId);
                                    roomRsps.add(roomRsp);
                                } else {
                                    ++mDuCount;
                                    LogManager.d(TAG, "roomId is duplicate: " + roomRsp.lId);
                                }
                            }
                            // The page now holds only new rooms, in server order.
                            liveRoomRsp.setVRoomList(roomRsps);
                        }
                        return liveRoomRsp;
                    }
                })
                .compose(RxThreadComposeUtil.applySchedulers())
                .compose(getView().getRxFragmentLifeManager().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<LiveRoomPageRsp>() {
                    @Override
                    public void accept(LiveRoomPageRsp liveRoomRsp) throws Exception {
                        isInLoading = false;
                        // At the end of data the view gets null and mPageNum stays the same, so
                        // the next call asks for the same page again.
                        if (!isHaveLoadData) {
                            getView().loadMoreData(null);
                            LogUtils.i("data end");
                            LogUtils.i("du count:" + mDuCount + " , pagenum:" + mPageNum);
                        } else {
                            // Advanced even when every room was a duplicate, so the retry below
                            // asks for the next page.
                            ++mPageNum;
                            List<LiveRoomRsp> vRoomList = liveRoomRsp.getVRoomList();
                            List<DataWrapper> list = new ArrayList<>();
                            if (vRoomList != null) {

                                for (LiveRoomRsp roomRsp : vRoomList) {
                                    Object savedCount = null;
                                    // All load-more rooms are counted under "-3" and tagged "-3",
                                    // continuing the refresh's "-3" count: if the refresh gave
                                    // "-3" rooms positions 1 to 10, the first load-more room gets
                                    // 11.
                                    savedCount = mItemCountArray.get("-3");
                                    int tabItemPosition = (savedCount != null ? (int) savedCount : 0) + 1;
                                    mItemCountArray.put("-3", tabItemPosition);

                                    NikoLiveRoomTarsBean bean = new NikoLiveRoomTarsBean();
                                    bean.mLiveRoomRsp = roomRsp;
                                    bean.setStatPosition(tabItemPosition);
                                    bean.setColumnType("-3");
                                    bean.setExtra(GsonUtil.fromJson(roomRsp.sExtra, NikoResourceEvent.SinfoBean.class));

                                    list.add(new DataWrapper(2, bean));
                                }
                                LogUtils.i("data size:" + vRoomList.size());
                            }
                            LogUtils.i("duplicate size:" + mLiveRoomId.size());
                            LogUtils.i("du count:" + mDuCount + " , pagenum:" + mPageNum);

                            // Only pages with at least one new room reach the view.
                            if (!list.isEmpty()) {
                                getView().loadMoreData(list);
                            } else {
                                //加入去重处理之后,如果列表没有新数据,重新请求下一批主播
                                LogUtils.i("retry by duplicate");
                                // isInLoading is already false, so this call passes the guard; it
                                // repeats until a page has new rooms, comes back empty, or fails.
                                loadMoreHotLiveByPage();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure clears the flag and sends null to the view, as at the end of
                        // data, without changing mPageNum.
                        isInLoading = false;
                        LogUtils.i(throwable);
                        getView().loadMoreData(null);
                    }
                });
    }

    /**
     * 检查网络是否可用，不可用时显示网络错误
     */
    private boolean checkBeforeRequest() {
        // Both public loaders call this first; showing the network error is a side effect of
        // returning false.
        if (!NetworkManager.isNetworkAvailable(NiMoApplication.getContext())) {
            getView().showNetError();
            return false;
        }
        return true;
    }

    @Override
    public void subscribe() {

    }

    /**
     * 判断首页数据的上次刷新时间是否超过10分钟
     *
     * @return 是否超过10分钟
     */
    public boolean checkLastLoadTimeExceed10Minutes() {
        // No successful refresh yet, so the data is not reported as stale.
        if (mLastLoadTime <= 0) {
            return false;
        }
        // If the last refresh ended at 1,000,000 ms elapsed, then at 1,600,000 ms the difference
        // equals MINUTES_10 and the result is true.
        return SystemClock.elapsedRealtime() - mLastLoadTime >= MINUTES_10;
    }

    /**
     * 跳转Banner对应的目标页面
     */
    public void toBannerDestinationPage(Context context, NikoBannerTarsBean nikoBannerTarsBean) {
        // One builder, tied to the given context, serves both the live room and web page targets.
        PageDispatcher.Builder builder = new PageDispatcher.Builder().with(context);

        // Type 1 opens the live room with roomId, anchorId and from "banner", but only when the
        // network is available; otherwise it shows a toast.
        if (nikoBannerTarsBean.mBannerRsp.iType == 1) {
            /*检测网络是否连接*/
            if (!NetworkManager.isNetworkAvailable(CommonApplication.getContext())) {
                ToastUtil.showShort(R.string.living_room_end_network_error_tips);
                return;
            }
            builder.addLongParams("roomId", nikoBannerTarsBean.mBannerRsp.lRoomId).addLongParams("anchorId", nikoBannerTarsBean.mBannerRsp.lAnchorId).addStringParams("from", "banner").build().launch(NikoLivingRoomActivity.class);
        } else if (nikoBannerTarsBean.mBannerRsp.iType == 2 || nikoBannerTarsBean.mBannerRsp.iType == 3) {
            // Types 2 and 3 open sArticle in the web browser with the common params added by
            // UrlUtil and an empty title; no network check is made here.
            final String url = UrlUtil.urlWithCommonParams(nikoBannerTarsBean.mBannerRsp.sArticle);
            builder.addStringParams("url", url).addStringParams("title", "").build().launch(WebBrowserActivity.class);
        } else {
            // Any other type opens NotSupportActivity through a plain Intent on the given context.
            Intent goto_not_support = new Intent(context, NotSupportActivity.class);
            context.startActivity(goto_not_support);
        }
    }


    /**
     * Empties the IDs, disposes both subscriptions and clears the flag so the next load can start;
     * counts and the page number stay until the next refresh resets them.
     */
    public void clearData() {
        if (mLiveRoomId != null) {
            mLiveRoomId.clear();
        }

        if (mRefreshDisposable != null) {
            mRefreshDisposable.dispose();
        }

        if (mLoadMoreDisposable != null) {
            mLoadMoreDisposable.dispose();
        }
        isInLoading = false;
    }
}
