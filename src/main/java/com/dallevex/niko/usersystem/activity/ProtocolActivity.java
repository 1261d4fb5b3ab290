/*
 * Loads PROTOCOL_URL into the screen's WebView under the agreement title; there is no other state
 * or handling.
 */
package com.dallevex.niko.usersystem.activity;

import android.webkit.WebView;

import com.dallevex.niko.R;
import com.dallevex.niko.usersystem.activity.base.NikoUserBaseActivity;

/**
 * The user agreement, a web page.
 */
public class ProtocolActivity extends NikoUserBaseActivity {
    /**
     * Package-private so other screens in this package can open the same page.
     */
    static final String PROTOCOL_URL = "https://m.app.example/protocol/user";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_activity_protocol;
    }

    @Override
    protected void initViewsAndEvents() {
        setToolBarTitle(R.string.user_protocol);
        ((WebView) findViewById(R.id.web_protocol)).loadUrl(PROTOCOL_URL);
    }

    @Override
    protected String getCurrentPage() {
        return "用户协议";
    }
}
