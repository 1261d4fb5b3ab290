/*
 * Runs the phone-rebinding screen in one of two modes chosen by mShowType. In the old-number mode
 * it shows the current number and asks the presenter to text a code to it. In the new-number mode
 * it collects an area code and a number, then asks the presenter to text that number along with
 * the session data. Either successful send stores the returned session data and opens
 * VerificationCodeInputActivity for a result; when that result comes back, this screen passes it
 * on and closes. isSendingCode blocks repeat sends until one of the two send callbacks clears it.
 */
package com.dallevex.niko.usersystem.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.dallevex.niko.R;
import com.dallevex.niko.common.widget.NikoNormalDialog;
import com.dallevex.niko.usersystem.activity.base.BaseAccountActivity;
import com.dallevex.niko.usersystem.util.AreaCodeUtil;
import com.dallevex.niko.usersystem.view.IAccountView;

import huya.com.anotation.ActivityPermission;
import huya.com.anotation.OnDenied;
import huya.com.anotation.OnGranted;
import huya.com.anotation.OnNeverAsk;
import huya.com.anotation.OnShowRationale;
import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.permission.PermissionCompat;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.CommonViewUtil;
import huya.com.libcommon.utils.RomUtil;
import huya.com.libcommon.utils.StatusBarUtil;
import huya.com.libcommon.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

@ActivityPermission
public class RebindPhoneActivity extends BaseAccountActivity implements IAccountView, View.OnClickListener {

    @BindView(R.id.ln_root)
    LinearLayout mLnRoot;

    @BindView(R.id.tv_phone_number)
    TextView mTvPhoneNumber; // show old number

    @BindView(R.id.tv_phone_tips)
    TextView mTvPhoneTips;

    @BindView(R.id.rl_phone_input)
    RelativeLayout mRlPhoneInput;

    @BindView(R.id.et_mobile)
    EditText mEtMobile;

    @BindView(R.id.tv_area_code)
    TextView mTvAreaCode;

    @BindView(R.id.iv_clear_phone_text)
    ImageView mIvClearText;

    @BindView(R.id.btn_rebind_phone)
    TextView mBtnRebindPhone;

    @BindView(R.id.tv_rebind_tips)
    TextView mTvTips;

    @BindView(R.id.layout_icons)
    View mLayoutIcons;

    ImageView mIvToolBarBack;

    TextView mTvToolBarTitle;

    /**
     * Bundle key that handleIntent reads the old number from.
     */
    public static final String PARAM_PHONE_NUMBER = "number"; // 旧手机号

    private String mPhoneNumber;

    /**
     * Used as the prefix until the location lookup or the area-code chooser supplies a non-empty
     * value. It is sent with the new number and forwarded to the next screen.
     */
    private String mAreaCode = "62";

    /**
     * Changes only together with mAreaCode, and is copied as returned, so it can become null if a
     * source omits it. It is forwarded only in the new-number mode.
     */
    private String mCountryCode = "ID";

    /**
     * Bundle.getString yields null when the extra is missing, so an intent without it replaces the
     * empty default with null.
     */
    private String mSessionData = "";//第一步(确认旧手机号)，服务端会返回SessionData给客户端, 第二步(绑定手机号)的时候，客户端需要把SessionData传给服务端，作为会话验证用
    /**
     * Set just before each presenter send call and reset only in onSendSmsCodeSuccess and
     * onSendCodeError.
     */
    private boolean isSendingCode = false;//是否正在发送验证码


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Immersive status bar mode is applied on all ROMs except those two.
        if(!RomUtil.checkIsMeizuRom() && !RomUtil.checkIsMiUiRom()) {
            StatusBarUtil.setImmersionMode(this, true);
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return mLnRoot;
    }


    @Override
    protected String getCurrentPage() {
        // Any mode other than the old-number one gets the new-number label.
        if (mShowType == TYPE_REBIND_PHONE_OLD) {
            return "改绑手机/旧号码";
        } else {
            return "改绑手机/新号码";
        }
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        super.handleIntent(intent);
        Bundle arguments = intent.getExtras();
        if (arguments != null) {
            mSessionData = arguments.getString("session_data");
            mPhoneNumber = arguments.getString(PARAM_PHONE_NUMBER);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_rebindphone;
    }

    @Override
    protected int getCustomToolBar() {
        return R.layout.layout_niko_toolbar;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // The toolbar comes from the custom layout rather than the bound content, so its views are
        // looked up here instead of through @BindView.
        mTvToolBarTitle = mToolbar.findViewById(R.id.tv_toolbar_title);
        mIvToolBarBack = mToolbar.findViewById(R.id.iv_toolbar_back);
        mTvToolBarTitle.setText(R.string.rebinding_phone_title);

        mIvToolBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The old-number mode hides the input row and shows only the stored number, with the
        // button labelled for rebinding.
        if (mShowType == TYPE_REBIND_PHONE_OLD) {
            mTvPhoneNumber.setVisibility(View.VISIBLE);
            mTvPhoneTips.setVisibility(View.GONE);
            mRlPhoneInput.setVisibility(View.GONE);
            mBtnRebindPhone.setText(R.string.rebind_phone);
            if (!CommonUtil.isEmpty(mPhoneNumber)) {
                mTvPhoneNumber.setText(mPhoneNumber);
            }
        } else if (mShowType == TYPE_REBIND_PHONE_NEW) {
            // The root click listener and location request are set up only in this mode, so
            // onClick's keyboard hiding and the permission callbacks only ever matter for a new
            // number.
            mLnRoot.setOnClickListener(this);
            mTvPhoneNumber.setVisibility(View.GONE);
            mTvPhoneTips.setVisibility(View.VISIBLE);
            mRlPhoneInput.setVisibility(View.VISIBLE);
            mTvTips.setVisibility(View.GONE);
            mLayoutIcons.setVisibility(View.GONE);
            updateCountryCodeUI();
            // The permission outcome methods below decide what happens next: granted and never-ask
            // run the area code lookup, and denied shows the retry dialog.
            PermissionCompat.requestPermission(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
            mBtnRebindPhone.setText(R.string.send_sms_code);

            // 输入框文本监听
            mEtMobile.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Keeps the clear icon visible only while there is text to clear.
                    if (s.length() > 0) {
                        mIvClearText.setVisibility(View.VISIBLE);
                    } else {
                        mIvClearText.setVisibility(View.GONE);
                    }
                }
            });

            mEtMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The icon is also hidden whenever focus leaves the field, even if text
                    // remains.
                    if (hasFocus && mEtMobile.getText().length() > 0) {
                        mIvClearText.setVisibility(View.VISIBLE);
                    } else {
                        mIvClearText.setVisibility(View.GONE);
                    }
                }
            });

            // delay to show keyboard
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!CommonViewUtil.isValidActivity(RebindPhoneActivity.this)) {
                        showSoftKeyBoard(mEtMobile, true);
                    }
                }
            },150);
        }
    }

    @OnClick(R.id.iv_clear_phone_text)
    void onClearClick() {
        mEtMobile.setText("");
    }

    @OnClick(R.id.btn_rebind_phone)
    void sendSmsCodeClick() {
        // With this guard, a click that arrives while a request is still pending does nothing.
        if (isSendingCode) return;//避免重复请求
        if (mShowType == TYPE_REBIND_PHONE_OLD) {
            isSendingCode = true;
            NikoTrackerManager.getInstance().onEvent(EventEnum.CHANGE_BINDINGPHONE_CLICK, null);
            presenter.rebindPhoneSendOldSms();
        } else {
            // The only check is for emptiness; the text goes to the presenter as typed.
            String phoneNumber = mEtMobile.getText().toString();
            if (TextUtils.isEmpty(phoneNumber)) {
                ToastUtil.showShort(R.string.mobile_phone);
                return;
            }
            isSendingCode = true;
            presenter.rebindPhoneSendNewSms(mAreaCode, phoneNumber, mSessionData);
        }
    }

    @OnClick(R.id.tv_area_code)
    void chooseAreaCodeClick() {
        readyGoForResult(ChooseAreaCodeActivity.class, ChooseAreaCodeActivity.REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result from the verification screen is handed to this screen's caller unchanged, and
        // then this screen closes, so the caller sees the outcome of the whole flow.
        if(requestCode ==REQUEST_CODE_NEXT){
             setResult(resultCode);
             finish();
        }

        if (requestCode == ChooseAreaCodeActivity.REQUEST_CODE) {
            // A returned empty area code leaves both codes unchanged; the country code is accepted
            // without its own check.
            if (data != null) {
                String areaCode = data.getStringExtra("area_code");
                String countryCode = data.getStringExtra("country_code");
                if (!TextUtils.isEmpty(areaCode)) {
                    mAreaCode = areaCode;
                    mCountryCode = countryCode;
                    updateCountryCodeUI();
                }
            }

        }
    }

    @Override
    public void onNext() {

    }

    @OnGranted({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void granted() {
        // Once permission is granted, the area code is looked up from location.
        updateCountryCode();
    }

    @OnNeverAsk({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onNeverAsk() {
        // Also runs the lookup when the user has chosen never to be asked, so the prefix can still
        // be updated.
        updateCountryCode();
    }

    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onShowRationale() {
    }

    @OnDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onDenied() {
        // The dialog cannot be dismissed by tapping outside. Its positive button asks for location
        // permission again, and its negative button only shows a toast.
        new NikoNormalDialog(this)
                .setMessage(getString(R.string.ios_gps))
                .setPositiveButtonText(getString(R.string.avatar_authority_popup_button1))
                .setOutsideCancelable(false)
                .setListener(new NikoNormalDialog.Listener() {
                    @Override
                    public void onPositiveButtonClick(View v) {
                        PermissionCompat.requestPermission(RebindPhoneActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
                    }

                    @Override
                    public void onNegativeButtonClick(View v) {
                        ToastUtil.showShort(R.string.avatar_authority_toast);
                    }

                    @Override
                    public void onDismiss() {

                    }
                }).show();
    }

    private void updateCountryCode() {
        // An empty area code from the lookup keeps the current values, which may be the defaults
        // "62"/"ID".
        AreaCodeUtil.getAreaCode(this, new AreaCodeUtil.OnGetCountryCodeListener() {
            @Override
            public void onSuccess(String areaCode, String countryCode) {
                if (!CommonUtil.isEmpty(areaCode)){
                    mAreaCode = areaCode;
                    mCountryCode = countryCode;
                    updateCountryCodeUI();
                }
            }
        });
    }

    private void updateCountryCodeUI() {
        // For example, an area code of "62" is shown as "+ 62".
        mTvAreaCode.setText("+ " + mAreaCode);
    }

    @Override
    public void verifySmsCodeSuccess(String sessionData) {

    }

    @Override
    public void verifySmsCodeError(int resultCode, String reason) {

    }

    @Override
    public void onSendSmsCodeSuccess(String sessionData) {
        //统计逻辑:改绑手机发送验证码成功
        ToastUtil.showShort(R.string.send_code_success);
        isSendingCode = false;
        Map<String,String> params = new HashMap<>();
        params.put("result","success");
        // The new session data replaces the old one and is forwarded, so the next step continues
        // this server session.
        mSessionData = sessionData;
        Bundle bundle = new Bundle();
        // In the new-number mode the typed number and both codes are forwarded. The login-code
        // mode only logs, so its bundle carries no mobile. Any other mode forwards the masked
        // number from UserMgr.
        if (mShowType == TYPE_REBIND_PHONE_NEW) {
            bundle.putString("mobile", mEtMobile.getText().toString());
            bundle.putString("area_code", mAreaCode);
            bundle.putString("country_code", mCountryCode);
            NikoTrackerManager.getInstance().onEvent(EventEnum.CHANGE_BINDINGPHONE_PHONE_ENTER, params);
        } else if (mShowType == TYPE_VERIFICATION_CODE_LOGIN) {
            LogUtils.e("------------???/");
        } else {
            bundle.putString("mobile", UserMgr.getInstance().getUserInfo().mobileMask);
            NikoTrackerManager.getInstance().onEvent(EventEnum.CHANGE_BINDINGPHONE_CLICK, params);
        }

        bundle.putString("session_data", mSessionData);
        bundle.putInt("show_type", mShowType);
        // The request code sends the verification screen's result back through onActivityResult.
        readyGoForResult(VerificationCodeInputActivity.class, REQUEST_CODE_NEXT, bundle);
    }

    @Override
    public void onSendCodeError(int errorcode, String reason) {
        // These two codes show the expired-login message instead of the server's reason text.
        if(errorcode == 2005 || errorcode == 60006) {
            ToastUtil.showShort(R.string.nm_error_login_expired);
        }else{
            ToastUtil.showShort(reason);
        }
        isSendingCode = false;
        Map<String,String> params = new HashMap<>();
        String result = "";
        // Turns the error into a tracking label; for example, 50004 becomes "network_anomaly" and
        // 12345 becomes "other[12345]".
        switch (errorcode){
            case 210003:
                result = "too_many_mistakes";
                break;
            case 50003:
            case 50004:
                result = "network_anomaly";
                break;
            default:
                result = "other["+errorcode+"]";
                break;
        }
        params.put("result",result);
        // Reports under the same event as the success path for each mode, so successes and
        // failures share one event.
        if (mShowType == TYPE_REBIND_PHONE_OLD) {
            NikoTrackerManager.getInstance().onEvent(EventEnum.CHANGE_BINDINGPHONE_CLICK, params);
        } else {
            NikoTrackerManager.getInstance().onEvent(EventEnum.CHANGE_BINDINGPHONE_PHONE_ENTER, params);
        }
    }

    @Override
    public void onError(int errorcode, String message) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Whenever the window loses focus, such as when a dialog or the next screen appears, the
        // keyboard is hidden.
        if (!hasFocus) {
            showSoftKeyBoard(mEtMobile, false);
        }
    }

    @Override
    public void finish() {
        // The null check lets finish run safely even when the input view field has not been set.
        if (mEtMobile != null) {
            showSoftKeyBoard(mEtMobile, false);
        }
        super.finish();
    }

    private void showSoftKeyBoard(EditText mEditText, boolean isShow) {
        // Does nothing unless the field currently has focus, so a hide request while focus is
        // elsewhere does nothing.
        if (mEditText == null || !mEditText.isFocused()) {
            return;
        }
        // Hiding also turns off focusable-in-touch-mode, so the field stops taking focus on touch
        // until a later show call turns it back on.
        mEditText.setFocusableInTouchMode(isShow);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!isShow) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        } else {
            mEditText.requestFocus();
            // Both a forced toggle and a forced showSoftInput are issued to bring the keyboard up.
            imm.toggleSoftInput(
                    0,
                    InputMethodManager.SHOW_FORCED
            );
            imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        }
        return;
    }

    @Override
    public void onClick(View v) {
        // A tap on the root background hides the keyboard; this listener is attached only in the
        // new-number mode.
        if (v == mLnRoot){
            if (mEtMobile.isFocused()){
                showSoftKeyBoard(mEtMobile, false);
            }
        }
    }
}
