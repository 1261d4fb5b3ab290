/*
 * Callbacks a presenter makes into a user card. Follow and unfollow results carry the new follow
 * state. One report-failure overload passes only the code, and the other also passes the reason
 * that was chosen.
 */
package com.dallevex.niko.livingroom.view;

import com.duowan.Show.UserDataRsp;
import com.dallevex.niko.livingroom.bean.ReportReasonBean;

import huya.com.libcommon.view.base.IBaseFragmentView;

import java.util.List;

/**
 * A user's card in the room: their data, following them, and reporting them.
 */
public interface INikoDataCardView extends IBaseFragmentView {
    void onGetUserInfoSuccess(UserDataRsp data);

    void onFollowSuccess(boolean follow);

    void onFollowFailed(boolean showToast);

    void onUnFollowSuccess(boolean follow);

    void onUnFollowFailed();

    void onQueryReportReasonSuccess(List<ReportReasonBean> reasons);

    void onQueryReportReasonFailed(String message);

    void onReportSuccess(ReportReasonBean item);

    void onReportFailed(int code);

    void onReportFailed(ReportReasonBean item, int code);
}
