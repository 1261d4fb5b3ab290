/*
 * Builds the home feed from one home-page response. loadHomeData resets the per-key position
 * counters, starts the page request through NikoHomeDataHelper, and separately tracks whether the
 * country rank should be shown. acceptResponse turns hot pictures, up to four banners and each
 * recommend module into an ordered list of DataWrapper items, placing banners at set points
 * between them, and collects the ids of the listed rooms. The list and the id set are pushed once
 * to a UnicastSubject, which is then completed or errored. The recommend column and the
 * country-rank flag go to BehaviorSubjects that replay their latest value, and all of this state
 * is static and shared by every caller.
 */
package com.dallevex.niko.homepage.data;

import android.annotation.SuppressLint;
import android.util.Pair;

import com.duowan.Show.BannerRsp;
import com.duowan.Show.HomePageRecommendModuleRsp;
import com.duowan.Show.HomePageRsp;
import com.duowan.Show.HotPictureRsp;
import com.duowan.Show.LiveRoomRsp;
import com.duowan.Show.QueryTopNrRsp;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.common.widget.adapterdelegate.DataWrapper;
import com.dallevex.niko.explore.serviceapi.api.NikoExploreDataApi;
import com.dallevex.niko.homepage.data.bean.NikoBannerTarsBean;
import com.dallevex.niko.homepage.data.bean.NikoHotPictureTarsBean;
import com.dallevex.niko.homepage.data.bean.NikoLiveRoomTarsBean;
import com.dallevex.niko.homepage.data.bean.NikoRoomColumnTarsBean;

import huya.com.libcommon.datastats.NikoResourceEvent;
import huya.com.libcommon.log.LogManager;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.model.BaseModel;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.GsonUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;
import io.reactivex.subjects.UnicastSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class HomeDataHelper extends BaseModel {

    /**
     * Last value given to onCountryRankChanged, read by hasCountryRank; it is false until the
     * first value arrives.
     */
    private static boolean sCountryRankAvailable;
    /**
     * Single-observer subject for the built feed. acceptResponse emits one pair and completes it,
     * and acceptThrowable errors it, so either call ends the subject's stream.
     */
    private static UnicastSubject<Pair<List<DataWrapper>, Set<Long>>> mHomeDataSubject = UnicastSubject.create();
    /**
     * Holds the latest recommend column bean built by acceptResponse from the module whose jump
     * type is "1"; new subscribers get the last one.
     */
    private static Subject<NikoRoomColumnTarsBean> sNearbySubject = BehaviorSubject.create();
    private static Subject<Boolean> sHasCountryRank = BehaviorSubject.create();
    /**
     * Subscription of the country-rank combination, kept so that a later loadHomeData can dispose
     * the old one before starting another.
     */
    private static Disposable sCountryRankDisposable;
    /**
     * Keys are "536870915" for hot pictures, "536870912" for banners, and a column's jump type or
     * tab type for rooms. Each value is the last 1-based position handed out, so the second banner
     * gets 2.
     */
    private static HashMap<String, Integer> sItemCountArray; //统计每个标签下item的下标

    @SuppressLint({"RxLeakedSubscription", "CheckResult"})
    public static void loadHomeData() {
        // Counters are reset on each load so that stat positions restart at 1. The map must exist
        // before acceptResponse runs, because it reads the map directly.
        if (sItemCountArray == null) {
            sItemCountArray = new HashMap<>();
        } else {
            sItemCountArray.clear();
        }

        loadHomeDataTars();
        // Disposing the previous subscription keeps repeated loads from stacking combineLatest
        // streams that would all write the same flag.
        if (sCountryRankDisposable != null) {
            sCountryRankDisposable.dispose();
        }
        // Emits true only when the rank response is non-null, has error code 0 and the user is
        // logged in. combineLatest re-evaluates whenever either source emits, so logging out turns
        // the flag false without a new rank request.
        sCountryRankDisposable = Observable.combineLatest(NikoExploreDataApi.loadTopRank(), UserMgr.getInstance().getLoginStateSubjectNoDefault(),
                (QueryTopNrRsp queryTopNrRsp, Boolean aBoolean) ->
                        queryTopNrRsp != null && queryTopNrRsp.iErrCode == 0 && aBoolean)
                .observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                .subscribe(HomeDataHelper::onCountryRankChanged, throwable -> KLog.error(throwable.getMessage()));
    }

    @SuppressLint("RxLeakedSubscription")
    public static void loadHomeDataTars() {
        // A fresh helper is built for each request, so the login, language and region are read
        // when this request is assembled.
        NikoHomeDataHelper mHomeDataHelper = new NikoHomeDataHelper();
        mHomeDataHelper.getHomePageHotLiveTars().observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<HomePageRsp>() {
                    @Override
                    public void accept(HomePageRsp response) throws Exception {
                        KLog.info("loadHomeDataTars", "%s", response);
                        acceptResponse(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.error("loadHomeDataTars", throwable);
                        // A request error ends the home data subject in the same way as a nonzero
                        // response code.
                        acceptThrowable(throwable);
                    }
                });
    }

    private static void acceptResponse(HomePageRsp response) {
        Set<Long> setRoomId = new HashSet<>();
        // first_request is set to 0 before the code check, so any response, even one with an error
        // code, makes NikoHomeDataHelper.firstRequest return 0 from then on.
        SharedPreferenceManager.WriteIntPreferences("home_preference", "first_request", 0);
        // On a nonzero code an error is emitted on the home data subject only.
        if (response.getICode() != 0) {
            //TODO 接口异常处理
            acceptThrowable(new IllegalStateException("home page response code " + response.getICode()));
            return;
        }

        NikoRoomColumnTarsBean foryouBean;

        List<DataWrapper> dataList = new ArrayList<>();
        // Set once a "2" or default column has placed a banner ahead of itself, so later such
        // columns do not each take one; "-2" and "-3" columns never set it.
        boolean handleBanner = false;

        //热门图片
        ArrayList<HotPictureRsp> hotPictureList = response.getVHotPictureList();
        if (hotPictureList != null && hotPictureList.size() > 0) {
            // Hot pictures come first in the list, each numbered under the "536870915" counter:
            // three pictures get positions 1, 2 and 3.
            for (HotPictureRsp item : hotPictureList) {
                Integer hotMapCount = sItemCountArray.get("536870915");
                int hotPictrueCount = hotMapCount != null ? hotMapCount : 0;
                hotPictrueCount++;
                sItemCountArray.put("536870915", hotPictrueCount);

                NikoHotPictureTarsBean hotPictureDataBean = new NikoHotPictureTarsBean();
                hotPictureDataBean.mHotPictureRsp = item;
                hotPictureDataBean.setStatPosition(hotPictrueCount);
                dataList.add(new DataWrapper(536870915, hotPictureDataBean));
            }
        }

        //banner
        List<NikoBannerTarsBean> banners = new ArrayList<>();
        ArrayList<BannerRsp> bannerList = response.getVBannerList();
        if (bannerList != null && bannerList.size() > 0) {
            // Only the first four banners are used. With six banners, bannerLen is 4 and the last
            // two are dropped.
            int bannerLen = bannerList.size() <= 4 ?
                    bannerList.size() : 4;
            List<BannerRsp> list = bannerList.subList(0, bannerLen);
            for (BannerRsp item : list) {
                NikoBannerTarsBean bannerBean = new NikoBannerTarsBean();
                bannerBean.mBannerRsp = item;
                banners.add(bannerBean);
            }

            // Positions are assigned in a second pass over the same list order, so they match the
            // order in which appendBanner later takes the banners.
            for (NikoBannerTarsBean item : banners) {
                Integer bannerMap = sItemCountArray.get("536870912");
                int bannerCount = bannerMap != null ? bannerMap : 0;
                bannerCount++;
                sItemCountArray.put("536870912", bannerCount);
                item.setStatPosition(bannerCount);
            }
        }

        // This one iterator is shared by every appendBanner call below. Each call removes what it
        // places, so no banner is inserted twice.
        Iterator<NikoBannerTarsBean> iterator = banners.iterator();
        // The first banner is placed right after the hot pictures, ahead of every module.
        appendBanner(dataList, iterator, 1);

        // Starts empty and only receives column info from a module with jump type "1". It is
        // published even when no such module exists.
        foryouBean = new NikoRoomColumnTarsBean();
        // Set by every module that has rooms. If it stays false, a single 536870914 item is added
        // at the end instead.
        boolean hasForYouFlag = false;

        //delive with vModuleList
        ArrayList<HomePageRecommendModuleRsp> moduleList = response.getVModuleList();
        if (moduleList != null && moduleList.size() > 0) {

            for (HomePageRecommendModuleRsp moduleRsp : moduleList) {
                ArrayList<LiveRoomRsp> liveRoomList = moduleRsp.getVRoomList();
                // A module without rooms adds nothing to the list; it only supplies the recommend
                // column when its jump type is "1".
                if (liveRoomList == null || liveRoomList.size() <= 0) {
                    //为推荐栏目赋值
                    if (moduleRsp.getTColumn() != null && moduleRsp.getTColumn().sJumpType.equals("1")) {
                        foryouBean.mRecommendColumnInfo = moduleRsp.getTColumn();
                    }
                    continue;
                }

                if (moduleRsp.getTColumn() != null) {
                    NikoRoomColumnTarsBean columnBean;
                    // The jump type picks the layout. Cases that break go on to the shared room
                    // loop below, while "2" and the default case add their own rooms and continue
                    // to the next module.
                    switch (moduleRsp.getTColumn().getSJumpType()) {
                        // The recommend column adds no header here, but the shared loop still
                        // lists its rooms.
                        case "1":
                            //为推荐栏目赋值
                            foryouBean.mRecommendColumnInfo = moduleRsp.getTColumn();
                            break;
                        // A "-1" module gets a column header, then its rooms, and after them
                        // possibly the moments list.
                        case "-1":
                            columnBean = new NikoRoomColumnTarsBean();
                            columnBean.mRecommendColumnInfo = moduleRsp.getTColumn();
                            dataList.add(new DataWrapper(536870911, columnBean));
                            hasForYouFlag = true;
                            break;
                        // Unlike "2" and the default case, this branch leaves handleBanner false,
                        // so each "-2" column met before those cases gets its own banner while any
                        // banners remain.
                        case "-2":
                            if (!handleBanner) {
                                appendBanner(dataList, iterator, 1);
                            }
                            columnBean = new NikoRoomColumnTarsBean();
                            columnBean.mRecommendColumnInfo = moduleRsp.getTColumn();
                            dataList.add(new DataWrapper(536870911, columnBean));
                            hasForYouFlag = true;
                            break;
                        // Places up to four remaining banners, then a 536870916 item with no data,
                        // before this module's rooms.
                        case "-3":
                            appendBanner(dataList, iterator, 4);
                            dataList.add(new DataWrapper(536870916, null));
                            break;
                        // The rooms are grouped into one 536870913 item that carries the tab type.
                        // They are counted under the tab type key rather than the jump type, and
                        // their ids are not added to setRoomId.
                        case "2":
                            if (!handleBanner) {
                                appendBanner(dataList, iterator, 1);
                                handleBanner = true;
                            }
                            columnBean = new NikoRoomColumnTarsBean();
                            columnBean.mRecommendColumnInfo = moduleRsp.getTColumn();
                            dataList.add(new DataWrapper(536870911, columnBean));
                            List<NikoLiveRoomTarsBean> horLiveRoomList = new ArrayList<>();
                            for (LiveRoomRsp item : liveRoomList) {
                                try {
                                    NikoLiveRoomTarsBean nikoLiveRoomBean = new NikoLiveRoomTarsBean();
                                    String layoutType = moduleRsp.getTColumn().sTabType;
                                    Integer positionCount = sItemCountArray.get(layoutType);
                                    int count = positionCount != null ? positionCount : 0;
                                    count++;
                                    sItemCountArray.put(layoutType, count);
                                    nikoLiveRoomBean.mLiveRoomRsp = item;
                                    nikoLiveRoomBean.setStatPosition(count);
                                    horLiveRoomList.add(nikoLiveRoomBean);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            dataList.add(new DataWrapper(536870913, horLiveRoomList, moduleRsp.getTColumn().sTabType));
                            hasForYouFlag = true;
                            continue;
                        case "3":
                        // Every other jump type, including "3", lists each room as its own item of
                        // type 2, counted under the jump type string, and records its room id.
                        default:
                            if (!handleBanner) {
                                appendBanner(dataList, iterator, 1);
                                handleBanner = true;
                            }
                            columnBean = new NikoRoomColumnTarsBean();
                            columnBean.mRecommendColumnInfo = moduleRsp.getTColumn();
                            dataList.add(new DataWrapper(536870911, columnBean));

                            for (LiveRoomRsp item : liveRoomList) {
                                NikoLiveRoomTarsBean nikoLiveRoomTarsBean = new NikoLiveRoomTarsBean();
                                nikoLiveRoomTarsBean.mLiveRoomRsp = item;
                                nikoLiveRoomTarsBean.setColumnType(moduleRsp.getTColumn() != null
                                        ? "" + moduleRsp.getTColumn().sJumpType
                                        : "-1");
                                String columnType = nikoLiveRoomTarsBean.getColumnType();

                                //add for stat
                                Integer posCount = sItemCountArray.get(columnType);
                                int count = posCount != null ? posCount : 0;
                                count++;
                                sItemCountArray.put(columnType, count);
                                nikoLiveRoomTarsBean.setStatPosition(count);
                                NikoResourceEvent.SinfoBean sinfoBean
                                        = GsonUtil.fromJson(item.sExtra, NikoResourceEvent.SinfoBean.class);
                                nikoLiveRoomTarsBean.setExtra(sinfoBean);

                                dataList.add(new DataWrapper(2, nikoLiveRoomTarsBean));
                                setRoomId.add(nikoLiveRoomTarsBean.mLiveRoomRsp.lId);
                            }
                            hasForYouFlag = true;
                            continue;
                    }
                }

                // Shared loop for modules with no column or whose case broke out of the switch. A
                // null column is treated as jump type "-1".
                for (LiveRoomRsp item : liveRoomList) {
                    NikoLiveRoomTarsBean nikoLiveRoomTarsBean = new NikoLiveRoomTarsBean();
                    nikoLiveRoomTarsBean.mLiveRoomRsp = item;
                    nikoLiveRoomTarsBean.setColumnType(moduleRsp.getTColumn() != null
                            ? "" + moduleRsp.getTColumn().sJumpType
                            : "-1");
                    String columnType = nikoLiveRoomTarsBean.getColumnType();

                    //add for stat
                    if ("-1".equals(columnType) || "-2".equals(columnType) || "-3".equals(columnType)
                            || "1".equals(columnType) || "2".equals(columnType) || "3".equals(columnType)
                            ) {
                        Integer posCount = sItemCountArray.get(columnType);
                        int count = posCount != null ? posCount : 0;
                        count++;
                        sItemCountArray.put(columnType, count);
                        nikoLiveRoomTarsBean.setStatPosition(count);
                    }
                    NikoResourceEvent.SinfoBean sinfoBean
                            = GsonUtil.fromJson(item.sExtra, NikoResourceEvent.SinfoBean.class);
                    nikoLiveRoomTarsBean.setExtra(sinfoBean);

                    dataList.add(new DataWrapper(2, nikoLiveRoomTarsBean));
                    setRoomId.add(nikoLiveRoomTarsBean.mLiveRoomRsp.lId);
                }

                // The moments list follows every "-1" module that has rooms, whenever the response
                // carries moments.
                if (moduleRsp.getTColumn() != null && moduleRsp.getTColumn().getSJumpType().equals("-1")
                        && !FP.empty(response.getVMomentInfoList())) {
                    dataList.add(new DataWrapper(536870917, response.getVMomentInfoList()));
                }
                hasForYouFlag = true;
            }
        }

        // Any banners still left are appended at the end. With four banners and a single "2"
        // module, one banner sits after the hot pictures, one before that module and two here.
        appendBanner(dataList, iterator, 4);
        // The recommend column is published before the feed, so a listener subscribed to both sees
        // it first.
        sNearbySubject.onNext(foryouBean);
        if (!hasForYouFlag) {
            dataList.add(new DataWrapper(536870914, null));
        }

        Pair<List<DataWrapper>, Set<Long>> homeData = new Pair<>(dataList, setRoomId);
        // The UnicastSubject buffers the pair if no one has subscribed yet. It is then completed,
        // so it delivers this one feed only.
        mHomeDataSubject.onNext(homeData);
        mHomeDataSubject.onComplete();
        LogManager.i("==", "数据加载完成");
    }

    /**
     * Logs the error and errors the home data subject; after this the subject takes no more items.
     */
    private static void acceptThrowable(Throwable throwable) {
        LogManager.i("==", "数据加载出错:" + throwable.toString());
        mHomeDataSubject.onError(throwable);
    }


    /**
     * Recursively moves up to forCount banners from the iterator into the list, removing each from
     * the backing list, and stops early when none remain; a forCount of 0 or less adds nothing.
     * With two banners left and forCount 4, it adds two and returns.
     */
    public static void appendBanner(List<DataWrapper> dataList, Iterator<NikoBannerTarsBean> iterator, int forCount) {
        if (forCount > 0) {
            if (iterator.hasNext()) {
                NikoBannerTarsBean bannerTarsBean = iterator.next();
                DataWrapper dataWrapper = new DataWrapper(536870912, bannerTarsBean);
                dataList.add(dataWrapper);
                iterator.remove();
                appendBanner(dataList, iterator, forCount - 1);
            }
        }
    }


    /**
     * Only one observer may subscribe, because this is a UnicastSubject.
     */
    public static Subject<Pair<List<DataWrapper>, Set<Long>>> getHomeDataSubject() {
        return mHomeDataSubject;
    }

    public static Subject<NikoRoomColumnTarsBean> getNearbySubject() {
        return sNearbySubject;
    }

    /**
     * Caches the flag for hasCountryRank and pushes it to observers of getCountryRankSubject. It
     * is called on the io scheduler by the subscription that loadHomeData sets up.
     */
    public static void onCountryRankChanged(boolean countryRank) {
        sCountryRankAvailable = countryRank;
        sHasCountryRank.onNext(countryRank);
    }

    public static boolean hasCountryRank() {
        return sCountryRankAvailable;
    }

    public static Subject<Boolean> getCountryRankSubject() {
        return sHasCountryRank;
    }

    /**
     * Returns the live map, not a copy. The next loadHomeData clears it, and it is null before the
     * first one.
     */
    public static HashMap<String, Integer> getItemCountArray() {
        return sItemCountArray;
    }

}
