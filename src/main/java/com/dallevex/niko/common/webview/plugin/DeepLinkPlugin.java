package com.dallevex.niko.common.webview.plugin;

import android.net.Uri;

import com.dallevex.niko.homepage.DeepLinkDispatcher;

/** Opens the app's own deep links (yomelive://...) that a page navigates to. */
public class DeepLinkPlugin extends BaseWebViewPlugin {

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        Uri uri = Uri.parse(url);
        if (mActivity == null || !"yomelive".equals(uri.getScheme())) {
            return false;
        }
        return DeepLinkDispatcher.getInstance().launchUri(uri, mActivity);
    }
}
