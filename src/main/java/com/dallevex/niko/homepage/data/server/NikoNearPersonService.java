/*
 * Declares three Retrofit calls for nearby users, user info status and location reporting, each
 * posting a request object to one shared endpoint. It also holds bit flags that can be combined
 * into a user info status value.
 */
package com.dallevex.niko.homepage.data.server;

import com.duowan.Show.CommonReq;
import com.duowan.Show.GetNearbyUserReq;
import com.duowan.Show.GetNearbyUserRsp;
import com.duowan.Show.ReportUserLocationReq;
import com.duowan.Show.UserInfoStatusRsp;

import huya.com.libcommon.http.base.annotation.IndexParam;
import huya.com.libcommon.http.base.annotation.ModuleParam;
import huya.com.libcommon.http.base.annotation.UdbParam;
import huya.com.libcommon.http.base.response.TafNoReturnRsp;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface NikoNearPersonService {
    @interface UserInfoStatus {

    }

    /**
     * The flags are separate powers of two and can be ORed together: AVATAR | SEX = 1 | 4 = 5, and
     * (status & USER_INFO_STATUS_SEX) != 0 tests for one of them. DEFAULT is 0, with no bit set.
     */
    int USER_INFO_STATUS_DEFAULT = 0;
    int USER_INFO_STATUS_AVATAR = 1;
    int USER_INFO_STATUS_NICKNAME = 1 << 1;
    int USER_INFO_STATUS_SEX = 1 << 2;
    int USER_INFO_STATUS_BIRTHDAY = 1 << 3;

    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "getNearbyUser")
    @POST("https://wup.service.example")
    Observable<GetNearbyUserRsp> getNearbyUser(@Body GetNearbyUserReq req);

    @IndexParam(indexName = "B")
    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "queryUserInfoStatus")
    @POST("https://wup.service.example")
    Observable<UserInfoStatusRsp> queryUserInfoStatus(@Body CommonReq req);

    /**
     * The reply type is TafNoReturnRsp, so the caller gets no typed result body for the report.
     */
    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "reportUserLocation")
    @POST("https://wup.service.example")
    Observable<TafNoReturnRsp> reportUserLocation(@Body ReportUserLocationReq req);

}
