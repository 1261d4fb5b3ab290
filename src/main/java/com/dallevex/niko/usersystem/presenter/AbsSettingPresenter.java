/*
 * Declares the settings screen's actions for an ISettingView presenter: reading the cache size,
 * clearing the cache, and reading or changing the push switch status through request objects. All
 * of them return void, so results go to the view.
 */
package com.dallevex.niko.usersystem.presenter;

import com.dallevex.niko.usersystem.serviceapi.request.ChangePushSwitchStatusRequest;
import com.dallevex.niko.usersystem.serviceapi.request.ObtainPushSwitchStatusRequest;
import com.dallevex.niko.usersystem.view.ISettingView;

import huya.com.libcommon.presenter.AbsBasePresenter;

public abstract class AbsSettingPresenter extends AbsBasePresenter<ISettingView> {

    public abstract void getCacheSize();

    public abstract void clearCache();

    public abstract void obtainPushSwitchStatus(ObtainPushSwitchStatusRequest request);

    public abstract void anchorPushChangeSwitchStatus(ChangePushSwitchStatusRequest request);


}
