/*
 * Binds a login screen's views to a LoginActivity and routes its clicks to the activity's handler
 * methods. The constructor looks up each required view in the source view and assigns it to the
 * activity's fields. Each clickable view gets a listener that calls one no-argument method on the
 * activity. unbind reverses this once: it nulls the activity's view fields, removes each listener
 * and drops the held views. After that, any further call to unbind throws.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevex.niko.R;

/**
 * Connects LoginActivity's fields and click handlers to its layout. Every view that gets a
 * listener is also kept in a field named after its id, so unbind can detach that listener.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; unbind uses null here to detect a
   * second call.
   */
  private LoginActivity target;

  private View view7f0900b3;

  private View view7f0903be;

  private View view7f090260;

  private View view7f090079;

  private View view7f090261;

  private View view7f09007c;

  private View view7f090085;

  private View view7f090070;

  private View view7f09009a;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the whole window decor view, so the activity must already have set its content
    // view, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another class; the quoted
    // text only names the field in that error message.
    target.mLnRoot = Utils.findRequiredViewAsType(source, R.id.ln_root, "field 'mLnRoot'", LinearLayout.class);
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mIvFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'mIvFlag'", ImageView.class);
    target.mTvAreaCode = Utils.findRequiredViewAsType(source, R.id.tv_area_code, "field 'mTvAreaCode'", TextView.class);
    target.mBtnLock = Utils.findRequiredViewAsType(source, R.id.btn_password_lock, "field 'mBtnLock'", ToggleButton.class);
    // One lookup serves both the field and the click target, so the description string names both.
    view = Utils.findRequiredView(source, R.id.iv_clear_phone_text, "field 'mIvClearPhone' and method 'onClearPhoneClick'");
    target.mIvClearPhone = Utils.castView(view, R.id.iv_clear_phone_text, "field 'mIvClearPhone'", ImageView.class);
    view7f090260 = view;
    // A debouncing listener drops a repeated click that arrives before the previous one has been
    // handled, so a fast double tap calls onClearPhoneClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearPhoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_psw_text, "field 'mIvClearPassword' and method 'onClearPswClick'");
    target.mIvClearPassword = Utils.castView(view, R.id.iv_clear_psw_text, "field 'mIvClearPassword'", ImageView.class);
    view7f090261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearPswClick();
      }
    });
    target.mTvTopTips = Utils.findRequiredViewAsType(source, R.id.tv_top_tips, "field 'mTvTopTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_forget_password, "field 'mTvForgetPsw' and method 'forgetPasswordClick'");
    target.mTvForgetPsw = Utils.castView(view, R.id.btn_forget_password, "field 'mTvForgetPsw'", TextView.class);
    view7f090079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPasswordClick();
      }
    });
    // The area code row has no field on the activity; it is kept here only so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.ln_area_code, "method 'chooseAreaCodeClick'");
    view7f0903be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseAreaCodeClick();
      }
    });
    // Login, the three social sign-in buttons and register follow the same pattern: no activity
    // field, only a stored view and a listener.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'loginClick'");
    view7f090085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_google, "method 'googleClick'");
    view7f09007c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.googleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_facebook, "method 'facebookClick'");
    view7f090070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.facebookClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_twitter, "method 'twitterClick'");
    view7f0900b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.twitterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'registerClick'");
    view7f09009a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Reading the target before nulling it lets the rest of unbind work on a local copy, while any
    // later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the activity from holding views of a layout it no longer uses.
    target.mLnRoot = null;
    target.mEtMobile = null;
    target.mEtPassword = null;
    target.mIvFlag = null;
    target.mTvAreaCode = null;
    target.mBtnLock = null;
    target.mIvClearPhone = null;
    target.mIvClearPassword = null;
    target.mTvTopTips = null;
    target.mTvForgetPsw = null;

    // The nine held views are all assigned in the constructor, and a failed lookup throws before
    // the binding exists, so none of them can be null here.
    view7f090260.setOnClickListener(null);
    view7f090260 = null;
    view7f090261.setOnClickListener(null);
    view7f090261 = null;
    view7f090079.setOnClickListener(null);
    view7f090079 = null;
    view7f0903be.setOnClickListener(null);
    view7f0903be = null;
    view7f090085.setOnClickListener(null);
    view7f090085 = null;
    view7f09007c.setOnClickListener(null);
    view7f09007c = null;
    view7f090070.setOnClickListener(null);
    view7f090070 = null;
    view7f0900b3.setOnClickListener(null);
    view7f0900b3 = null;
    view7f09009a.setOnClickListener(null);
    view7f09009a = null;
  }
}
