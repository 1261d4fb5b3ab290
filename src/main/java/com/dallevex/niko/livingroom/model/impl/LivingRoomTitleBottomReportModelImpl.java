/*
 * Implements the activity-side report model by delegating to LivingRoomReportModelImpl: reasons
 * and the room report through an instance, presign and upload through its package-level static
 * helpers. Every returned or subscribed stream is bound until the activity's DESTROY event instead
 * of a fragment's view.
 */
package com.dallevex.niko.livingroom.model.impl;

import com.dallevex.niko.livingroom.bean.UploadResultBean;
import com.dallevex.niko.livingroom.model.ILivingRoomTitleBottomReportModel;
import com.dallevex.niko.livingroom.serviceapi.request.ReportReasonRequest;
import com.dallevex.niko.livingroom.serviceapi.request.RoomReportRequest;
import com.dallevex.niko.livingroom.serviceapi.response.ReasonResponse;
import com.dallevex.niko.livingroom.serviceapi.response.ReportResponse;
import com.dallevex.niko.usersystem.bean.S3PresignedBean;
import com.dallevex.niko.usersystem.serviceapi.request.S3PreSignedRequest;
import com.trello.rxlifecycle2.android.ActivityEvent;

import huya.com.libcommon.subscriber.DefaultObservableSubscriber;
import huya.com.libcommon.view.manager.rxmanager.RxActivityLifeManager;

import io.reactivex.Observable;

/**
 * Reporting a room from a full-screen (activity) report page.
 */
public class LivingRoomTitleBottomReportModelImpl implements ILivingRoomTitleBottomReportModel {
    /**
     * Holds no state, so one instance per model is enough; used only for its instance methods.
     */
    private final LivingRoomReportModelImpl mReportModel = new LivingRoomReportModelImpl();

    @Override
    public void getReportReason(RxActivityLifeManager lifeManager, ReportReasonRequest request, DefaultObservableSubscriber<ReasonResponse> subscriber) {
        // Uses the unbound queryReportReason so the activity binding replaces the fragment one.
        mReportModel.queryReportReason(request).compose(lifeManager.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(subscriber);
    }

    @Override
    public Observable<S3PresignedBean> getS3PreSignedUrl(RxActivityLifeManager lifeManager, S3PreSignedRequest request) {
        // Static helpers, so the instance field is not needed here.
        return LivingRoomReportModelImpl.presign(request).compose(lifeManager.bindUntilEvent(ActivityEvent.DESTROY));
    }

    @Override
    public Observable<UploadResultBean> uploadCapture(RxActivityLifeManager lifeManager, String presignedUrl, byte[] image) {
        return LivingRoomReportModelImpl.upload(presignedUrl, image).compose(lifeManager.bindUntilEvent(ActivityEvent.DESTROY));
    }

    @Override
    public Observable<ReportResponse> reportLivingRoom(RxActivityLifeManager lifeManager, RoomReportRequest request) {
        // nikoReportLivingRoom is unbound, which lets the activity binding apply instead of
        // DESTROY_VIEW.
        return mReportModel.nikoReportLivingRoom(request).compose(lifeManager.bindUntilEvent(ActivityEvent.DESTROY));
    }
}
