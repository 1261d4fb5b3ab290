/*
 * Builds and sends the app's moment (post) requests: publishing, fetching, removing, reporting and
 * sharing moments, plus nearby-place search, keyword pages, text auditing and upload signing. Each
 * public method fills a request object, most of them with the caller's id from UdbUtil, passes it
 * to the Retrofit proxy of the nested Service interface and applies
 * RxThreadComposeUtil.applySchedulers to the returned Observable. One shared instance is created
 * lazily through Singleton, and its constructor fetches the Service proxy once, so every call
 * reuses that proxy. The Service annotations name the remote function, server and module for each
 * call, while every endpoint posts to the same URL.
 */
package com.dallevex.niko.dynamic.api;

import com.duowan.Show.AuditTextReq;
import com.duowan.Show.AuditTextRsp;
import com.duowan.Show.CommitUploadReq;
import com.duowan.Show.CommitUploadRsp;
import com.duowan.Show.CommonReq;
import com.duowan.Show.CosReq;
import com.duowan.Show.CosRsp;
import com.duowan.Show.FollowMomentReq;
import com.duowan.Show.FollowMomentRsp;
import com.duowan.Show.GetMomentAllKeywordReq;
import com.duowan.Show.GetMomentAllKeywordRsp;
import com.duowan.Show.GetMomentByMidReq;
import com.duowan.Show.GetMomentByMidRsp;
import com.duowan.Show.GooglePlaceRsp;
import com.duowan.Show.HomePageWholeMomentPageRsp;
import com.duowan.Show.HomePageWholeRsp;
import com.duowan.Show.LiveRoomPageRsp;
import com.duowan.Show.LocationDetailsReq;
import com.duowan.Show.LocationSearchNearbyReq;
import com.duowan.Show.LocationSearchNearbyRsp;
import com.duowan.Show.MomentContentReq;
import com.duowan.Show.MomentContentRsp;
import com.duowan.Show.PostMomentReq;
import com.duowan.Show.PostMomentRsp;
import com.duowan.Show.RecommendModulePageReq;
import com.duowan.Show.RecommendModuleReq;
import com.duowan.Show.RemoveMomentReq;
import com.duowan.Show.RemoveMomentRsp;
import com.duowan.Show.ReportMomentReq;
import com.duowan.Show.ReportMomentRsp;
import com.duowan.Show.ShareMomentReq;
import com.duowan.Show.ShareMomentRsp;
import com.duowan.Show.VodSignatureRsp;
import com.dallevex.niko.common.utils.MediaUtil;
import com.dallevex.niko.dynamic.bean.NikoDynamicInfoBean;
import com.dallevex.niko.livingroom.utils.ThirdShareManager;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;

import huya.com.libcommon.http.base.annotation.ModuleParam;
import huya.com.libcommon.http.base.annotation.UdbParam;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.udb.util.UdbUtil;
import huya.com.libcommon.utils.LanguageUtil;
import huya.com.libcommon.utils.Md5Util;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.utils.Singleton;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class DynamicApi {
    /**
     * Lazily creates the single shared instance; the key type is Void, so newInstance ignores its
     * argument.
     */
    private static Singleton<DynamicApi, Void> singleton = new Singleton<DynamicApi, Void>() {
        @Override
        protected DynamicApi newInstance(Void k) {
            return new DynamicApi();
        }
    };

    /**
     * Retrofit proxy built once in the constructor and shared by every request method of the
     * instance.
     */
    private Service sApiService;

    /**
     * Passes null because the Void key carries no data; repeated calls return the instance held by
     * the singleton.
     */
    public static DynamicApi getInstance() {
        return singleton.getInstance(null);
    }

    /**
     * Private so instances come only from the singleton; RetrofitManager turns the annotated
     * Service interface into a callable proxy here.
     */
    private DynamicApi() {
        sApiService = RetrofitManager.getInstance().get(Service.class);
    }

    /**
     * The coordinates go into the integer ILx and ILy fields unchanged, and the language comes
     * from LanguageUtil's app language id rather than the region settings used by
     * getMomentAllKeyword.
     */
    public Observable<LocationSearchNearbyRsp> locationSearchNearby(int x, int y, String keyWord){
        LocationSearchNearbyReq request = new LocationSearchNearbyReq();
        request.setILx(x);
        request.setILy(y);
        request.setSKeyWord(keyWord);
        request.setSLang(LanguageUtil.getAppLanguageId());
        request.setUser(UdbUtil.createRequestUserId());
        return sApiService.locationSearchNearby(request).compose(RxThreadComposeUtil.applySchedulers());
    }

    /**
     * The page number is passed through as given; country and language come from
     * UserRegionLanguageMgr, so results follow the user's region and in-app language setting.
     */
    public Observable<GetMomentAllKeywordRsp> getMomentAllKeyword(int iPageNum){
        GetMomentAllKeywordReq request = new GetMomentAllKeywordReq();
        request.tId = UdbUtil.createRequestUserId();
        request.iPageNum = iPageNum;
        request.sCountry = UserRegionLanguageMgr.getRegionCode();
        request.sLang = UserRegionLanguageMgr.getAppSettingLanguageLCID();
        return sApiService.getMomentAllKeyword(request).compose(RxThreadComposeUtil.applySchedulers());
    }

    /**
     * Copies the bean field by field, so a null bean throws before any request is built; the
     * bean's userId fills the LRoomId field, and the boolean isSyncPhoto is sent as 1 for true or
     * 0 for false.
     */
    public Observable<PostMomentRsp> postMoment(NikoDynamicInfoBean dynamicInfoBean) {
        PostMomentReq request = new PostMomentReq();
        request.setTId(UdbUtil.createRequestUserId());
        request.setLRoomId(dynamicInfoBean.userId);
        request.setSTitle(dynamicInfoBean.title);
        request.setSContent(dynamicInfoBean.content);
        request.setIType(dynamicInfoBean.type);
        request.setTVideo(dynamicInfoBean.videoInfo);
        request.setVImageUrl(dynamicInfoBean.imageInfos);
        request.setVTags(dynamicInfoBean.tags);
        request.setVKeyWords(dynamicInfoBean.topics);
        request.setTPosition(dynamicInfoBean.location);
        request.setISyncImage(dynamicInfoBean.isSyncPhoto ? 1: 0);
        return sApiService.postMoment(request).compose(RxThreadComposeUtil.applySchedulers());
    }

    /**
     * Asks the server for upload targets for a batch of images. The request holds one key per
     * MediaInfo, in list order, and no file data.
     */
    public Observable<CosRsp> getUploadImageUrls(List<MediaUtil.MediaInfo> imagePaths) {
        CosReq cosReq = new CosReq();
        cosReq.setTId(UdbUtil.createRequestUserId());
        List<String> keys = new ArrayList(imagePaths.size());
        // One random UUID per call, so every key in a batch shares the same prefix while separate
        // calls do not collide.
        String prefix = "/yome/dynamic/images/"+ UUID.randomUUID();
        for(MediaUtil.MediaInfo path : imagePaths){
            // Each key is the prefix, the MD5 of the local media path and ".jpg", joined with no
            // separator; for paths a and b this gives prefix+MD5(a)+".jpg" and
            // prefix+MD5(b)+".jpg". Two equal paths give equal keys, and an empty list still sends
            // a request with no keys.
            keys.add(prefix + Md5Util.MD5(path.mediaPath) +".jpg");
        }
        cosReq.setVKeyList(keys);
        return sApiService.uploadImage(cosReq).compose(RxThreadComposeUtil.applySchedulers());
    }

    /**
     * Sends the moment id with the caller's id; the server's MomentContentRsp is returned as is.
     */
    public Observable<MomentContentRsp> getMomentContent(long momentId){
        MomentContentReq request = new MomentContentReq();
        request.setTId(UdbUtil.createRequestUserId());
        request.setLMomId(momentId);
        return sApiService.getMomentContent(request).compose(RxThreadComposeUtil.applySchedulers());
    }

    /**
     * Same request shape as getMomentContent but sent to the getMomentByMid function with its own
     * request and response types.
     */
    public Observable<GetMomentByMidRsp> getMomentByMid(long momentId){
        GetMomentByMidReq request = new GetMomentByMidReq();
        request.setTId(UdbUtil.createRequestUserId());
        request.setLMomId(momentId);
        return sApiService.getMomentByMid(request).compose(RxThreadComposeUtil.applySchedulers());
    }

    /**
     * The request carries only the caller's id.
     */
    public Observable<VodSignatureRsp> getVodSignature(String filePath){
        CommonReq vodSignatureReq = new CommonReq();
        vodSignatureReq.setTId(UdbUtil.createRequestUserId());
        return sApiService.getVodSignature(vodSignatureReq).compose(RxThreadComposeUtil.applySchedulers());
    }

    /**
     * Sets only the session key; unlike the other requests here, no user id is put on this one.
     */
    public Observable<CommitUploadRsp> commitUpload(String sessionKey){
        CommitUploadReq commitUploadReq = new CommitUploadReq();
        commitUploadReq.sSessionKey = sessionKey;
        return sApiService.commitUpload(commitUploadReq).compose(RxThreadComposeUtil.applySchedulers());
    }

    /**
     * Identifies the moment by id alone; the result comes back in RemoveMomentRsp without local
     * changes here.
     */
    public Observable<RemoveMomentRsp> removeMoment(long momId){
        RemoveMomentReq request = new RemoveMomentReq();
        request.setTId(UdbUtil.createRequestUserId());
        request.setLMomId(momId);
        return sApiService.removeMoment(request).compose(RxThreadComposeUtil.applySchedulers());
    }

    /**
     * Sends only the caller's id and the moment id; no reason or extra detail is added to the
     * report.
     */
    public Observable<ReportMomentRsp> reportMoment(long momId){
        ReportMomentReq request = new ReportMomentReq();
        request.setTId(UdbUtil.createRequestUserId());
        request.setLMomId(momId);
        return sApiService.reportMoment(request).compose(RxThreadComposeUtil.applySchedulers());
    }
    /**
     * Sends the raw text for the server to check and returns its verdict in AuditTextRsp.
     */
    public Observable<AuditTextRsp> auditText(String text){
        AuditTextReq request = new AuditTextReq();
        request.setTId(UdbUtil.createRequestUserId());
        request.sText = text;
        return sApiService.auditText(request).compose(RxThreadComposeUtil.applySchedulers());
    }
    /**
     * The platform name is turned into a numeric code by getShareType before sending, so platform
     * must be non-null, since getShareType calls equals on it.
     */
    public Observable<ShareMomentRsp> shareMoment(long momId,String platform){
        ShareMomentReq request = new ShareMomentReq();
        request.setTId(UdbUtil.createRequestUserId());
        request.setLMomId(momId);
        request.setIType(getShareType(platform));
        return sApiService.shareMoment(request).compose(RxThreadComposeUtil.applySchedulers());
    }

    // Maps a share platform name to the server's share type code; 6 means other.
    private int getShareType(String platform){
        // Compares against the enum constant names with case-sensitive equals, so "TWITTER" gives
        // 3 and "YOMEIM" gives 7, while "twitter" or any unlisted name falls through to the
        // default code.
        if (platform.equals(ThirdShareManager.Platfrom.FACEBOOK.name())){
            return 0;
        }else if (platform.equals(ThirdShareManager.Platfrom.INSTAGRAM.name())){
            return 1;
        }else if (platform.equals(ThirdShareManager.Platfrom.WHATAPP.name())){
            return 2;
        }else if (platform.equals(ThirdShareManager.Platfrom.TWITTER.name())){
            return 3;
        }else if (platform.equals(ThirdShareManager.Platfrom.MESSAGE.name())){
            return 4;
        }else if (platform.equals(ThirdShareManager.Platfrom.LINE.name())){
            return 5;
        }else if (platform.equals(ThirdShareManager.Platfrom.LINE.name())){
            return 5;
        }else if (platform.equals(ThirdShareManager.Platfrom.YOMEIM.name())){
            return 7;
        }
        return 6;
    }

    /**
     * Retrofit endpoint declarations. Every method posts its body to the same URL; the UdbParam
     * function name, plus the optional serverName, and the ModuleParam module name select the
     * remote function. Methods that return Observable are the ones DynamicApi wraps with
     * schedulers.
     */
    public interface Service {
        /**
         * The first three endpoints also carry explicit Headers repeating the server and function
         * names, and they return Single rather than Observable.
         */
        @Headers({"Request-Type: wup", "serverName:publicui", "functionName:getHomePageWhole"})
        @UdbParam(functionName = "getHomePageWhole",serverName = "publicui")
        @ModuleParam(moduleName = "NIMO_TAF")
        @POST("https://wup.api.example")
        Single<HomePageWholeRsp> getHomePageWhole(@Body RecommendModuleReq req);

        /**
         * Paged variant of getHomePageWhole, taking a RecommendModulePageReq instead of a
         * RecommendModuleReq.
         */
        @Headers({"Request-Type: wup", "serverName:publicui", "functionName:getHomePageWholeMomentPage"})
        @UdbParam(functionName = "getHomePageWholeMomentPage",serverName = "publicui")
        @ModuleParam(moduleName = "NIMO_TAF")
        @POST("https://wup.api.example")
        Single<HomePageWholeMomentPageRsp> getHomePageWholeMomentPage(@Body RecommendModulePageReq req);

        /**
         * Shares RecommendModulePageReq with getHomePageWholeMomentPage but answers with a
         * LiveRoomPageRsp.
         */
        @Headers({"Request-Type: wup", "serverName:publicui", "functionName:getHotLivePage"})
        @UdbParam(functionName = "getHotLivePage",serverName = "publicui")
        @ModuleParam(moduleName = "NIMO_TAF")
        @POST("https://wup.api.example")
        Single<LiveRoomPageRsp> getHotLivePage(@Body RecommendModulePageReq req);

        /**
         * Has no serverName, unlike the moment endpoints that name momentui.
         */
        @UdbParam(functionName = "locationSearchNearby")
        @ModuleParam(moduleName = "NIMO_TAF")
        @POST("https://wup.api.example")
        Observable<LocationSearchNearbyRsp> locationSearchNearby(@Body LocationSearchNearbyReq req);

        @UdbParam(functionName = "getMomentAllKeyword",serverName = "momentui")
        @ModuleParam(moduleName = "NIMO_TAF")
        @POST("https://wup.api.example")
        Observable<GetMomentAllKeywordRsp> getMomentAllKeyword(@Body GetMomentAllKeywordReq req);

        /**
         * Takes a FollowMomentReq and returns a FollowMomentRsp page.
         */
        @UdbParam(functionName = "listFollowMomentByPage",serverName = "momentui")
        @ModuleParam(moduleName = "NIMO_TAF")
        @POST("https://wup.api.example")
        Observable<FollowMomentRsp> listFollowMomentByPage(@Body FollowMomentReq req);

        @UdbParam(functionName = "postMoment",serverName = "momentui")
        @ModuleParam(moduleName = "NIMO_TAF")
        @POST("https://wup.api.example")
        Observable<PostMomentRsp> postMoment(@Body PostMomentReq req);

        /**
         * Named uploadImage in Java but mapped to the cosGeneratePresignedUrl function;
         * DynamicApi.getUploadImageUrls calls it.
         */
        @UdbParam(functionName = "cosGeneratePresignedUrl")
        @ModuleParam(moduleName = "NIMO_TAF")
        @POST("https://wup.api.example")
        Observable<CosRsp> uploadImage(@Body CosReq req);

        /**
         * Takes a LocationDetailsReq and returns a GooglePlaceRsp; like locationSearchNearby it
         * names no serverName.
         */
        @UdbParam(functionName = "locationDetails")
        @ModuleParam(moduleName = "NIMO_TAF")
        @POST("https://wup.api.example")
        Observable<GooglePlaceRsp> locationDetails(@Body LocationDetailsReq req);

        @UdbParam(functionName = "getMomentContent",serverName = "momentui")
        @ModuleParam(moduleName = "NIMO_TAF")
        @POST("https://wup.api.example")
        Observable<MomentContentRsp> getMomentContent(@Body MomentContentReq req);

        @UdbParam(functionName = "getMomentByMid",serverName = "momentui")
        @ModuleParam(moduleName = "NIMO_TAF")
        @POST("https://wup.api.example")
        Observable<GetMomentByMidRsp> getMomentByMid(@Body GetMomentByMidReq req);

        /**
         * Takes the generic CommonReq body, so only the fields set on it by the caller reach the
         * server.
         */
        @UdbParam(functionName = "getVodSignature")
        @ModuleParam(moduleName = "NIMO_TAF")
        @POST("https://wup.api.example")
        Observable<VodSignatureRsp> getVodSignature(@Body CommonReq req);

        /**
         * Body holds the session key set by commitUpload.
         */
        @UdbParam(functionName = "commitUpload")
        @ModuleParam(moduleName = "NIMO_TAF")
        @POST("https://wup.api.example")
        Observable<CommitUploadRsp> commitUpload(@Body CommitUploadReq commitUploadReq);

        @UdbParam(functionName = "removeMoment",serverName = "momentui")
        @ModuleParam(moduleName = "NIMO_TAF")
        @POST("https://wup.api.example")
        Observable<RemoveMomentRsp> removeMoment(@Body RemoveMomentReq req);

        @UdbParam(functionName = "reportMoment",serverName = "momentui")
        @ModuleParam(moduleName = "NIMO_TAF")
        @POST("https://wup.api.example")
        Observable<ReportMomentRsp> reportMoment(@Body ReportMomentReq req);

        @UdbParam(functionName = "auditText",serverName = "momentui")
        @ModuleParam(moduleName = "NIMO_TAF")
        @POST("https://wup.api.example")
        Observable<AuditTextRsp> auditText(@Body AuditTextReq req);

        /**
         * Takes the numeric share type produced by getShareType inside the ShareMomentReq.
         */
        @UdbParam(functionName = "shareMoment",serverName = "momentui")
        @ModuleParam(moduleName = "NIMO_TAF")
        @POST("https://wup.api.example")
        Observable<ShareMomentRsp> shareMoment(@Body ShareMomentReq req);
    }

}
