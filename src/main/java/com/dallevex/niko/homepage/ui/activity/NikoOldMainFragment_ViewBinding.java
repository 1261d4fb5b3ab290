/*
 * Connects a NikoOldMainFragment to views found under a root view. The constructor looks up each
 * required view, stores most of them in the fragment's fields, and attaches debounced click
 * listeners that forward taps to fragment methods. Each view given a listener is also kept in a
 * field of this binder so unbind can detach it later. unbind clears the fragment's view fields and
 * removes every listener, and a second call throws IllegalStateException.
 */
package com.dallevex.niko.homepage.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevex.niko.R;
import com.dallevex.niko.common.widget.NavigationTabBar;

public class NikoOldMainFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private NikoOldMainFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the six fields below do the same
   * for the other clickable views.
   */
  private View view7f090087;

  private View view7f0900f0;

  private View view7f090607;

  private View view7f090585;

  private View view7f090117;

  private View view7f090114;

  private View view7f090115;

  @UiThread
  public NikoOldMainFragment_ViewBinding(final NikoOldMainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has another
    // type, so a layout missing any of these views fails at bind time.
    target.mNavigateTabBar = Utils.findRequiredViewAsType(source, R.id.bottom_tab_bar, "field 'mNavigateTabBar'", NavigationTabBar.class);
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar_view, "field 'mToolbarView'", FrameLayout.class);
    // The view is found once and cast separately because the same instance serves both the field
    // and the click handler.
    view = Utils.findRequiredView(source, R.id.left_title, "field 'mLeftTitle' and method 'switchToNearby'");
    target.mLeftTitle = Utils.castView(view, R.id.left_title, "field 'mLeftTitle'", TextView.class);
    view7f090087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchToNearby();
      }
    });
    view = Utils.findRequiredView(source, R.id.common_title, "field 'mTitleText' and method 'onHomeTitleClick'");
    target.mTitleText = Utils.castView(view, R.id.common_title, "field 'mTitleText'", TextView.class);
    view7f0900f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeTitleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_rank_action, "field 'mRankTabView' and method 'onCountryRankClick'");
    // No cast is needed since this field takes a plain View.
    target.mRankTabView = view;
    view7f090607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountryRankClick();
      }
    });
    // Both this label and iv_right_action call launchFollow, so a tap on either runs the same
    // action.
    view = Utils.findRequiredView(source, R.id.tv_red_dot, "field 'mTvFollowRedDot' and method 'launchFollow'");
    target.mTvFollowRedDot = Utils.castView(view, R.id.tv_red_dot, "field 'mTvFollowRedDot'", TextView.class);
    view7f090585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchFollow();
      }
    });
    // Stored without a listener, so no binder field is kept for it.
    target.mTvMineRedDot = Utils.findRequiredViewAsType(source, R.id.tv_left_red_dot, "field 'mTvMineRedDot'", TextView.class);
    // Bound only for its click; the fragment gets no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_left_action, "method 'launchMine'");
    view7f090117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchMine();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_action, "method 'launchFollow'");
    view7f090114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchFollow();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_start_broadcast, "method 'startBroadcast'");
    view7f090115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startBroadcast();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NikoOldMainFragment target = this.target;
    // Because target is cleared right after this check, a repeated unbind call fails here instead
    // of touching already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigateTabBar = null;
    target.mToolbarView = null;
    target.mLeftTitle = null;
    target.mTitleText = null;
    target.mRankTabView = null;
    target.mTvFollowRedDot = null;
    target.mTvMineRedDot = null;

    // The anonymous handlers reference the fragment, so removing them keeps views that outlive the
    // fragment from holding it reachable.
    view7f090087.setOnClickListener(null);
    view7f090087 = null;
    view7f0900f0.setOnClickListener(null);
    view7f0900f0 = null;
    view7f090607.setOnClickListener(null);
    view7f090607 = null;
    view7f090585.setOnClickListener(null);
    view7f090585 = null;
    view7f090117.setOnClickListener(null);
    view7f090117 = null;
    view7f090114.setOnClickListener(null);
    view7f090114 = null;
    view7f090115.setOnClickListener(null);
    view7f090115 = null;
  }
}
