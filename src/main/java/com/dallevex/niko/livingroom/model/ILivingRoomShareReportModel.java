/*
 * Sends a share report for a living room, subscribing the caller's subscriber and ending with the
 * fragment's view.
 */
package com.dallevex.niko.livingroom.model;

import com.dallevex.niko.livingroom.serviceapi.request.ReportShareRequest;

import huya.com.libcommon.http.base.response.TafNoReturnRsp;
import huya.com.libcommon.subscriber.DefaultObservableSubscriber;
import huya.com.libcommon.view.manager.rxmanager.RxFragmentLifeManager;

public interface ILivingRoomShareReportModel {
    void shareReport(RxFragmentLifeManager lifeManager, ReportShareRequest request, DefaultObservableSubscriber<TafNoReturnRsp> subscriber);
}
