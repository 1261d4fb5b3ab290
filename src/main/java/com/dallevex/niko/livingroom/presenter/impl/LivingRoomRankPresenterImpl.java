/*
 * Loads a room's rank list for ILivingRoomRankView. It builds a RankRequest from the room id,
 * anchor id and rank type, subscribes through LivingRoomRankModelImpl, and sends either the data
 * or a failure back to the view.
 */
package com.dallevex.niko.livingroom.presenter.impl;

import com.dallevex.niko.livingroom.model.impl.LivingRoomRankModelImpl;
import com.dallevex.niko.livingroom.serviceapi.request.RankRequest;
import com.dallevex.niko.livingroom.view.ILivingRoomRankView;

import huya.com.libcommon.presenter.AbsBasePresenter;

public class LivingRoomRankPresenterImpl extends AbsBasePresenter<ILivingRoomRankView> {

    LivingRoomRankModelImpl mLivingRoomRankModel = new LivingRoomRankModelImpl(); 
    
    public void getRankList(long roomId, long anchorId, int rankType){
        if (getView() == null) {
            return;
        }   
        RankRequest request = new RankRequest();
        request.setAnchorId(anchorId);
        request.setRoomId(roomId);
        request.setRankType(rankType);
        // The subscription is registered with addDisposable. Both lambdas check for the view again
        // because the result can arrive after it has gone.
        addDisposable(mLivingRoomRankModel.getRankList(request).subscribe(bean -> {
            if (getView() != null) {
                getView().refreshRank(bean.data);
            }
        }, e -> {
            if (getView() != null) {
                getView().refreshFail();
            }
        }));
    }
    
}
