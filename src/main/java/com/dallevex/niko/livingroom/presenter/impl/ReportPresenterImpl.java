/*
 * Handles the report actions of a live-room view hosted in a fragment: reporting a barrage
 * message, reporting the room with a screenshot, and fetching report reasons. The room report
 * chains three requests with RxJava flatMap. It obtains an upload URL for an object key, uploads
 * the bitmap as PNG bytes, then submits the report with the uploaded image URL, so a failure at
 * any step skips the rest and reaches onError. Each request is bound to the view's fragment
 * lifecycle manager, and each method does nothing when no view is attached. None of these flows
 * shows or hides a loading indicator.
 */
package com.dallevex.niko.livingroom.presenter.impl;

import android.graphics.Bitmap;

import com.dallevex.niko.livingroom.bean.UploadResultBean;
import com.dallevex.niko.livingroom.model.ILivingRoomReportModel;
import com.dallevex.niko.livingroom.model.impl.LivingRoomReportModelImpl;
import com.dallevex.niko.livingroom.presenter.AbsReportPresenter;
import com.dallevex.niko.livingroom.serviceapi.request.BarrageReportRequest;
import com.dallevex.niko.livingroom.serviceapi.request.ReportReasonRequest;
import com.dallevex.niko.livingroom.serviceapi.request.RoomReportRequest;
import com.dallevex.niko.livingroom.serviceapi.response.ReasonResponse;
import com.dallevex.niko.livingroom.serviceapi.response.ReportResponse;
import com.dallevex.niko.livingroom.view.ILivingReportView;
import com.dallevex.niko.usersystem.bean.S3PresignedBean;
import com.dallevex.niko.usersystem.serviceapi.request.S3PreSignedRequest;

import huya.com.libcommon.subscriber.DefaultObservableSubscriber;
import huya.com.libcommon.subscriber.SubscriberObservableListener;

import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.io.ByteArrayOutputStream;

public class ReportPresenterImpl extends AbsReportPresenter {

    /**
     * A single model instance is reused by all three actions; the lifecycle manager is supplied
     * per call.
     */
    private ILivingRoomReportModel model = new LivingRoomReportModelImpl();

    @Override
    public void reportBarrage(BarrageReportRequest request) {
        // Held in a final local so the anonymous callbacks report to the view that was attached
        // when the call began.
        final ILivingReportView reportView = getView();
        if (reportView != null) {
            model.reportBarrage(getView().getRxFragmentLifeManager(), request, new DefaultObservableSubscriber<>(new SubscriberObservableListener<ReportResponse>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onNext(ReportResponse reportResponse) {
                    // 2 marks the success as a barrage report; reportLivingRoom passes 1 to the
                    // same callback.
                    reportView.onReportSuccess(2);
                }

                @Override
                public void onError(int code, String message) {
                    // The error code and message are dropped, so the view only learns that the
                    // barrage report failed.
                    reportView.onReportFail();
                }

                @Override
                public void onComplete() {

                }
            }));

        }
    }

    @Override
    public void reportLivingRoom(final RoomReportRequest roomReportRequest, String s3preSignedUrl, final Bitmap captureBitmap) {
        final ILivingReportView reportView = getView();
        if (reportView != null) {

            S3PreSignedRequest request = new S3PreSignedRequest();
            // The string parameter becomes the object key of the presign request; the real upload
            // URL is read from its response in the next step.
            request.setObjectKey(s3preSignedUrl);
            model.getS3PreSignedUrl(getView().getRxFragmentLifeManager(), request)
                .flatMap(new Function<S3PresignedBean, ObservableSource<UploadResultBean>>() {
                    @Override
                    public ObservableSource<UploadResultBean> apply(@NonNull S3PresignedBean s3PresignedBean) throws Exception {
                        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
                        // A null bitmap leaves the stream empty, so a zero-length byte array is
                        // uploaded and the chain still continues to the report.
                        if (captureBitmap != null)
                            captureBitmap.compress(Bitmap.CompressFormat.PNG, 50, localByteArrayOutputStream);
                        byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
                        // This upload cannot start until the first request has emitted, because
                        // its destination URL comes from that response.
                        return model.uploadCapture(getView().getRxFragmentLifeManager(), s3PresignedBean.getData().getUrl(), arrayOfByte);
                    }
                })
            .flatMap(new Function<UploadResultBean, ObservableSource<ReportResponse>>() {
                @Override
                public ObservableSource<ReportResponse> apply(@NonNull UploadResultBean uploadResultBean) throws Exception {

                    // Writes the uploaded image URL into the caller's request object before
                    // sending it, so the report refers to the screenshot just stored.
                    roomReportRequest.setReportedCaptureUrl(uploadResultBean.getImageUrl());
                    return model.reportLivingRoom(getView().getRxFragmentLifeManager(), roomReportRequest);
                }
            })
            .subscribe(new DefaultObservableSubscriber<>(new SubscriberObservableListener<ReportResponse>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onNext(ReportResponse reportResponse) {
                    // 1 marks a room report, the same value the title-bar presenter sends on its
                    // room report.
                    reportView.onReportSuccess(1);
                }

                @Override
                public void onError(int code, String message) {
                    // Reached for a failure in any of the three chained requests; the view cannot
                    // tell which step failed.
                    reportView.onReportFail();
                }

                @Override
                public void onComplete() {

                }
            }))
            ;
        }
    }

    @Override
    @Deprecated
    public void getReportReason(ReportReasonRequest request) {
        final ILivingReportView reportView = getView();
        if (reportView != null) {
            // Results reach the view only when the response, its data and its reason list are all
            // non-null; otherwise no callback fires.
            model.getReportReason(getView().getRxFragmentLifeManager(), request, new DefaultObservableSubscriber<>(new SubscriberObservableListener<ReasonResponse>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onNext(ReasonResponse response) {
                    if (response != null && response.getData() != null && response.getData().getReportReason() != null) {
                        reportView.onGetReportReasonSuccess(response.getData().getReportReason());
                    }
                }

                @Override
                public void onError(int code, String message) {
                    // The failure is reported without its code or message.
                    reportView.onGetReportReasonFail();
                }

                @Override
                public void onComplete() {
                }
            }));
        }
    }
}
