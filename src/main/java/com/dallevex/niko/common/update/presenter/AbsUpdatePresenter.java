/*
 * Abstract base for presenters bound to an INiMoUpdateView, whose subclasses must provide a way to
 * request update version information.
 */
package com.dallevex.niko.common.update.presenter;

import com.dallevex.niko.common.update.serviceapi.request.UpdateAppRequest;
import com.dallevex.niko.common.update.view.base.INiMoUpdateView;

import huya.com.libcommon.presenter.AbsBasePresenter;

public abstract class AbsUpdatePresenter extends AbsBasePresenter<INiMoUpdateView> {
	
	/**
	 * 获取更新版本信息
	 */
	public abstract void getUpdateInfo(UpdateAppRequest request);
}
