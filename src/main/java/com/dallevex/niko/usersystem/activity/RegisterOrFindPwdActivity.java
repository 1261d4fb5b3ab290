/*
 * Drives the phone-number step for registration and password recovery: the user picks an area
 * code, enters a number and requests an SMS code, after which the verification-code screen opens.
 * The country starts from the intent or the 62/ID default. AreaCodeUtil's detection can replace
 * it, both at setup and again after the location permission outcome, and so can the area-code
 * picker. Each change goes through updateCountryCodeUI, which resolves the country name from a
 * lazily loaded, cached list. The isSendingCode flag blocks repeated sends until the presenter
 * reports success or error through the IAccountView callbacks, which also log the outcome to
 * NikoTrackerManager.
 */
package com.dallevex.niko.usersystem.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallevex.niko.R;
import com.dallevex.niko.common.utils.CountryUtil;
import com.dallevex.niko.common.widget.CommonDialog;
import com.dallevex.niko.usersystem.activity.base.BaseAccountActivity;
import com.dallevex.niko.usersystem.bean.AreaCode;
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
import huya.com.libcommon.utils.LanguageUtil;
import huya.com.libcommon.utils.ResourceUtils;
import huya.com.libcommon.utils.RomUtil;
import huya.com.libcommon.utils.StatusBarUtil;
import huya.com.libcommon.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册/重置密码->输入手机号页面
 */
@ActivityPermission
public class RegisterOrFindPwdActivity extends BaseAccountActivity implements View.OnClickListener, IAccountView {

    @BindView(R.id.et_mobile)
    EditText mEtMobile;
    @BindView(R.id.iv_clear_phone_text)
    ImageView mIvClearText;
    @BindView(R.id.ln_root)
    LinearLayout mLnRoot;
    @BindView(R.id.ln_remind_container)
    LinearLayout mLnRemindContainer;
    @BindView(R.id.btn_bind_now)
    TextView mBtnBindNow;
    @BindView(R.id.rb_protocol)
    CheckBox mRbProtocol;
    @BindView(R.id.ln_protocol)
    LinearLayout mLnProtocol;

    @BindView(R.id.ln_area_code)
    ViewGroup mLnAreaCode;
    @BindView(R.id.iv_flag)
    ImageView mIvFlag;
    @BindView(R.id.iv_area_triangle)
    ImageView mIvTriangle;
    @BindView(R.id.tv_area_code)
    TextView mTvAreaCode;
    @BindView(R.id.tv_protocol)
    TextView mTvProtocol;
    @BindView(R.id.tv_area_name)
    TextView mTvAreaName;

    /**
     * Cached area-code list; it stays null until the first AreaCodeUtil.loadAreaCode succeeds,
     * after which name lookups run synchronously against it.
     */
    private AreaCode mListAreaCode;

    /**
     * Set when an SMS request is issued and cleared by onSendCodeError or onSendSmsCodeSuccess;
     * while it is true, send clicks are ignored.
     */
    private boolean isSendingCode = false;
    /**
     * Area code and country code are kept as a pair, and 62 with ID is the fallback whenever no
     * area code is known.
     */
    private String mAreaCode = "62";
    private String mCountryName = "Indonesia"; //印尼地区 默认国家是Indonesia
    private String mCountryCode = "ID"; //印尼地区 默认国家代码是ID
    private String mMobile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The immersive status bar is skipped on Meizu and MIUI ROMs; every other ROM gets it.
        boolean immersionStatusBarEnable = !RomUtil.checkIsMeizuRom() && !RomUtil.checkIsMiUiRom();

        if (immersionStatusBarEnable) {
            StatusBarUtil.setImmersionMode(this, true);
        }
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        super.handleIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            mMobile = bundle.getString("mobile");
            mAreaCode = bundle.getString("area_code");
            mCountryCode = bundle.getString("country_code");
            // An empty area code resets both codes together, so a country code from the intent is
            // never kept without its area code.
            if (CommonUtil.isEmpty(mAreaCode)) {
                mAreaCode = "62";
                mCountryCode = "ID";
            }
        }
    }

    @Override
    protected String getCurrentPage() {
        if (mShowType == TYPE_REGISTER) {
            return "注册/手机输入";
        } else {
            return "找回密码/手机输入";
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return mLnRoot;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_register_or_findpwd;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // The area-code arrow is mirrored in right-to-left layouts.
        if (LanguageUtil.isRTL()) {
            mIvTriangle.setScaleX(-1);
        }
        // Shows the intent or default codes at once; the detection started below may replace them
        // later.
        updateCountryCodeUI();

        String[] permissionArray = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // The outcome comes back through RegisterOrFindPwdActivity$OnGrantedListener, which calls
        // granted, onDenied, onNeverAsk or onShowRationale.
        PermissionCompat.requestPermission(this, permissionArray);

        AreaCodeUtil.getAreaCode(this, new AreaCodeUtil.OnGetCountryCodeListener() {
            @Override
            public void onSuccess(String areaCode, String countryCode) {
                // An empty detected area code leaves the current pair and the UI untouched.
                if (!CommonUtil.isEmpty(areaCode)) {
                    mAreaCode = areaCode;
                    mCountryCode = countryCode;
                    updateCountryCodeUI();
                }
            }
        });

        // In modify-password mode the bind-phone reminder shows only when the user has no masked
        // mobile on record.
        if (mShowType == TYPE_MODIFY_PASSWORD) {
            if (CommonUtil.isEmpty(UserMgr.getInstance().getUserInfo().mobileMask)) {
                mLnRemindContainer.setVisibility(View.VISIBLE);
            } else {
                mLnRemindContainer.setVisibility(View.GONE);
            }
        }

        // The protocol row belongs to registration, the only mode whose send path checks the
        // checkbox.
        if (mShowType != TYPE_REGISTER) {
            mLnProtocol.setVisibility(View.GONE);
        }

        //在点击外部区域隐藏键盘
        mLnRoot.setOnClickListener(this);

        //监听文字变化 控制清除按钮的显隐
        mEtMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Here visibility follows text length only, so typing shows the clear button while
                // the field is being edited.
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
                // On a focus change the clear button shows only while the field is focused and
                // non-empty.
                if (hasFocus && mEtMobile.getText().length() > 0) {
                    mIvClearText.setVisibility(View.VISIBLE);
                } else {
                    mIvClearText.setVisibility(View.GONE);
                }
            }
        });
        // Prefills the number passed in the intent and puts the cursor after its last digit.
        mEtMobile.setText(mMobile);
        if (!CommonUtil.isEmpty(mMobile)) {
            mEtMobile.setSelection(mMobile.length());
        }
        // Runs 150 ms after setup; showSoftKeyBoard does nothing unless the field holds focus at
        // that moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!CommonViewUtil.isValidActivity(RegisterOrFindPwdActivity.this)) {
                    showSoftKeyBoard(mEtMobile, true);
                }
            }
        }, 150);
    }

    //清除电话号码
    @OnClick(R.id.iv_clear_phone_text)
    void onClearClick() {
        mEtMobile.setText("");
    }

    @OnClick({R.id.btn_send_code})
    void sendSmsCodeClick() {
        // Drops the click while an earlier request is still waiting for its result.
        if (isSendingCode) {
            return;
        }
        String mobile = mEtMobile.getText().toString();
        // An empty number shows a toast and logs result no_phone to the event for the current
        // mode; nothing is sent and the flag stays clear.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showShort(R.string.mobile_phone);

            Map<String, String> event = new HashMap<>();
            event.put("result", "no_phone");

            if (mShowType == TYPE_REGISTER) {
                NikoTrackerManager.getInstance().onEvent(EventEnum.SIGNUP_SEND_CLICK, event);
            } else {
                NikoTrackerManager.getInstance().onEvent(EventEnum.FORGET_PASSWORD_SEND_CLICK, event);
            }
            return;
        }
        if (mShowType == TYPE_REGISTER) {
            // Registration without the protocol box checked shows a toast and returns without
            // setting the flag or logging an event.
            if (!mRbProtocol.isChecked()) {
                ToastUtil.showShort(R.string.toast_protocol);
                return;
            }
            isSendingCode = true;
            presenter.registerSendSms(mAreaCode, mobile);
        } else if (mShowType == TYPE_FIND_PASSWORD) {
            isSendingCode = true;
            presenter.forgetPasswordSendSms(mAreaCode, mobile);
        }
    }

    //帮我去绑定
    @OnClick(R.id.btn_bind_now)
    void BindNowClick() {
        Bundle bundle = new Bundle();
        bundle.putInt("show_type", TYPE_BIND_PHONE);
        bundle.putString("from", "change_pw");
        // Opens the bind-phone flow in bind mode and tags the origin as change_pw.
        readyGo(BindPhoneActivity.class, bundle);
    }

    //选择区号页面
    @OnClick({R.id.ln_area_code})
    void chooseAreaCodeClick() {
        // The chosen codes come back through onActivityResult under
        // ChooseAreaCodeActivity.REQUEST_CODE.
        readyGoForResult(ChooseAreaCodeActivity.class, ChooseAreaCodeActivity.REQUEST_CODE);
    }

    @OnClick({R.id.tv_protocol})
    void protocolClick() {
        readyGo(ProtocolActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Result of the verification-code screen that onSendSmsCodeSuccess opened.
        if (requestCode == REQUEST_CODE_NEXT) {
            if (resultCode == Activity.RESULT_OK) {
                // Success is passed up to the screen that opened this one, and this page closes.
                setResult(resultCode);
                finish();
            } else {
                if (intent != null) {
                    boolean isBack = intent.getBooleanExtra("cancel_from_input_code", false);
                    // A cancel_from_input_code extra set to true means the user backed out of code
                    // entry, so this page stays open for another try; any other non-OK result is
                    // passed up and closes it.
                    if (isBack) {
                        return;
                    }
                }
                setResult(resultCode);
                finish();
            }
        }
        if (requestCode == ChooseAreaCodeActivity.REQUEST_CODE) {
            if (intent == null) return;
            String areaCode = intent.getStringExtra("area_code");
            String countryCode = intent.getStringExtra("country_code");
            // Both codes must be non-empty; otherwise the current pair is kept.
            if (!TextUtils.isEmpty(areaCode) && !TextUtils.isEmpty(countryCode)) {
                mAreaCode = areaCode;
                mCountryCode = countryCode;
                updateCountryCodeUI();
            }
        }
    }

    //更新国家代码UI 顺带更新旗帜图
    private void updateCountryCodeUI() {
        // Views are null-checked because the binding's unbind sets them to null, and this method
        // also runs from asynchronous AreaCodeUtil callbacks.
        if (mTvAreaCode != null)
            mTvAreaCode.setText("+" + mAreaCode);
        // The country name may change later, once the area-code list has loaded.
        getCountryNameByCode(mAreaCode, mCountryCode);

        int drawable = CountryUtil.getFlagDrawableRes(mAreaCode, mCountryCode);
        if (mIvFlag != null) {
            mIvFlag.setImageResource(drawable);
        }
    }

    //其他地区更新国家名
    public void onUpdateCountryName(String countryName) {
        // An empty name keeps the previous one, which starts as Indonesia.
        if (!TextUtils.isEmpty(countryName)) {
            mCountryName = countryName;
        }
        if (mTvAreaName != null) {
            mTvAreaName.setText(mCountryName);
        }
    }

    public void getCountryNameByCode(final String codeArea, final String codeCountry) {
        // Once the list is cached, the lookup runs at once; until the first load succeeds, every
        // call starts its own load.
        if (mListAreaCode != null) {
            loadCountryNameByCode( codeArea, codeCountry);
        } else {
            AreaCodeUtil.loadAreaCode(new AreaCodeUtil.OnLoadListener() {
                @Override
                public void onSuccess(AreaCode areaCode) {
                    mListAreaCode = areaCode;
                    loadCountryNameByCode( codeArea, codeCountry);
                }

                // A failed load leaves both the name and the cache unchanged, so the next call
                // tries loading again.
                @Override
                public void onError(String msg) {

                }
            });
        }
    }

    private void loadCountryNameByCode(String codeArea, String codeCountry) {
        // Scans every entry, and each entry matching both codes updates the name. The last match
        // wins, and no match leaves the name as it was.
        for (AreaCode.Data item : mListAreaCode.data) {
            if (TextUtils.equals(item.code, codeArea) && TextUtils.equals(item.countryCode, codeCountry)) {
                onUpdateCountryName(item.name);
            }
        }
    }

    // 给用户显示申请某权限功能的目的
    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onShowRationale() {

    }

    // 权限授权成功
    @OnGranted({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void granted() {
        // Granting location permission triggers a fresh detection of the country.
        updateCountryCode();
    }

    // 权限授权失败
    @OnDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onDenied() {
        // On denial a dialog opens that an outside tap cannot close; its positive button asks for
        // the same two permissions again.
        new CommonDialog(RegisterOrFindPwdActivity.this).setShowType(1)
                .setMessage(ResourceUtils.getString(R.string.ios_gps))
                .setPositiveButtonText(ResourceUtils.getString(R.string.avatar_authority_popup_button1))
                .setOutsideCancelable(false)
                .setDialogListener(new CommonDialog.NormalDialogListener() {
                    @Override
                    public void onPositiveButtonClick(View view) {
                        //重新调起这些权限
                        String[] permissionArray = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                        PermissionCompat.requestPermission(RegisterOrFindPwdActivity.this, permissionArray);
                    }

                    @Override
                    public void onNegativeButtonClick(View view) {

                    }

                    // Closing the dialog runs detection anyway, so the country is still looked up
                    // after a denial.
                    @Override
                    public void onDismiss(int dialogId) {
                        updateCountryCode();
                    }
                }).show();
    }

    // 权限授权确认弹框不再提醒
    @OnNeverAsk({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void onNeverAsk() {
        // Detection still runs when the system will no longer show the permission prompt.
        updateCountryCode();
    }

    /**
     * Does the same update as the listener in initViewsAndEvents: an empty detected area code is
     * ignored; otherwise both codes and the UI are replaced.
     */
    private void updateCountryCode() {
        AreaCodeUtil.getAreaCode(RegisterOrFindPwdActivity.this, new AreaCodeUtil.OnGetCountryCodeListener() {
            @Override
            public void onSuccess(String areaCode, String countryCode) {
                if (!CommonUtil.isEmpty(areaCode)) {
                    mAreaCode = areaCode;
                    mCountryCode = countryCode;
                    updateCountryCodeUI();
                }
            }
        });
    }

    @Override
    public void onNext() {

    }

    @Override
    public void onError(int code, String reason) {

    }

    @Override
    public void onSendCodeError(int error, String reason) {
        ToastUtil.showShort(getErrorMessage(error, reason));
        // Clearing the flag lets the user send again after an error.
        isSendingCode = false;

        Map<String, String> event = new HashMap<>();

        String tag;
        // Maps the error code to a tracking tag. For example, 50003 and 50004 both become
        // network_anomaly, and an unlisted 12345 becomes other[12345].
        switch (error) {
            case 2002:
                tag = "already_registered";
                break;
            case 50003:
            case 50004:
                tag = "network_anomaly";
                break;
            case 210003:
                tag = "too_many_mistakes";
                break;
            default:
                tag = "other[" + error + "]";
                break;
        }

        event.put("result", tag);

        if (mShowType == TYPE_REGISTER) {
            NikoTrackerManager.getInstance().onEvent(EventEnum.SIGNUP_SEND_CLICK, event);
        } else {
            NikoTrackerManager.getInstance().onEvent(EventEnum.FORGET_PASSWORD_SEND_CLICK, event);
        }
    }

    @Override
    public void onSendSmsCodeSuccess(String sessionData) {
        // The flag is cleared before navigating, so coming back to this page allows another send.
        isSendingCode = false;
        ToastUtil.showShort(R.string.send_code_success);

        Map<String, String> event = new HashMap<>();
        event.put("result", "success");

        if (mShowType == TYPE_REGISTER) {
            NikoTrackerManager.getInstance().onEvent(EventEnum.SIGNUP_SEND_CLICK, event);
        } else {
            NikoTrackerManager.getInstance().onEvent(EventEnum.FORGET_PASSWORD_SEND_CLICK, event);
        }
        Bundle bundle = new Bundle();
        // The number is read from the field again at success time and passed with the current
        // codes and mode to the code-input screen.
        bundle.putString("mobile", mEtMobile.getText().toString());
        bundle.putString("area_code", mAreaCode);
        bundle.putString("country_code", mCountryCode);
        bundle.putInt("show_type", mShowType);
        // Its result returns to onActivityResult under REQUEST_CODE_NEXT.
        readyGoForResult(VerificationCodeInputActivity.class, REQUEST_CODE_NEXT, bundle);
    }

    @Override
    public void verifySmsCodeError(int error, String reason) {

    }

    @Override
    public void verifySmsCodeSuccess(String sessionData) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing window focus hides the keyboard if the number field is focused.
        if (!hasFocus) {
            showSoftKeyBoard(mEtMobile, false);
        }
    }

    @Override
    public void finish() {
        // The keyboard is hidden before the window goes away.
        showSoftKeyBoard(mEtMobile, false);
        super.finish();
    }

    private void showSoftKeyBoard(EditText focusableView, boolean show) {
        // Acts only on a focused field; a null or unfocused view is left alone.
        if (focusableView == null || !focusableView.isFocused()) {
            return;
        }

        //在获取焦点的状态下，设置false并非真正的使焦点脱离，要点击其他区域，获取焦点立即会回来，主要用来保持光标等
        focusableView.setFocusableInTouchMode(show);
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!show) {
            //隐藏软键盘
            inputMethodManager.hideSoftInputFromWindow(focusableView.getWindowToken(), 0);
        } else {
            //显示软键盘
            focusableView.requestFocus(); //调用此方法才能获取焦点
            // Showing toggles the input method and then forces it onto this field; hiding above
            // only asks to close it for this window.
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            inputMethodManager.showSoftInput(focusableView, InputMethodManager.SHOW_FORCED);
        }
    }

    //点击Layout，在点击外部区域隐藏键盘
    @Override
    public void onClick(View v) {
        // Only the root layout registers this activity as its click listener, so this check picks
        // out taps outside the input views.
        if (v == mLnRoot) {
            if (mEtMobile.isFocused()) {
                showSoftKeyBoard(mEtMobile, false);
            }
        }
    }

}
