/*
 * Fetches a room's rank list, sending the AES-encoded request with its key type, room id and rank
 * type.
 */
package com.dallevex.niko.livingroom.model.impl;

import com.dallevex.niko.livingroom.bean.NikoRankBean;
import com.dallevex.niko.livingroom.serviceapi.api.LivingRoomService;
import com.dallevex.niko.livingroom.serviceapi.request.RankRequest;

import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.utils.AESUtil;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.RxThreadComposeUtil;

import io.reactivex.Observable;

public class LivingRoomRankModelImpl {
    public Observable<NikoRankBean> getRankList(RankRequest request) {
        // The key is picked by the request's key type, which is also sent, so the body and that
        // parameter must match.
        String body = AESUtil.encode(CommonUtil.getKey(request.getKeyType()), request.toString());
        return RetrofitManager.getInstance().get(LivingRoomService.class)
                .getRankList(body, request.getKeyType(), request.getRoomId(), request.getRankType())
                .compose(RxThreadComposeUtil.applySchedulers());
    }
}
