/*
 * Connects NikoRankFragment to its layout for ButterKnife: the constructor finds each view by id
 * in the source view, casts it and assigns it to the matching fragment field, and wires the back
 * icon to onBackClick. unbind clears those fields and the click listener and may run only once per
 * binder.
 */
package com.dallevex.niko.usersystem.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevex.niko.R;
import com.dallevex.niko.livingroom.widget.SwitchLayout;

import huya.com.libcommon.widget.smarttablayout.SmartTabLayout;

public class NikoRankFragment_ViewBinding implements Unbinder {
  private NikoRankFragment target;

  /**
   * Kept so unbind can detach the click listener from the back icon.
   */
  private View view7f09028b;

  @UiThread
  public NikoRankFragment_ViewBinding(final NikoRankFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent; the quoted field name is used in that error
    // message.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
    target.mSwitchLayout = Utils.findRequiredViewAsType(source, R.id.lyt_switch, "field 'mSwitchLayout'", SwitchLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SmartTabLayout.class);
    target.mStateContainer = Utils.findRequiredView(source, R.id.state_container, "field 'mStateContainer'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mBottomLayout = Utils.findRequiredView(source, R.id.lyt_bottom, "field 'mBottomLayout'");
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mAvatarView'", ImageView.class);
    target.mAnchorName = Utils.findRequiredViewAsType(source, R.id.tv_anchor, "field 'mAnchorName'", TextView.class);
    target.mAnchorContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mAnchorContent'", TextView.class);
    target.mRankView = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'mRankView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    view7f09028b = view;
    // ButterKnife's debouncing listener ignores clicks that come too close together, so rapid taps
    // call onBackClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NikoRankFragment target = this.target;
    // A second unbind call fails here, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mSwitchLayout = null;
    target.mTabLayout = null;
    target.mStateContainer = null;
    target.mViewPager = null;
    target.mBottomLayout = null;
    target.mAvatarView = null;
    target.mAnchorName = null;
    target.mAnchorContent = null;
    target.mRankView = null;

    view7f09028b.setOnClickListener(null);
    view7f09028b = null;
  }
}
