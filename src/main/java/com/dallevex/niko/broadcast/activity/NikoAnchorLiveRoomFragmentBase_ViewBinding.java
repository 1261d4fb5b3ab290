/*
 * Butter Knife binding for NikoAnchorLiveRoomFragmentBase. It fills the countdown animation,
 * gift-guide stub and close button fields from the given root view and sends debounced close
 * clicks to onClose(). unbind() nulls them, detaches the listener, and throws
 * IllegalStateException if called a second time.
 */
package com.dallevex.niko.broadcast.activity;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.dallevex.niko.R;

public class NikoAnchorLiveRoomFragmentBase_ViewBinding implements Unbinder {
  private NikoAnchorLiveRoomFragmentBase target;

  private View view7f0901e3;

  @UiThread
  public NikoAnchorLiveRoomFragmentBase_ViewBinding(final NikoAnchorLiveRoomFragmentBase target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type.
    target.mLottieCountDown = Utils.findRequiredViewAsType(source, R.id.v_lottie_countdown, "field 'mLottieCountDown'", LottieAnimationView.class);
    target.mVsGiftGuide = Utils.findRequiredViewAsType(source, R.id.vs_gift_guide, "field 'mVsGiftGuide'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mBtnClose' and method 'onClose'");
    target.mBtnClose = view;
    view7f0901e3 = view;
    // The anonymous listener captures target, so it must be removed in unbind() to release the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NikoAnchorLiveRoomFragmentBase target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLottieCountDown = null;
    target.mVsGiftGuide = null;
    target.mBtnClose = null;

    view7f0901e3.setOnClickListener(null);
    view7f0901e3 = null;
  }
}
