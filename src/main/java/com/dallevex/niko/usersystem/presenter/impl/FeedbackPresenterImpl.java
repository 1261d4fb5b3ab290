/*
 * Talks to the customer-service API for the feedback screens and reports each outcome to
 * IFeedbackView. Every method follows one pattern: build the call, apply the library's thread
 * composer, subscribe, and register the subscription with addDisposable. A response counts as
 * success only when isSuccess is set and, for calls that return content, its data is non-null;
 * otherwise the view gets the server's code and message. Transport errors are mapped by
 * ErrorCode.fromThrowable and passed, with the throwable's message, through the same failure
 * callback.
 */
package com.dallevex.niko.usersystem.presenter.impl;

import com.dallevex.niko.usersystem.UserRegionLanguageMgr;
import com.dallevex.niko.usersystem.serviceapi.api.CustomerServiceApi;
import com.dallevex.niko.usersystem.view.IFeedbackView;

import huya.com.libcommon.http.api.ErrorCode;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.RxThreadComposeUtil;

import java.util.Map;

/**
 * Sends feedback to the customer service and reads the user's feedback threads.
 */
public class FeedbackPresenterImpl extends AbsBasePresenter<IFeedbackView> {

    private CustomerServiceApi api() {
        return RetrofitManager.getInstance().get(CustomerServiceApi.class);
    }

    public void getFeedbackType() {
        // Types are requested in the app language. The failure callback here takes only a code, so
        // the server's message is not passed on.
        addDisposable(api().getFeedbackTypes(UserRegionLanguageMgr.getAppLanguageId())
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(bean -> {
                    if (bean.isSuccess() && bean.getData() != null) {
                        getView().onGetFeedbackTypeSuccess(bean.getData());
                    } else {
                        getView().onGetFeedbackTypeFail(bean.getCode());
                    }
                }, e -> getView().onGetFeedbackTypeFail(ErrorCode.fromThrowable(e))));
    }

    public void uploadFeedback(Map<String, Object> feedback) {
        // Sending feedback and replying return no content, so only isSuccess decides; a null data
        // field still counts as success.
        addDisposable(api().uploadFeedback(feedback)
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(bean -> {
                    if (bean.isSuccess()) {
                        getView().onFeedbackSuccess();
                    } else {
                        getView().onFeedbackFail(bean.getCode(), bean.getMessage());
                    }
                }, e -> getView().onFeedbackFail(ErrorCode.fromThrowable(e), e.getMessage())));
    }

    public void getFeedbackList() {
        // Threads are listed for the logged user's UDB id as UserMgr reports it.
        addDisposable(api().getFeedbackList(UserMgr.getInstance().getUserUdbId())
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(bean -> {
                    if (bean.isSuccess() && bean.getData() != null) {
                        getView().onGetFeedbackListSuccess(bean.getData());
                    } else {
                        getView().onGetFeedbackListFail(bean.getCode(), bean.getMessage());
                    }
                }, e -> getView().onGetFeedbackListFail(ErrorCode.fromThrowable(e), e.getMessage())));
    }

    public void getFeedbackDetail(long feedbackId) {
        addDisposable(api().getFeedbackDetail(feedbackId)
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(bean -> {
                    if (bean.isSuccess() && bean.getData() != null) {
                        getView().onGetFeedbackDetailSuccess(bean.getData());
                    } else {
                        getView().onGetFeedbackDetailFail(bean.getCode(), bean.getMessage());
                    }
                }, e -> getView().onGetFeedbackDetailFail(ErrorCode.fromThrowable(e), e.getMessage())));
    }

    public void reply(long feedbackId, String content) {
        addDisposable(api().reply(feedbackId, content)
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(bean -> {
                    if (bean.isSuccess()) {
                        getView().onReplySuccess();
                    } else {
                        getView().onReplyFail(bean.getCode(), bean.getMessage());
                    }
                }, e -> getView().onReplyFail(ErrorCode.fromThrowable(e), e.getMessage())));
    }
}
