/*
 * Reports and reads back this device's login type through two form-encoded POSTs. Each static
 * method builds a DeviceRequest, turns it into the body string with CommonUtil.encodeRequest and
 * sends it with that request's keyType through the Service proxy taken from RetrofitManager. Both
 * calls put the same Android ID in deviceId, and that is the one value they share.
 */
package com.dallevex.niko.usersystem.serviceapi.api;

import com.dallevex.niko.usersystem.serviceapi.request.BaseAccountRequest;

import huya.com.libcommon.http.base.response.TafNoReturnRsp;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.utils.CommonUtil;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The device's last login type (1 Google, 2 Twitter, 3 Facebook, 4 phone, 5 Instagram): reported
 * at each login and read back on a fresh install, to suggest the same way of logging in.
 */
public class UserDeviceApi {

    public static Observable<TafNoReturnRsp> reportUserDevice(int type, String account) {
        DeviceRequest request = new DeviceRequest(type, account);
        return RetrofitManager.getInstance().get(Service.class).reportUserDevice(CommonUtil.encodeRequest(request), request.getKeyType());
    }

    /**
     * Builds the request with type 0 and a null account, so the encoded map still carries the
     * loginType and account keys beside deviceId.
     */
    public static Observable<LoginTypeRsp> queryLoginType() {
        DeviceRequest request = new DeviceRequest(0, null);
        return RetrofitManager.getInstance().get(Service.class).queryLoginType(CommonUtil.encodeRequest(request), request.getKeyType());
    }

    public static class LoginTypeRsp {
        /**
         * As an int it is 0 until something sets it, and 0 is not one of the listed codes.
         */
        public int iType;
    }

    static class DeviceRequest extends BaseAccountRequest {
        private final int type;
        private final String account;

        DeviceRequest(int type, String account) {
            this.type = type;
            this.account = account;
        }

        @Override
        protected void setParams(Map<String, Object> result) {
            // Read from the application context on each setParams call, so a report and a later
            // query from one install send the same device id.
            result.put("deviceId", CommonUtil.getAndroidId(huya.com.libcommon.CommonApplication.getContext()));
            result.put("loginType", type);
            result.put("account", account);
        }
    }

    interface Service {
        @FormUrlEncoded
        @POST("https://user.service.example/oversea/nimo/api/v1/device/report")
        Observable<TafNoReturnRsp> reportUserDevice(@Field("body") String body, @Field("keyType") int keyType);

        @FormUrlEncoded
        @POST("https://user.service.example/oversea/nimo/api/v1/device/loginType")
        Observable<LoginTypeRsp> queryLoginType(@Field("body") String body, @Field("keyType") int keyType);
    }
}
