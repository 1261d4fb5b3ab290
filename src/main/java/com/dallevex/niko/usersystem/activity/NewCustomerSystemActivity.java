/*
 * Shows the customer service page, where three rows open the help screen, the feedback screen and
 * the online service screen. The feedback row sends a user who is not logged in to the login
 * screen instead.
 */
package com.dallevex.niko.usersystem.activity;

import com.dallevex.niko.R;
import com.dallevex.niko.usersystem.activity.base.NikoUserBaseActivity;

import huya.com.libcommon.udb.UserMgr;

/**
 * Customer service: the help center, sending feedback (logged in) and the online service.
 */
public class NewCustomerSystemActivity extends NikoUserBaseActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_activity_customer_system;
    }

    @Override
    protected void initViewsAndEvents() {
        setToolBarTitle(R.string.mine_center_feedback);
        findViewById(R.id.layout_customer_help).setOnClickListener(v -> readyGo(QAActivity.class));
        // The login state is checked on each tap rather than once at setup, so a login made
        // elsewhere counts on the next tap.
        findViewById(R.id.layout_customer_feedback).setOnClickListener(v ->
                readyGo(UserMgr.getInstance().isLogged() ? FeedbackActivity.class : LoginActivity.class));
        findViewById(R.id.layout_customer_online).setOnClickListener(v -> readyGo(OnlineServiceActivity.class));
    }

    @Override
    protected String getCurrentPage() {
        return "客服系统";
    }
}
