package com.dallevex.niko.common.update.view.base;

import com.dallevex.niko.common.update.serviceapi.response.UpdateAppDataBean;

import huya.com.libcommon.view.base.IBaseActivityView;

/** The home screen as the update presenter sees it. */
public interface INikoUpdateView extends IBaseActivityView {
    void onGetUpdateInfoSuccess(UpdateAppDataBean dataBean);

    boolean isShowNearByPageNow();

    void setNearByNewMsgVisible(boolean visible);
}
