/*
 * Callbacks a report screen receives: whether sending a report worked, and whether the list of
 * report reasons loaded. Neither failure callback carries any detail.
 */
package com.dallevex.niko.livingroom.view;

import com.dallevex.niko.livingroom.bean.ReportReasonBean;

import huya.com.libcommon.view.base.IBaseFragmentView;

import java.util.List;

public interface ILivingReportView extends IBaseFragmentView {
    /**
     * type 1: a room was reported, 2: a chat line.
     */
    void onReportSuccess(int type);

    void onReportFail();

    void onGetReportReasonSuccess(List<ReportReasonBean> reasons);

    void onGetReportReasonFail();
}
