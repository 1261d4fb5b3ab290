/*
 * Reports a live room from a view hosted by an activity, and fetches the list of report reasons.
 * The room report chains three requests with RxJava flatMap, so each step starts only after the
 * previous one emits. It first requests an upload URL for an object key, then uploads the captured
 * bitmap as PNG bytes to that URL, then writes the returned image URL into the report request and
 * submits it. Each request is bound to the view's activity lifecycle manager. Neither method does
 * anything when no view is attached.
 */
package com.dallevex.niko.livingroom.presenter.impl;

import android.graphics.Bitmap;

import com.dallevex.niko.livingroom.bean.UploadResultBean;
import com.dallevex.niko.livingroom.model.ILivingRoomTitleBottomReportModel;
import com.dallevex.niko.livingroom.model.impl.LivingRoomTitleBottomReportModelImpl;
import com.dallevex.niko.livingroom.presenter.AbLivingTitleBottomReportPresenter;
import com.dallevex.niko.livingroom.serviceapi.request.ReportReasonRequest;
import com.dallevex.niko.livingroom.serviceapi.request.RoomReportRequest;
import com.dallevex.niko.livingroom.serviceapi.response.ReasonResponse;
import com.dallevex.niko.livingroom.serviceapi.response.ReportResponse;
import com.dallevex.niko.livingroom.view.ILivingBottomTitleReportView;
import com.dallevex.niko.usersystem.bean.S3PresignedBean;
import com.dallevex.niko.usersystem.serviceapi.request.S3PreSignedRequest;

import huya.com.libcommon.subscriber.DefaultObservableSubscriber;
import huya.com.libcommon.subscriber.SubscriberObservableListener;

import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.io.ByteArrayOutputStream;

public class LivingTitleBottomReportPresenterImpl extends AbLivingTitleBottomReportPresenter {

    /**
     * Created with the presenter and shared by both flows; each call passes in the view's
     * lifecycle manager, so requests are tied to the activity rather than to the model.
     */
    private ILivingRoomTitleBottomReportModel model = new LivingRoomTitleBottomReportModelImpl();

    @Override
    public void reportLivingRoom(final RoomReportRequest roomReportRequest, String s3preSignedUrl, final Bitmap captureBitmap) {

        // Captured once in a final local, and the subscriber callbacks below report to this
        // reference.
        final ILivingBottomTitleReportView reportView = getView();
        if (reportView != null) {
            // The loading indicator stays up across all three chained requests and is hidden only
            // in onError or onComplete, not in onNext.
            reportView.showLoading("");

            S3PreSignedRequest request = new S3PreSignedRequest();
            // The incoming string is sent as the object key, not as the upload target; the URL to
            // upload to comes back in the response.
            request.setObjectKey(s3preSignedUrl);
            model.getS3PreSignedUrl(getView().getRxActivityLifeManager(), request)
                    .flatMap(new Function<S3PresignedBean, ObservableSource<UploadResultBean>>() {
                @Override
                public ObservableSource<UploadResultBean> apply(@NonNull S3PresignedBean s3PresignedBean) throws Exception {
                    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
                    // With a null bitmap nothing is written, so a zero-length byte array is
                    // uploaded and the report still goes ahead.
                    if (captureBitmap != null)
                        captureBitmap.compress(Bitmap.CompressFormat.PNG, 50, localByteArrayOutputStream);
                    byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
                    // The URL from the first response is the upload destination, so this step can
                    // only run once getS3PreSignedUrl has emitted.
                    return model.uploadCapture(getView().getRxActivityLifeManager(), s3PresignedBean.getData().getUrl(), arrayOfByte);
                }
            })
                    .flatMap(new Function<UploadResultBean, ObservableSource<ReportResponse>>() {
                        @Override
                        public ObservableSource<ReportResponse> apply(@NonNull UploadResultBean uploadResultBean) throws Exception {

                            // Mutates the caller's request object so that the submitted report
                            // carries the address of the screenshot just uploaded.
                            roomReportRequest.setReportedCaptureUrl(uploadResultBean.getImageUrl());
                            return model.reportLivingRoom(getView().getRxActivityLifeManager(), roomReportRequest);
                        }
                    })
                    .subscribe(new DefaultObservableSubscriber<>(new SubscriberObservableListener<ReportResponse>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onNext(ReportResponse reportResponse) {
                    // ReportPresenterImpl passes the same 1 for its room report and 2 for a
                    // barrage report.
                    reportView.onReportSuccess(1);
                }

                @Override
                public void onError(int code, String message) {
                    // An error in any of the three chained requests ends the chain here, so
                    // loading has to be hidden before the failure is signalled.
                    reportView.hideLoading();
                    reportView.onReportFail();
                }

                @Override
                public void onComplete() {
                    // On success, loading is hidden only when the report observable completes,
                    // after onNext has already told the view.
                    reportView.hideLoading();
                }
            }));
        }
    }

    @Override
    public void getReportReason(ReportReasonRequest request) {
        final ILivingBottomTitleReportView reportView = getView();
        if (reportView != null) {
            // Unlike reportLivingRoom, the reason lookup shows no loading indicator.
            model.getReportReason(getView().getRxActivityLifeManager(), request, new DefaultObservableSubscriber<>(new SubscriberObservableListener<ReasonResponse>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onNext(ReasonResponse response) {
                    // If the response, its data or its reason list is null, there is no callback
                    // at all, so the view gets neither success nor failure.
                    if (response != null && response.getData() != null && response.getData().getReportReason() != null) {
                        reportView.onGetReportReasonSuccess(response.getData().getReportReason());
                    }
                }

                @Override
                public void onError(int code, String message) {
                    reportView.onGetReportReasonFail();
                }

                @Override
                public void onComplete() {
                }
            }));
        }
    }
}
