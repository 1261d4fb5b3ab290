/*
 * Binds the live-room activity's countdown Lottie view, gift-guide ViewStub and close button, and
 * sends close-button clicks to onClose through ButterKnife's debouncing listener. The binder keeps
 * its own reference to the close view, so unbind can still detach the listener after the
 * activity's fields are nulled. A second unbind throws.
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

public class NikoAnchorLiveRoomActivityBase_ViewBinding implements Unbinder {
  private NikoAnchorLiveRoomActivityBase target;

  /**
   * Kept apart from target.mBtnClose because unbind nulls the target's fields first and still
   * needs this view to remove its click listener.
   */
  private View mBtnCloseView;

  @UiThread
  public NikoAnchorLiveRoomActivityBase_ViewBinding(NikoAnchorLiveRoomActivityBase target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NikoAnchorLiveRoomActivityBase_ViewBinding(final NikoAnchorLiveRoomActivityBase target, View source) {
    this.target = target;

    target.mLottieCountDown = Utils.findRequiredViewAsType(source, R.id.v_lottie_countdown, "field 'mLottieCountDown'", LottieAnimationView.class);
    target.mVsGiftGuide = Utils.findRequiredViewAsType(source, R.id.vs_gift_guide, "field 'mVsGiftGuide'", ViewStub.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mBtnClose' and method 'onClose'");
    target.mBtnClose = view;
    mBtnCloseView = view;
    // The debouncing listener ignores a second click that arrives before the first is handled, so
    // a quick double tap calls onClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NikoAnchorLiveRoomActivityBase target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLottieCountDown = null;
    target.mVsGiftGuide = null;
    target.mBtnClose = null;

    // Clearing the listener drops the anonymous listener's reference to the activity.
    mBtnCloseView.setOnClickListener(null);
    mBtnCloseView = null;
  }
}
