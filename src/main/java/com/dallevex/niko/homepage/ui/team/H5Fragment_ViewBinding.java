/*
 * Connects H5Fragment's three bound fields to views found in the given root and clears them again
 * on unbind. The constructor fills the fields, and unbind nulls them and forgets the fragment.
 */
package com.dallevex.niko.homepage.ui.team;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallevex.niko.R;

public class H5Fragment_ViewBinding implements Unbinder {
  private H5Fragment target;

  @UiThread
  public H5Fragment_ViewBinding(H5Fragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and to be of the given type; the quoted field name
    // labels the failure if it does not.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.h5_container, "field 'mContainer'", LinearLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    H5Fragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mWebView = null;
    target.mTitle = null;
  }
}
