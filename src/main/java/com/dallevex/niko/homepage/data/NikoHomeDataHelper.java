/*
 * Builds request objects for the home-page recommend service and sends them through a Retrofit
 * service. The instance methods use getCurrentRecommendModuleReq, which fills fixed coordinates
 * and a fixed device id. The static methods go through buildModuleReq, which reads the cached
 * location and the real device id on the io scheduler for the nearby and outdoor lists.
 * listUpDownLiveRoomByRoomId instead sends an encrypted request bean, the cached coordinates, and
 * the first_request flag that HomeDataHelper clears after a home response.
 */
package com.dallevex.niko.homepage.data;

import com.duowan.Show.HomePageRsp;
import com.duowan.Show.LiveRoomPageRsp;
import com.duowan.Show.RecommendModulePageReq;
import com.duowan.Show.RecommendModulePageRsp;
import com.duowan.Show.RecommendModuleReq;
import com.duowan.ark.util.KLog;
import com.duowan.biz.wup.WupHelper;
import com.dallevex.niko.NiMoApplication;
import com.dallevex.niko.homepage.data.bean.NikoRoomListDataBean;
import com.dallevex.niko.homepage.data.request.NikoHomeDataRequest;
import com.dallevex.niko.homepage.data.server.NikoHomeDataService;
import com.dallevex.niko.homepage.util.NumberConvertUtil;
import com.dallevex.niko.homepage.util.ScoreUtils;
import com.dallevex.niko.libpayment.listener.ResponseListener;
import com.dallevex.niko.libpayment.server.PaymentObserver;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.AESUtil;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.RxUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class NikoHomeDataHelper {
    private static final String TAG = "NikoHomeDataHelper";
    private NikoHomeDataService mHomeDataService;

    /**
     * The cached coordinates are read once in the constructor, with "-1" when none is stored; only
     * listUpDownLiveRoomByRoomId sends them.
     */
    private String mLongitude; //lx
    private String mLatitude;  //ly

    public NikoHomeDataHelper() {
        mHomeDataService = RetrofitManager.getInstance().get(NikoHomeDataService.class);
        mLongitude = SharedPreferenceManager.ReadStringPreferences("home_preference",
                "location_longitude",
                "-1");
        mLatitude = SharedPreferenceManager.ReadStringPreferences("home_preference",
                "location_latitude",
                "-1");
    }

    /**
     * The request is built at call time from the current login, language and region, with fixed
     * coordinates of 100000.
     */
    public Observable<HomePageRsp> getHomePageHotLiveTars() {
        RecommendModuleReq request = getCurrentRecommendModuleReq();
        return mHomeDataService.getHomePageHotLiveTars(request);
    }

    /**
     * 构建接口的基类请求参数
     * @param sJumpType 标签id
     */
    public static Observable<RecommendModuleReq> buildModuleReq(String sJumpType) {
        // Filling happens inside map, so preferences, region and login are read when the
        // observable is subscribed, not when this method is called.
        return Observable.just(new RecommendModuleReq())
                .observeOn(Schedulers.io())
                .map(request -> {
                    // 填充默认值
                    String longitude = SharedPreferenceManager.ReadStringPreferences("home_preference",
                            "location_longitude",
                            "-1");
                    String latitude = SharedPreferenceManager.ReadStringPreferences("home_preference",
                            "location_latitude",
                            "-1");

                    request.iClientType = 200;
                    request.sCountryCode = UserRegionLanguageMgr.getRegionCode();
                    request.iLanguage = NumberConvertUtil.parseInt(UserRegionLanguageMgr.getAppLanguageId(), 1028);
                    request.iLcid = NumberConvertUtil.parseInt(UserRegionLanguageMgr.getFinalLan(), 1028);
                    request.sDeviceId = CommonUtil.getAndroidId(CommonApplication.getContext());
                    // 1 for a logged-in male, 2 for any other logged-in user, and 0 when logged
                    // out.
                    request.iSex = UserMgr.getInstance().isLogged()
                            ? UserMgr.getInstance().getUserInfo().isMale() ? 1 : 2
                            : 0;

                    // 填充需要额外填充的信息
                    request.iLx = NumberConvertUtil.parseInt(longitude, 100000);
                    request.iLy = NumberConvertUtil.parseInt(latitude, 100000);
                    request.sJumpType = sJumpType;
                    request.eListType = 1;
                    KLog.info("RecommendModuleReq eListType=" + request.eListType);
                    return request;
                });
    }

    /**
     * 请求附近直播列表
     */
    public static Observable<RecommendModulePageRsp> requestNearbyLiveList(int page) {
        // Jump type "1" is the same value that acceptResponse treats as the recommend column it
        // publishes on the nearby subject.
        String sJumpType = "1";
        return buildModuleReq(String.valueOf(sJumpType))
                .map(request -> new RecommendModulePageReq(request, page))
                .flatMap(request -> RetrofitManager.getInstance().get(NikoHomeDataService.class)
                        .requestNearbyList(request))
                .compose(RxUtil.observable_io2main());
    }

    /**
     * 请求户外直播列表
     */
    public static Observable<RecommendModulePageRsp> requestOutdoorLiveList(int sJumpType,
                                                                final String tabType,
                                                                final int page) {
        return buildModuleReq(String.valueOf(sJumpType))
                .map(request -> {
                    // The tab type is set on top of the filled defaults before the request is
                    // wrapped with the page number.
                    request.setSTabType(tabType);
                    return new RecommendModulePageReq(request, page);
                })
                .flatMap(request -> RetrofitManager.getInstance().get(NikoHomeDataService.class)
                        .requestOutDoorList(request))
                .compose(RxUtil.observable_io2main());

    }


    /**
     * Pages the hot live list with the same base request as getHomePageHotLiveTars, so every page
     * uses the same region and language.
     */
    public Observable<LiveRoomPageRsp> loadHotLiveByPageTars(int iPage) {
        RecommendModulePageReq req = new RecommendModulePageReq();
        req.setIPage(iPage);
        req.setTReqInfo(getCurrentRecommendModuleReq());
        return mHomeDataService.getHomePageHotLivePageTars(req);
    }

    private RecommendModuleReq getCurrentRecommendModuleReq() {
        int sex = UserMgr.getInstance().isLogged() ?
                (UserMgr.getInstance().getUserInfo().isMale() ?
                        1 : 2) : 0;
        // Both stay 0 when parsing fails. If only the second value fails, language keeps its
        // parsed number and LCID stays 0.
        int language = 0;
        int LCID = 0;
        try {
            language = Integer.valueOf(UserRegionLanguageMgr.getAppLanguageId());
            LCID = Integer.valueOf(UserRegionLanguageMgr.getFinalLan());
        } catch (NumberFormatException e) {
            KLog.error("RecommendModuleReq", e);
        }

        RecommendModuleReq req = new RecommendModuleReq();
        req.tId = WupHelper.getUserId();
        req.sJumpType = "";
        req.sDeviceId = "1";
        req.iClientType = 200;
        req.iLanguage = language;
        req.iLcid = LCID;
        req.sCountryCode = UserRegionLanguageMgr.getRegionCode();
        // Unlike buildModuleReq, the stored location is not read here; 100000 is always sent.
        req.iLx = 100000;
        req.iLy = 100000;
        req.iSex = sex;
        req.sTabType = "";
        req.eListType = 1;
        KLog.info("RecommendModuleReq eListType=" + req.eListType);
        return req;
    }


    /**
     * 根据房间Id获取上下房间Id列表
     */
    public DisposableObserver listUpDownLiveRoomByRoomId(long roomId,
                                                         NikoHomeDataRequest requestBean,
                                                         ResponseListener<NikoRoomListDataBean> observer) {
        // The request bean's string form is encrypted with the key that matches its key type, and
        // the same key type is sent as a separate argument.
        String encodeData = AESUtil.encode(CommonUtil.getKey(requestBean.getKeyType()), requestBean.toString());
        // Here sex is the raw value from the user info, not the 1/2 mapping used by the recommend
        // requests.
        int sex = UserMgr.getInstance().isLogged() ? UserMgr.getInstance().getUserInfo().sex.intValue() : 0;
        // Subscribes on io, delivers to the listener on the main thread through PaymentObserver,
        // and returns that observer so the caller can dispose the call.
        return mHomeDataService.listUpDownLiveRoomByRoomId(encodeData, requestBean.getKeyType(), roomId,
                UserRegionLanguageMgr.getRegionCode(), UserRegionLanguageMgr.getAppLanguageId(), UserRegionLanguageMgr.getFinalLan(),
                200, CommonUtil.getAndroidId(NiMoApplication.getContext()),
                ScoreUtils.getABTestLabel(), ScoreUtils.isNewUserIn24Hours() ? 1 : 0,
                firstRequest(), mLongitude, mLatitude,
                sex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new PaymentObserver<>(observer));
    }

    /**
     * Returns 1 until HomeDataHelper.acceptResponse writes 0 after a home response arrives.
     */
    private int firstRequest() {
        return SharedPreferenceManager.ReadIntPreferences("home_preference", "first_request", 1);
    }


}
