/*
 * Hosts a WebView that loads one URL and routes page events through a list of plugins. In
 * onCreate, initPlugins registers each plugin and then tells it the WebView was created. When the
 * views are ready, initViewsAndEvents applies the settings and then installs the clients and loads
 * mUrl. Navigation requests go to the plugins first, and pages that ask for a new window are sent
 * to WebBrowserActivity. In onDestroy, the WebView is torn down before the plugins are told and
 * dropped.
 */
package com.dallevex.niko.homepage.ui.team;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.dallevex.niko.NiMoApplication;
import com.dallevex.niko.R;
import com.dallevex.niko.common.webview.WebBrowserActivity;
import com.dallevex.niko.common.webview.plugin.BaseWebViewPlugin;
import com.dallevex.niko.common.webview.plugin.DeepLinkPlugin;
import com.dallevex.niko.common.webview.plugin.JsBridge.JsBridgePlugin;
import com.dallevex.niko.common.webview.plugin.WebPage;
import com.dallevex.niko.homepage.PageDispatcher;

import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.network.NetworkManager;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.utils.CommonViewUtil;
import huya.com.libcommon.view.ui.BaseFragment;

import java.util.ArrayList;

/**
 * Des:加载H5页面的Fragment
 */
public class H5Fragment extends BaseFragment implements WebPage {


    @BindView(R.id.h5_container)
    LinearLayout mContainer ;
    @BindView(R.id.web_view)
    WebView mWebView ;
    @BindView(R.id.title_text_view)
    TextView mTitle ;

    /**
     * Plugins in registration order, which is also the order in which they are offered each URL.
     */
    private ArrayList<BaseWebViewPlugin> mPlugins = new ArrayList<>() ;
    /**
     * The only page this fragment loads; initWebView reads it once.
     */
    private String mUrl ;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Plugins must be registered before any view exists, because the WebViewClient loops over
        // this list on the first navigation.
        initPlugins();
        for (BaseWebViewPlugin plugin : mPlugins) {
            plugin.onWebViewCreate();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The clients are detached before destroy so the WebView cannot call back into this
        // fragment while it is being torn down.
        if (mWebView != null) {
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);
            mWebView.clearCache(false);
            mWebView.clearHistory();
            mWebView.clearFormData();
            if (mWebView != null) {
                mWebView.destroy();
                mWebView = null;
            }
        }
        // Plugins are notified after the WebView is gone, and the list is then emptied so later
        // lookups see no plugins.
        for (BaseWebViewPlugin plugin : mPlugins) {
            plugin.onWebViewDestroy();
        }
        mPlugins.clear();
        super.onDestroy();
    }

    /**
     * Null and unchanged URLs are ignored, so calling this twice with the same value has no
     * effect. It must run before initViewsAndEvents, because initWebView loads mUrl only once and
     * a later call does not reload.
     */
    public void setUrl(String url){
        if (url != null && !url.equals(mUrl)){
            mUrl = url;
        }
    }


    private void initWebView() {
        // Because initWebViewSettings enables multiple windows, a window.open or target=_blank
        // link arrives here rather than replacing the current page.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // The new WebView is only a receiver: its first navigation is caught and opened in
                // WebBrowserActivity with an empty title. Returning true keeps that URL from
                // loading in the new WebView itself.
                WebView newWebview = new WebView(view.getContext());
                newWebview.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        new PageDispatcher.Builder()
                                .with(getActivity())
                                .addStringParams("url", url)
                                .addStringParams("title", "")
                                .build()
                                .launch(WebBrowserActivity.class);
                        return true;
                    }

                    @TargetApi(Build.VERSION_CODES.N)
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        return shouldOverrideUrlLoading(view, request.getUrl().toString());
                    }
                });
                // Handing the new WebView back through the transport and sending the message is
                // how the platform completes the new-window request.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebview);
                resultMsg.sendToTarget();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // mTitle may already be cleared by the view binding's unbind when a late title
                // arrives.
                if (mTitle != null) {
                    mTitle.setText(title);
                }
            }

        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Every plugin sees the start of each page, including pages a plugin allowed
                // through.
                for (BaseWebViewPlugin plugin : mPlugins) {
                    plugin.onWebViewPageStarted(url);
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Ends the loading state shown by showLoading("") just before loadUrl.
                hideLoading();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The first plugin that returns true consumes the URL and the rest are not asked.
                // An empty URL skips the plugins and falls through to the default handling.
                if (!TextUtils.isEmpty(url)) {
                    for (BaseWebViewPlugin plugin : mPlugins) {
                        if (plugin.shouldOverrideUrlLoading(url)) {
                            return true;
                        }
                    }
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The request-based callback is reduced to its URL string so both overloads share
                // the same plugin routing.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }
        });

        // The loading view covers mContainer, as getLoadingTargetView returns it.
        showLoading("");
        mWebView.loadUrl(mUrl);
    }

    private void initWebViewSettings() {
        WebSettings settings = mWebView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        // The DOM database and the app cache share one path under the app's files directory.
        String cacheDirPath = getContext().getFilesDir().getAbsolutePath() + "App_WebView_Cache";
        settings.setDatabasePath(cacheDirPath);
        settings.setAppCachePath(cacheDirPath);
        settings.setAppCacheEnabled(true);

        //不支持缩放
        settings.setSupportZoom(false);
        //调整图片至适合webview的大小
        settings.setLoadWithOverviewMode(true);
        //使用宽视口
        settings.setUseWideViewPort(true);
        //有网络时根据cache-control决定是否从网络上取数据，无网络时优先使用缓存
        if (NetworkManager.isNetworkConnected(NiMoApplication.getContext())) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // 设置对WebView能够抓到的默认UA的自定义。
        settings.setUserAgentString(settings.getUserAgentString() + ";" +
                "versionCode-" + CommonViewUtil.getScreenMasterVersionCode() +
                ";yomelive-" + CommonViewUtil.getScreenMasterVersionName());


        mWebView.setHorizontalScrollBarEnabled(true);
        mWebView.setVerticalScrollBarEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);// WebView默认不允许从安全来源页面向不安全来源加载资源
        }
    }



    @Override
    protected View getLoadingTargetView() {
        return mContainer;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_h5_layout;

    }

    @Override
    public AbsBasePresenter createPresenter() {
        // No presenter is used; the plugins and WebView callbacks carry all the logic.
        return null ;
    }

    @Override
    protected void initViewsAndEvents() {

        // Settings come first so JavaScript, cache mode and the UA already apply to the request
        // that initWebView starts.
        initWebViewSettings();
        initWebView();
    }

    @Override
    protected void onNetworkConnected(int type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        // Event-bus delivery is not requested here, and onEventComing is left empty to match.
        return false;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    public void addPlugin(BaseWebViewPlugin plugin) {
        // The plugin is added before its onCreate, so it receives this fragment as its WebPage
        // with the list already including it.
        mPlugins.add(plugin);
        plugin.onCreate(getActivity(), this);
    }

    @Override
    public void onShareMessage(String title, String content, String url, String icon) {

    }

    @Override
    public void callJavaScript(String js) {
        // The script runs through a javascript: URL in the current page. Calls with empty text, or
        // made after onDestroy nulled mWebView, are dropped.
        if (!TextUtils.isEmpty(js) && mWebView != null) {
            mWebView.loadUrl("javascript:" + js);
        }

    }

    @Override
    public String getCurrentUrl() {
        // Returns the page actually shown, which may differ from mUrl after redirects; it returns
        // null once the WebView is destroyed.
        if (mWebView != null) {
            return mWebView.getUrl();
        }else {
            return null;
        }
    }

    private void initPlugins() {
        // Registration order decides priority in shouldOverrideUrlLoading: JsBridgePlugin is asked
        // before DeepLinkPlugin.
        addPlugin(new JsBridgePlugin());
        addPlugin(new DeepLinkPlugin());
    }




}
