/*
 * Declares the contract for fetching app update information: the caller passes an activity
 * lifecycle manager, a request, and a subscriber that receives the resulting UpdateBean.
 */
package com.dallevex.niko.common.update.model;

import com.dallevex.niko.common.update.serviceapi.request.UpdateAppRequest;
import com.dallevex.niko.common.update.serviceapi.response.UpdateBean;

import huya.com.libcommon.subscriber.DefaultObservableSubscriber;
import huya.com.libcommon.view.manager.rxmanager.RxActivityLifeManager;

public interface IUpdateModel {

	/**
	 * 获取更新版本信息
	 */
	void getUpdateInfo(RxActivityLifeManager manager, UpdateAppRequest request, DefaultObservableSubscriber<UpdateBean> defaultObservableSubscriber);
}
