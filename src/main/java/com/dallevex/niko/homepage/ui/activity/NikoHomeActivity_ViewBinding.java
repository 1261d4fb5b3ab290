/*
 * Wires NikoHomeActivity's views: it looks each one up by id under a root view, stores it in the
 * activity's field, and attaches debounced click listeners that forward to the activity's
 * handlers. The constructor must run after the layout exists, because each required lookup throws
 * when its id is missing or of the wrong type. The views that carry listeners are also kept here
 * so that unbind can detach them. unbind clears the fields and listeners and may succeed only
 * once, since it throws if target is already null.
 */
package com.dallevex.niko.homepage.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevex.niko.R;

public class NikoHomeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then uses null as its "already cleared" marker.
   */
  private NikoHomeActivity target;

  /**
   * Listener-bearing views are kept here because the home, msg and mine tabs have no field on the
   * activity, and unbind still needs them to remove their listeners.
   */
  private View nearbyTabView;

  private View startLiveView;

  private View homeTabView;

  private View msgTabView;

  private View mineTabView;

  @UiThread
  public NikoHomeActivity_ViewBinding(NikoHomeActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NikoHomeActivity_ViewBinding(final NikoHomeActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text only names this binding in the exception thrown when the view is missing or
    // not a FrameLayout.
    target.mLayoutContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mLayoutContainer'", FrameLayout.class);
    target.mLayoutStaticFuncGuideContainer = Utils.findRequiredViewAsType(source, R.id.fl_statistic_guide, "field 'mLayoutStaticFuncGuideContainer'", FrameLayout.class);
    // The nearby tab is both a field and a click target, so it is found once and then cast. That
    // way the field and the listener share the same View.
    view = Utils.findRequiredView(source, R.id.iv_bottom_tab_nearby, "field 'mBtnTabNearby' and method 'onBottomTabClick'");
    target.mBtnTabNearby = Utils.castView(view, R.id.iv_bottom_tab_nearby, "field 'mBtnTabNearby'", ImageView.class);
    nearbyTabView = view;
    // The debouncing listener suppresses rapid repeat clicks before calling onBottomTabClick with
    // the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBottomTabClick(clicked);
      }
    });
    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.fl_splash_container, "field 'mSplashContainer'", FrameLayout.class);
    target.mDotRedMsg = Utils.findRequiredView(source, R.id.tv_red_dot_msg, "field 'mDotRedMsg'");
    target.mDotRedMine = Utils.findRequiredView(source, R.id.tv_red_dot_mine, "field 'mDotRedMine'");
    // The start-live view is stored as a plain View with no cast, and a click calls startLive()
    // without passing the view.
    view = Utils.findRequiredView(source, R.id.v_bottom_tab_start_live, "field 'mVStartLive' and method 'startLive'");
    target.mVStartLive = view;
    startLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.startLive();
      }
    });
    target.mVBottomTabBg = Utils.findRequiredView(source, R.id.v_bg_bottom, "field 'mVBottomTabBg'");
    target.mVRedDotNearBy = Utils.findRequiredView(source, R.id.v_red_dot_nearby, "field 'mVRedDotNearBy'");
    // The home, msg and mine tabs are bound only for clicks. All four tabs share onBottomTabClick,
    // which receives the clicked view to tell them apart.
    view = Utils.findRequiredView(source, R.id.iv_bottom_tab_home, "method 'onBottomTabClick'");
    homeTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBottomTabClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bottom_tab_msg, "method 'onBottomTabClick'");
    msgTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBottomTabClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bottom_tab_mine, "method 'onBottomTabClick'");
    mineTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBottomTabClick(clicked);
      }
    });
    // Collects the four tab images in the order nearby, home, msg, mine, so index 0 is nearby and
    // index 3 is mine; these are the same views that carry the tab listeners above.
    target.mIvTabs = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.iv_bottom_tab_nearby, "field 'mIvTabs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_bottom_tab_home, "field 'mIvTabs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_bottom_tab_msg, "field 'mIvTabs'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_bottom_tab_mine, "field 'mIvTabs'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    NikoHomeActivity target = this.target;
    // A second unbind throws here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's fields so it no longer points to views after unbind.
    target.mLayoutContainer = null;
    target.mLayoutStaticFuncGuideContainer = null;
    target.mBtnTabNearby = null;
    target.mSplashContainer = null;
    target.mDotRedMsg = null;
    target.mDotRedMine = null;
    target.mVStartLive = null;
    target.mVBottomTabBg = null;
    target.mVRedDotNearBy = null;
    target.mIvTabs = null;

    // Detaches the listeners, which hold target. Without this, a later tap would still call into
    // the activity.
    nearbyTabView.setOnClickListener(null);
    nearbyTabView = null;
    startLiveView.setOnClickListener(null);
    startLiveView = null;
    homeTabView.setOnClickListener(null);
    homeTabView = null;
    msgTabView.setOnClickListener(null);
    msgTabView = null;
    mineTabView.setOnClickListener(null);
    mineTabView = null;
  }
}
