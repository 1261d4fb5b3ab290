/*
 * Opened through launch with a title, a jump type and a tab type carried as extras, which
 * getBundleExtras reads back under the same keys. loadRooms then sets the title and requests the
 * column's rooms. Only page 1 is requested and no next page is ever loaded, so the list shows that
 * one page.
 */
package com.dallevex.niko.explore.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dallevex.niko.homepage.data.NikoHomeDataHelper;
import com.duowan.ark.util.KLog;

import huya.com.libcommon.presenter.AbsBasePresenter;

/**
 * All rooms of a home column (such as outdoor lives), under the column's title.
 */
public class NikoAllOutdoorListActivity extends NikoRoomListBaseActivity {

    private String mTitle;
    private int mJumpType;
    private String mTabType;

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
        // A missing jumpType extra reads as 0.
        mJumpType = bundle.getInt("jumpType");
        mTabType = bundle.getString("tabType");
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @SuppressLint({"CheckResult", "RxLeakedSubscription"})
    @Override
    protected void loadRooms() {
        mTitleView.setText(mTitle);
        // The reply replaces the shown list outright; an error is only logged and leaves the list
        // as it was.
        NikoHomeDataHelper.requestOutdoorLiveList(mJumpType, mTabType, 1)
                .subscribe(rsp -> setRoomRsps(rsp.vLiveRoomList), throwable -> KLog.error(throwable));
    }
}
