/*
 * Connects SetPasswordActivity's annotated fields and click methods to its views. The constructor
 * looks up each required view under a root view, stores it in the target's field, and attaches
 * debouncing click listeners that call the target's methods. The three view fields keep the views
 * that carry listeners, so unbind can detach them. After unbind the binding is spent, and a second
 * call throws.
 */
package com.dallevex.niko.usersystem.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevex.niko.R;

public class SetPasswordActivity_ViewBinding implements Unbinder {
  private SetPasswordActivity target;

  private View view7f09014f;

  private View view7f09029a;

  private View view7f0900a3;

  @UiThread
  public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
    // The window's decor view serves as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // A view that is missing or of the wrong type fails the lookup with an exception that uses the
    // given description.
    target.mLnRoot = Utils.findRequiredViewAsType(source, R.id.ln_root, "field 'mLnRoot'", LinearLayout.class);
    target.mBtnLock = Utils.findRequiredViewAsType(source, R.id.btn_password_lock, "field 'mBtnLock'", ToggleButton.class);
    // One lookup serves both the field and the click method, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.et_password, "field 'mEtPassword' and method 'clickEditText'");
    target.mEtPassword = Utils.castView(view, R.id.et_password, "field 'mEtPassword'", EditText.class);
    view7f09014f = view;
    // The debouncing listener filters rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEditText();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_psw_text, "field 'mIvClearText' and method 'onClearClick'");
    target.mIvClearText = Utils.castView(view, R.id.iv_clear_psw_text, "field 'mIvClearText'", ImageView.class);
    view7f09029a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClick();
      }
    });
    // The register button is bound only for its click; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onRegisterClick'");
    view7f0900a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPasswordActivity target = this.target;
    // target is cleared first, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLnRoot = null;
    target.mBtnLock = null;
    target.mEtPassword = null;
    target.mIvClearText = null;

    // Listeners are removed so these views no longer call into the activity.
    view7f09014f.setOnClickListener(null);
    view7f09014f = null;
    view7f09029a.setOnClickListener(null);
    view7f09029a = null;
    view7f0900a3.setOnClickListener(null);
    view7f0900a3 = null;
  }
}
