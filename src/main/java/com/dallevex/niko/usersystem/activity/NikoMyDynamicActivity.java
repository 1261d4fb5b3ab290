/*
 * Shows how many comments and likes the logged user's moments have received. The counts are
 * fetched from the personal homepage API for the user's own id. The request is kept as a
 * disposable. On error only a log line is written, and the two count views keep their layout text.
 */
package com.dallevex.niko.usersystem.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.usersystem.activity.base.NikoUserBaseActivity;
import com.dallevex.niko.usersystem.serviceapi.api.NikoUserHomepageApi;

import huya.com.libcommon.udb.UserMgr;

/**
 * The logged user's moments: the comments and likes they got, from the user's card.
 */
public class NikoMyDynamicActivity extends NikoUserBaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, NikoMyDynamicActivity.class));
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_activity_my_dynamic;
    }

    @Override
    protected void initViewsAndEvents() {
        setToolBarTitle(R.string.niko_btn_my_dynamic_text);
    }

    @Override
    protected void loadData() {
        addDisposable(NikoUserHomepageApi.getInstance().personHomePage(UserMgr.getInstance().getUserUdbId()).subscribe(rsp -> {
            // A missing moment summary counts as zero for both values, so the views show "0" in
            // that case.
            int comments = rsp.monmentSumRsp == null ? 0 : rsp.monmentSumRsp.iCommentCount;
            int likes = rsp.monmentSumRsp == null ? 0 : rsp.monmentSumRsp.iFavorCount;
            ((TextView) findViewById(R.id.tv_dynamic_comment_count)).setText(String.valueOf(comments));
            ((TextView) findViewById(R.id.tv_dynamic_like_count)).setText(String.valueOf(likes));
        }, e -> KLog.error("NikoMyDynamicActivity", "moments not loaded: " + e)));
    }

    @Override
    protected String getCurrentPage() {
        return "我的动态";
    }
}
