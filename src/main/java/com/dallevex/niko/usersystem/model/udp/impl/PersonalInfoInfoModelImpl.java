/*
 * Sends the profile edits of the personal info screens to the user-system and personal-info
 * services, whose Retrofit proxies come from RetrofitManager on each call. Every call goes through
 * the library's thread composer and is bound to the activity's DESTROY event, so nothing is
 * delivered after the screen is destroyed. The sex and birthday updates subscribe the caller's
 * observer directly. The three avatar steps instead return observables, so a caller can chain
 * them: get a presigned URL, upload to it, then set the uploaded URL as the avatar.
 */
package com.dallevex.niko.usersystem.model.udp.impl;

import com.duowan.Show.UserSysAvatarUrlReq;
import com.duowan.Show.UserSysBirthdayReq;
import com.duowan.Show.UserSysDataRsp;
import com.duowan.Show.UserSysSexReq;
import com.dallevex.niko.usersystem.bean.S3PresignedBean;
import com.dallevex.niko.usersystem.serviceapi.api.NikoUserSysApi;
import com.dallevex.niko.usersystem.serviceapi.api.PersonalInfoService;
import com.dallevex.niko.usersystem.serviceapi.request.S3PreSignedRequest;
import com.trello.rxlifecycle2.android.ActivityEvent;

import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.subscriber.DefaultObservableSubscriber;
import huya.com.libcommon.utils.AESUtil;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.view.manager.rxmanager.RxActivityLifeManager;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Profile edits of the personal info screens: sex, birthday and the avatar (presign, upload, set).
 */
public class PersonalInfoInfoModelImpl {

    private NikoUserSysApi userSysApi() {
        return RetrofitManager.getInstance().get(NikoUserSysApi.class);
    }

    private PersonalInfoService personalInfoService() {
        return RetrofitManager.getInstance().get(PersonalInfoService.class);
    }

    public void updateSex(RxActivityLifeManager lifeManager, UserSysSexReq req, DefaultObservableSubscriber<UserSysDataRsp> observer) {
        userSysApi().updateSex(req)
                .compose(RxThreadComposeUtil.<UserSysDataRsp>applySchedulers())
                .compose(lifeManager.<UserSysDataRsp>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(observer);
    }

    public void updateBirthday(RxActivityLifeManager lifeManager, UserSysBirthdayReq req, DefaultObservableSubscriber<UserSysDataRsp> observer) {
        userSysApi().updateBirthday(req)
                .compose(RxThreadComposeUtil.<UserSysDataRsp>applySchedulers())
                .compose(lifeManager.<UserSysDataRsp>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(observer);
    }

    public Observable<S3PresignedBean> getS3PreSignedUrl(RxActivityLifeManager lifeManager, S3PreSignedRequest request) {
        // The request's string form is AES-encoded with the key picked by its key type, and the
        // same key type is passed alongside the encoded body.
        String body = AESUtil.encode(CommonUtil.getKey(request.getKeyType()), request.toString());
        return personalInfoService().getS3PreSignedUrlForAvatar(body, request.getKeyType())
                .compose(RxThreadComposeUtil.<S3PresignedBean>applySchedulers())
                .compose(lifeManager.<S3PresignedBean>bindUntilEvent(ActivityEvent.DESTROY));
    }

    /** Uploads the file to the presigned URL; emits the file's URL (the presigned one without its query). */
    public Observable<String> uploadAvatar(RxActivityLifeManager lifeManager, final String presignedUrl, String filePath) {
        // The file is sent as raw bytes. OkHttp reads it only when the request is written, so a
        // missing file makes the upload fail rather than this call.
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), new File(filePath));
        return personalInfoService().uploadImage(presignedUrl, body)
                .map(response -> {
                    // A response that is not successful becomes an IOException, so the
                    // subscriber's onError receives it instead of a URL.
                    if (!response.isSuccessful()) {
                        throw new IOException("upload failed: " + response.code());
                    }
                    // Dropping the query leaves the plain address: a/b.jpg?sig=1 becomes a/b.jpg.
                    // With no '?' (index -1), the URL is kept whole.
                    int query = presignedUrl.indexOf('?');
                    return query > 0 ? presignedUrl.substring(0, query) : presignedUrl;
                })
                .compose(RxThreadComposeUtil.<String>applySchedulers())
                .compose(lifeManager.<String>bindUntilEvent(ActivityEvent.DESTROY));
    }

    public Observable<UserSysDataRsp> updateAvatar(RxActivityLifeManager lifeManager, UserSysAvatarUrlReq req) {
        return userSysApi().updateFaceUrl(req)
                .compose(RxThreadComposeUtil.<UserSysDataRsp>applySchedulers())
                .compose(lifeManager.<UserSysDataRsp>bindUntilEvent(ActivityEvent.DESTROY));
    }
}
