/*
 * Requests pull info from LivingRoomService through Retrofit, with the shared scheduler
 * transformer applied. The fragment-bound overload rebuilds the request as the Nimo type before
 * sending.
 */
package com.dallevex.niko.livingroom.model.impl;

import com.duowan.Nimo.GetPullInfoRsp;
import com.duowan.Nimo.GetPushInfoReq;
import com.dallevex.niko.livingroom.model.IGetPullInfoModel;
import com.dallevex.niko.livingroom.serviceapi.api.LivingRoomService;
import com.trello.rxlifecycle2.android.FragmentEvent;

import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.subscriber.DefaultObservableSubscriber;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.view.manager.rxmanager.RxFragmentLifeManager;

import io.reactivex.Observable;

public class GetPullInfoModelImpl implements IGetPullInfoModel {

    /**
     * Looks the service up from RetrofitManager on each call rather than holding it in a field.
     */
    private LivingRoomService service() {
        return RetrofitManager.getInstance().get(LivingRoomService.class);
    }

    @Override
    public Observable<GetPullInfoRsp> getPullInfo(GetPushInfoReq req) {
        return service().getPullInfo(req).compose(RxThreadComposeUtil.applySchedulers());
    }

    @Override
    public void getPullInfo(RxFragmentLifeManager lifeManager, huya.com.libcommon.http.udb.bean.taf.GetPushInfoReq req,
                            DefaultObservableSubscriber<GetPullInfoRsp> subscriber) {
        // Only the room id is copied from the libcommon request into the Nimo request; no other
        // field is carried over.
        GetPushInfoReq pullReq = new GetPushInfoReq();
        pullReq.setLRoomId(req.getLRoomId());
        // Bound until the fragment's view is destroyed, after which the subscriber gets nothing
        // more.
        service().getPullInfo(pullReq)
                .compose(RxThreadComposeUtil.applySchedulers())
                .compose(lifeManager.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(subscriber);
    }
}
