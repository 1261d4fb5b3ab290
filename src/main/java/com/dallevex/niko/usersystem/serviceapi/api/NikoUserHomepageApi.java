/*
 * Singleton that builds user-homepage requests, each stamped with a new
 * UdbUtil.createRequestUserId() as tId, and sends them through a Retrofit Service. It covers the
 * profile page, social accounts, signature, block list and VIP renewal tip. Every Service method
 * posts its request object to the same URL, and the UdbParam function name, plus a server name for
 * two of them, tells them apart. Each public method applies RxThreadComposeUtil.applySchedulers to
 * the Observable before returning it. personHomePage also adds the app language and a saved
 * location read from shared preferences.
 */
package com.dallevex.niko.usersystem.serviceapi.api;

import com.apkfuns.logutils.LogUtils;
import com.duowan.Show.AutographReq;
import com.duowan.Show.GetSocialAccountReq;
import com.duowan.Show.SetUserBlackReq;
import com.duowan.Show.SetUserBlackRsp;
import com.duowan.Show.SocialAccountReq;
import com.duowan.Show.UserCardReq;
import com.duowan.Show.UserDataRsp;
import com.duowan.Show.VIPHomepageReq;
import com.duowan.Show.VIPHomepageRsp;
import com.dallevex.niko.homepage.util.NumberConvertUtil;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;

import huya.com.libcommon.http.base.annotation.ModuleParam;
import huya.com.libcommon.http.base.annotation.UdbParam;
import huya.com.libcommon.http.base.response.TafNoReturnRsp;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.udb.util.UdbUtil;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.utils.Singleton;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 个人主页接口
 */
public class NikoUserHomepageApi {

    /**
     * The Singleton helper supplies the instance through newInstance. Its Void parameter carries
     * nothing, which is why getInstance passes null.
     */
    private static Singleton<NikoUserHomepageApi, Void> singleton = new Singleton<NikoUserHomepageApi, Void>() {
        @Override
        protected NikoUserHomepageApi newInstance(Void param) {
            return new NikoUserHomepageApi();
        }
    };

    public static NikoUserHomepageApi getInstance() {
        return singleton.getInstance(null);
    }

    /**
     * An instance field, so the Retrofit service is obtained once when the singleton instance is
     * constructed.
     */
    private Service sApiService = RetrofitManager.getInstance().get(Service.class);

    private NikoUserHomepageApi() {
    }

    public Observable<UserDataRsp> personHomePage(long anchorId) {
        UserCardReq reqData = new UserCardReq();
        reqData.setTId(UdbUtil.createRequestUserId());
        reqData.setAnchorId(anchorId);

        // Coordinates are stored as strings and default to "-1" when no value was saved. A missing
        // location therefore parses to -1, the same value as the parseInt fallback below.
        String location_longitude = SharedPreferenceManager.ReadStringPreferences("home_preference", "location_longitude", "-1");
        String location_latitude = SharedPreferenceManager.ReadStringPreferences("home_preference", "location_latitude", "-1");
        // The app language id is parsed to an int with 0 as the fallback. The coordinates fall
        // back to -1 instead.
        reqData.setLcid(NumberConvertUtil.parseInt(UserRegionLanguageMgr.getAppLanguageId(), 0));
        reqData.setILx(NumberConvertUtil.parseInt(location_longitude, -1));
        reqData.setILy(NumberConvertUtil.parseInt(location_latitude, -1));

        return sApiService.personHomePage(reqData)
                .compose(RxThreadComposeUtil.applySchedulers());
    }

    /**
     * Fills only tId and the given udbUserId. The response type is the same SocialAccountReq class
     * that editSocialAccount sends.
     */
    public Observable<SocialAccountReq> getSocialAccount(long udbUserId) {
        GetSocialAccountReq getSocialAccountReq = new GetSocialAccountReq();
        getSocialAccountReq.tId = UdbUtil.createRequestUserId();
        getSocialAccountReq.udbUserId = udbUserId;
        return sApiService
                .getSocialAccount(getSocialAccountReq)
                .compose(RxThreadComposeUtil.applySchedulers());

    }

    /**
     * Overwrites the tId on the caller's own object before sending, so the passed request is
     * changed by this call.
     */
    public Observable<TafNoReturnRsp> editSocialAccount(SocialAccountReq socialAccountReq) {
        socialAccountReq.tId = UdbUtil.createRequestUserId();
        return sApiService
                .editSocialAccount(socialAccountReq)
                .compose(RxThreadComposeUtil.applySchedulers());
    }

    /**
     * Only the signature text and a new tId are set on the request.
     */
    public Observable<TafNoReturnRsp> editSignature(String autograph) {
        AutographReq autographReq = new AutographReq();
        autographReq.sAutograph = autograph;
        autographReq.tId = UdbUtil.createRequestUserId();
        return sApiService
                .editAutograph(autographReq)
                .compose(RxThreadComposeUtil.applySchedulers());
    }

    public Observable<SetUserBlackRsp> setUserBlack(long uid, boolean isAdd) {

        SetUserBlackReq socialAccountReq = new SetUserBlackReq();
        socialAccountReq.tId = UdbUtil.createRequestUserId();
        // isAdd true sends iOpt 1 and false sends 0. lUid is the user being added to or removed
        // from the block list.
        socialAccountReq.iOpt = isAdd ? 1 : 0;
        socialAccountReq.lUid = uid;

        return sApiService
                .setUserBlack(socialAccountReq)
                .compose(RxThreadComposeUtil.applySchedulers());
    }

    public Observable<VIPHomepageRsp> homepageTipRenew() {
        VIPHomepageReq vipHomepageReq = new VIPHomepageReq();
        vipHomepageReq.tId = UdbUtil.createRequestUserId();
        // Logs the request, including its freshly created tId, before the call is made.
        LogUtils.i("NikoUserHomepageApi req=" + vipHomepageReq);
        return sApiService
                .homepageTipRenew(vipHomepageReq)
                .compose(RxThreadComposeUtil.applySchedulers());
    }

    /**
     * Every method posts its request as the body to one URL under module NIMO_TAF. The
     * functionName in UdbParam selects the remote operation.
     */
    public interface Service {

        @ModuleParam(moduleName = "NIMO_TAF")
        @UdbParam(functionName = "personHomePage")
        @POST("https://wup.service.example")
        Observable<UserDataRsp> personHomePage(@Body UserCardReq request);

        @ModuleParam(moduleName = "NIMO_TAF")
        @UdbParam(functionName = "getSocialAccount")
        @POST("https://wup.service.example")
        Observable<SocialAccountReq> getSocialAccount(@Body GetSocialAccountReq getSocialAccountReq);

        @ModuleParam(moduleName = "NIMO_TAF")
        @UdbParam(functionName = "editSocialAccount")
        @POST("https://wup.service.example")
        Observable<TafNoReturnRsp> editSocialAccount(@Body SocialAccountReq socialAccountReq);

        @ModuleParam(moduleName = "NIMO_TAF")
        @UdbParam(functionName = "editAutograph")
        @POST("https://wup.service.example")
        Observable<TafNoReturnRsp> editAutograph(@Body AutographReq autographReq);

        /**
         * This call and homepageTipRenew also set serverName, "momentui" here and "activityui"
         * below. The other four leave it unset.
         */
        @ModuleParam(moduleName = "NIMO_TAF")
        @UdbParam(functionName = "setUserBlack", serverName = "momentui")
        @POST("https://wup.service.example")
        Observable<SetUserBlackRsp> setUserBlack(@Body SetUserBlackReq setUserBlackReq);

        @ModuleParam(moduleName = "NIMO_TAF")
        @UdbParam(functionName = "homepageTipRenew", serverName = "activityui")
        @POST("https://wup.service.example")
        Observable<VIPHomepageRsp> homepageTipRenew(@Body VIPHomepageReq vipHomepageReq);
    }

}
