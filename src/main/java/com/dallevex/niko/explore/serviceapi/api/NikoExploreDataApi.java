/*
 * Builds and sends the explore screen's network requests through one Retrofit service held in a
 * static field that every method shares. Methods that take a listener apply the shared thread
 * transform, subscribe a NikoBaseObserver built around that listener, and return it so the caller
 * can dispose it. The other methods return an Observable for the caller to subscribe to.
 * loadExploreData and loadHotLiveByPage send a RecommendModuleReq filled from the logged-in user's
 * sex, the app language, the region code and fixed constants. The watch-record calls send an
 * AES-encoded form body.
 */
package com.dallevex.niko.explore.serviceapi.api;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.duowan.Show.ExplorerPageDataRsp;
import com.duowan.Show.LiveRoomPageRsp;
import com.duowan.Show.QueryTopNrReq;
import com.duowan.Show.QueryTopNrRsp;
import com.duowan.Show.RecommendModulePageReq;
import com.duowan.Show.RecommendModuleReq;
import com.duowan.ark.util.KLog;
import com.duowan.biz.wup.WupHelper;
import com.dallevex.niko.NiMoApplication;
import com.dallevex.niko.common.bean.NikoPageRsp;
import com.dallevex.niko.explore.bean.NikoCountryAreaDataBean;
import com.dallevex.niko.explore.bean.NikoGlobalLiveCountryListBean;
import com.dallevex.niko.explore.bean.NikoWatchRecordBean;
import com.dallevex.niko.explore.bean.NikoWatchRecordDataBean;
import com.dallevex.niko.explore.serviceapi.request.NikoExploreDataRequest;
import com.dallevex.niko.homepage.data.bean.NikoLiveRoomBean;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;

import huya.com.libcommon.http.base.annotation.ModuleParam;
import huya.com.libcommon.http.base.annotation.UdbParam;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.rx.NikoBaseBean;
import huya.com.libcommon.http.rx.NikoBaseObserver;
import huya.com.libcommon.http.rx.NikoResponseListener;
import huya.com.libcommon.http.udb.util.UdbUtil;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.AESUtil;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.RxThreadComposeUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class NikoExploreDataApi {
    /**
     * Created once when the class loads; every request below goes through this one proxy, whose
     * calls are declared in ExploreApiService at the end of the class.
     */
    private static ExploreApiService sApiService = RetrofitManager.getInstance().get(ExploreApiService.class);

    /**
     * Sends the top-rank query and the explore-page query together and emits one Pair holding both
     * responses; zip waits for a response from each, so the slower call sets when the Pair
     * arrives.
     */
    public static Observable<Pair<QueryTopNrRsp, ExplorerPageDataRsp>> loadExploreData() {
        // Sex code is 0 when nobody is logged in, otherwise 1 for a male user and 2 for any other
        // user.
        int sex = 0;
        if (UserMgr.getInstance().isLogged()) {
            sex = UserMgr.getInstance().getUserInfo().isMale() ? 1 : 2;
        }
        int languageId = 0;
        int lcid = 0;
        // Both ids arrive as strings; on a parse failure the error is logged and the failed value
        // stays 0, but a language id parsed before lcid failed is kept, e.g. language "12" with a
        // non-numeric lcid gives languageId 12 and lcid 0.
        try {
            String language = UserRegionLanguageMgr.getAppLanguageId();
            languageId = Integer.valueOf(language);
            String languageLcid = UserRegionLanguageMgr.getFinalLan();
            lcid = Integer.valueOf(languageLcid);
        } catch (NumberFormatException e) {
            KLog.error(RecommendModuleReq.class.getSimpleName(), e);
        }

        // Fields not derived above are fixed: empty jump and tab types, client type 200, both
        // coordinates 100000 and list type 1; getCurrentRecommendModuleReq repeats this setup but
        // sends "1" as the device id.
        RecommendModuleReq recommendModuleReq = new RecommendModuleReq();
        recommendModuleReq.tId = WupHelper.getUserId();
        recommendModuleReq.sJumpType = "";
        recommendModuleReq.sDeviceId = CommonUtil.getAndroidId(NiMoApplication.getContext());
        recommendModuleReq.iClientType = 200;
        recommendModuleReq.iLanguage = languageId;
        recommendModuleReq.iLcid = lcid;
        recommendModuleReq.sCountryCode = UserRegionLanguageMgr.getRegionCode();
        recommendModuleReq.iLx = 100000;
        recommendModuleReq.iLy = 100000;
        recommendModuleReq.iSex = sex;
        recommendModuleReq.sTabType = "";
        recommendModuleReq.eListType = 1;
        KLog.info("RecommendModuleReq eListType=" + recommendModuleReq.eListType);
        Observable observable = Observable.zip(
                sApiService.queryExploreTopRank(new QueryTopNrReq(UdbUtil.createRequestUserId(), UserRegionLanguageMgr.getRegionCode())),
                sApiService.exploreDataTars(recommendModuleReq).filter(new Predicate<ExplorerPageDataRsp>() {
                    @Override
                    public boolean test(ExplorerPageDataRsp exploreDataRsp) throws Exception {
                        return exploreDataRsp.iCode == 0;
                    }
                }), new BiFunction<QueryTopNrRsp, ExplorerPageDataRsp, Pair<QueryTopNrRsp, ExplorerPageDataRsp>>() {
                    @Override
                    public Pair<QueryTopNrRsp, ExplorerPageDataRsp> apply(QueryTopNrRsp queryTopNrRsp, ExplorerPageDataRsp exploreDataRsp) throws Exception {
                        return new Pair<>(queryTopNrRsp, exploreDataRsp);
                    }
                });


        // Both network calls are subscribed on the io scheduler and the Pair is delivered on the
        // Android main thread, so subscribers can update views directly.
        return observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Sends the same top-rank request as the first half of loadExploreData, but applies no
     * schedulers, so the subscriber decides which thread the call runs on.
     */
    public static Observable<QueryTopNrRsp> loadTopRank() {
        return sApiService.queryExploreTopRank(new QueryTopNrReq(UdbUtil.createRequestUserId(), UserRegionLanguageMgr.getRegionCode()));
    }

    /**
     * Requests the area list with "1" as the deviceId path segment; the returned observer, built
     * around listener, is what the caller disposes to stop the request.
     */
    public static DisposableObserver loadAreaList(@NonNull NikoResponseListener<List<NikoCountryAreaDataBean>> listener) {

        return sApiService.areaList(String.valueOf(1))
                .compose(RxThreadComposeUtil.<NikoBaseBean<List<NikoCountryAreaDataBean>>>applySchedulers())
                .subscribeWith(new NikoBaseObserver<NikoBaseBean<List<NikoCountryAreaDataBean>>>(listener));

    }

    /**
     * Requests one page of live rooms for countryCode; unlike loadExploreData, sex here is the raw
     * value of the user's sex field rather than the 1/2 mapping, and 0 when logged out.
     */
    public static DisposableObserver loadAreaListPageByCountry(int currentPage, String countryCode, @NonNull NikoResponseListener<NikoPageRsp<NikoLiveRoomBean>> listener) {
        int sex = 0;
        if (UserMgr.getInstance().isLogged()) {
            sex = UserMgr.getInstance().getUserInfo().sex.intValue();
        }
        return sApiService.areaListPageByCountry(currentPage, countryCode, String.valueOf(1),sex)
                .compose(RxThreadComposeUtil.<NikoBaseBean<NikoPageRsp<NikoLiveRoomBean>>>applySchedulers())
                .subscribeWith(new NikoBaseObserver<NikoBaseBean<NikoPageRsp<NikoLiveRoomBean>>>(listener));
    }


    /**
     * Builds a fresh NikoExploreDataRequest, AES-encodes its string form with the key chosen by
     * its key type, and posts the encoded text with that same key type so both travel in the form
     * body.
     */
    public static DisposableObserver loadWatchRecord(@NonNull NikoResponseListener<NikoWatchRecordDataBean> listener) {
        NikoExploreDataRequest request = new NikoExploreDataRequest();
        String body = AESUtil.encode(CommonUtil.getKey(request.getKeyType()), request.toString());
        return sApiService.watchRecord(body, request.getKeyType(), CommonUtil.getAndroidId(NiMoApplication.getContext()))
                .compose(RxThreadComposeUtil.<NikoBaseBean<NikoWatchRecordDataBean>>applySchedulers())
                .subscribeWith(new NikoBaseObserver<NikoBaseBean<NikoWatchRecordDataBean>>(listener));
    }


    /**
     * Paged form of loadWatchRecord: it sends the same encoded body and key type, and puts
     * currentPage in the URL path.
     */
    public static DisposableObserver loadWatchRecordOffLiveByPage(int currentPage, @NonNull NikoResponseListener<NikoPageRsp<NikoWatchRecordBean>> listener) {
        NikoExploreDataRequest request = new NikoExploreDataRequest();
        String body = AESUtil.encode(CommonUtil.getKey(request.getKeyType()), request.toString());
        return sApiService.watchRecordOffLiveByPage(body, request.getKeyType(),currentPage, CommonUtil.getAndroidId(NiMoApplication.getContext()))
                .compose(RxThreadComposeUtil.<NikoBaseBean<NikoPageRsp<NikoWatchRecordBean>>>applySchedulers())
                .subscribeWith(new NikoBaseObserver<NikoBaseBean<NikoPageRsp<NikoWatchRecordBean>>>(listener));
    }


    /**
     * 分页加载热门直播
     */
    public static Observable<LiveRoomPageRsp> loadHotLiveByPage(int iPage) {
        RecommendModulePageReq recommendModulePageReq = new RecommendModulePageReq();
        recommendModulePageReq.iPage = iPage;
        // Each page rebuilds the whole RecommendModuleReq from the current login and language
        // state, so a change between pages shows up in the next page; no schedulers are applied
        // here.
        recommendModulePageReq.tReqInfo = getCurrentRecommendModuleReq();
        return sApiService.getHomePageHotLivePageTars(recommendModulePageReq);
    }


    /**
     * Requests the global country list for the user's region; it passes the app language id string
     * as the lcid path segment, "1" as the device id, and the raw sex value (0 when logged out),
     * with no schedulers applied.
     */
    public static Observable<NikoBaseBean<NikoGlobalLiveCountryListBean>> getAllHotLiveList() {


        int sex = 0;
        if (UserMgr.getInstance().isLogged()) {
            sex = UserMgr.getInstance().getUserInfo().sex.intValue();
        }

       return sApiService.loadAllHotLiveList(UserRegionLanguageMgr.getRegionCode(),
                UserRegionLanguageMgr.getAppLanguageId(),
                String.valueOf(1),sex);

    }


    /**
     * Builds the request used for hot-live paging. It matches loadExploreData's setup, including
     * the 0/1/2 sex code and the fallback to 0 on a parse failure, except that sDeviceId is the
     * fixed string "1" instead of the Android id.
     */
    private static RecommendModuleReq getCurrentRecommendModuleReq() {

        int sex = 0;
        if (UserMgr.getInstance().isLogged()) {
            sex = UserMgr.getInstance().getUserInfo().isMale() ? 1 : 2;
        }
        int languageId = 0;
        int lcid = 0;
        try {
            String language = UserRegionLanguageMgr.getAppLanguageId();
            languageId = Integer.valueOf(language);
            String languageLcid = UserRegionLanguageMgr.getFinalLan();
            lcid = Integer.valueOf(languageLcid);
        } catch (NumberFormatException e) {
            KLog.error(RecommendModuleReq.class.getSimpleName(), e);
        }

        RecommendModuleReq recommendModuleReq = new RecommendModuleReq();
        recommendModuleReq.tId = WupHelper.getUserId();
        recommendModuleReq.sJumpType = "";
        recommendModuleReq.sDeviceId = "1";
        recommendModuleReq.iClientType = 200;
        recommendModuleReq.iLanguage = languageId;
        recommendModuleReq.iLcid = lcid;
        recommendModuleReq.sCountryCode = UserRegionLanguageMgr.getRegionCode();
        recommendModuleReq.iLx = 100000;
        recommendModuleReq.iLy = 100000;
        recommendModuleReq.iSex = sex;
        recommendModuleReq.sTabType = "";
        recommendModuleReq.eListType = 1;
        KLog.info("RecommendModuleReq eListType=" + recommendModuleReq.eListType);
        return recommendModuleReq;
    }
    /**
     * Each method maps to one remote call and returns a cold Observable, so nothing is sent until
     * a caller subscribes.
     */
    interface ExploreApiService {

        /**
         * The three calls posting to this URL differ only in the server and function they name in
         * annotations and headers, so those names decide which remote function a method reaches.
         */
        @ModuleParam(moduleName = "NIMO_TAF")
        @UdbParam(serverName = "publicui",
                functionName = "exploreDataTars")
        @Headers({"Request-Type: wup",
                "serverName:publicui",
                "functionName:exploreDataTars"
        })
        @POST("https://wup.service.example")
        Observable<ExplorerPageDataRsp> exploreDataTars(@Body RecommendModuleReq recommendModuleReq);


        @ModuleParam(moduleName = "NIMO_TAF")
        @UdbParam(functionName = "getHomePageHotLivePageTars", serverName = "publicui")
        @Headers({"Request-Type: wup",
                "serverName:publicui",
                "functionName:getHomePageHotLivePageTars"
        })
        @POST("https://wup.service.example")
        Observable<LiveRoomPageRsp> getHomePageHotLivePageTars(@Body RecommendModulePageReq recommendModulePageReq);


        /**
         * Unlike the two calls above, this call has no Headers annotation and its UdbParam names
         * no server.
         */
        @ModuleParam(moduleName = "NIMO_TAF")
        @UdbParam(functionName = "queryTopNationRank")
        @POST("https://wup.service.example")
        Observable<QueryTopNrRsp> queryExploreTopRank(@Body QueryTopNrReq topNrReq);


        /**
         * 获取所有国家列表
         *
         * @param countryCode 国家代号
         */
        @GET("https://api.service.example/api/v1/explore/globalCountryList/{countryCode}/{lcid}/{deviceId}/{sex}")
        Observable<NikoBaseBean<NikoGlobalLiveCountryListBean>> loadAllHotLiveList(@Path("countryCode") String countryCode,
                                                                             @Path("lcid") String lcid,
                                                                             @Path("deviceId") String deviceId,
                                                                             @Path("sex") int sex);


        /***
         * 获取区域列表
         */
        @GET("https://api.service.example/api/v1/explore/areaList/{deviceId}")
        Observable<NikoBaseBean<List<NikoCountryAreaDataBean>>> areaList(@Path("deviceId") String deviceId);

        /***
         * 根据国家code获取区域分页列表
         */
        @GET("https://api.service.example/api/v1/explore/areaListByCountry/{currentPage}/{countryCode}/{deviceId}/{sex}")
        Observable<NikoBaseBean<NikoPageRsp<NikoLiveRoomBean>>> areaListPageByCountry(@Path("currentPage") int currentPage, @Path("countryCode") String countryCode,
                                                                                      @Path("deviceId") String deviceId,
                                                                                      @Path("sex") int sex);


        /***
         *  浏览记录获取
         */
        @POST("https://api.service.example/api/v1/explore/watchRecord/{deviceId}")
        @FormUrlEncoded
        Observable<NikoBaseBean<NikoWatchRecordDataBean>> watchRecord(@Field("body") String body, @Field("keyType") int keyType, @Path("deviceId") String deviceId);

        /***
         *  浏览记录分页获取
         */
        @POST("https://api.service.example/api/v1/explore/watchRecordOffLiveByPage/{currentPage}/{deviceId}")
        @FormUrlEncoded
        Observable<NikoBaseBean<NikoPageRsp<NikoWatchRecordBean>>> watchRecordOffLiveByPage(@Field("body") String body, @Field("keyType") int keyType,@Path("currentPage") int currentPage, @Path("deviceId") String deviceId);


    }

}
