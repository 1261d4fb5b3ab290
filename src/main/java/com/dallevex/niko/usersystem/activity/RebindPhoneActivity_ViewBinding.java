/*
 * Binds RebindPhoneActivity's annotated fields to views found under a source view, and connects
 * the area-code, clear and rebind button views to their click methods. unbind reverses this,
 * clearing the fields and listeners, and may run only once.
 */
package com.dallevex.niko.usersystem.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevex.niko.R;

public class RebindPhoneActivity_ViewBinding implements Unbinder {
  private RebindPhoneActivity target;

  /**
   * These three fields keep the clickable views so unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  private View view2131297816;

  private View view2131296921;

  private View view2131296416;

  @UiThread
  public RebindPhoneActivity_ViewBinding(RebindPhoneActivity target) {
    // With no source given, the activity window's decor view is searched, which contains the
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RebindPhoneActivity_ViewBinding(final RebindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup raises an exception if the view is missing or has the wrong type, so a
    // layout without one of these ids fails at bind time rather than later.
    target.mLnRoot = Utils.findRequiredViewAsType(source, R.id.ln_root, "field 'mLnRoot'", LinearLayout.class);
    target.mTvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'mTvPhoneNumber'", TextView.class);
    target.mTvPhoneTips = Utils.findRequiredViewAsType(source, R.id.tv_phone_tips, "field 'mTvPhoneTips'", TextView.class);
    target.mRlPhoneInput = Utils.findRequiredViewAsType(source, R.id.rl_phone_input, "field 'mRlPhoneInput'", RelativeLayout.class);
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_area_code, "field 'mTvAreaCode' and method 'chooseAreaCodeClick'");
    target.mTvAreaCode = Utils.castView(view, R.id.tv_area_code, "field 'mTvAreaCode'", TextView.class);
    view2131297816 = view;
    // A debouncing listener drops rapid repeat clicks before they reach the activity's method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseAreaCodeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_phone_text, "field 'mIvClearText' and method 'onClearClick'");
    target.mIvClearText = Utils.castView(view, R.id.iv_clear_phone_text, "field 'mIvClearText'", ImageView.class);
    view2131296921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rebind_phone, "field 'mBtnRebindPhone' and method 'sendSmsCodeClick'");
    target.mBtnRebindPhone = Utils.castView(view, R.id.btn_rebind_phone, "field 'mBtnRebindPhone'", TextView.class);
    view2131296416 = view;
    // This debouncing is separate from sendSmsCodeClick's own isSendingCode guard, which keeps
    // blocking until a send callback arrives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendSmsCodeClick();
      }
    });
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_rebind_tips, "field 'mTvTips'", TextView.class);
    target.mLayoutIcons = Utils.findRequiredView(source, R.id.layout_icons, "field 'mLayoutIcons'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RebindPhoneActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLnRoot = null;
    target.mTvPhoneNumber = null;
    target.mTvPhoneTips = null;
    target.mRlPhoneInput = null;
    target.mEtMobile = null;
    target.mTvAreaCode = null;
    target.mIvClearText = null;
    target.mBtnRebindPhone = null;
    target.mTvTips = null;
    target.mLayoutIcons = null;

    // The listeners are removed, which releases the anonymous listeners that refer to the
    // activity.
    view2131297816.setOnClickListener(null);
    view2131297816 = null;
    view2131296921.setOnClickListener(null);
    view2131296921 = null;
    view2131296416.setOnClickListener(null);
    view2131296416 = null;
  }
}
