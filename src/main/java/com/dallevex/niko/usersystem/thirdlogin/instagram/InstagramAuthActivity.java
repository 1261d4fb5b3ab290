/*
 * Hosts the Instagram authorization page in a WebView and turns its outcome into an activity
 * result. launch starts this activity for REQUEST_CODE with an InstagramAuthConfig. onCreate loads
 * the config's authorizeUrl and creates an InstagramAuthHandler, passing this activity as its
 * AuthResultListener. The WebView client hands redirect URLs and load errors to that handler. A
 * success finishes with RESULT_OK and an InsAccessToken under "auth_data". Closing, backing out or
 * failing finishes with RESULT_CANCELED and a text under "auth_fail_message". onDestroy tears down
 * the WebView, disposes the handler and removes every cookie.
 */
package com.dallevex.niko.usersystem.thirdlogin.instagram;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.dallevex.niko.R;

/**
 *  Instagram 使用WebView接入
 */
public class InstagramAuthActivity extends Activity implements InstagramAuthHandler.AuthResultListener {

    public static final int REQUEST_CODE = 8123;
    private static final String KEY_AUTH_CONFIG = "auth_config";

    private ViewGroup mInsLayout;
    private View mIvClose;
    private WebView mWebView;
    private InstagramAuthHandler mAuthHandler;
    private InstagramAuthConfig mAuthConfig;


    /**
     * The caller's onActivityResult must match REQUEST_CODE and then read either the "auth_data"
     * or the "auth_fail_message" extra, depending on the result code.
     */
    public static void launch(Activity activity, InstagramAuthConfig config) {
        Intent intent = new Intent(activity, InstagramAuthActivity.class);
        intent.putExtra(KEY_AUTH_CONFIG, config);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.niko_activity_ins_web_login);

        mInsLayout = findViewById(R.id.ins_auth_layout);
        mIvClose = findViewById(R.id.ins_close);
        mWebView =  findViewById(R.id.web);
        setUpWebView();
        if (getIntent() != null) {
            mAuthConfig = getIntent().getParcelableExtra(KEY_AUTH_CONFIG);
        }
        // Without a config there is no URL to load, so the activity finishes at once. With one,
        // the layout stays hidden until onPageFinished first fires.
        if (mAuthConfig != null) {
            mAuthHandler = new InstagramAuthHandler(mAuthConfig, this);
            mWebView.loadUrl(mAuthConfig.authorizeUrl);
            mInsLayout.setVisibility(View.GONE);
        } else {
            finish();
        }
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAuthFail("user close!");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's own history. Only at the first page does it report "user
        // cancel!", which sets the result and finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
            onAuthFail("user cancel!");
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setUpWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setGeolocationEnabled(true);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        // 是否允许 WebView 使用 File 协议
        webSettings.setAllowFileAccess(false);
        // 从一个 file 设置的网页去加载内容，使用设定的 JavaScript 可以去访问其他的源，包括其他的文件和 http,https 等其他的源
        webSettings.setAllowFileAccessFromFileURLs(false);
        // 从一个 file 设置的网页是否可以访问其他的源，比如其他的文件，或者 http、https 等源
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        // Redirect URIs are checked first, so the handler receives the authorization result
        // instead of the page loading it. A navigation to the Instagram index page is replaced by
        // a reload of authorizeUrl, which keeps the user on the login page. Returning true stops
        // the WebView from loading either URL itself.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (mAuthHandler != null && mAuthHandler.isRedirectUri(url)) {
                    mAuthHandler.handleAuthResult(url);
                    return true;
                }
                if (mAuthHandler != null && mAuthHandler.isInstagramIndex(url)) {
                    mWebView.loadUrl(mAuthConfig.authorizeUrl);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished load, not just the first one, so showing the layout
                // and close button is repeated harmlessly.
                mInsLayout.setVisibility(View.VISIBLE);
                mIvClose.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only the error description is passed on; the error code and failing URL are
                // dropped.
                if (mAuthHandler != null) {
                    mAuthHandler.handleAuthError(description);
                }
            }
        });
       mWebView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    protected void onDestroy() {
        // The clients are detached before destroy, so no page callback can reach this finishing
        // activity during teardown.
        if (mWebView != null) {
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);
            mWebView.clearCache(false);
            mWebView.clearHistory();
            mWebView.clearFormData();
            mWebView.destroy();
            mWebView = null;
        }

        // After the handler is disposed, all WebView cookies are removed, so the next launch
        // starts without a stored Instagram session.
        if (mAuthHandler != null) {
            mAuthHandler.dispose();
        }

        // clear cookies
        CookieManager.getInstance().removeAllCookie();
        super.onDestroy();
    }

    @Override
    public void onAuthSuccess(InsAccessToken data) {
        Intent intent = new Intent();
        intent.putExtra("auth_data", data);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onAuthFail(String failMessage) {
        Intent intent = new Intent();
        intent.putExtra("auth_fail_message", failMessage);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

}
