/*
 * Shows the anchor centre layout with two buttons: one opens NikoBroadcastGroupActivity, and the
 * other opens the account detail screen for gold coins.
 */
package com.dallevex.niko.anchor_center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dallevex.niko.R;
import com.dallevex.niko.broadcast.activity.NikoBroadcastGroupActivity;

import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.view.ui.BaseActivity;

/**
 * The anchor centre: going live and the anchor's gold coin account.
 */
public class NikoAnchorCenterActivity extends BaseActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, NikoAnchorCenterActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_activity_anchor_center;
    }

    @Override
    protected void initViewsAndEvents() {
        setToolBarTitle(R.string.niko_anchor_center);
        findViewById(R.id.btn_anchor_center_go_live).setOnClickListener(v ->
                startActivity(new Intent(this, NikoBroadcastGroupActivity.class)));
        findViewById(R.id.btn_anchor_center_account).setOnClickListener(v ->
                NikoAccountDetailActivity.launch(this, NikoAccountDetailActivity.ACCOUNT_TYPE_GOLD_COIN));
    }

    @Override
    public AbsBasePresenter createPresenter() {
        // The screen has no presenter; the two click handlers do all its work.
        return null;
    }
}
