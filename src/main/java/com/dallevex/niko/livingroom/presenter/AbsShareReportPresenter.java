/*
 * Abstract presenter for ILivingShareReportView. It combines following and unfollowing an anchor
 * with sending a share report, which the caller builds as a ReportShareRequest.
 */
package com.dallevex.niko.livingroom.presenter;

import com.dallevex.niko.livingroom.serviceapi.request.ReportShareRequest;
import com.dallevex.niko.livingroom.view.ILivingShareReportView;

import huya.com.libcommon.presenter.AbsBasePresenter;

public abstract class AbsShareReportPresenter extends AbsBasePresenter<ILivingShareReportView> {

    public abstract void followAnchor(long lAnchorId, long lPresenterUdbId, long lSid);
    public abstract void unFollowAnchor(long lAnchorId, long lPresenterUdbId);
    public abstract void shareReport(ReportShareRequest shareRequest);

}
