/*
 * Collects a new password for one of several account flows, chosen by mShowType from the base
 * activity. handleIntent stores the mobile number, area code, SMS code and session data handed
 * over by the previous step, and onRegisterClick checks the typed password and passes it, with
 * those values, to the presenter call for the current flow. mIsSending blocks repeat submits while
 * a request is pending. The IAccountView callbacks onNext and onError either close the screen with
 * RESULT_OK or show an error and allow another submit. reportResult records the outcome of each
 * attempt with the tracker.
 */
package com.dallevex.niko.usersystem.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallevex.niko.R;
import com.dallevex.niko.usersystem.activity.base.BaseAccountActivity;
import com.dallevex.niko.usersystem.view.IAccountView;

import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.utils.CommonViewUtil;
import huya.com.libcommon.utils.PatternUtil;
import huya.com.libcommon.utils.RomUtil;
import huya.com.libcommon.utils.StatusBarUtil;
import huya.com.libcommon.utils.SystemUI;
import huya.com.libcommon.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements View.OnClickListener only to handle taps on the root layout.
 */
public class SetPasswordActivity extends BaseAccountActivity implements View.OnClickListener, IAccountView {
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.iv_clear_psw_text)
    ImageView mIvClearText;
    @BindView(R.id.btn_password_lock)
    ToggleButton mBtnLock;

    @BindView(R.id.ln_root)
    LinearLayout mLnRoot;

    /**
     * Found by hand in initViewsAndEvents because they sit inside the custom toolbar layout, not
     * the bound content view.
     */
    TextView mTvToolBarTitle;
    ImageView mIvToolBarBack;


    /**
     * Set to true just before a presenter request and reset only in onError, so submit taps are
     * ignored while a request is pending.
     */
    private boolean mIsSending = false;
    /**
     * These four values are filled from intent extras and stay null when a key or the whole extras
     * bundle is missing; they are passed on unchanged to the presenter.
     */
    private String mMobile;
    private String mAreaCode;
    private String mSmsCode;
    private String mSessionData;


    @Override
    protected void handleIntent(@NonNull Intent intent) {
        super.handleIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            mMobile = bundle.getString("mobile");
            mSmsCode = bundle.getString("sms_code");
            mSessionData = bundle.getString("session_data");
            mAreaCode = bundle.getString("area_code");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Immersion mode is skipped on the ROMs that RomUtil reports as Meizu or MIUI.
        if(!RomUtil.checkIsMeizuRom()&& !RomUtil.checkIsMiUiRom()){
            StatusBarUtil.setImmersionMode(this, true);
        }
    }

    @Override
    protected String getCurrentPage() {
        // mShowType: 1 register, 2 forget password, 3 modify password, 4 bind mobile
        if (mShowType == TYPE_REGISTER) {
            return "注册/密码输入";
        } else if(mShowType == TYPE_MODIFY_PASSWORD) {
            return "修改密码/密码输入";
        } else {
            return "找回密码/密码输入";
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return mLnRoot;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        mTvToolBarTitle = mToolbar.findViewById(R.id.tv_toolbar_title);
        mIvToolBarBack = mToolbar.findViewById(R.id.iv_toolbar_back);
        // Only registration gets the "setting password" title; every other flow shows the
        // modify-password title.
        if (mShowType == TYPE_REGISTER) {
            mTvToolBarTitle.setText(R.string.setting_password);
        } else {
            mTvToolBarTitle.setText(R.string.modify_password);
        }
        mIvToolBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A tap on empty space in the root layout goes to onClick, which hides the keyboard.
        mLnRoot.setOnClickListener(this);

        mBtnLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    // The typeface is saved before switching back to password input and restored
                    // after it, so the font does not change when toggling between modes.
                    Typeface typeface = mEtPassword.getTypeface();
                    mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mEtPassword.setTypeface(typeface);
                }

                //避免切换显示模式后光标位置发生变化
                mEtPassword.setSelection(mEtPassword.getText().length());
            }
        });

        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the field holds text.
                if (s.length() > 0) {
                    mIvClearText.setVisibility(View.VISIBLE);
                } else {
                    mIvClearText.setVisibility(View.GONE);
                }
            }
        });

        mEtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On losing focus the icon is hidden even if text remains, and it comes back when
                // focus returns with text present.
                if (hasFocus && mEtPassword.getText().length() > 0) {
                    mIvClearText.setVisibility(View.VISIBLE);
                } else {
                    mIvClearText.setVisibility(View.GONE);
                }
            }
        });
        // Runs once, 150 ms after setup, on the Handler of the current thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!CommonViewUtil.isValidActivity(SetPasswordActivity.this)) {
                    showSoftKeyBoard(mEtPassword, true);
                }
            }
        }, 150);
    }


    @OnClick(R.id.et_password)
    void clickEditText() {
        showSoftKeyBoard(mEtPassword, true);
    }

    @OnClick(R.id.iv_clear_psw_text)
    void onClearClick() {
        // Emptying the field triggers afterTextChanged, which hides the clear icon again.
        mEtPassword.setText("");
    }

    @OnClick(R.id.btn_register)
    void onRegisterClick() {
        // The keyboard is hidden before any check, so a validation toast is not covered by it.
        showSoftKeyBoard(mEtPassword, false);
        SystemUI.hideSoftKeyBoard(this);

        if (mIsSending) {
            return;
        }

        String psw = mEtPassword.getText().toString();
        // Checks run in order: empty, then shorter than 6 characters, then PatternUtil; for
        // example "abc" stops at the length check and reports pw_too_short, while the pattern
        // check shows a toast but reports nothing.
        if (TextUtils.isEmpty(psw)) {
            ToastUtil.showShort(R.string.input_password);
            reportResult("no_pw");
            return;
        }
        if (psw.length() < 6) {
            ToastUtil.showShort(R.string.password_digits_long);
            reportResult("pw_too_short");
            return;
        }

        if (!PatternUtil.isPswAvailable(psw)) {
            ToastUtil.showShort(R.string.set_password_hint);
            return;
        }

        mIsSending = true;
        if (mShowType == TYPE_REGISTER) {
            presenter.register(mAreaCode, mMobile, psw, mSmsCode, mSessionData);
        } else if (mShowType == TYPE_FIND_PASSWORD) {
            presenter.forgetPasswordSetPassword(mAreaCode, mMobile, psw, mSmsCode, mSessionData);
        } else if (mShowType == TYPE_MODIFY_PASSWORD) {
            // The modify flow sends no mobile number or area code, only the password, SMS code and
            // session data.
            presenter.modifyPasswordSetPassword(psw, mSmsCode, mSessionData);
        }
    }

    /**
     * The SMS-code callbacks of IAccountView do nothing on this screen.
     */
    @Override
    public void onSendSmsCodeSuccess(String data) {

    }

    @Override
    public void onSendCodeError(int code, String message) {

    }

    @Override
    public void verifySmsCodeSuccess(String sessionData) {

    }

    @Override
    public void verifySmsCodeError(int errCode, String errMessage) {

    }

    @Override
    public void onNext() {

        // Success is reported first; each branch then shows its toast and ends with RESULT_OK and
        // finish, which also hides the keyboard.
        reportResult("success");

        if (mShowType == TYPE_REGISTER) {
            ToastUtil.showShort(R.string.register_success);
            setResult(RESULT_OK);
            finish();
        } else if (mShowType == TYPE_BIND_PHONE) { //  绑定手机 提示成功
            ToastUtil.showShort(R.string.bind_success);
            setResult(RESULT_OK);
            finish();
        } else if (mShowType == TYPE_FIND_PASSWORD) {
            ToastUtil.showShort(R.string.recode_success_toast);
            setResult(RESULT_OK);
            finish();
        } else if (mShowType == TYPE_MODIFY_PASSWORD) {
            ToastUtil.showShort(R.string.recode_success_toast);
            setResult(RESULT_OK);
            finish();
        }


    }

    @Override
    public void onError(int errCode, String errMsg) {

        // session or token expired
        if (errCode == 2005
                || errCode == 60006) {
            ToastUtil.showShort(R.string.nm_error_login_expired);
        } else {
            ToastUtil.showShort(getErrorMessage(errCode, errMsg));
        }

        // Allows the next submit after a failed request.
        mIsSending = false;

        String result;
        // Maps the error code to a tracking label, e.g. 210005 gives "too_many_mistakes" and 12345
        // gives "other[12345]".
        switch (errCode) {
            case 50003:
            case 50004:
                result = "network_anomaly";
                break;
            case 210004:
            case 210005:
                result = "too_many_mistakes";
                break;
            default:
                result = "other[" + errCode + "]";
                break;
        }
        // Makes the field focusable again after the submit path turned touch-mode focus off
        // through showSoftKeyBoard(false).
        mEtPassword.setFocusable(true);

        reportResult(result);
        showSoftKeyBoard(mEtPassword, true);
        SystemUI.hideSoftKeyBoard(this);
    }

    /**
     * Sends the result map under the key "result". Registration fires four events, and only
     * SIGNUP_OK_CLICK carries the map; find and modify password fire one event each, and any other
     * type fires nothing.
     */
    private void reportResult(String result) {
        Map<String, String> map = new HashMap<>();
        map.put("result", result);
        if (mShowType == TYPE_REGISTER) {
            NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_MARKET_REGISTER_COMPLETE);
            NikoTrackerManager.getInstance().onEventAppsFlyerLib(EventEnum.EVENT_MARKET_REGISTER_COMPLETE, null);

            NikoTrackerManager.getInstance().onEvent(EventEnum.SIGNUP_OK_CLICK, map);
            NikoTrackerManager.getInstance().onEvent(
                    EventEnum.EVENT_MARKET_FB_REGISTER_COMPLETE,
                    "fb_registration_method",
                    "phone");

        } else if (mShowType == TYPE_FIND_PASSWORD) {
            NikoTrackerManager.getInstance().onEvent(EventEnum.FORGET_PASSWORD_OK_CLICK, map);
        } else if (mShowType == TYPE_MODIFY_PASSWORD) {
            NikoTrackerManager.getInstance().onEvent(EventEnum.CHANGEPW_OK_CLICK, map);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // When the screen opened with REQUEST_CODE_NEXT returns OK, this screen hides the
        // keyboard, passes the result code to its own caller and closes.
        if (requestCode == REQUEST_CODE_NEXT && resultCode == RESULT_OK) {
            showSoftKeyBoard(mEtPassword, false);
            SystemUI.hideSoftKeyBoard(this);
            setResult(resultCode);
            finish();
        }
    }


    @Override
    public void finish() {
        showSoftKeyBoard(mEtPassword, false);
        SystemUI.hideSoftKeyBoard(this);
        super.finish();
    }

    /**
     * Does nothing for a null field. isShow also sets focusableInTouchMode, so after hiding, the
     * field cannot take focus by touch until it is shown again; showing requests focus, toggles
     * the input method and then forces it visible.
     */
    private void showSoftKeyBoard(EditText editText, boolean isShow) {
        if (editText == null) {
            return;
        }
        editText.setFocusableInTouchMode(isShow);
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (!isShow) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            editText.requestFocus();
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        }

    }

    @Override
    public void onClick(View v) {
        // Only root-layout taps are handled, and the keyboard is hidden only while the password
        // field has focus.
        if (v == mLnRoot) {
            if (mEtPassword.isFocused()) {
                showSoftKeyBoard(mEtPassword, false);
            }
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_set_password;
    }

    @Override
    protected int getCustomToolBar() {
        return R.layout.layout_niko_toolbar;
    }
}
