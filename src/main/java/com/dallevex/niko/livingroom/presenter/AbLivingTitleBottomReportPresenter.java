/*
 * Base presenter for the living-room report view. Implementations submit a room report with a
 * reason type id and an image, and fetch the list of report reasons.
 */
package com.dallevex.niko.livingroom.presenter;

import android.graphics.Bitmap;

import com.dallevex.niko.livingroom.serviceapi.request.ReportReasonRequest;
import com.dallevex.niko.livingroom.serviceapi.request.RoomReportRequest;
import com.dallevex.niko.livingroom.view.ILivingBottomTitleReportView;

import huya.com.libcommon.presenter.AbsBasePresenter;

public abstract class AbLivingTitleBottomReportPresenter extends AbsBasePresenter<ILivingBottomTitleReportView> {

    public abstract void reportLivingRoom(RoomReportRequest roomReportRequest, String livingRoomRoomReportReasonTypeId, Bitmap reportImage);
    public abstract void getReportReason(ReportReasonRequest request);
}
