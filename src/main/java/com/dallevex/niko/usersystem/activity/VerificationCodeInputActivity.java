/*
 * Takes the phone number, area and country code and session data from the launching intent, and
 * dispatches both confirm and resend on mShowType from BaseAccountActivity. Presenter answers
 * arrive through the IAccountView callbacks: verifySmsCodeSuccess either opens the next step for
 * result or finishes at once. A next step's RESULT_OK is passed up the chain through onNext. A
 * successful resend replaces mSessionData, so later calls use the newest session.
 */
package com.dallevex.niko.usersystem.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.duowan.Show.UserInfoStatusRsp;
import com.dallevex.niko.R;
import com.dallevex.niko.homepage.ui.activity.NikoPersonalInfoCompleteActivity;
import com.dallevex.niko.usersystem.activity.base.BaseAccountActivity;
import com.dallevex.niko.usersystem.view.IAccountView;

import huya.com.libcommon.utils.ToastUtil;

import java.nio.charset.StandardCharsets;

/**
 * Entering the sms code that was sent for a step (show_type): register and find password go on
 * to setting the password, the old phone goes on to the new one, the new phone and the code login
 * end here. Leaving without a code answers "cancel_from_input_code".
 */
public class VerificationCodeInputActivity extends BaseAccountActivity implements IAccountView {
    private String mMobile;
    private String mAreaCode;
    private String mCountryCode;
    private String mSessionData;
    /**
     * Kept from confirm so verifySmsCodeSuccess can hand the entered code on to
     * SetPasswordActivity.
     */
    private String mSmsCode;
    private EditText mEtCode;

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        super.handleIntent(intent);
        Bundle bundle = intent.getExtras();
        // Without extras all four fields stay null and are passed on as such.
        if (bundle != null) {
            mMobile = bundle.getString(PARAM_MOBILE);
            mAreaCode = bundle.getString(PARAM_AREA_CODE);
            mCountryCode = bundle.getString(PARAM_COUNTRY_CODE);
            mSessionData = bundle.getString(PARAM_SESSION_DATA);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_activity_verification_code_input;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        mEtCode = findViewById(R.id.et_verification_code);
        ((TextView) findViewById(R.id.tv_verification_mobile)).setText(TextUtils.isEmpty(mAreaCode) ? mMobile : "+" + mAreaCode + " " + mMobile);
        findViewById(R.id.btn_verification_confirm).setOnClickListener(v -> confirm());
        findViewById(R.id.btn_verification_resend).setOnClickListener(v -> resend());
    }

    private void confirm() {
        mSmsCode = mEtCode.getText().toString().trim();
        if (TextUtils.isEmpty(mSmsCode)) {
            ToastUtil.showShort(R.string.verification_code_empty);
            return;
        }
        // The default branch covers the old-phone rebind step and any unlisted show type, which
        // verify with only the code and session.
        switch (mShowType) {
            case TYPE_REGISTER:
                presenter.registerSmsVerify(mAreaCode, mMobile, mSmsCode);
                break;
            case TYPE_FIND_PASSWORD:
                presenter.forgetPasswordSmsVerify(mAreaCode, mMobile, mSmsCode);
                break;
            case TYPE_REBIND_PHONE_NEW:
                presenter.rebindPhoneNewSmsVerify(mAreaCode, mSmsCode, mSessionData, mMobile);
                break;
            case TYPE_VERIFICATION_CODE_LOGIN:
                presenter.loginWithSms(mAreaCode, mMobile, mSmsCode,
                        mSessionData == null ? null : mSessionData.getBytes(StandardCharsets.ISO_8859_1));
                break;
            default:
                presenter.rebindPhoneOldSmsVerify(mSmsCode, mSessionData);
        }
    }

    private void resend() {
        switch (mShowType) {
            case TYPE_REGISTER:
                presenter.registerSendSms(mAreaCode, mMobile);
                break;
            case TYPE_FIND_PASSWORD:
                presenter.forgetPasswordSendSms(mAreaCode, mMobile);
                break;
            case TYPE_REBIND_PHONE_NEW:
                // The new-phone resend carries the session data, while the old-phone resend in the
                // default branch takes no arguments.
                presenter.rebindPhoneSendNewSms(mAreaCode, mMobile, mSessionData);
                break;
            case TYPE_VERIFICATION_CODE_LOGIN:
                presenter.loginSendSms(mAreaCode, mMobile);
                break;
            default:
                presenter.rebindPhoneSendOldSms();
        }
    }

    @Override
    public void onSendSmsCodeSuccess(String sessionData) {
        // Replaces the session used by later confirm and resend calls.
        mSessionData = sessionData;
        ToastUtil.showShort(R.string.send_code_success);
    }

    @Override
    public void onSendCodeError(int code, String message) {
        ToastUtil.showShort(getErrorMessage(code, message));
    }

    @Override
    public void verifySmsCodeSuccess(String sessionData) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_SESSION_DATA, sessionData);
        // Register and find-password go on to SetPasswordActivity with the number, both codes, the
        // show type and the session just returned.
        if (mShowType == TYPE_REGISTER || mShowType == TYPE_FIND_PASSWORD) {
            bundle.putString(PARAM_MOBILE, mMobile);
            bundle.putString(PARAM_AREA_CODE, mAreaCode);
            bundle.putString(PARAM_COUNTRY_CODE, mCountryCode);
            bundle.putString(PARAM_SMS_CODE, mSmsCode);
            bundle.putInt(PARAM_SHOW_TYPE, mShowType);
            readyGoForResult(SetPasswordActivity.class, REQUEST_CODE_NEXT, bundle);
        } else if (mShowType == TYPE_REBIND_PHONE_NEW || mShowType == TYPE_VERIFICATION_CODE_LOGIN) {
            onNext();
        } else {
            // Any other type is treated as the old-phone step, whose success opens
            // RebindPhoneActivity for the new phone with only the new session.
            bundle.putInt(PARAM_SHOW_TYPE, TYPE_REBIND_PHONE_NEW);
            readyGoForResult(RebindPhoneActivity.class, REQUEST_CODE_NEXT, bundle);
        }
    }

    @Override
    public void verifySmsCodeError(int code, String message) {
        ToastUtil.showShort(getErrorMessage(code, message));
    }

    @Override
    public void onNext() {
        setResult(RESULT_OK);
        finish();
    }

    /** Logged in by the code, but the profile lacks required fields: it is completed first. */
    @Override
    public void onLoginWithSmsToInfoComplete(UserInfoStatusRsp userInfoStatusRsp) {
        NikoPersonalInfoCompleteActivity.launch(this, userInfoStatusRsp);
        // Finishes with RESULT_OK after launching, so the caller closes too.
        onNext();
    }

    @Override
    public void onError(int code, String message) {
        ToastUtil.showShort(getErrorMessage(code, message));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A next step that finishes with RESULT_OK closes this one as well, so RESULT_OK travels
        // back to the first screen.
        if (requestCode == REQUEST_CODE_NEXT && resultCode == RESULT_OK) {
            onNext();
        }
    }

    @Override
    public void onBackPressed() {
        // Sets RESULT_CANCELED with the "cancel_from_input_code" flag before the default back
        // handling finishes the screen.
        Intent intent = new Intent();
        intent.putExtra("cancel_from_input_code", true);
        setResult(RESULT_CANCELED, intent);
        super.onBackPressed();
    }

    @Override
    protected String getCurrentPage() {
        return "验证码输入";
    }
}
