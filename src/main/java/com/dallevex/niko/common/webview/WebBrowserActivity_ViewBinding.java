/*
 * Binds WebBrowserActivity's view fields to views found by id, wires the sign-contract click, and
 * releases both in unbind. The one-argument constructor searches the activity's decor view. The
 * two-argument one looks up each id under source, fails if a required view is missing, and keeps
 * the clicked view so unbind can detach its listener. unbind must run once after binding; a second
 * call throws.
 */
package com.dallevex.niko.common.webview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevex.niko.R;

public class WebBrowserActivity_ViewBinding implements Unbinder {
    private WebBrowserActivity target;

    /**
     * Kept only so unbind can remove the click listener set on it.
     */
    private View signContractView;

    @UiThread
    public WebBrowserActivity_ViewBinding(WebBrowserActivity target) {
        // The window's decor view is the search root, so every id must be in the activity's
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebBrowserActivity_ViewBinding(final WebBrowserActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.mProgressLoading = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'mProgressLoading'", ProgressBar.class);
        target.mWebViewContainer = Utils.findRequiredViewAsType(source, R.id.web_container, "field 'mWebViewContainer'", FrameLayout.class);
        target.videoContainer = Utils.findRequiredViewAsType(source, R.id.videoContainer, "field 'videoContainer'", FrameLayout.class);
        target.mLayoutWeb = Utils.findRequiredViewAsType(source, R.id.layout_web, "field 'mLayoutWeb'", FrameLayout.class);
        View view = Utils.findRequiredView(source, R.id.tv_sign_contract, "field 'mTvSignContract' and method 'clickSignContract'");
        target.mTvSignContract = Utils.castView(view, R.id.tv_sign_contract, "field 'mTvSignContract'", TextView.class);
        signContractView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not run clickSignContract twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSignContract();
            }
        });
        target.mLayoutOtherWeb = Utils.findRequiredViewAsType(source, R.id.layout_other_web_container, "field 'mLayoutOtherWeb'", FrameLayout.class);
        target.vFloatToolbar = Utils.findRequiredViewAsType(source, R.id.vFloatToolbar, "field 'vFloatToolbar'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebBrowserActivity target = this.target;
        // target is nulled just below, so this check makes a second unbind fail instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressLoading = null;
        target.mWebViewContainer = null;
        target.videoContainer = null;
        target.mLayoutWeb = null;
        target.mTvSignContract = null;
        target.mLayoutOtherWeb = null;
        target.vFloatToolbar = null;

        // Removing the listener drops its reference to target, so the activity is no longer held
        // through this view.
        signContractView.setOnClickListener(null);
        signContractView = null;
    }
}
