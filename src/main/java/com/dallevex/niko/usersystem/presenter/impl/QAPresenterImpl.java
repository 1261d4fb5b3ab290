/*
 * Fetches help content from the customer-service API in the app language and reports it to
 * IQAView. Question types have their own callbacks. Hot questions and per-type questions share
 * loadQuestions, so both end in the same onGetQuestions callbacks. Success needs isSuccess and
 * non-null data; server failures pass the code and message, and thrown errors are mapped by
 * ErrorCode.fromThrowable.
 */
package com.dallevex.niko.usersystem.presenter.impl;

import com.dallevex.niko.usersystem.UserRegionLanguageMgr;
import com.dallevex.niko.usersystem.bean.QuestionDataBean;
import com.dallevex.niko.usersystem.serviceapi.api.CustomerServiceApi;
import com.dallevex.niko.usersystem.view.IQAView;

import huya.com.libcommon.http.api.ErrorCode;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.rx.NikoBaseBean;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.utils.RxThreadComposeUtil;

import io.reactivex.Observable;

import java.util.List;

/**
 * Help questions from the customer service, in the app language.
 */
public class QAPresenterImpl extends AbsBasePresenter<IQAView> {

    private CustomerServiceApi api() {
        return RetrofitManager.getInstance().get(CustomerServiceApi.class);
    }

    public void getQuestionTypes(int appId) {
        addDisposable(api().getQuestionTypes(appId, UserRegionLanguageMgr.getAppLanguageId())
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(bean -> {
                    if (bean.isSuccess() && bean.getData() != null) {
                        getView().onGetQuestionTypesSuccess(bean.getData());
                    } else {
                        getView().onGetQuestionTypesFail(bean.getCode(), bean.getMessage());
                    }
                }, e -> getView().onGetQuestionTypesFail(ErrorCode.fromThrowable(e), e.getMessage())));
    }

    public void getHotQuestionList(int appId, int count) {
        loadQuestions(api().getHotQuestions(appId, count, UserRegionLanguageMgr.getAppLanguageId()));
    }

    public void getQuestionList(int typeId) {
        loadQuestions(api().getQuestions(typeId, UserRegionLanguageMgr.getAppLanguageId()));
    }

    /**
     * Takes a call the caller has already built, so both question lists share the thread handling,
     * disposal and result checks. The callback itself does not say which list arrived.
     */
    private void loadQuestions(Observable<NikoBaseBean<List<QuestionDataBean>>> call) {
        addDisposable(call.compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(bean -> {
                    if (bean.isSuccess() && bean.getData() != null) {
                        getView().onGetQuestionsSuccess(bean.getData());
                    } else {
                        getView().onGetQuestionsFail(bean.getCode(), bean.getMessage());
                    }
                }, e -> getView().onGetQuestionsFail(ErrorCode.fromThrowable(e), e.getMessage())));
    }
}
