/*
 * Binds the five @BindView fields of SplashActivity to views looked up by id under a root view,
 * and sets them back to null on unbind. The required lookups fail if a view is absent or of the
 * wrong type.
 */
package com.dallevex.niko.homepage.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallevex.niko.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // With no root given, the lookups run against the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.mRootLayout = Utils.findRequiredView(source, R.id.root_splash, "field 'mRootLayout'");
    target.ivSplash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'ivSplash'", ImageView.class);
    // The id iv_splash_default is bound as an ImageView, matching the declared field type.
    target.flSplashDefaultPanel = Utils.findRequiredViewAsType(source, R.id.iv_splash_default, "field 'flSplashDefaultPanel'", ImageView.class);
    target.ivSplashClose = Utils.findRequiredViewAsType(source, R.id.iv_splash_close, "field 'ivSplashClose'", ImageView.class);
    target.flSplashPanel = Utils.findRequiredViewAsType(source, R.id.fl_splash, "field 'flSplashPanel'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.ivSplash = null;
    target.flSplashDefaultPanel = null;
    target.ivSplashClose = null;
    target.flSplashPanel = null;
  }
}
