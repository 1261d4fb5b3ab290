/*
 * Builds and owns one WebView for a web screen, together with an ordered list of plugins. The
 * screen calls create first, then load, and destroy at the end. Between these, every navigation
 * the WebView starts and every URL passed to load go through handleUrl. There each plugin is asked
 * in turn whether it takes the URL. Page-start events go to all plugins, while title and progress
 * go to the screen's Callback.
 */
package com.dallevex.niko.common.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dallevex.niko.common.webview.plugin.BaseWebViewPlugin;
import com.dallevex.niko.common.webview.plugin.DeepLinkPlugin;
import com.dallevex.niko.common.webview.plugin.WebPage;
import com.dallevex.niko.common.webview.plugin.JsBridge.JsBridgePlugin;

import java.util.ArrayList;
import java.util.List;

import huya.com.libcommon.utils.CommonViewUtil;

/**
 * The WebView of the app's web screens with its plugins (the JS bridge, then deep links): the
 * first plugin that takes a URL keeps it from loading. The screen hears title and progress.
 */
class WebViewHelper {

    interface Callback {
        void onTitle(String title);

        void onProgress(int progress);
    }

    /**
     * Plugins run in the order they were added; plugins added before create come before the bridge
     * and deep-link plugins.
     */
    private final List<BaseWebViewPlugin> mPlugins = new ArrayList<>();
    private WebView mWebView;

    void addPlugin(Activity activity, WebPage page, BaseWebViewPlugin plugin) {
        mPlugins.add(plugin);
        plugin.onCreate(activity, page);
    }

    @SuppressLint("SetJavaScriptEnabled")
    WebView create(Activity activity, WebPage page, ViewGroup container, final Callback callback) {
        // The bridge goes before the deep-link plugin because both accept the same URL scheme; the
        // bridge takes only its own host and leaves the rest to deep links.
        addPlugin(activity, page, new JsBridgePlugin());
        addPlugin(activity, page, new DeepLinkPlugin());
        // Runs before the WebView exists, so plugins can set up what they need, such as the
        // bridge's API object. A plugin added after create never gets this call.
        for (BaseWebViewPlugin plugin : mPlugins) {
            plugin.onWebViewCreate();
        }
        mWebView = new WebView(activity);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Appends the app's version code and name to the default user agent so pages can tell
        // which app build is hosting them.
        settings.setUserAgentString(settings.getUserAgentString() + ";versionCode-"
                + CommonViewUtil.getScreenMasterVersionCode() + ";yomelive-" + CommonViewUtil.getScreenMasterVersionName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets a secure page load insecure resources in compatibility mode; before Lollipop
            // the setting does not exist.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                callback.onTitle(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                callback.onProgress(newProgress);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                for (BaseWebViewPlugin plugin : mPlugins) {
                    plugin.onWebViewPageStarted(url);
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both overloads route through handleUrl, so older and newer WebView versions
                // treat URLs the same way.
                return handleUrl(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleUrl(request.getUrl().toString());
            }
        });
        container.addView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return mWebView;
    }

    boolean handleUrl(String url) {
        // An empty URL is never taken by a plugin, so the WebView handles it as usual.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        for (BaseWebViewPlugin plugin : mPlugins) {
            if (plugin.shouldOverrideUrlLoading(url)) {
                return true;
            }
        }
        return false;
    }

    void load(String url) {
        // A URL that a plugin takes, such as a bridge call or deep link, is acted on instead of
        // loaded; nothing happens before create or after destroy.
        if (mWebView != null && !TextUtils.isEmpty(url) && !handleUrl(url)) {
            mWebView.loadUrl(url);
        }
    }

    void callJavaScript(String js) {
        if (mWebView != null && !TextUtils.isEmpty(js)) {
            // Runs the script in the current page through the javascript: scheme; empty scripts
            // are skipped.
            mWebView.loadUrl("javascript:" + js);
        }
    }

    String getCurrentUrl() {
        return mWebView == null ? null : mWebView.getUrl();
    }

    boolean goBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    void destroy() {
        if (mWebView != null) {
            // The clients are cleared before the WebView is destroyed, so no late callback reaches
            // a closed screen.
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);
            mWebView.destroy();
            mWebView = null;
        }
        // Plugins are told after the WebView is gone, then removed, so the next create starts with
        // an empty list.
        for (BaseWebViewPlugin plugin : mPlugins) {
            plugin.onWebViewDestroy();
        }
        mPlugins.clear();
    }
}
