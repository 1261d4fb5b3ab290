/*
 * Connects RegisterOrFindPwdActivity's annotated fields and click handlers to its layout. The
 * constructor looks up each required view, casts it and stores it in the activity. For the five
 * clickable views, it installs a DebouncingOnClickListener that forwards to the activity's
 * handler, and it keeps those views in its own fields. unbind can run once: it nulls the
 * activity's view fields, removes the listeners and forgets the views.
 */
package com.dallevex.niko.usersystem.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevex.niko.R;

public class RegisterOrFindPwdActivity_ViewBinding implements Unbinder {
  private RegisterOrFindPwdActivity target;

  private View bindNowView;

  private View protocolView;

  private View areaCodeView;

  private View clearTextView;

  private View sendCodeView;

  @UiThread
  public RegisterOrFindPwdActivity_ViewBinding(RegisterOrFindPwdActivity target) {
    // Binding an activity directly searches its whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterOrFindPwdActivity_ViewBinding(final RegisterOrFindPwdActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with the given description if the layout lacks the id or the view has a
    // different type.
    target.mLnRoot = Utils.findRequiredViewAsType(source, R.id.ln_root, "field 'mLnRoot'", LinearLayout.class);
    target.mLnRemindContainer = Utils.findRequiredViewAsType(source, R.id.ln_remind_container, "field 'mLnRemindContainer'", LinearLayout.class);
    // A view with a click handler is found once, cast for its field, and kept here so unbind can
    // later detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_bind_now, "field 'mBtnBindNow' and method 'BindNowClick'");
    target.mBtnBindNow = Utils.castView(view, R.id.btn_bind_now, "field 'mBtnBindNow'", TextView.class);
    bindNowView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // runs BindNowClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.BindNowClick();
      }
    });
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", EditText.class);
    target.mLnProtocol = Utils.findRequiredViewAsType(source, R.id.ln_protocol, "field 'mLnProtocol'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'mTvProtocol' and method 'protocolClick'");
    target.mTvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'mTvProtocol'", TextView.class);
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.protocolClick();
      }
    });
    target.mRbProtocol = Utils.findRequiredViewAsType(source, R.id.rb_protocol, "field 'mRbProtocol'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ln_area_code, "field 'mLnAreaCode' and method 'chooseAreaCodeClick'");
    target.mLnAreaCode = Utils.castView(view, R.id.ln_area_code, "field 'mLnAreaCode'", ViewGroup.class);
    areaCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseAreaCodeClick();
      }
    });
    target.mIvFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'mIvFlag'", ImageView.class);
    target.mTvAreaCode = Utils.findRequiredViewAsType(source, R.id.tv_area_code, "field 'mTvAreaCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_phone_text, "field 'mIvClearText' and method 'onClearClick'");
    target.mIvClearText = Utils.castView(view, R.id.iv_clear_phone_text, "field 'mIvClearText'", ImageView.class);
    clearTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClick();
      }
    });
    target.mIvTriangle = Utils.findRequiredViewAsType(source, R.id.iv_area_triangle, "field 'mIvTriangle'", ImageView.class);
    target.mTvAreaName = Utils.findRequiredViewAsType(source, R.id.tv_area_name, "field 'mTvAreaName'", TextView.class);
    // The send button has no field in the activity, so only this binding keeps its view, for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_send_code, "method 'sendSmsCodeClick'");
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendSmsCodeClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterOrFindPwdActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so even if a later step fails, another call is
    // still rejected.
    this.target = null;

    // After this, the activity's view fields are null, which is why updateCountryCodeUI and
    // onUpdateCountryName null-check the views they use.
    target.mLnRoot = null;
    target.mLnRemindContainer = null;
    target.mBtnBindNow = null;
    target.mEtMobile = null;
    target.mLnProtocol = null;
    target.mTvProtocol = null;
    target.mRbProtocol = null;
    target.mLnAreaCode = null;
    target.mIvFlag = null;
    target.mTvAreaCode = null;
    target.mIvClearText = null;
    target.mIvTriangle = null;
    target.mTvAreaName = null;

    // Listeners are removed so these views no longer call into the activity.
    bindNowView.setOnClickListener(null);
    bindNowView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
    areaCodeView.setOnClickListener(null);
    areaCodeView = null;
    clearTextView.setOnClickListener(null);
    clearTextView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
  }
}
