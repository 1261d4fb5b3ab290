/*
 * Declares the room-report steps for a report page hosted by an activity: load reasons, presign,
 * upload the screenshot, then send the report.
 */
package com.dallevex.niko.livingroom.model;

import com.dallevex.niko.livingroom.bean.UploadResultBean;
import com.dallevex.niko.livingroom.serviceapi.request.ReportReasonRequest;
import com.dallevex.niko.livingroom.serviceapi.request.RoomReportRequest;
import com.dallevex.niko.livingroom.serviceapi.response.ReasonResponse;
import com.dallevex.niko.livingroom.serviceapi.response.ReportResponse;
import com.dallevex.niko.usersystem.bean.S3PresignedBean;
import com.dallevex.niko.usersystem.serviceapi.request.S3PreSignedRequest;

import huya.com.libcommon.subscriber.DefaultObservableSubscriber;
import huya.com.libcommon.view.manager.rxmanager.RxActivityLifeManager;

import io.reactivex.Observable;

/**
 * Mirrors the room-report part of ILivingRoomReportModel with RxActivityLifeManager in place of
 * the fragment manager, so each stream ends with the activity.
 */
public interface ILivingRoomTitleBottomReportModel {
    void getReportReason(RxActivityLifeManager lifeManager, ReportReasonRequest request, DefaultObservableSubscriber<ReasonResponse> subscriber);

    Observable<S3PresignedBean> getS3PreSignedUrl(RxActivityLifeManager lifeManager, S3PreSignedRequest request);

    /**
     * The presigned URL must come from getS3PreSignedUrl.
     */
    Observable<UploadResultBean> uploadCapture(RxActivityLifeManager lifeManager, String presignedUrl, byte[] image);

    Observable<ReportResponse> reportLivingRoom(RxActivityLifeManager lifeManager, RoomReportRequest request);
}
