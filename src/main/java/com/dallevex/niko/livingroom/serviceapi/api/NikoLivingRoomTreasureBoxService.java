/*
 * Declares the two activityui WUP calls for the room's treasure box. getTreasureBox returns an
 * Observable, while lottery returns a Single, so a draw emits one response or one error.
 */
package com.dallevex.niko.livingroom.serviceapi.api;

import com.duowan.Show.TreasureBoxReq;
import com.duowan.Show.TreasureBoxRsp;
import com.duowan.Show.TreasureBoxUserAwardReq;
import com.duowan.Show.TreasureBoxUserAwardRsp;

import huya.com.libcommon.http.base.annotation.ModuleParam;
import huya.com.libcommon.http.base.annotation.UdbParam;

import io.reactivex.Observable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The room's treasure box: its state, and drawing its prize.
 */
public interface NikoLivingRoomTreasureBoxService {
    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "getTreasureBox", serverName = "activityui")
    @POST("https://wup.service.example")
    Observable<TreasureBoxRsp> getTreasureBox(@Body TreasureBoxReq req);

    /**
     * The method name lottery differs from the remote function treasureBoxLottery; the annotation
     * decides which function is called.
     */
    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "treasureBoxLottery", serverName = "activityui")
    @POST("https://wup.service.example")
    Single<TreasureBoxUserAwardRsp> lottery(@Body TreasureBoxUserAwardReq req);
}
