/*
 * Connects NikoNormalVerticalDialog's four TextView fields to the views of its inflated layout and
 * routes the two button clicks to clickTopBtn and clickBottomBtn. The constructor does all lookups
 * and wiring at once, and unbind undoes them so the dialog holds no stale view references.
 */
package com.dallevex.niko.common.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevex.niko.R;

public class NikoNormalVerticalDialog_ViewBinding implements Unbinder {
  private NikoNormalVerticalDialog target;

  private View viewTopBtn;

  private View viewBottomBtn;

  @UiThread
  public NikoNormalVerticalDialog_ViewBinding(NikoNormalVerticalDialog target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // The button view is looked up once and kept, both to assign the field and so that unbind can
    // later remove its click listener.
    view = Utils.findRequiredView(source, R.id.tv_top_btn, "field 'mTvTopBtn' and method 'clickTopBtn'");
    target.mTvTopBtn = Utils.castView(view, R.id.tv_top_btn, "field 'mTvTopBtn'", TextView.class);
    viewTopBtn = view;
    // A DebouncingOnClickListener collapses rapid repeat taps, so a double tap is unlikely to send
    // two clicks or two dismiss() calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTopBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bottom_btn, "field 'mTvBottomBtn' and method 'clickBottomBtn'");
    target.mTvBottomBtn = Utils.castView(view, R.id.tv_bottom_btn, "field 'mTvBottomBtn'", TextView.class);
    viewBottomBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBottomBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NikoNormalVerticalDialog target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvTopBtn = null;
    target.mTvBottomBtn = null;

    // Removing the click listeners stops the detached views from calling back into the dialog
    // after unbinding.
    viewTopBtn.setOnClickListener(null);
    viewTopBtn = null;
    viewBottomBtn.setOnClickListener(null);
    viewBottomBtn = null;
  }
}
