/*
 * Wraps the red dot service: one form POST reads the red dot count and another resets it, both
 * keyed by the login user's UDB id. Each subscribes the observer passed in, runs the request on
 * the IO scheduler and delivers the answer on the main thread. It returns that same observer, so
 * the caller can dispose it. The service also declares two WUP calls for follow tips, which send a
 * Tars request object as the body.
 */
package com.dallevex.niko.homepage.data.api;

import com.dallevex.niko.homepage.data.bean.RedPointBeanResponse;
import com.dallevex.niko.homepage.data.bean.RedPointResetResponse;
import com.dallevex.niko.libpayment.server.bean.BaseBean;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;
import com.duowan.Show.CheckFollowTipsReq;
import com.duowan.Show.CheckFollowTipsRsp;
import com.duowan.Show.ReadFollowTipsReq;
import com.duowan.Show.ReadFollowTipsRsp;

import huya.com.libcommon.http.base.annotation.ModuleParam;
import huya.com.libcommon.http.base.annotation.UdbParam;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.udb.UserMgr;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The red dot of the follow list: how many followed anchors went live since the last look.
 */
public class RedPointApi {

    /**
     * isFirst is sent as given and the app language id goes as lcid. The uid is read when the call
     * is made, not cached.
     */
    public static DisposableObserver<BaseBean<RedPointBeanResponse>> queryFollowCount(int isFirst, DisposableObserver<BaseBean<RedPointBeanResponse>> observer) {
        return RetrofitManager.getInstance().get(RedPointsService.class)
                .queryFollowCount(UserMgr.getInstance().getUserUdbId(), isFirst, UserRegionLanguageMgr.getAppLanguageId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    public static DisposableObserver<BaseBean<RedPointResetResponse>> redPointReset(DisposableObserver<BaseBean<RedPointResetResponse>> observer) {
        return RetrofitManager.getInstance().get(RedPointsService.class)
                .redPointReset(UserMgr.getInstance().getUserUdbId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    public interface RedPointsService {

        @FormUrlEncoded
        @POST("https://api.app.example/oversea/nimo/api/v1/redPoint/followCount")
        Observable<BaseBean<RedPointBeanResponse>> queryFollowCount(@Field("uid") long uid, @Field("isFirst") int isFirst,
                                                                    @Field("lcid") String lcid);

        @FormUrlEncoded
        @POST("https://api.app.example/oversea/nimo/api/v1/redPoint/reset")
        Observable<BaseBean<RedPointResetResponse>> redPointReset(@Field("uid") long uid);

        /**
         * The headers route the call to server followui and its function, and the library
         * annotations repeat those names along with the module name. The absolute URL overrides
         * any base URL.
         */
        @Headers({"Request-Type: wup", "serverName:followui", "functionName:checkFollowTips"})
        @ModuleParam(moduleName = "NIMO_TAF")
        @UdbParam(functionName = "checkFollowTips", serverName = "followui")
        @POST("https://wup.service.example")
        Observable<CheckFollowTipsRsp> checkFollowTips(@Body CheckFollowTipsReq req);

        /**
         * Routed like checkFollowTips, with readFollowTips as the function name.
         */
        @Headers({"Request-Type: wup", "serverName:followui", "functionName:readFollowTips"})
        @ModuleParam(moduleName = "NIMO_TAF")
        @UdbParam(functionName = "readFollowTips", serverName = "followui")
        @POST("https://wup.service.example")
        Observable<ReadFollowTipsRsp> readFollowTips(@Body ReadFollowTipsReq req);
    }
}
