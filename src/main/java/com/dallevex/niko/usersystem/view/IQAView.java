/*
 * Callbacks a presenter calls on the help screens: either success with the list of questions or
 * question types, or failure with that request's error code and message.
 */
package com.dallevex.niko.usersystem.view;

import com.dallevex.niko.usersystem.bean.QuestionDataBean;
import com.dallevex.niko.usersystem.bean.QuestionTypeDataBean;

import huya.com.libcommon.view.base.IBaseActivityView;

import java.util.List;

/**
 * The help screens: question types and the questions of a type.
 */
public interface IQAView extends IBaseActivityView {
    void onGetQuestionsSuccess(List<QuestionDataBean> dataBeans);

    void onGetQuestionsFail(int errCode, String errMsg);

    void onGetQuestionTypesSuccess(List<QuestionTypeDataBean> dataBeans);

    void onGetQuestionTypesFail(int errCode, String errMsg);
}
