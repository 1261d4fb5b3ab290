/*
 * Declares the report calls: fetching report reasons, presigning and uploading a screenshot, and
 * reporting a room, a chat line, a nickname or an image. Methods taking an RxFragmentLifeManager
 * bind their streams to that fragment's view; the others return an unbound Observable.
 */
package com.dallevex.niko.livingroom.model;

import com.dallevex.niko.livingroom.bean.UploadResultBean;
import com.dallevex.niko.livingroom.serviceapi.request.BarrageReportRequest;
import com.dallevex.niko.livingroom.serviceapi.request.NickImageReportRequest;
import com.dallevex.niko.livingroom.serviceapi.request.NickNameReportRequest;
import com.dallevex.niko.livingroom.serviceapi.request.ReportReasonRequest;
import com.dallevex.niko.livingroom.serviceapi.request.RoomReportRequest;
import com.dallevex.niko.livingroom.serviceapi.response.ReasonResponse;
import com.dallevex.niko.livingroom.serviceapi.response.ReportResponse;
import com.dallevex.niko.usersystem.bean.S3PresignedBean;
import com.dallevex.niko.usersystem.serviceapi.request.S3PreSignedRequest;

import huya.com.libcommon.subscriber.DefaultObservableSubscriber;
import huya.com.libcommon.view.manager.rxmanager.RxFragmentLifeManager;

import io.reactivex.Observable;

public interface ILivingRoomReportModel {
    void getReportReason(RxFragmentLifeManager lifeManager, ReportReasonRequest request, DefaultObservableSubscriber<ReasonResponse> subscriber);

    /**
     * Same reasons as getReportReason, left unbound so a caller outside a fragment can subscribe.
     */
    Observable<ReasonResponse> queryReportReason(ReportReasonRequest request);

    Observable<S3PresignedBean> getS3PreSignedUrl(RxFragmentLifeManager lifeManager, S3PreSignedRequest request);

    /**
     * Uploads the image bytes to a URL obtained from getS3PreSignedUrl, so that call comes first.
     */
    Observable<UploadResultBean> uploadCapture(RxFragmentLifeManager lifeManager, String presignedUrl, byte[] image);

    Observable<ReportResponse> reportLivingRoom(RxFragmentLifeManager lifeManager, RoomReportRequest request);

    /**
     * Room report without lifecycle binding; reportLivingRoom wraps it.
     */
    Observable<ReportResponse> nikoReportLivingRoom(RoomReportRequest request);

    void reportBarrage(RxFragmentLifeManager lifeManager, BarrageReportRequest request, DefaultObservableSubscriber<ReportResponse> subscriber);

    /**
     * Unbound overload of reportBarrage above.
     */
    Observable<ReportResponse> reportBarrage(BarrageReportRequest request);

    Observable<ReportResponse> reportNickName(NickNameReportRequest request);

    Observable<ReportResponse> reportImage(NickImageReportRequest request);
}
