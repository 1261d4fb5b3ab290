/*
 * Declares four profile edits that all POST to one WUP address under the NIMO_TAF module; only the
 * function name in UdbParam and the request type differ, and each reply is a UserSysDataRsp.
 */
package com.dallevex.niko.usersystem.serviceapi.api;

import com.duowan.Show.UserSysAvatarUrlReq;
import com.duowan.Show.UserSysBirthdayReq;
import com.duowan.Show.UserSysDataRsp;
import com.duowan.Show.UserSysNickNameReq;
import com.duowan.Show.UserSysSexReq;

import huya.com.libcommon.http.base.annotation.ModuleParam;
import huya.com.libcommon.http.base.annotation.UdbParam;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The user system's profile edits (WUP, one URL, the function name picks the call).
 */
public interface NikoUserSysApi {

    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "updateFaceUrl")
    @POST("https://wup.service.example")
    Observable<UserSysDataRsp> updateFaceUrl(@Body UserSysAvatarUrlReq req);

    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "updateNickName")
    @POST("https://wup.service.example")
    Observable<UserSysDataRsp> updateNickName(@Body UserSysNickNameReq req);

    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "updateSex")
    @POST("https://wup.service.example")
    Observable<UserSysDataRsp> updateSex(@Body UserSysSexReq req);

    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "updateBirthday")
    @POST("https://wup.service.example")
    Observable<UserSysDataRsp> updateBirthday(@Body UserSysBirthdayReq req);
}
