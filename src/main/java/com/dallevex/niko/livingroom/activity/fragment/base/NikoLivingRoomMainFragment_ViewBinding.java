/*
 * Binds NikoLivingRoomMainFragment's views by id onto its fields and sends taps on the close
 * button to its onClick; unbind clears all of them again.
 */
package com.dallevex.niko.livingroom.activity.fragment.base;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevex.niko.R;

public class NikoLivingRoomMainFragment_ViewBinding implements Unbinder {
  private NikoLivingRoomMainFragment target;

  /**
   * The close button, kept so unbind can remove its click listener.
   */
  private View view7f09029d;

  @UiThread
  public NikoLivingRoomMainFragment_ViewBinding(final NikoLivingRoomMainFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout, naming the field in the message.
    target.mContentFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fl_content_container, "field 'mContentFragmentContainer'", FrameLayout.class);
    target.mRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    target.mPlayerContainer = Utils.findRequiredViewAsType(source, R.id.fl_living_room_fragment, "field 'mPlayerContainer'", FrameLayout.class);
    target.mVsGuideSwitch = Utils.findRequiredViewAsType(source, R.id.vs_guide_switch, "field 'mVsGuideSwitch'", ViewStub.class);
    target.mVsGuideClearScreen = Utils.findRequiredViewAsType(source, R.id.vs_guide_clear_screen, "field 'mVsGuideClearScreen'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view7f09029d = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, so one burst of
    // taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NikoLivingRoomMainFragment target = this.target;
    // A second unbind throws, since the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentFragmentContainer = null;
    target.mRootView = null;
    target.mPlayerContainer = null;
    target.mVsGuideSwitch = null;
    target.mVsGuideClearScreen = null;

    // Removing the listener drops its hold on the fragment.
    view7f09029d.setOnClickListener(null);
    view7f09029d = null;
  }
}
