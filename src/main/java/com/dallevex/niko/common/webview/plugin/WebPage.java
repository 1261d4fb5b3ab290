package com.dallevex.niko.common.webview.plugin;

/** A screen showing an H5 page, as its plugins see it. */
public interface WebPage {
    void addPlugin(BaseWebViewPlugin plugin);

    /** The page asks to share (title, text, link, image URL). */
    void onShareMessage(String title, String content, String url, String icon);

    void callJavaScript(String js);

    String getCurrentUrl();
}
