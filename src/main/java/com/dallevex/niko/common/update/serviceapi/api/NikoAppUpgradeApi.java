/*
 * Runs the home page's update check through getUpdateInfo. It fills an UpdateAppRequest with the
 * installed version code and the app channel, then AES-encodes the request's string form with the
 * key for its key type. It posts that body through the Retrofit Service interface and applies the
 * shared scheduler transform. A NikoBaseObserver delivers the NikoBaseBean result to the caller's
 * listener, and the returned DisposableObserver lets the caller cancel the call.
 */
package com.dallevex.niko.common.update.serviceapi.api;

import androidx.annotation.NonNull;

import com.dallevex.niko.common.update.serviceapi.request.UpdateAppRequest;
import com.dallevex.niko.common.update.serviceapi.response.UpdateAppDataBean;

import huya.com.libcommon.http.rx.NikoBaseBean;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.rx.NikoBaseObserver;
import huya.com.libcommon.http.rx.NikoResponseListener;
import huya.com.libcommon.manager.ChannelManager;
import huya.com.libcommon.utils.AESUtil;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The home page's update check: asks for the update offered to this build. */
public class NikoAppUpgradeApi {

    interface Service {
        @POST("https://api.service.example/oversea/nimo/api/v2/upgrade/getUpgradeInfo")
        @FormUrlEncoded
        Observable<NikoBaseBean<UpdateAppDataBean>> getUpdateInfo(@Field("body") String body, @Field("keyType") int keyType);
    }

    public static DisposableObserver getUpdateInfo(@NonNull NikoResponseListener<UpdateAppDataBean> listener) {
        UpdateAppRequest request = new UpdateAppRequest();
        request.setVersionCode(CommonUtil.getVersionCode());
        request.setChannel(ChannelManager.getAppChannel());
        // The same getKeyType() value picks the encryption key here and is sent as the keyType
        // form field below, so body and keyType always belong together.
        String body = AESUtil.encode(CommonUtil.getKey(request.getKeyType()), request.toString());
        return RetrofitManager.getInstance().get(Service.class)
                .getUpdateInfo(body, request.getKeyType())
                .compose(RxThreadComposeUtil.<NikoBaseBean<UpdateAppDataBean>>applySchedulers())
                .subscribeWith(new NikoBaseObserver<NikoBaseBean<UpdateAppDataBean>>(listener));
    }
}
