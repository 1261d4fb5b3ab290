/*
 * Binds the broadcast-group activity's pager, tab layout, camera push view and background image to
 * its fields, looking each one up by id under the window's decor view. The binding holds the
 * activity as its target until unbind, which clears that reference and sets all four fields back
 * to null.
 */
package com.dallevex.niko.broadcast.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallevex.niko.R;
import com.dallevex.niko.broadcast.widget.CameraPushViewForOffScreenRender;
import com.google.android.material.tabs.TabLayout;

import huya.com.libcommon.widget.ScrollableViewPager;

public class NikoBroadcastGroupActivity_ViewBinding implements Unbinder {
  private NikoBroadcastGroupActivity target;

  @UiThread
  public NikoBroadcastGroupActivity_ViewBinding(NikoBroadcastGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NikoBroadcastGroupActivity_ViewBinding(NikoBroadcastGroupActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name goes into that error.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ScrollableViewPager.class);
    target.mLayoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'mLayoutTab'", TabLayout.class);
    target.mCameraPushView = Utils.findRequiredViewAsType(source, R.id.camera_push_view, "field 'mCameraPushView'", CameraPushViewForOffScreenRender.class);
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NikoBroadcastGroupActivity target = this.target;
    // A second unbind throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mLayoutTab = null;
    target.mCameraPushView = null;
    target.mIvBg = null;
  }
}
