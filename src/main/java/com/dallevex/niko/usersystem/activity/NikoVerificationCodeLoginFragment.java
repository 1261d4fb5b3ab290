/*
 * Collects an area code and phone number, and on "send code" asks LoginPresenter to send an sms;
 * the presenter answers through the ILoginView callbacks. A successful send opens
 * VerificationCodeInputActivity for result. That screen's RESULT_OK, like a login success here,
 * finishes the host activity with RESULT_OK. Sending and each third-party sign-in first check the
 * agreement box. onActivityResult handles the area-code picker's result and the code screen's
 * result, and hands all else to ThirdLoginUtil.
 */
package com.dallevex.niko.usersystem.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.Show.UserInfoStatusRsp;
import com.dallevex.niko.R;
import com.dallevex.niko.homepage.ui.activity.NikoPersonalInfoCompleteActivity;
import com.dallevex.niko.usersystem.activity.base.BaseAccountActivity;
import com.dallevex.niko.usersystem.presenter.LoginPresenter;
import com.dallevex.niko.usersystem.presenter.impl.LoginPresenterImpl;
import com.dallevex.niko.usersystem.thirdlogin.ThirdLoginUtil;
import com.dallevex.niko.usersystem.util.AreaCodeUtil;
import com.dallevex.niko.usersystem.view.ILoginView;

import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.http.udb.bean.OpenType;
import huya.com.libcommon.utils.ToastUtil;
import huya.com.libcommon.view.ui.BaseFragment;

/**
 * Logging in with a code sent by sms: the phone number (with its area code) gets a code, which is
 * entered on the next screen; or a third-party sign-in. The agreement must be accepted first. The
 * login screen shows it over its password form; "to login" goes back to that form.
 */
public class NikoVerificationCodeLoginFragment extends BaseFragment<ILoginView, LoginPresenter> implements ILoginView {
    private static final int REQUEST_AREA_CODE = 1;
    private static final int REQUEST_CODE_INPUT = 100;

    /**
     * None of these views is assigned here; they must be bound to the layout before
     * initViewsAndEvents uses them.
     */
    LinearLayout mLnRoot;
    EditText mEtMobile;
    ViewGroup mLnAreaCode;
    ImageView mIvFlag;
    TextView mTvAreaCode;
    ImageView mIvClearText;
    ImageView mIvTriangle;
    TextView mTvAreaName;
    TextView mBtnSendCode;
    TextView mBtnToLogin;
    CheckBox mCbAgreement;
    TextView mTvAgreement;

    /**
     * Defaults shown until AreaCodeUtil reports a non-empty code or the user picks one in
     * ChooseAreaCodeActivity; both are passed to the code screen with the number.
     */
    private String mAreaCode = "62";
    private String mCountryCode = "ID";

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_fragment_verification_code_login;
    }

    @Override
    protected void initViewsAndEvents() {
        mTvAreaCode.setText("+" + mAreaCode);
        mTvAreaName.setText(mCountryCode);
        // The callback replaces what is shown only with a non-empty area code; an empty result
        // keeps the current values.
        AreaCodeUtil.getAreaCode(getContext(), (areaCode, countryCode) -> {
            if (!TextUtils.isEmpty(areaCode)) {
                mAreaCode = areaCode;
                mCountryCode = countryCode;
                mTvAreaCode.setText("+" + areaCode);
                mTvAreaName.setText(countryCode);
            }
        });
        mLnAreaCode.setOnClickListener(v -> startActivityForResult(new Intent(getContext(), ChooseAreaCodeActivity.class), REQUEST_AREA_CODE));
        mIvClearText.setOnClickListener(v -> mEtMobile.setText(""));
        mBtnSendCode.setOnClickListener(v -> sendCode());
        // Pops this fragment off the back stack, revealing the password form beneath it.
        mBtnToLogin.setOnClickListener(v -> getFragmentManager().popBackStack());
        mTvAgreement.setOnClickListener(v -> startActivity(new Intent(getContext(), ProtocolActivity.class)));
    }

    /**
     * Toasts only when unchecked and returns the current state, so callers just test the result.
     */
    private boolean agreed() {
        if (!mCbAgreement.isChecked()) {
            ToastUtil.showShort(R.string.agreement_unchecked);
        }
        return mCbAgreement.isChecked();
    }

    private void sendCode() {
        String phone = mEtMobile.getText().toString().trim();
        // An empty number stops here with its own toast, before the agreement check, so only one
        // toast shows.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShort(R.string.mobile_phone);
            return;
        }
        if (agreed()) {
            presenter.loginSendSms(mAreaCode, phone);
        }
    }

    void googleClick() {
        thirdLogin(ThirdLoginUtil.GOOGLE, OpenType.GG);
    }

    void facebookClick() {
        thirdLogin(ThirdLoginUtil.FACEBOOK, OpenType.FB);
    }

    void twitterClick() {
        thirdLogin(ThirdLoginUtil.TWITTER, OpenType.TW);
    }

    private void thirdLogin(int type, OpenType openType) {
        if (agreed()) {
            // ThirdLoginUtil is set up with the host activity and provider before the presenter
            // starts the sign-in; the provider's result comes back through onActivityResult's last
            // branch.
            ThirdLoginUtil.getInstance().init(getActivity(), type);
            presenter.thirdLogin(openType);
        }
    }

    @Override
    public void onSendSmsCodeSuccess() {
        // Passes null session data, which the code screen stores and sends back as null.
        onSendSmsCodeSuccess(null);
    }

    @Override
    public void onSendSmsCodeSuccess(String sessionData) {
        Bundle bundle = new Bundle();
        bundle.putString(BaseAccountActivity.PARAM_SESSION_DATA, sessionData);
        // The number is read from the field again, trimmed as in sendCode, so it is the text as it
        // stands when the answer arrives.
        bundle.putString(BaseAccountActivity.PARAM_MOBILE, mEtMobile.getText().toString().trim());
        bundle.putString(BaseAccountActivity.PARAM_AREA_CODE, mAreaCode);
        bundle.putString(BaseAccountActivity.PARAM_COUNTRY_CODE, mCountryCode);
        // This show type makes the code screen log in with the code rather than register, reset
        // the password or rebind.
        bundle.putInt(BaseAccountActivity.PARAM_SHOW_TYPE, BaseAccountActivity.TYPE_VERIFICATION_CODE_LOGIN);
        Intent intent = new Intent(getContext(), VerificationCodeInputActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_INPUT);
    }

    @Override
    public void onSendCodeError(int resultCode, String errMsg) {
        ToastUtil.showShort(errMsg);
    }

    @Override
    public void onLoginSuccess() {
        ToastUtil.showShort(R.string.logged_in);
        finishHost();
    }

    @Override
    public void onLoginFail(int resultCode, String errMsg) {
        ToastUtil.showShort(errMsg);
    }

    @Override
    public void onLoginWithSmsToInfoComplete(UserInfoStatusRsp userInfoStatusRsp) {
        // Profile completion is started before the host finishes, so the user lands there instead
        // of back at the caller.
        NikoPersonalInfoCompleteActivity.launch(getContext(), userInfoStatusRsp);
        finishHost();
    }

    /**
     * Null when the fragment is detached, in which case nothing is finished.
     */
    private void finishHost() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's answer counts only with a non-empty "area_code" extra; the country code is
        // taken as given.
        if (requestCode == REQUEST_AREA_CODE && data != null && !TextUtils.isEmpty(data.getStringExtra("area_code"))) {
            mAreaCode = data.getStringExtra("area_code");
            mCountryCode = data.getStringExtra("country_code");
            mTvAreaCode.setText("+" + mAreaCode);
            mTvAreaName.setText(mCountryCode);
        } else if (requestCode == REQUEST_CODE_INPUT && resultCode == Activity.RESULT_OK) {
            finishHost();
        } else {
            ThirdLoginUtil.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenterImpl();
    }

    @Override
    protected View getLoadingTargetView() {
        return mLnRoot;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
    }

    @Override
    protected void onNetworkConnected(int type) {
    }

    @Override
    protected void onNetworkDisConnected() {
    }
}
