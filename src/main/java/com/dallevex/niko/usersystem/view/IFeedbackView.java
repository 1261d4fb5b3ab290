/*
 * Callbacks a presenter calls on the feedback screen, with one success and one fail method for
 * each request: the thread list, a thread's detail, submitting feedback, replying and the type
 * list. Successes carry the loaded lists or nothing. Failures carry the server code and message,
 * except for the type request.
 */
package com.dallevex.niko.usersystem.view;

import com.dallevex.niko.usersystem.bean.FeedbackDataBean;
import com.dallevex.niko.usersystem.bean.FeedbackDetailDataBean;
import com.dallevex.niko.usersystem.bean.FeedbackTypeDataBean;

import huya.com.libcommon.view.base.IBaseActivityView;

import java.util.List;

/**
 * The feedback screen: the user's feedback threads, their replies and the feedback types.
 */
public interface IFeedbackView extends IBaseActivityView {
    void onGetFeedbackListSuccess(List<FeedbackDataBean> feedbackList);

    void onGetFeedbackListFail(int code, String msg);

    void onGetFeedbackDetailSuccess(List<FeedbackDetailDataBean> feedbackDetailList);

    void onGetFeedbackDetailFail(int code, String msg);

    void onFeedbackSuccess();

    void onFeedbackFail(int code, String msg);

    void onReplySuccess();

    void onReplyFail(int code, String msg);

    void onGetFeedbackTypeSuccess(List<FeedbackTypeDataBean> typeList);

    /**
     * Unlike the other fail callbacks this one gets no message, so the view picks its own text
     * from the code.
     */
    void onGetFeedbackTypeFail(int code);
}
