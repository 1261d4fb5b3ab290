package com.dallevex.niko.explore.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dallevex.niko.explore.serviceapi.api.NikoExploreDataApi;
import com.duowan.ark.util.KLog;

import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.utils.RxThreadComposeUtil;

/**
 * All rooms of a home column (such as outdoor lives), under the column's title.
 */
public class NikoAllOutdoorListActivity extends NikoRoomListBaseActivity {

    private String mTitle;

    public static void launch(Context context, String title, int jumpType, String tabType) {
        Intent intent = new Intent(context, NikoAllOutdoorListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("jumpType", jumpType);
        intent.putExtra("tabType", tabType);
        context.startActivity(intent);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mTitle = bundle.getString("title");
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @SuppressLint({"CheckResult", "RxLeakedSubscription"})
    @Override
    protected void loadRooms() {
        mTitleView.setText(mTitle);
        NikoExploreDataApi.loadHotLiveByPage(1)
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(rsp -> setRoomRsps(rsp.getVRoomList()), throwable -> KLog.error(throwable));
    }
}
