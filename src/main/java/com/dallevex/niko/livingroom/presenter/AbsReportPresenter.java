/*
 * Presenter base for reporting, bound to ILivingReportView: subclasses send chat-line and room
 * reports and fetch the report reasons. A room report also takes s3preSignedUrl and a captured
 * Bitmap beside its request.
 */
package com.dallevex.niko.livingroom.presenter;

import android.graphics.Bitmap;

import com.dallevex.niko.livingroom.serviceapi.request.BarrageReportRequest;
import com.dallevex.niko.livingroom.serviceapi.request.ReportReasonRequest;
import com.dallevex.niko.livingroom.serviceapi.request.RoomReportRequest;
import com.dallevex.niko.livingroom.view.ILivingReportView;

import huya.com.libcommon.presenter.AbsBasePresenter;

public abstract class AbsReportPresenter extends AbsBasePresenter<ILivingReportView> {
    public abstract void reportBarrage(BarrageReportRequest request);

    public abstract void reportLivingRoom(RoomReportRequest roomReportRequest, String s3preSignedUrl, Bitmap captureBitmap);

    public abstract void getReportReason(ReportReasonRequest request);
}
