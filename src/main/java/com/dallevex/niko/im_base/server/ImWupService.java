package com.dallevex.niko.im_base.server;

import com.duowan.IM.DiffRelationReq;
import com.duowan.IM.DiffRelationRsp;
import com.duowan.IM.IMMsgHistoryReq;
import com.duowan.IM.IMMsgHistoryRsp;
import com.duowan.IM.IMMsgItem;
import com.duowan.IM.IMMsgSendReq;

import huya.com.libcommon.http.base.annotation.ModuleParam;
import huya.com.libcommon.http.base.annotation.UdbParam;
import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The IM calls of the WUP server: pull new messages from a sync key, send one, and ask a relation.
 */
public interface ImWupService {

    @Headers({"Request-Type: wup", "serverName:imui", "functionName:getMsgHistory"})
    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "getMsgHistory", serverName = "imui")
    @POST("https://wup.service.example")
    Observable<IMMsgHistoryRsp> getMsgHistory(@Body IMMsgHistoryReq req);

    /** The answer is the stored message, with its server id and time. */
    @Headers({"Request-Type: wup", "serverName:imui", "functionName:sendMsg"})
    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "sendMsg", serverName = "imui")
    @POST("https://wup.service.example")
    Observable<IMMsgItem> sendMsg(@Body IMMsgSendReq req);

    @Headers({"Request-Type: wup", "serverName:relationui", "functionName:diffRelation"})
    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "diffRelation", serverName = "relationui")
    @POST("https://wup.service.example")
    Observable<DiffRelationRsp> diffRelation(@Body DiffRelationReq req);
}
