/*
 * Static helpers that encode a LanguageListRequest and call three configuration endpoints, for
 * resource languages, streamer languages and country lookup, through one Retrofit service held in
 * a static field. The first two take the caller's request, AES-encode its toString() under the key
 * picked by its keyType, and send that with the keyType. getCountryByCode builds a fresh default
 * request, encodes it through CommonUtil.encodeRequest, and puts the country code in the URL path.
 */
package com.dallevex.niko.usersystem.serviceapi.api;

import com.dallevex.niko.usersystem.bean.NikoCountryBean;
import com.dallevex.niko.usersystem.bean.NikoResourceLanguageData;
import com.dallevex.niko.usersystem.bean.NikoStreamerLanguageData;
import com.dallevex.niko.usersystem.serviceapi.request.LanguageListRequest;

import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.rx.NikoBaseBean;
import huya.com.libcommon.utils.AESUtil;
import huya.com.libcommon.utils.CommonUtil;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class NikoLanguageApi {

    /**
     * Created once when the class is loaded, from the RetrofitManager instance, and shared by all
     * three static methods.
     */
    private static NikoLanguageApiService sApiService =
            RetrofitManager.getInstance().get(NikoLanguageApiService.class);

    public static Observable<NikoBaseBean<NikoResourceLanguageData>> getResourceLanguageList(LanguageListRequest languageListRequest) {
        // The one keyType value both selects the AES key and is sent as the keyType field, which
        // keeps the two paired. The whole toString() text of the request is what gets encrypted.
        String encode = AESUtil.encode(CommonUtil.getKey(languageListRequest.getKeyType()), languageListRequest.toString());
        return sApiService.getResourceLanguageList(encode, languageListRequest.getKeyType());
    }

    public static Observable<NikoBaseBean<NikoStreamerLanguageData>> getStreamerLanguage(LanguageListRequest languageListRequest) {
        String encode = AESUtil.encode(CommonUtil.getKey(languageListRequest.getKeyType()), languageListRequest.toString());
        return sApiService.getStreamerLanguage(encode, languageListRequest.getKeyType());
    }

    /**
     * The caller supplies only the code. The body comes from a default LanguageListRequest, so its
     * keyType is whatever that request starts with.
     */
    public static Observable<NikoBaseBean<NikoCountryBean>> getCountryByCode(String code) {
        LanguageListRequest languageListRequest = new LanguageListRequest();
        String encode = CommonUtil.encodeRequest(languageListRequest);
        return sApiService.getCountryByCode(encode, languageListRequest.getKeyType(), code);
    }

    /**
     * Package-private, so it is used only through the static wrappers above. All three endpoints
     * are form-encoded POSTs on the api host.
     */
    interface NikoLanguageApiService {
        @FormUrlEncoded
        @POST("https://api.service.example/oversea/nimo/api/v1/config/languageSetting")
        Observable<NikoBaseBean<NikoResourceLanguageData>> getResourceLanguageList(@Field("body") String body, @Field("keyType") int keyType);

        @FormUrlEncoded
        @POST("https://api.service.example/oversea/nimo/api/v1/live/liveLangList")
        Observable<NikoBaseBean<NikoStreamerLanguageData>> getStreamerLanguage(@Field("body") String body, @Field("keyType") int keyType);

        @FormUrlEncoded
        @POST("https://api.service.example/oversea/nimo/api/v1/live/getCountryBycode/{code}")
        Observable<NikoBaseBean<NikoCountryBean>> getCountryByCode(@Field("body") String body, @Field("keyType") int keyType, @Path("code") String code);
    }
}
