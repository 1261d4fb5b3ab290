package com.dallevex.niko.common.update.view.base;

import com.dallevex.niko.common.update.serviceapi.response.UpdateAppDataBean;

import huya.com.libcommon.view.base.IBaseActivityView;

/** A view that receives the update check's result (AbsUpdatePresenter). */
public interface INiMoUpdateView extends IBaseActivityView {
    void onGetUpdateInfoSuccess(UpdateAppDataBean dataBean);
}
