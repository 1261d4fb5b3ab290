/*
 * Posts a share report through LivingRoomService, applying the shared schedulers and then binding
 * the stream to the fragment's view so the subscriber stops receiving after DESTROY_VIEW.
 */
package com.dallevex.niko.livingroom.model.impl;

import com.dallevex.niko.livingroom.model.ILivingRoomShareReportModel;
import com.dallevex.niko.livingroom.serviceapi.api.LivingRoomService;
import com.dallevex.niko.livingroom.serviceapi.request.ReportShareRequest;
import com.trello.rxlifecycle2.android.FragmentEvent;

import huya.com.libcommon.http.base.response.TafNoReturnRsp;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.subscriber.DefaultObservableSubscriber;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.view.manager.rxmanager.RxFragmentLifeManager;

public class LivingRoomShareReportModelImpl implements ILivingRoomShareReportModel {
    @Override
    public void shareReport(RxFragmentLifeManager lifeManager, ReportShareRequest request, DefaultObservableSubscriber<TafNoReturnRsp> subscriber) {
        // The request goes as passed, without AES encoding or a key type, unlike the room-info and
        // report calls.
        RetrofitManager.getInstance().get(LivingRoomService.class).reportShare(request)
                .compose(RxThreadComposeUtil.applySchedulers())
                .compose(lifeManager.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(subscriber);
    }
}
