/*
 * Fills BaseActivity's hooks with no-ops for screens without a presenter: nothing loads, no events
 * or network changes are handled, there is no loading target, and createPresenter returns null.
 * Subclasses supply their layout and views, and override loadData where they fetch something.
 */
package com.dallevex.niko.usersystem.activity.base;

import android.view.View;

import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.view.ui.BaseActivity;

/**
 * The plain screens of the user system that need no presenter: only their layout and views.
 */
public abstract class NikoUserBaseActivity extends BaseActivity {

    @Override
    protected boolean addFragmentToBack() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
    }

    @Override
    protected void onNetworkConnected(int type) {
    }

    @Override
    protected void onNetworkDisConnected() {
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }
}
