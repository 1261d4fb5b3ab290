/*
 * A room list screen with no presenter. It sets the title and loads the global hot rooms once,
 * through the base list, as a first page that replaces what is shown. A reply without a data part
 * shows an empty list, and an error is only logged.
 */
package com.dallevex.niko.explore.activity;

import android.annotation.SuppressLint;

import com.dallevex.niko.R;
import com.dallevex.niko.explore.serviceapi.api.NikoExploreDataApi;
import com.duowan.ark.util.KLog;

import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.utils.RxThreadComposeUtil;

/**
 * The hottest live rooms of all countries.
 */
public class NikoAllHotLiveListActivity extends NikoRoomListBaseActivity {

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @SuppressLint({"CheckResult", "RxLeakedSubscription"})
    @Override
    protected void loadRooms() {
        mTitleView.setText(R.string.niko_global_hot_live);
        NikoExploreDataApi.getAllHotLiveList()
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(bean -> setRooms(bean.getData() != null ? bean.getData().getLiveRoomViewList() : null, false),
                        throwable -> KLog.error(throwable));
    }
}
