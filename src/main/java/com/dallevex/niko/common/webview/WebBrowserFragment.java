/*
 * Hosts an H5 page inside another screen through its own WebViewHelper. The helper's WebView is
 * built and loaded in onCreateView and destroyed in onDestroyView, so it lives only as long as the
 * view. The chained setters must run before the view is created: alpha goes into the arguments,
 * while the background colour and animation listener stay only in fields. Later URL changes go
 * through reLocateUrl or resetUrlAndLoad.
 */
package com.dallevex.niko.common.webview;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dallevex.niko.common.webview.plugin.BaseWebViewPlugin;
import com.dallevex.niko.common.webview.plugin.WebPage;

/**
 * An H5 page inside another screen (room panels, rank tabs, web dialogs). Arguments: "url", and
 * "alpha", the black behind a transparent page (0 = none).
 */
public class WebBrowserFragment extends Fragment implements WebPage {
    static final String ARG_URL = "url";
    static final String ARG_ALPHA = "alpha";

    private final WebViewHelper mHelper = new WebViewHelper();
    private String mUrl;
    private Integer mBackground;
    private Animation.AnimationListener mAnimListener;

    public static WebBrowserFragment newInstance(String url) {
        WebBrowserFragment fragment = new WebBrowserFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Works only on an instance made by newInstance, since other instances have no arguments
     * bundle to write into.
     */
    public WebBrowserFragment setAlpha(float alpha) {
        getArguments().putFloat(ARG_ALPHA, alpha);
        return this;
    }

    /**
     * Takes priority over the alpha shade; it is kept only in the field, not the arguments.
     */
    public WebBrowserFragment setBackground(int color) {
        mBackground = color;
        return this;
    }

    public WebBrowserFragment setAnimListener(Animation.AnimationListener listener) {
        mAnimListener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // For example, alpha 0.5 gives round(127.5) = 128, so the root is Color.argb(128, 0, 0,
        // 0), half-transparent black.
        int alpha = Math.round(args.getFloat(ARG_ALPHA, 0f) * 255);
        root.setBackgroundColor(mBackground != null ? mBackground : Color.argb(alpha, 0, 0, 0));
        WebView webView = mHelper.create(requireActivity(), this, root, new WebViewHelper.Callback() {
            @Override
            public void onTitle(String title) {
            }

            @Override
            public void onProgress(int progress) {
            }
        });
        // The WebView is made transparent so the root's colour shows through a page without its
        // own background.
        webView.setBackgroundColor(Color.TRANSPARENT);
        mUrl = args.getString(ARG_URL);
        mHelper.load(mUrl);
        return root;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Uses the listener only when one is set and a transition animation was asked for;
        // otherwise it keeps the default.
        if (mAnimListener == null || nextAnim == 0) {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), nextAnim);
        animation.setAnimationListener(mAnimListener);
        return animation;
    }

    /** Loads url unless it is the page already shown. */
    public void reLocateUrl(String url) {
        if (!TextUtils.equals(url, mUrl)) {
            resetUrlAndLoad(url);
        }
    }

    public void resetUrlAndLoad(String url) {
        mUrl = url;
        if (getArguments() != null) {
            // Also writes the new URL into the arguments, so a recreated view loads this page
            // rather than the first one.
            getArguments().putString(ARG_URL, url);
        }
        mHelper.load(url);
    }

    @Override
    public void onDestroyView() {
        // Destroys in onDestroyView to match creation in onCreateView, so each new view gets a
        // fresh WebView.
        mHelper.destroy();
        super.onDestroyView();
    }

    @Override
    public void addPlugin(BaseWebViewPlugin plugin) {
        mHelper.addPlugin(getActivity(), this, plugin);
    }

    @Override
    public void onShareMessage(String title, String content, String url, String icon) {
        // Sharing needs an activity; a detached fragment drops the request.
        if (getActivity() != null) {
            WebBrowserActivity.share(getActivity(), title, content, url);
        }
    }

    @Override
    public void callJavaScript(String js) {
        mHelper.callJavaScript(js);
    }

    @Override
    public String getCurrentUrl() {
        return mHelper.getCurrentUrl();
    }
}
