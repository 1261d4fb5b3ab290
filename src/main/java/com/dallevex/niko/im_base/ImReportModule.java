package com.dallevex.niko.im_base;

import android.annotation.SuppressLint;

import com.dallevex.niko.im_base.api.IHomePageModel;
import com.duowan.Show.IMMsgCenterReportReq;
import com.duowan.Show.IMMsgCenterReportRsp;

import huya.com.libcommon.http.base.annotation.ModuleParam;
import huya.com.libcommon.http.base.annotation.UdbParam;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.udb.util.UdbUtil;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Reports IM content (type 0 a text, 1 an image URL) of a user to the message center.
 */
@SuppressLint("CheckResult")
class ImReportModule implements IHomePageModel {

    @Override
    public void reportImMsg(long uid, String content, HomePageCallback<IMMsgCenterReportRsp> callback) {
        report(uid, 0, content, callback);
    }

    @Override
    public void reportImImage(long uid, String url, HomePageCallback<IMMsgCenterReportRsp> callback) {
        report(uid, 1, url, callback);
    }

    private void report(long uid, int type, String content, HomePageCallback<IMMsgCenterReportRsp> callback) {
        IMMsgCenterReportReq req = new IMMsgCenterReportReq();
        req.tId = UdbUtil.createRequestUserId();
        req.lUid = uid;
        req.iType = type;
        req.sContent = content;
        RetrofitManager.getInstance().get(Service.class).reportMsg(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    if (rsp.iCode == 0) {
                        callback.deliverResponse(rsp);
                    } else {
                        callback.deliverError(rsp.iCode, "report failed", false);
                    }
                }, throwable -> callback.deliverError(-1, throwable.getMessage(), true));
    }

    interface Service {
        @ModuleParam(moduleName = "NIMO_TAF")
        @UdbParam(functionName = "reportMsg", serverName = "imui")
        @POST("https://wup.service.example")
        Observable<IMMsgCenterReportRsp> reportMsg(@Body IMMsgCenterReportReq req);
    }
}
