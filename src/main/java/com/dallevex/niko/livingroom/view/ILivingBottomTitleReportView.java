/*
 * Results of the report flow for the live-room bottom title: whether the report was sent, and the
 * list of report reasons.
 */
package com.dallevex.niko.livingroom.view;

import com.dallevex.niko.livingroom.bean.ReportReasonBean;

import huya.com.libcommon.view.base.IBaseActivityView;

import java.util.List;

public interface ILivingBottomTitleReportView extends IBaseActivityView {

    /**
     * Success still carries an int code for the caller to inspect.
     */
    void onReportSuccess(int code);

    void onReportFail();

    void onGetReportReasonSuccess(List<ReportReasonBean> reportReasonBeans);

    void onGetReportReasonFail();
}
