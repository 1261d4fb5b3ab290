/*
 * Serves the H5 bridge for one page. It builds a JsApiImpl when the WebView is created and takes
 * only yomelive URLs on the bridge host; other URLs return false and go on to later plugins. call
 * maps each URL to an annotated method from a table shared by all instances, which is built on
 * first use. It then fills the method's arguments from query parameters and invokes it.
 */
package com.dallevex.niko.common.webview.plugin.JsBridge;

import android.net.Uri;

import com.duowan.ark.util.KLog;
import com.dallevex.niko.common.webview.plugin.BaseWebViewPlugin;
import com.dallevex.niko.common.webview.plugin.JsBridge.annotation.JsApi;
import com.dallevex.niko.common.webview.plugin.JsBridge.annotation.JsApiParam;
import com.dallevex.niko.common.webview.plugin.JsBridge.annotation.JsApiVersion;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * The H5 bridge: a page calls the app by opening yomelive://huya.yome.com/<api>?<params>. The URL
 * without its query names a JsApiImpl method (@JsApi); each @JsApiParam argument gets the query
 * parameter of its name (null when absent).
 */
public class JsBridgePlugin extends BaseWebViewPlugin {
    private static final String TAG = "JsBridgePlugin";
    static final String BRIDGE_HOST = "huya.yome.com";

    private static Map<String, Method> sApis;
    private JsApiImpl mJsApi;

    @Override
    public void onWebViewCreate() {
        mJsApi = new JsApiImpl(mActivity, mWebPage);
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        Uri uri = Uri.parse(url);
        // A yomelive URL on any other host falls through to the deep-link plugin.
        if (!"yomelive".equals(uri.getScheme()) || !BRIDGE_HOST.equals(uri.getHost()) || mJsApi == null) {
            return false;
        }
        // The URL counts as handled even when no API matched or the call failed, so the page never
        // navigates to a bridge URL.
        call(mJsApi, uri);
        return true;
    }

    static boolean call(Object target, Uri uri) {
        String api = uri.getScheme() + "://" + uri.getHost() + (uri.getPath() == null ? "" : uri.getPath());
        Method method = apis().get(api);
        if (method == null) {
            KLog.info(TAG, "no js api " + api);
            return false;
        }
        Annotation[][] paramAnnotations = method.getParameterAnnotations();
        // Arguments without @JsApiParam stay null.
        Object[] args = new Object[paramAnnotations.length];
        for (int i = 0; i < args.length; i++) {
            for (Annotation annotation : paramAnnotations[i]) {
                if (annotation instanceof JsApiParam) {
                    args[i] = uri.getQueryParameter(((JsApiParam) annotation).value());
                }
            }
        }
        try {
            // A static API is invoked without the target.
            method.invoke(Modifier.isStatic(method.getModifiers()) ? null : target, args);
            return true;
        } catch (Exception e) {
            KLog.error(TAG, "js api " + api + " failed", e);
            return false;
        }
    }

    private static synchronized Map<String, Method> apis() {
        if (sApis == null) {
            sApis = new HashMap<>();
            for (Method method : JsApiImpl.class.getMethods()) {
                JsApi api = method.getAnnotation(JsApi.class);
                JsApiVersion version = method.getAnnotation(JsApiVersion.class);
                if (api != null && (version == null || version.value() <= JsApiImpl.JS_API_VERSION)) {
                    sApis.put(api.value(), method);
                }
            }
        }
        return sApis;
    }

    @Override
    public void onWebViewDestroy() {
        // Releases the API object before the base class clears the activity and page it was built
        // from.
        if (mJsApi != null) {
            mJsApi.onDestroy();
            mJsApi = null;
        }
        super.onWebViewDestroy();
    }
}
