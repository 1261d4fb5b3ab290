/*
 * Asks the live service, in one batch, which of the given users are live. A single eagerly created
 * instance builds the request, and RetrofitManager supplies the Service implementation for each
 * call.
 */
package com.dallevex.niko.broadcast.api;

import com.duowan.Show.LiveMinorBatchUser;
import com.duowan.Show.LiveMinorBatchUserStatusReq;
import com.duowan.Show.LiveMinorBatchUserStatusRsp;

import huya.com.libcommon.http.base.annotation.ModuleParam;
import huya.com.libcommon.http.base.annotation.UdbParam;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.udb.util.UdbUtil;

import java.util.ArrayList;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Whether users are live now.
 */
public class NikoLiveStateApi {
    private static final NikoLiveStateApi sInstance = new NikoLiveStateApi();

    /**
     * Package-private Retrofit interface that RetrofitManager.get is asked to implement; its
     * annotations select the remote function getLiveMinorBatchUserStatus.
     */
    interface Service {
        @ModuleParam(moduleName = "NIMO_TAF")
        @UdbParam(functionName = "getLiveMinorBatchUserStatus", serverName = "liveui")
        @POST("https://wup.service.example")
        Observable<LiveMinorBatchUserStatusRsp> queryLiveUserStatus(@Body LiveMinorBatchUserStatusReq req);
    }

    public static NikoLiveStateApi getInstance() {
        return sInstance;
    }

    public Observable<LiveMinorBatchUserStatusRsp> queryLiveUserStatus(ArrayList<LiveMinorBatchUser> users) {
        return RetrofitManager.getInstance().get(Service.class)
                .queryLiveUserStatus(new LiveMinorBatchUserStatusReq(UdbUtil.createRequestUserId(), users));
    }
}
