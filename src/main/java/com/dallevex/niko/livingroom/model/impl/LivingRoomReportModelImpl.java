/*
 * Sends every report through NikoReportService.report, differing only in a kind string and the
 * request, each encoded with AES under its key type. The screenshot path runs in order: presign
 * through PersonalInfoService yields the URL that upload puts the PNG to. Fragment overloads add a
 * DESTROY_VIEW binding on top of the unbound Observables, and presign and upload are
 * package-visible so LivingRoomTitleBottomReportModelImpl can reuse them with an activity binding.
 */
package com.dallevex.niko.livingroom.model.impl;

import com.dallevex.niko.livingroom.bean.UploadResultBean;
import com.dallevex.niko.livingroom.model.ILivingRoomReportModel;
import com.dallevex.niko.livingroom.serviceapi.api.NikoReportService;
import com.dallevex.niko.livingroom.serviceapi.request.BarrageReportRequest;
import com.dallevex.niko.livingroom.serviceapi.request.NickImageReportRequest;
import com.dallevex.niko.livingroom.serviceapi.request.NickNameReportRequest;
import com.dallevex.niko.livingroom.serviceapi.request.ReportReasonRequest;
import com.dallevex.niko.livingroom.serviceapi.request.RoomReportRequest;
import com.dallevex.niko.livingroom.serviceapi.response.ReasonResponse;
import com.dallevex.niko.livingroom.serviceapi.response.ReportResponse;
import com.dallevex.niko.usersystem.bean.S3PresignedBean;
import com.dallevex.niko.usersystem.serviceapi.api.PersonalInfoService;
import com.dallevex.niko.usersystem.serviceapi.request.S3PreSignedRequest;
import com.trello.rxlifecycle2.android.FragmentEvent;

import huya.com.libcommon.http.base.request.BaseRequest;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.subscriber.DefaultObservableSubscriber;
import huya.com.libcommon.utils.AESUtil;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.view.manager.rxmanager.RxFragmentLifeManager;

import io.reactivex.Observable;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Sends reports: a room (with an uploaded screenshot), a chat line, a nickname or an avatar.
 */
public class LivingRoomReportModelImpl implements ILivingRoomReportModel {

    /**
     * Looked up on every call; the class keeps no state.
     */
    private static NikoReportService service() {
        return RetrofitManager.getInstance().get(NikoReportService.class);
    }

    /**
     * Encrypts the request's string form with the key for its key type; report and
     * queryReportReason send that key type next to it.
     */
    private static String body(BaseRequest request) {
        return AESUtil.encode(CommonUtil.getKey(request.getKeyType()), request.toString());
    }

    /**
     * Shared path for room, barrage, nickname and image reports; kind is passed to the service as
     * the first argument.
     */
    private static Observable<ReportResponse> report(String kind, BaseRequest request) {
        return service().report(kind, body(request), request.getKeyType()).compose(RxThreadComposeUtil.applySchedulers());
    }

    @Override
    public void getReportReason(RxFragmentLifeManager lifeManager, ReportReasonRequest request, DefaultObservableSubscriber<ReasonResponse> subscriber) {
        // Reuses queryReportReason, so the schedulers are applied before the view-lifetime
        // binding.
        queryReportReason(request).compose(lifeManager.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(subscriber);
    }

    @Override
    public Observable<ReasonResponse> queryReportReason(ReportReasonRequest request) {
        return service().getReportReason(body(request), request.getKeyType()).compose(RxThreadComposeUtil.applySchedulers());
    }

    static Observable<S3PresignedBean> presign(S3PreSignedRequest request) {
        // Uses the avatar presign call of PersonalInfoService for report screenshots too.
        return RetrofitManager.getInstance().get(PersonalInfoService.class)
                .getS3PreSignedUrlForAvatar(body(request), request.getKeyType())
                .compose(RxThreadComposeUtil.applySchedulers());
    }

    /**
     * Puts the PNG at the presigned URL; the image is then read at that URL without its query.
     */
    static Observable<UploadResultBean> upload(String presignedUrl, byte[] image) {
        return RetrofitManager.getInstance().get(PersonalInfoService.class)
                .uploadImage(presignedUrl, RequestBody.create(MediaType.parse("image/png"), image))
                .map(response -> {
                    // A non-2xx response becomes an IOException in map, reaching the subscriber's
                    // error path with the status code.
                    if (!response.isSuccessful()) {
                        throw new IOException("upload failed: " + response.code());
                    }
                    // Cuts at the first '?': "a/b.png?sig=1" gives "a/b.png". No '?' gives -1 and
                    // a '?' at index 0 gives 0, and both keep the whole URL.
                    int query = presignedUrl.indexOf('?');
                    return new UploadResultBean(query > 0 ? presignedUrl.substring(0, query) : presignedUrl);
                })
                .compose(RxThreadComposeUtil.applySchedulers());
    }

    @Override
    public Observable<S3PresignedBean> getS3PreSignedUrl(RxFragmentLifeManager lifeManager, S3PreSignedRequest request) {
        // Adds only the fragment binding to presign.
        return presign(request).compose(lifeManager.bindUntilEvent(FragmentEvent.DESTROY_VIEW));
    }

    @Override
    public Observable<UploadResultBean> uploadCapture(RxFragmentLifeManager lifeManager, String presignedUrl, byte[] image) {
        return upload(presignedUrl, image).compose(lifeManager.bindUntilEvent(FragmentEvent.DESTROY_VIEW));
    }

    @Override
    public Observable<ReportResponse> reportLivingRoom(RxFragmentLifeManager lifeManager, RoomReportRequest request) {
        // Same stream as nikoReportLivingRoom, ended when the fragment's view is destroyed.
        return nikoReportLivingRoom(request).compose(lifeManager.bindUntilEvent(FragmentEvent.DESTROY_VIEW));
    }

    @Override
    public Observable<ReportResponse> nikoReportLivingRoom(RoomReportRequest request) {
        return report("room", request);
    }

    @Override
    public void reportBarrage(RxFragmentLifeManager lifeManager, BarrageReportRequest request, DefaultObservableSubscriber<ReportResponse> subscriber) {
        // Binds the unbound overload to the view lifetime and subscribes the given subscriber.
        reportBarrage(request).compose(lifeManager.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(subscriber);
    }

    @Override
    public Observable<ReportResponse> reportBarrage(BarrageReportRequest request) {
        return report("barrage", request);
    }

    @Override
    public Observable<ReportResponse> reportNickName(NickNameReportRequest request) {
        return report("nickname", request);
    }

    @Override
    public Observable<ReportResponse> reportImage(NickImageReportRequest request) {
        return report("image", request);
    }
}
