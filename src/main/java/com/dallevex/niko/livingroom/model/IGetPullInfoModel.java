/*
 * Fetches a room's pull info from a push-info request, either returned as an Observable or
 * subscribed for the caller under a fragment's lifecycle.
 */
package com.dallevex.niko.livingroom.model;

import com.duowan.Nimo.GetPullInfoRsp;
import com.duowan.Nimo.GetPushInfoReq;

import huya.com.libcommon.subscriber.DefaultObservableSubscriber;
import huya.com.libcommon.view.manager.rxmanager.RxFragmentLifeManager;

import io.reactivex.Observable;

public interface IGetPullInfoModel {
    Observable<GetPullInfoRsp> getPullInfo(GetPushInfoReq req);

    /**
     * Takes the libcommon request class, not the Nimo one used above.
     */
    void getPullInfo(RxFragmentLifeManager lifeManager, huya.com.libcommon.http.udb.bean.taf.GetPushInfoReq req,
                     DefaultObservableSubscriber<GetPullInfoRsp> subscriber);
}
