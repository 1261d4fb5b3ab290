package com.dallevex.niko.common.webview.plugin;

import android.app.Activity;

/**
 * A part of a web page's handling that the page registers (WebPage.addPlugin) and hands its
 * events to. Hooks do nothing unless a plugin overrides them.
 */
public abstract class BaseWebViewPlugin {
    protected Activity mActivity;
    protected WebPage mWebPage;

    public void onCreate(Activity activity, WebPage page) {
        mActivity = activity;
        mWebPage = page;
    }

    public void onWebViewCreate() {
    }

    public void onWebViewPageStarted(String url) {
    }

    /** True when the plugin took over the URL, so the page does not load it. */
    public boolean shouldOverrideUrlLoading(String url) {
        return false;
    }

    public void onWebViewDestroy() {
        mActivity = null;
        mWebPage = null;
    }
}
