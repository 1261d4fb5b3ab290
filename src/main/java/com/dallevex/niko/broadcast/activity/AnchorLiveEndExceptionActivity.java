package com.dallevex.niko.broadcast.activity;

import android.view.View;

import com.dallevex.niko.R;

import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.view.ui.BaseActivity;

/**
 * Shown after a live was ended because the push kept failing: tells the anchor and closes.
 */
public class AnchorLiveEndExceptionActivity extends BaseActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_activity_anchor_live_end_exception;
    }

    @Override
    protected void initViewsAndEvents() {
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }
}
