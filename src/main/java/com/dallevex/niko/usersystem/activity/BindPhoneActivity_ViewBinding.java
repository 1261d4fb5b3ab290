/*
 * Looks up each view field of BindPhoneActivity by its layout ID when constructed. unbind() sets
 * them all back to null and may run only once.
 */
package com.dallevex.niko.usersystem.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallevex.niko.R;
import com.dallevex.niko.usersystem.widget.FixedWidthTextView;

/** Binds the views of BindPhoneActivity; its clicks are set by the activity itself. */
public class BindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is null once unbind() has run, which is how a second call is detected.
   */
  private BindPhoneActivity target;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Lookups start from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent or the view is not of the named class; the quoted
    // field name goes into that error.
    target.mLnRoot = Utils.findRequiredViewAsType(source, R.id.ln_root, "field 'mLnRoot'", LinearLayout.class);
    target.mIvClearText = Utils.findRequiredViewAsType(source, R.id.iv_clear_phone_text, "field 'mIvClearText'", ImageView.class);
    target.mIvClearVerify = Utils.findRequiredViewAsType(source, R.id.iv_clear_verify, "field 'mIvClearVerify'", ImageView.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mIvClearPassword = Utils.findRequiredViewAsType(source, R.id.iv_clear_psw_text, "field 'mIvClearPassword'", ImageView.class);
    target.mBtnFinish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'mBtnFinish'", TextView.class);
    target.mBtnPswVisible = Utils.findRequiredViewAsType(source, R.id.btn_psw_visible, "field 'mBtnPswVisible'", ToggleButton.class);
    target.mTvPhoneError = Utils.findRequiredViewAsType(source, R.id.tv_error_phone, "field 'mTvPhoneError'", TextView.class);
    target.mTvVerifyError = Utils.findRequiredViewAsType(source, R.id.tv_error_verify, "field 'mTvVerifyError'", TextView.class);
    target.mTvPasswordError = Utils.findRequiredViewAsType(source, R.id.tv_error_password, "field 'mTvPasswordError'", TextView.class);
    target.mEtVerify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'mEtVerify'", EditText.class);
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", EditText.class);
    target.mTvAreaCode = Utils.findRequiredViewAsType(source, R.id.tv_area_code, "field 'mTvAreaCode'", TextView.class);
    // The view at this ID must be a FixedWidthTextView or a subclass of it.
    target.mTvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'mTvGetCode'", FixedWidthTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above.
    this.target = null;

    // Dropping the references stops the activity from holding the views after unbinding; reading
    // any field afterwards gives null.
    target.mLnRoot = null;
    target.mIvClearText = null;
    target.mIvClearVerify = null;
    target.mEtPassword = null;
    target.mIvClearPassword = null;
    target.mBtnFinish = null;
    target.mBtnPswVisible = null;
    target.mTvPhoneError = null;
    target.mTvVerifyError = null;
    target.mTvPasswordError = null;
    target.mEtVerify = null;
    target.mEtMobile = null;
    target.mTvAreaCode = null;
    target.mTvGetCode = null;
  }
}
