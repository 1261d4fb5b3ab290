/*
 * Shows a customer-service web page in a WebView built in code and added to the bound frame. Once
 * a page on the service host finishes loading, a JavaScript call passes the logged-in user's
 * details and a signed timestamp into it. File inputs on the page are routed to the system image
 * picker, and the pending WebView callback is stored until onActivityResult answers it. onDestroy
 * detaches and destroys the WebView, then reapplies the app's language setting.
 */
package com.dallevex.niko.usersystem.activity;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.dallevex.niko.NiMoApplication;
import com.dallevex.niko.R;
import com.dallevex.niko.common.utils.UpdateUtil;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.http.udb.bean.UserInfoBean;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.CommonViewUtil;
import huya.com.libcommon.utils.LanguageUtil;
import huya.com.libcommon.utils.Md5Util;
import huya.com.libcommon.utils.RomUtil;
import huya.com.libcommon.utils.StatusBarUtil;
import huya.com.libcommon.view.ui.BaseActivity;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 在线客服h5
 */
public class OnlineServiceActivity extends BaseActivity {

    public final int REQUEST_CODE_ABOVE_L = 0x01;
    public final int REQUEST_CODE_BELOW_L = 0x02;

    /**
     * loadJs compares each finished page's host with this URL's host, so changing it also changes
     * which pages receive user data.
     */
    private static final String SERVICE_URL = "https://kf.service.example/s/talkydMC/app.html?product=SNAP&typeId=54";

    @BindView(R.id.fl_container)
    FrameLayout mRootFrame;

    WebView mWebView;

    private ValueCallback<Uri[]> mUploadMessageAboveL;
    private ValueCallback<Uri> mUploadMessage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Immersive status-bar mode is skipped when RomUtil reports a Meizu or MIUI ROM.
        if (!RomUtil.checkIsMeizuRom() && !RomUtil.checkIsMiUiRom()) {
            StatusBarUtil.setImmersionMode(this, true);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_online_service;
    }

    @Override
    protected void initViewsAndEvents() {
        setToolBarTitle(R.string.customer_service);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The WebView is created here, not bound from the layout, and it is inserted into
        // mRootFrame, which is filled before this method runs.
        if (mWebView == null) {
            mWebView = new WebView(this);
        }
        mWebView.setLayoutParams(layoutParams);
        mRootFrame.addView(mWebView);

        WebSettings settings = mWebView.getSettings();

        settings.setJavaScriptEnabled(true);// 设置Web视图是否支持Javascript
        settings.setJavaScriptCanOpenWindowsAutomatically(true);// 设置JS是否可以自动打开相关的窗口
        settings.setDomStorageEnabled(true);//设置DOM storage API是否可用。
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置排版
        settings.setUseWideViewPort(true);// 让WebView支持 <meta name="viewport">

        settings.setLoadWithOverviewMode(true);//以宽视图页面加载

        // API 21 is Lollipop, where setMixedContentMode first exists; older versions skip the
        // call.
        if (Build.VERSION.SDK_INT >= 21) { // 允许混合内容
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Injection runs only when the scheme is https and the host matches SERVICE_URL's.
                // For example, an http page on the same host gets no user data.
                if (isServicePage(url)) {
                    loadJs();
                }
            }
        });
        mWebView.setWebChromeClient(new ImageWebChromeClient());

        mWebView.loadUrl(SERVICE_URL);
    }

    @Override
    protected boolean addFragmentToBack() {
        return false;
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(int currentNetwork) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected String getCurrentPage() {
        return "在线客服";
    }

    /**
     * Does nothing for a guest. Otherwise it calls the page function callFromJava with ten
     * arguments: user id, IPv4 address, a fixed version string, a fixed product string, device id,
     * model, OS release, escaped nickname, unquoted millisecond timestamp, and signature.
     */
    private void loadJs() {
        if (!UserMgr.getInstance().isLogged()) {
            return;
        }
        UserInfoBean userInfoBean = UserMgr.getInstance().getUserInfo();
        String userID = "" + userInfoBean.udbUserId;
        String ip = getIpAddressString();
        String deviceId = CommonViewUtil.getDeviceId(NiMoApplication.getContext());
        String mobile = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        String userName = userInfoBean.nickName;
        long currentTimeMillis = System.currentTimeMillis();
        // The signature is the MD5 of id, name and time joined by hyphens, followed by a fixed
        // suffix. For id 42, name Bo and time 1000, the hashed text starts with "42-Bo-1000".
        String mSignature = Md5Util.MD5(userID + "-" + userName + "-" + currentTimeMillis + "SIGN_SALT_PLACEHOLDER");
        // Every value is placed inside single quotes except the timestamp, which is passed as a
        // number. Only the nickname goes through escapeJsString.
        String content = "'" + userID + "','" + ip + "','1.0.0','nimo','" + deviceId + "','" + mobile + "','" + osVersion + "','" + escapeJsString(userName) + "'," + currentTimeMillis + ",'" + mSignature + "'";
        String methodName = "callFromJava(" + content + ")";
        if (mWebView != null) {
            mWebView.loadUrl("javascript:" + methodName);
        }
    }

    /**
     * A null url or a URL without a host makes this false.
     */
    private static boolean isServicePage(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        String serviceHost = Uri.parse(SERVICE_URL).getHost();
        return "https".equalsIgnoreCase(page.getScheme())
                && serviceHost != null && serviceHost.equalsIgnoreCase(page.getHost());
    }

    /**
     * 转义JS单引号字符串中的特殊字符
     */
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
        // are not doubled again. For example, O'Ne\il becomes O\'Ne\\il.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }


    /**
     * This is an inner class, so it stores the WebView callbacks directly in the activity's
     * fields. onActivityResult reads them back from there.
     */
    public class ImageWebChromeClient extends WebChromeClient {
        public ImageWebChromeClient() {
        }

        /**
         * Handles the single-Uri callback form, which is answered through REQUEST_CODE_BELOW_L.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            openImageChooserActivity(REQUEST_CODE_BELOW_L);
        }

        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // A still-pending earlier callback is answered with null before it is replaced, so
            // that request does not stay unanswered.
            if (mUploadMessageAboveL != null) {
                mUploadMessageAboveL.onReceiveValue(null);
            }
            mUploadMessageAboveL = filePathCallback;
            openImageChooserActivity(REQUEST_CODE_ABOVE_L);
            // Returning true tells the WebView that this callback will be invoked later.
            return true;
        }
    }


    /**
     * 跳转到系统图片选择
     */
    private void openImageChooserActivity(int requestCode) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // If no activity can handle the picker intent, both pending callbacks are answered with
        // null at once, so the page's file input gets an empty result.
        if (UpdateUtil.isIntentUsable(i)) {
            startActivityForResult(Intent.createChooser(i, "Image Chooser"), requestCode);
        } else {
            if (mUploadMessageAboveL != null) {
                mUploadMessageAboveL.onReceiveValue(null);
                mUploadMessageAboveL = null;
            }
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Each request code answers only its own stored callback. Any other code is ignored.
        switch (requestCode) {
            case REQUEST_CODE_ABOVE_L:
                if (mUploadMessageAboveL != null) {
                    onActivityResultAboveL(requestCode, resultCode, intent);
                }
                break;
            case REQUEST_CODE_BELOW_L:
                if (mUploadMessage != null) {
                    Uri result = null;
                    // A cancelled pick or a missing intent delivers null to the page.
                    if (intent != null && resultCode == RESULT_OK) {
                        result = intent.getData();
                    }
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
                break;
        }
    }


    /**
     * When the result is OK with an intent, it collects every ClipData URI. If a data string is
     * also present, it replaces that list with a single URI. A cancel, or OK without an intent,
     * delivers null. In every case the callback is cleared afterward.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (mUploadMessageAboveL == null)
            return;

        Uri[] results = null;

        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                // For example, three clip items plus a data string yield one URI, not three.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }

        mUploadMessageAboveL.onReceiveValue(results);
        mUploadMessageAboveL = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // The view is taken out of its parent before destroy so the frame no longer holds it.
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.loadUrl("about:blank");
            mWebView.stopLoading();
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.destroy();
            mWebView = null;
        }

        // Reapplies the language from the app's settings after the web page is gone.
        LanguageUtil.changeLanguage(LanguageUtil.getAppSettingLanguageLCID());
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order. It returns an
     * empty string when there is none or when listing the interfaces throws SocketException.
     */
    public static String getIpAddressString() {
        String ip = "";
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
                        ip = inetAddress.getHostAddress();
                        return ip;
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return ip;
    }
}
