package com.dallevex.niko.usersystem.serviceapi.api;

import com.dallevex.niko.usersystem.bean.S3PresignedBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

/**
 * Presigned uploads to the object store: ask for a URL, then PUT the file to it.
 */
public interface PersonalInfoService {

    @FormUrlEncoded
    @POST("https://user.service.example/oversea/nimo/api/v1/s3/preSignedUrl")
    Observable<S3PresignedBean> getS3PreSignedUrlForAvatar(@Field("body") String body, @Field("keyType") int keyType);

    @PUT
    Observable<Response<ResponseBody>> uploadImage(@Url String url, @Body RequestBody body);
}
