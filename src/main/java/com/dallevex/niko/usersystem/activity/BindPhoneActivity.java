/*
 * Drives a screen where a logged-in user links a phone number and sets a password through SMS
 * verification. The area code starts from a default. It can be replaced by a location-based lookup
 * once the permission flow finishes, or by a value picked in ChooseAreaCodeActivity. Tapping "get
 * code" asks the presenter to send an SMS. The success callback stores the returned session data
 * and starts a resend countdown. Tapping "finish" checks the fields locally, requires that session
 * data, and asks the presenter to verify the code and set the password. The isSendingCode and
 * isBinding flags block duplicate requests until a callback resets them, and each outcome is sent
 * as an analytics event.
 */
package com.dallevex.niko.usersystem.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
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

import com.dallevex.niko.R;
import com.dallevex.niko.common.widget.NikoNormalDialog;
import com.dallevex.niko.usersystem.activity.base.BaseAccountActivity;
import com.dallevex.niko.usersystem.util.AreaCodeUtil;
import com.dallevex.niko.usersystem.view.IAccountView;
import com.dallevex.niko.usersystem.widget.FixedWidthTextView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import huya.com.anotation.ActivityPermission;
import huya.com.anotation.OnDenied;
import huya.com.anotation.OnGranted;
import huya.com.anotation.OnNeverAsk;
import huya.com.anotation.OnShowRationale;
import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.permission.PermissionCompat;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.PatternUtil;
import huya.com.libcommon.utils.ResourceUtils;
import huya.com.libcommon.utils.RomUtil;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.utils.StatusBarUtil;
import huya.com.libcommon.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 绑定手机号
 */
@ActivityPermission
public class BindPhoneActivity extends BaseAccountActivity implements View.OnClickListener, IAccountView {

    /**
     * Seconds the user must wait before resending. The timer takes COUNT_DOWN + 1 ticks so the
     * label runs from 60 down to 0, and the button is re-enabled at 0.
     */
    private static final int COUNT_DOWN = 60;
    /**
     * Intent extra key read in handleIntent; its value is sent as "from" with the screen-enter
     * event.
     */
    public static final String PARAM_FROM = "from";

    /**
     * Session token delivered by onSendSmsCodeSuccess. The finish click refuses to submit while it
     * is empty, and it is passed unchanged to the verify request.
     */
    private String mSessionData;
    private String mCountDownFormatText;
    /**
     * Handle of the running countdown subscription. release() disposes it before a new one starts,
     * so at most one countdown updates the button.
     */
    private Disposable mCountDownTimer;

    /**
     * Root container: it is the loading target and also a click target that hides the keyboard.
     */
    @BindView(R.id.ln_root)
    LinearLayout mLnRoot;

    @BindView(R.id.iv_clear_phone_text)
    ImageView mIvClearText;

    @BindView(R.id.iv_clear_verify)
    ImageView mIvClearVerify;

    @BindView(R.id.et_password)
    EditText mEtPassword;

    @BindView(R.id.iv_clear_psw_text)
    ImageView mIvClearPassword;

    @BindView(R.id.btn_finish)
    TextView mBtnFinish;

    @BindView(R.id.btn_psw_visible)
    ToggleButton mBtnPswVisible;

    @BindView(R.id.tv_error_phone)
    TextView mTvPhoneError;

    @BindView(R.id.tv_error_verify)
    TextView mTvVerifyError;

    @BindView(R.id.tv_error_password)
    TextView mTvPasswordError;

    @BindView(R.id.et_verify)
    EditText mEtVerify;

    @BindView(R.id.et_mobile)
    EditText mEtMobile;

    @BindView(R.id.tv_area_code)
    TextView mTvAreaCode;
    /**
     * Send-code button; it is made unclickable and disabled for the length of the countdown.
     */
    @BindView(R.id.tv_get_code)
    FixedWidthTextView mTvGetCode;

    /**
     * Default codes, kept until the location lookup or the picker supplies a non-empty
     * replacement. The presenter calls in this class receive mAreaCode only.
     */
    private String mAreaCode = "62";
    private String mCountryCode = "ID";
    /**
     * Set true just before a presenter request and reset in that request's success and error
     * callbacks; while true, repeated clicks on the matching button are ignored.
     */
    private boolean isSendingCode = false;
    private boolean isBinding = false;


    /**
     * Toolbar views come from the custom toolbar layout, so they are looked up from mToolbar in
     * initViewsAndEvents rather than bound.
     */
    ImageView mIvToolBarBack;

    TextView mTvToolBarTitle;
    private String mFrom;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_bindphone;
    }

    @Override
    protected View getLoadingTargetView() {
        return mLnRoot;
    }

    @Override
    protected int getCustomToolBar() {
        return R.layout.layout_niko_toolbar;
    }

    @Override
    protected String getCurrentPage() {
        return "绑定手机";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Immersive status bar is applied except on the two ROM families RomUtil checks for.
        if (!RomUtil.checkIsMeizuRom() && !RomUtil.checkIsMiUiRom()) {
            StatusBarUtil.setImmersionMode(this, true);
        }
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Shows the default area code right away, before any lookup or picker result can change
        // it.
        updateCountryCodeUI();
        // The outcome arrives at the annotated methods below: granted and never-ask both run the
        // area-code lookup, and denial shows a dialog.
        PermissionCompat.requestPermission(this, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});

        mCountDownFormatText = ResourceUtils.getString(R.string.count_down);

        mTvToolBarTitle = mToolbar.findViewById(R.id.tv_toolbar_title);
        mIvToolBarBack = mToolbar.findViewById(R.id.iv_toolbar_back);
        mTvToolBarTitle.setText(R.string.bind_phone);
        mIvToolBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // All of these clicks route into onClick, which switches on the view id.
        mTvAreaCode.setOnClickListener(this);
        mIvClearText.setOnClickListener(this);
        mIvClearVerify.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        mIvClearPassword.setOnClickListener(this);
        mBtnFinish.setOnClickListener(this);
        mLnRoot.setOnClickListener(this);

        // The clear icon is shown only while the field has text; the same pattern is used for the
        // verify and password fields.
        mEtMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mIvClearText.setVisibility(View.VISIBLE);
                } else {
                    mIvClearText.setVisibility(View.GONE);
                }
            }
        });

        // On losing focus, the clear icon is hidden and the error line appears if the number is
        // empty or not numeric. On gaining focus, the icon reappears only if there is text.
        mEtMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    mIvClearText.setVisibility(View.GONE);
                    if (CommonUtil.isEmpty(mEtMobile.getText().toString()) || !PatternUtil.isNumberic(mEtMobile.getText().toString())) {
                        mTvPhoneError.setVisibility(View.VISIBLE);
                    } else {
                        mTvPhoneError.setVisibility(View.GONE);
                    }
                } else {
                    if (mEtMobile.getText().length() > 0) {
                        mIvClearText.setVisibility(View.VISIBLE);
                    } else {
                        mIvClearText.setVisibility(View.GONE);
                    }
                }
            }
        });

        mEtVerify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mIvClearVerify.setVisibility(View.VISIBLE);
                } else {
                    mIvClearVerify.setVisibility(View.GONE);
                }
            }
        });

        // Same focus rule as the phone field, applied to the verification code.
        mEtVerify.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    mIvClearVerify.setVisibility(View.GONE);
                    if (CommonUtil.isEmpty(mEtVerify.getText().toString()) || !PatternUtil.isNumberic(mEtVerify.getText().toString())) {
                        mTvVerifyError.setVisibility(View.VISIBLE);
                    } else {
                        mTvVerifyError.setVisibility(View.GONE);
                    }
                } else {
                    if (mEtVerify.getText().length() > 0) {
                        mIvClearVerify.setVisibility(View.VISIBLE);
                    } else {
                        mIvClearVerify.setVisibility(View.GONE);
                    }
                }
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
                if (s.length() > 0) {
                    mIvClearPassword.setVisibility(View.VISIBLE);
                } else {
                    mIvClearPassword.setVisibility(View.GONE);
                }
            }
        });

        // On losing focus, three checks run in order and the first failure picks the message:
        // empty, shorter than 6 characters, then the PatternUtil rule. For example, "abc" fails
        // the length check and shows the length message.
        mEtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    mIvClearPassword.setVisibility(View.GONE);
                    if (CommonUtil.isEmpty(mEtPassword.getText().toString())) {
                        mTvPasswordError.setVisibility(View.VISIBLE);
                        mTvPasswordError.setText(R.string.input_password);
                        mIvClearPassword.setVisibility(View.GONE);
                    } else if (mEtPassword.getText().toString().length() < 6) {
                        mTvPasswordError.setVisibility(View.VISIBLE);
                        mTvPasswordError.setText(R.string.password_digits_long);
                    } else if (!PatternUtil.isPswAvailable(mEtPassword.getText().toString())) {
                        mTvPasswordError.setVisibility(View.VISIBLE);
                        mTvPasswordError.setText(R.string.set_password_hint);
                    } else {
                        mTvPasswordError.setVisibility(View.GONE);
                    }
                } else {
                    if (mEtPassword.getText().length() > 0) {
                        mIvClearPassword.setVisibility(View.VISIBLE);
                    } else {
                        mIvClearPassword.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Toggles between visible and masked input for the password field.
        mBtnPswVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //EditText变为可见的密码
                    mEtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    //EditText变为密码形式
                    Typeface typeface = mEtPassword.getTypeface();
                    // Changing the input type can reset the typeface, so the one read beforehand
                    // is put back.
                    mEtPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    mEtPassword.setTypeface(typeface);
                }
                // Keeps the cursor at the end of the text after the input type changes.
                mEtPassword.setSelection(mEtPassword.getText().length());
            }
        });
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        super.handleIntent(intent);
        // "already_bind" only when the user is logged in and their info has a non-empty
        // mobileMask; otherwise "no_bind".
        String type = UserMgr.getInstance().isLogged() && !CommonUtil.isEmpty(UserMgr.getInstance().getUserInfo().mobileMask) ? "already_bind" : "no_bind";
        Map<String, String> mTrackMap = new HashMap<>();
        mTrackMap.put("type", type);
        Bundle extras = intent.getExtras();
        // "from" is added only when the intent has extras; the value can be null if the key is
        // absent.
        if (extras != null) {
            mFrom = extras.getString(BindPhoneActivity.PARAM_FROM);
            mTrackMap.put("from", mFrom);
        }
        NikoTrackerManager.getInstance().onEvent(EventEnum.BINDINGPHONE_ENTER, mTrackMap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker result: if data is null, or either code is empty, the method returns and the
        // previous codes stay in place.
        switch (requestCode) {
            case ChooseAreaCodeActivity.REQUEST_CODE:
                if (data == null) {
                    return;
                } else {
                    String areaCode = data.getStringExtra("area_code");
                    String countryCode = data.getStringExtra("country_code");

                    if (TextUtils.isEmpty(areaCode) || TextUtils.isEmpty(countryCode)) {
                        return;
                    } else {
                        mAreaCode = areaCode;
                        mCountryCode = countryCode;
                        updateCountryCodeUI();
                    }
                }
                break;
        }
    }

    private void updateCountryCodeUI() {
        // For example, area code "62" is shown as "+ 62".
        mTvAreaCode.setText("+ " + mAreaCode);
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    @Override
    public void onNext() {
    }

    @Override
    public void onError(int code, String message) {
    }

    @OnShowRationale({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    void onShowRationale() {
    }

    @OnGranted({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    void granted() {
        // Permission granted: fill the area code from the location lookup.
        updateCountryCode();
    }

    @OnDenied({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    void onDenied() {
        // Dialog that cannot be dismissed by tapping outside. Its positive button requests the
        // permissions again, which can lead back here on a second denial; its negative button only
        // shows a toast.
        NikoNormalDialog nikoNormalDialog = new NikoNormalDialog(this);
        nikoNormalDialog.setMessage(getString(R.string.ios_gps))
                .setPositiveButtonText(getString(R.string.avatar_authority_popup_button1))
                .setOutsideCancelable(false)
                .setListener(new NikoNormalDialog.Listener() {
                    @Override
                    public void onPositiveButtonClick(View view) {
                        PermissionCompat.requestPermission(BindPhoneActivity.this, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
                    }

                    @Override
                    public void onNegativeButtonClick(View view) {
                        ToastUtil.showShort(R.string.avatar_authority_toast);
                    }

                    @Override
                    public void onDismiss() {

                    }

                })
                .show();
    }

    @OnNeverAsk({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    void onNeverAsk() {
        // Runs the same lookup as the granted path.
        updateCountryCode();
    }

    /**
     * Asks AreaCodeUtil for codes. An empty areaCode leaves the current values, while countryCode
     * is taken as given whenever areaCode is non-empty.
     */
    private void updateCountryCode() {
        AreaCodeUtil.getAreaCode(this, new AreaCodeUtil.OnGetCountryCodeListener() {
            @Override
            public void onSuccess(String areaCode, String countryCode) {
                if (CommonUtil.isEmpty(areaCode)) {
                } else {
                    mAreaCode = areaCode;
                    mCountryCode = countryCode;
                    updateCountryCodeUI();
                }
            }
        });
    }

    @Override
    public void onSendCodeError(int code, String message) {
        // Toast selection: codes 2005 and 60006 show the login-expired text, 2003 shows the
        // already-registered text. Any other code shows the server message, or a generic text if
        // it is empty, with the code appended, as in "message(123)".
        if (code == 2005 || code == 60006) {
            ToastUtil.showShort(R.string.nm_error_login_expired);
        } else if (code == 2003) {
            ToastUtil.showShort(R.string.has_been_registered);
        } else {
            if (TextUtils.isEmpty(message)) {
                ToastUtil.showShort(ResourceUtils.getString(R.string.query_error_tips) + "(" + code + ")");
            } else {
                ToastUtil.showShort(message + "(" + code + ")");
            }
        }

        // Clears the in-flight flag so the send button accepts another tap.
        isSendingCode = false;
        Map<String, String> mTrackMap = new HashMap<>();
        String errorTrackCode;
        // Tracking label mapping, separate from the toast choice: 50003 and 50004 give
        // "network_anomaly", and an unmapped code such as 999 gives "other[999]".
        switch (code) {
            case 50003:
            case 50004://网络异常
                errorTrackCode = "network_anomaly";
                break;
            case 2002://已绑定
                errorTrackCode = "already_registered";
                break;
            case 210003://错误次数过多
                errorTrackCode = "too_many_mistakes";
                break;

            default:
                errorTrackCode = "other[" + code + "]";
                break;
        }
        mTrackMap.put("result", errorTrackCode);
        NikoTrackerManager.getInstance().onEvent(EventEnum.BINDINGPHONE_SEND_CLICK, mTrackMap);
    }

    /**
     * Disposes and forgets the current countdown, if any.
     */
    private void release() {
        if (mCountDownTimer != null) {
            mCountDownTimer.dispose();
            mCountDownTimer = null;
        }
    }

    /**
     * Restarts the countdown and keeps the button disabled until it reaches zero.
     */
    private void startTimer() {
        release();
        mTvGetCode.setClickable(false);
        mTvGetCode.setEnabled(false);

        // interval emits 0, 1, 2, … with the first value after one second, and take(61) stops
        // after 60. Binding to DESTROY ends the stream when the activity is destroyed, so no view
        // update happens after that.
        mCountDownTimer = Observable
                .interval(1, TimeUnit.SECONDS)
                .take(COUNT_DOWN + 1)
                .compose(rxActivityLifeManager.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long count) throws Exception {
                        // Example: tick 15 gives 60 - 15 = 45 and shows "45s". Tick 60 gives 0,
                        // which re-enables the button with the resend text.
                        long countDown = COUNT_DOWN - count;
                        mTvGetCode.setText(countDown + "s");
                        if (countDown == 0) {
                            mTvGetCode.setClickable(true);
                            mTvGetCode.setText(R.string.resend_sms_code);
                            mTvGetCode.setEnabled(true);
                        }
                    }
                });
    }

    @Override
    public void onSendSmsCodeSuccess(String sessionData) {
        ToastUtil.showShort(R.string.send_code_success);
        // Stored here so the finish click can pass it to the verify request.
        mSessionData = sessionData;
        isSendingCode = false;
        Map<String, String> mTrackMap = new HashMap<>();
        mTrackMap.put("result", "success");
        NikoTrackerManager.getInstance().onEvent(EventEnum.BINDINGPHONE_SEND_CLICK, mTrackMap);

        // The timer starts only after a successful send, so a failed send leaves the button usable
        // right away.
        startTimer();
    }

    @Override
    public void verifySmsCodeSuccess(String sessionData) {
        // Binding succeeded: report it, return RESULT_OK to the caller and close the screen.
        isBinding = false;
        ToastUtil.showShort(R.string.bind_success);
        reportFinish("success");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void verifySmsCodeError(int code, String message) {
        // Only the login-expired codes get a specific toast; any other code shows the generic text
        // with the code appended, and the server message is not shown.
        if (code == 2005 || code == 60006) {
            ToastUtil.showShort(R.string.nm_error_login_expired);
        } else {
            ToastUtil.showShort(ResourceUtils.getString(R.string.query_error_tips) + "(" + code + ")");
        }
        // Reset before the switch so the flag is cleared even when code 210003 returns early
        // without reporting.
        isBinding = false;
        String errorTrackCode;
        switch (code) {
            case 210007:
            case 210008://验证码过期(接口为两个状态码)
                errorTrackCode = "expired_code";
                break;
            case 210009:
                errorTrackCode = "code_error";
                break;
            case 210003://错误次数过多, 不上报
                return;
            case 50003:
            case 50004://网络异常
                errorTrackCode = "network_anomaly";
                break;

            default:
                errorTrackCode = "other[" + code + "]";
                break;
        }
        reportFinish(errorTrackCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear_phone_text://清除账号输入内容
                mEtMobile.setText("");
                break;

            case R.id.iv_clear_psw_text://清除密码输入内容
                mEtPassword.setText("");
                break;

            case R.id.iv_clear_verify://清除验证码输入内容
                mEtVerify.setText("");
                break;

            case R.id.tv_get_code:
                // While a send is in flight, the tap is ignored. An empty number shows a toast and
                // is tracked as "no_phone".
                if (isSendingCode) return;

                String mobile = mEtMobile.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.showShort(R.string.mobile_phone);
                    Map<String, String> mTrackMap = new HashMap<>();
                    mTrackMap.put("result", "no_phone");
                    NikoTrackerManager.getInstance().onEvent(EventEnum.BINDINGPHONE_SEND_CLICK, mTrackMap);
                    return;
                }

                // If the user is not logged in, nothing is sent and the flag stays false.
                if (UserMgr.getInstance().isLogged()) {
                    isSendingCode = true;
                    presenter.bindPhoneSendSms(mAreaCode, mobile);
                }
                break;

            case R.id.btn_finish:
                // Checks run in order and the first failure shows a toast and returns. The first
                // four failures are reported with their own result label, while a password failing
                // the PatternUtil rule or a missing session token only show the toast.
                if (isBinding) return;

                String sMobile = mEtMobile.getText().toString();
                String sVerify = mEtVerify.getText().toString();
                String sPassword = mEtPassword.getText().toString();

                if (CommonUtil.isEmpty(sMobile)) {
                    ToastUtil.showShort(R.string.mobile_phone);
                    reportFinish("no_phone");
                    return;
                } else if (CommonUtil.isEmpty(sVerify)) {
                    ToastUtil.showShort(R.string.input_code);
                    reportFinish("no_code");
                    return;
                } else if (CommonUtil.isEmpty(sPassword)) {
                    ToastUtil.showShort(R.string.input_password);
                    reportFinish("no_pw");
                    return;
                } else if (sPassword.length() < 6) {
                    ToastUtil.showShort(R.string.password_digits_long);
                    reportFinish("pw_too_short");
                    return;
                } else if (!PatternUtil.isPswAvailable(sPassword)) {
                    ToastUtil.showShort(R.string.set_password_hint);
                    return;
                } else if (CommonUtil.isEmpty(mSessionData)) {
                    ToastUtil.showShort(R.string.get_code_first);
                    return;
                } else {
                    // The request goes out only for a logged-in user; the flag is set just before
                    // it, and the verify callbacks clear it.
                    if (UserMgr.getInstance().isLogged()) {
                        isBinding = true;
                        presenter.bindPhoneSmsVerifyAndSetPsw(mAreaCode, sMobile, sVerify, sPassword, mSessionData);
                    }
                }
                break;

            case R.id.tv_area_code://切换国际区号
                // The chosen codes come back through onActivityResult.
                readyGoForResult(ChooseAreaCodeActivity.class, ChooseAreaCodeActivity.REQUEST_CODE);
                break;

            // Tapping outside the fields hides the keyboard when the phone or password field has
            // focus.
            case R.id.ln_root:
                if (mEtMobile.isFocused()) {
                    showSoftKeyBoard(mEtMobile, false);
                } else if (mEtPassword.isFocused()) {
                    showSoftKeyBoard(mEtPassword, false);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Sends the done-click event with the given result label, for example "no_code" or
     * "expired_code".
     */
    private void reportFinish(String errorTrackCode) {
        Map<String, String> mTrackMap = new HashMap<>();
        mTrackMap.put("result", errorTrackCode);
        NikoTrackerManager.getInstance().onEvent(EventEnum.BINDINGPHONE_DONE_CLICK, mTrackMap);
    }

    /**
     * 显示或者隐藏键盘
     *
     * @param editText
     * @param isFocusable
     */
    private void showSoftKeyBoard(EditText editText, boolean isFocusable) {
        // With false, hides the keyboard using the field's window token. With true, focuses the
        // field and shows the keyboard. In this class only false is passed.
        if (null == editText)
            return;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!isFocusable) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } else {
            editText.requestFocus();
            imm.toggleSoftInput(00, InputMethodManager.HIDE_NOT_ALWAYS);
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        }
    }
}
