/*
 * Butter Knife binding for NikoAnchorLiveRoomActivityBaseBackup. The constructor finds the
 * countdown animation, gift-guide stub and close button, stores them in the target's fields, and
 * routes debounced close clicks to onClose(). unbind() clears those fields and the listener, and
 * may run only once; a second call throws IllegalStateException.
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

public class NikoAnchorLiveRoomActivityBaseBackup_ViewBinding implements Unbinder {
  private NikoAnchorLiveRoomActivityBaseBackup target;

  /**
   * Kept so unbind() can detach the click listener.
   */
  private View view7f0901e3;

  @UiThread
  public NikoAnchorLiveRoomActivityBaseBackup_ViewBinding(NikoAnchorLiveRoomActivityBaseBackup target) {
    // The activity form searches the window's decor view, so lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NikoAnchorLiveRoomActivityBaseBackup_ViewBinding(final NikoAnchorLiveRoomActivityBaseBackup target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must contain all three views.
    target.mLottieCountDown = Utils.findRequiredViewAsType(source, R.id.v_lottie_countdown, "field 'mLottieCountDown'", LottieAnimationView.class);
    target.mVsGiftGuide = Utils.findRequiredViewAsType(source, R.id.vs_gift_guide, "field 'mVsGiftGuide'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mBtnClose' and method 'onClose'");
    target.mBtnClose = view;
    view7f0901e3 = view;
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
    NikoAnchorLiveRoomActivityBaseBackup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLottieCountDown = null;
    target.mVsGiftGuide = null;
    target.mBtnClose = null;

    view7f0901e3.setOnClickListener(null);
    view7f0901e3 = null;
  }
}
