/*
 * Connects the verification-code login fragment's view fields to views in its inflated layout and
 * hooks the Google, Facebook and Twitter buttons to the fragment's click methods through debounced
 * listeners. The constructor does all lookups and wiring at once. unbind undoes it: it nulls each
 * field and detaches each listener, and it may run only once per binding.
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

/**
 * 验证码登录界面
 */
public class NikoVerificationCodeLoginFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null means the bindings were already cleared.
     */
    private NikoVerificationCodeLoginFragment target;

    /**
     * The three button views are kept only so that unbind can remove their listeners, because the
     * fragment has no fields for them.
     */
    private View viewGoogle;
    private View viewFacebook;
    private View viewTwitter;

    @UiThread
    public NikoVerificationCodeLoginFragment_ViewBinding(final NikoVerificationCodeLoginFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails at once if the id is absent from the layout or the view has
        // a different type; the quoted description goes into that error message.
        target.mLnRoot = Utils.findRequiredViewAsType(source, R.id.ln_root, "field 'mLnRoot'", LinearLayout.class);
        target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", EditText.class);
        target.mLnAreaCode = Utils.findRequiredViewAsType(source, R.id.ln_area_code, "field 'mLnAreaCode'", ViewGroup.class);
        target.mIvFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'mIvFlag'", ImageView.class);
        target.mTvAreaCode = Utils.findRequiredViewAsType(source, R.id.tv_area_code, "field 'mTvAreaCode'", TextView.class);
        target.mIvClearText = Utils.findRequiredViewAsType(source, R.id.iv_clear_phone_text, "field 'mIvClearText'", ImageView.class);
        target.mIvTriangle = Utils.findRequiredViewAsType(source, R.id.iv_area_triangle, "field 'mIvTriangle'", ImageView.class);
        target.mTvAreaName = Utils.findRequiredViewAsType(source, R.id.tv_area_name, "field 'mTvAreaName'", TextView.class);
        target.mBtnSendCode = Utils.findRequiredViewAsType(source, R.id.btn_send_code, "field 'mBtnSendCode'", TextView.class);
        target.mBtnToLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mBtnToLogin'", TextView.class);
        target.mCbAgreement = Utils.findRequiredViewAsType(source, R.id.niko_check_agree, "field 'mCbAgreement'", CheckBox.class);
        target.mTvAgreement = Utils.findRequiredViewAsType(source, R.id.niko_text_agree, "field 'mTvAgreement'", TextView.class);

        // Only a plain View is looked up here, because the button is used just as a click source
        // and is never cast.
        view = Utils.findRequiredView(source, R.id.btn_google, "method 'googleClick'");
        viewGoogle = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap calls
        // googleClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.googleClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_facebook, "method 'facebookClick'");
        viewFacebook = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.facebookClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_twitter, "method 'twitterClick'");
        viewTwitter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.twitterClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NikoVerificationCodeLoginFragment target = this.target;
        // A second unbind call fails here instead of dereferencing the already-nulled button views
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLnRoot = null;
        target.mEtMobile = null;
        target.mLnAreaCode = null;
        target.mIvFlag = null;
        target.mTvAreaCode = null;
        target.mIvClearText = null;
        target.mIvTriangle = null;
        target.mTvAreaName = null;
        target.mBtnSendCode = null;
        target.mBtnToLogin = null;
        target.mCbAgreement = null;
        target.mTvAgreement = null;

        // Each anonymous listener captures target, so detaching it stops a click from reaching the
        // fragment after unbind.
        viewGoogle.setOnClickListener(null);
        viewGoogle = null;
        viewFacebook.setOnClickListener(null);
        viewFacebook = null;
        viewTwitter.setOnClickListener(null);
        viewTwitter = null;
    }
}
