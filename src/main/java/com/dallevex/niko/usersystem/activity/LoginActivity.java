/*
 * Runs the phone-number-and-password login screen, along with Google, Facebook and Twitter login
 * through ThirdLoginUtil. LoginPresenter does the login calls and answers through onLoginSuccess
 * and onLoginFail. Before each presenter call, the button handler sets mMode, and those callbacks
 * read it for tracking and for the phone-only branches. getBundleExtras reads the source tag, the
 * optional target activity and the subject id. The dialing code starts at a default and changes
 * after the location-permission outcome or a ChooseAreaCodeActivity result. On success the screen
 * returns RESULT_OK, emits the subject id on a static subject and finishes, and finish() may then
 * open the target activity.
 */
package com.dallevex.niko.usersystem.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.dallevex.niko.NiMoApplication;
import com.dallevex.niko.R;
import com.dallevex.niko.common.location.GoogleLocationMgr;
import com.dallevex.niko.common.push.manager.NikoMessagePushManager;
import com.dallevex.niko.common.utils.CountryUtil;
import com.dallevex.niko.common.widget.CommonDialog;
import com.dallevex.niko.usersystem.presenter.LoginPresenter;
import com.dallevex.niko.usersystem.presenter.impl.LoginPresenterImpl;
import com.dallevex.niko.usersystem.thirdlogin.ThirdLoginUtil;
import com.dallevex.niko.usersystem.util.AreaCodeUtil;
import com.dallevex.niko.usersystem.view.ILoginView;

import huya.com.anotation.ActivityPermission;
import huya.com.anotation.OnDenied;
import huya.com.anotation.OnGranted;
import huya.com.anotation.OnNeverAsk;
import huya.com.anotation.OnShowRationale;
import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.http.udb.bean.OpenType;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.network.NetworkManager;
import huya.com.libcommon.permission.PermissionCompat;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.CommonViewUtil;
import huya.com.libcommon.utils.ResourceUtils;
import huya.com.libcommon.utils.RomUtil;
import huya.com.libcommon.utils.StatusBarUtil;
import huya.com.libcommon.utils.SystemUI;
import huya.com.libcommon.utils.ToastUtil;
import huya.com.libcommon.view.ui.BaseActivity;

import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;

@ActivityPermission
public class LoginActivity extends BaseActivity<ILoginView,LoginPresenter> implements ILoginView, View.OnClickListener{

    /**
     * Each FROM_ value is what a caller puts under PARAM_FROM. It is sent as "from" in the
     * LOGIN_SUCCESS event, and an absent, empty or "null" value is turned into FROM_OTHER.
     */
    public static final String FROM_OTHER = "other";                                    //其他来源
    public static final String FROM_JOIN_WHATSAPP_GROUP = "join_whatsapp_group";        //直播间WhatsApp群
    public static final String FROM_TAB_FOLLOW = "follow_tab";                          //关注tab
    public static final String FROM_FOLLOW_ANCHOR = "follow_anchor";                    //关注(从挂件关注成功老用户为跳出登录)
    public static final String FROM_FOLLOW_LIST = "follow_list";                        //从关注列表登录
    public static final String FROM_DAILY_REWARD = "coin_tab";                          //每日奖励(coins)
    public static final String FROM_MINE_AVATAR = "me_info";                            //myInfo
    public static final String FROM_MINE_WALLET = "me_mywallet";                        //mywallet
    public static final String FROM_MINE_ANCHOR_CENTER = "me_anchor_center";            //主播中心
    public static final String FROM_MINE_FANS = "me_myfans";                            //粉丝
    public static final String FROM_MINE_MESSAHE = "me_message";                        //系统消息
    public static final String FROM_MINE_QA = "me_qa";                                  //QA
    public static final String FROM_MINE_COLUMNS = "columns";                           //专栏
    public static final String FROM_STAR_WALL_DETAIL = "star_wall_detail";              //明星墙
    public static final String FROM_MINE_COMMISSION = "me_income";                      //佣金
    public static final String FROM_MINE_COMPETITION = "esport";                        //电竞比赛
    public static final String FROM_QA_MY_FEEDBACK = "me_help";                         //QA的我的Feedback
    public static final String FROM_LIVING_TALK = "live_talk";                          //直播间聊天
    public static final String FROM_LIVING_GIFT = "live_gift";                          //直播间礼物连击
    public static final String FROM_LIVING_VOTE = "live_vote";                          //直播间投票
    public static final String FROM_LIVING_CHARGE = "live_charge";                      //直播间充值
    public static final String FROM_LIVING_REPORT = "live_report";                      //直播间举报
    public static final String FROM_LIVING_LOTTERY_SHARE = "live_lottery_share";        //摇纪念币抽奖进行分享
    public static final String FROM_ANCHOR_BROADCAST_RECORD = "anchor_broadcast_record";//主播中心->直播数据
    /**
     * This value names no source: it is the value placed under PARAM_FROM in the result intent
     * after a login or a registration, so the caller can tell the screen closed on success.
     */
    public static final String FROM_LOGIN_FINISH = "login_finish";
    /**
     * One of these four constants is stored in mMode by the button that started the login, and it
     * is sent as "mode" in the LOGIN_SUCCESS event.
     */
    public static final String LOGIN_MODE_FACEBOOK = "FaceBook";
    public static final String LOGIN_MODE_TWITTER = "Twitter";
    public static final String LOGIN_MODE_GOOGLE = "Google";
    public static final String LOGIN_MODE_PHONE = "PhoneNum";
    /**
     * Extra keys read by getBundleExtras; the target class name must be a fully qualified name
     * that Class.forName can load in finish().
     */
    public static final String PARAM_FROM = "from";
    public static final String PARAM_TARGET_ACTIVITY_CLASS_NAME = "targetActivityClassName";
    /**
     * Preference file and key holding the phone number of the last successful phone login; the
     * number is read back to prefill the mobile field.
     */
    private static final String KEY_MOBILE_CONFIG = "pwd_config";
    private static final String KEY_MOBILE = "key_pwd";

    @BindView(R.id.ln_root) LinearLayout mLnRoot;
    @BindView(R.id.tv_area_code) TextView mTvAreaCode;
    @BindView(R.id.iv_flag) ImageView mIvFlag;
    @BindView(R.id.btn_forget_password) TextView mTvForgetPsw;
    @BindView(R.id.btn_password_lock) ToggleButton mBtnLock;
    @BindView(R.id.et_mobile) EditText mEtMobile;
    @BindView(R.id.et_password) EditText mEtPassword;
    @BindView(R.id.iv_clear_phone_text) ImageView mIvClearPhone; //清除手机号
    @BindView(R.id.iv_clear_psw_text) ImageView mIvClearPassword; //清除密码
    @BindView(R.id.tv_top_tips) TextView mTvTopTips;
    private String mFrom;
    /**
     * The dialing code without a leading plus, paired with mCountryCode. The two are only ever
     * replaced together, by updateCountryCode or by the area-code chooser result, and both feed
     * the flag lookup and the register dialog's bundle.
     */
    private String mAreaCode = "62"; //默认国家码为印尼
    private String mCountryCode = "ID";
    private String mTargetActivityClassName; //这是跳转activity的名称,登录成功后,就会跳入其中
    /**
     * 1 after a register action, 2 after find-password. onActivityResult reads it for request 100,
     * and only 1 makes a successful result finish this screen.
     */
    private int mActionType; //最新执行的操作类型
    /**
     * Null until a login button is pressed. The success and failure callbacks compare it by
     * reference against the constants, which holds because it is only ever assigned those
     * constants.
     */
    private String mMode;
    /** Deep links name what to open once logged in ("target_subject_id"); announced on success. */
    private static final PublishSubject<Integer> sUserLoggingStateSubject = PublishSubject.create();
    /**
     * Stays -1 when the extra is absent, and it is emitted as is, so subscribers get -1 for a
     * plain login.
     */
    private int mTargetSubjectId = -1;

    /**
     * A single subject shared by every instance. A PublishSubject keeps no value, so only
     * observers subscribed before the login succeeds receive the id.
     */
    public static PublishSubject<Integer> getUserLoggingStateSubject() {
        return sUserLoggingStateSubject;
    }

    @Override
    protected String getCurrentPage() {
        return "登录注册页";
    }

    /**
     * With no network it shows a toast and starts nothing, so the caller's onActivityResult never
     * fires for that request. A null args bundle is replaced by an empty one, so the intent always
     * carries extras.
     */
    public static void launch(Activity activity, int requestCode, Bundle args) {
        if (!NetworkManager.isNetworkAvailable(CommonApplication.getContext())) {
            ToastUtil.showShort(R.string.network_error);
            return;
        }
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtras(null == args ? new Bundle() : args);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same check as the Activity variant, but the result is delivered to the fragment's own
     * onActivityResult.
     */
    public static void launch(Fragment fragment, int requestCode, Bundle args) {
        if (!NetworkManager.isNetworkAvailable(CommonApplication.getContext())) {
            ToastUtil.showShort(R.string.network_error);
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        intent.putExtras(null == args ? new Bundle() : args);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected boolean addFragmentToBack() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // mFrom is normalized below to a non-null value. initViewsAndEvents relies on that when it
        // calls mFrom.equals.
        mFrom = extras.getString(PARAM_FROM);
        mTargetActivityClassName = extras.getString(PARAM_TARGET_ACTIVITY_CLASS_NAME);
        // Defaults to -1 when the deep link gave no subject.
        mTargetSubjectId = extras.getInt("target_subject_id", -1);
        if (CommonUtil.isEmpty(mFrom) || "null".equals(mFrom)){
            mFrom = FROM_OTHER;
        }
    }

    @Override
    public void finishActivity(int requestCode) {
        super.finishActivity(requestCode);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Immersive status-bar mode is skipped on Meizu and MIUI ROMs; there the default status
        // bar stays.
        if (!RomUtil.checkIsMeizuRom() && !RomUtil.checkIsMiUiRom()) {
            StatusBarUtil.setImmersionMode(this, true);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on the root background hides the keyboard. A tap on a field that is not yet
        // focused focuses it and shows the keyboard, because a field that already has focus needs
        // no change.
        int i = v.getId();
        if (i == R.id.ln_root) {
            if (mEtMobile.isFocused()) {
                showSoftKeyBoard(mEtMobile, false);
            } else if (mEtPassword.isFocused()) {
                showSoftKeyBoard(mEtPassword, false);
            }
            SystemUI.hideSoftKeyBoard(this);
        } else if (i == R.id.et_mobile) {
            if (!mEtMobile.isFocused()) {
                showSoftKeyBoard(mEtMobile, true);
            }
        } else if (i == R.id.et_password) {
            if (!mEtPassword.isFocused()) {
                showSoftKeyBoard(mEtPassword, true);
            }
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return mLnRoot;
    }

    @Override
    protected void initViewsAndEvents() {
        // The flag and code first show the defaults (62 / ID). The permission request then leads
        // to granted, onDenied or onNeverAsk, which may replace them asynchronously.
        setToolBarTitle(R.string.login);
        updateCountryCodeUI();
        //获取国家码位置信息
        PermissionCompat.requestPermission(this, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        });

        //显示或隐藏密码
        mBtnLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setInputType moves the cursor, and for the hidden variant it can change the
                // typeface. So the current typeface is saved and put back, and the cursor is
                // placed at the end afterwards.
                if (isChecked) {
                    mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    Typeface typeface = mEtPassword.getTypeface();
                    mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mEtPassword.setTypeface(typeface);
                }
                mEtPassword.setSelection(mEtPassword.getText().length());
            }
        });

        //清理手机号
        mEtMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The phone clear icon tracks only text length here. The focus listener below also
                // hides it when the field loses focus.
                if (s.length() > 0) {
                    mIvClearPhone.setVisibility(View.VISIBLE);
                } else {
                    mIvClearPhone.setVisibility(View.GONE);
                }
            }
        });
        mEtMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // With focus and text the clear icon shows; otherwise it hides. Losing focus also
                // hides the keyboard for this field.
                if (hasFocus && mEtMobile.getText().length() > 0) {
                    mIvClearPhone.setVisibility(View.VISIBLE);
                } else {
                    mIvClearPhone.setVisibility(View.GONE);
                }
                if (!hasFocus) {
                    showSoftKeyBoard(mEtMobile,false);
                }
            }
        });
        mEtMobile.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The keyboard's Next action moves to the password field and raises the keyboard
                // there. Returning true consumes the action so the default focus search does not
                // run as well.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    mEtPassword.requestFocus();
                    showSoftKeyBoard(mEtPassword, true);
                    return true;
                }
                return false;
            }
        });
        //一进来就聚焦在手机号输入框上
        String phoneNum = SharedPreferenceManager.ReadStringPreferences(KEY_MOBILE_CONFIG,KEY_MOBILE,"");
        // Prefills the last successfully used number, or an empty string, and focuses the field
        // with the cursor at the end so the user can edit or continue at once.
        mEtMobile.setText(phoneNum);
        mEtMobile.requestFocus();
        if (!TextUtils.isEmpty(phoneNum) && phoneNum.length()>0){
            mEtMobile.setSelection(phoneNum.length());
        }

        //清理密码
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the phone field, the password clear icon also needs focus, so text set
                // while another field is focused keeps it hidden.
                if (s.length() > 0 && mEtPassword.isFocused()) {
                    mIvClearPassword.setVisibility(View.VISIBLE);
                } else {
                    mIvClearPassword.setVisibility(View.GONE);
                }
            }
        });
        mEtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Same focus rule as the phone field: the clear icon shows only with focus and
                // text, and the keyboard hides when focus leaves.
                if (hasFocus && mEtPassword.getText().length() > 0) {
                    mIvClearPassword.setVisibility(View.VISIBLE);
                } else {
                    mIvClearPassword.setVisibility(View.GONE);
                }
                if (!hasFocus) {
                    showSoftKeyBoard(mEtPassword,false);
                }
            }
        });
        mEtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The Done action on the password field submits exactly as the login button does.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    loginClick();
                    return true;
                }
                return false;
            }
        });
        mLnRoot.setOnClickListener(this);
        mEtMobile.setOnClickListener(this);
        mEtPassword.setOnClickListener(this);
        // Only logins from the follow list show a top tip. It is hidden after 5000 ms, and the
        // view is null-checked because the delayed run can come after the views are released.
        if (mFrom.equals(FROM_FOLLOW_LIST)){
            mTvTopTips.setText(R.string.login_top_tips_from_follow); //登录前方提示
            mTvTopTips.setVisibility(View.VISIBLE);
            mTvTopTips.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mTvTopTips != null){
                        mTvTopTips.setVisibility(View.GONE);
                    }
                }
            },5000L);
        }
        // Underlines the forget-password link through its paint flags.
        mTvForgetPsw.getPaint().setUnderlineText(true);//设置下划线
        // Logging in by an sms code: its page covers this one until back.
        findViewById(R.id.btn_code_login).setOnClickListener(v -> getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_code_login, new NikoVerificationCodeLoginFragment()).addToBackStack(null).commit());
    }


    @Override
    protected void onEventComing(EventCenter center) {

    }

    @Override
    protected void onNetworkConnected(int type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onDestroy() {
        // Releases the third-party login state set up by the Google, Facebook or Twitter buttons,
        // and hides any keyboard still raised from the mobile field.
        ThirdLoginUtil.getInstance().deInit();
        showSoftKeyBoard(mEtMobile,false);
        super.onDestroy();
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenterImpl();
    }


    @OnClick(R.id.btn_forget_password)
    void forgetPasswordClick() {
        // Opens find-password with request code 100 and the typed number. mActionType 2 means a
        // successful result there only returns, without finishing this screen.
        NikoTrackerManager.getInstance().onEvent(EventEnum.LOGIN_FORGETPW_CLICK, null);
        Bundle bundle = new Bundle();
        mActionType = 2;  //找回密码
        bundle.putInt("show_type", RegisterOrFindPwdActivity.TYPE_FIND_PASSWORD);
        bundle.putString("mobile",mEtMobile.getText().toString());
        readyGoForResult(RegisterOrFindPwdActivity.class, 100, bundle);
        SystemUI.hideSoftKeyBoard(this);
    }

    /**
     * 登录成功回调
     */
    @Override
    public void onLoginSuccess() {
        // The result is set before finish() so the caller receives RESULT_OK with
        // FROM_LOGIN_FINISH. The subject emits before finish(), and finish() then opens the target
        // activity, since the user is now logged in.
        ToastUtil.showShort(R.string.logged_in);
        // Only phone logins are tracked under the login-button event and save the typed number for
        // the next prefill.
        if (mMode == LOGIN_MODE_PHONE) {
            Map<String, String> resultMap = new HashMap<>();
            resultMap.put("result", "login_success");
            NikoTrackerManager.getInstance().onEvent(EventEnum.LOGIN_LOGINBT_CLICK, resultMap);
            SharedPreferenceManager.WriteStringPreferences(KEY_MOBILE_CONFIG,KEY_MOBILE,mEtMobile.getText().toString());
        }
        Map<String, String> map = new HashMap<>();
        map.put("mode", mMode);
        map.put("from", mFrom);
        NikoTrackerManager.getInstance().onEvent(EventEnum.LOGIN_SUCCESS, map);
        // Sends the device's Android id and advertising id, tagged as coming from a successful
        // login.
        NikoTrackerManager.getInstance().onEvent(EventEnum.DEVICE_ID,
                "value", CommonUtil.getAndroidId(CommonApplication.getContext()),
                "adId", CommonUtil.getAdvertisingID(CommonApplication.getContext()),
                "from", "login_success");
        Intent intent = new Intent();
        intent.putExtra(PARAM_FROM, FROM_LOGIN_FINISH);
        setResult(RESULT_OK,intent);
        sUserLoggingStateSubject.onNext(mTargetSubjectId);
        finish();
    }

    /**
     * 登录失败回调
     */
    @Override
    public void onLoginFail(int resultCode, String errMsg) {
        // Toasts: an empty message gives the generic failure text, and 50003, 50004 or 59999 give
        // "try again". Code 2017 shows no toast, because in phone mode the register dialog appears
        // instead. Any other code toasts the server message; for example, 10005 with a message
        // toasts that message.
        if (TextUtils.isEmpty(errMsg)) {
            ToastUtil.showShort(R.string.third_login_failed);
        } else {
            //网络异常或超时
            if (resultCode == 50003 || resultCode == 50004 || resultCode == 59999){
                ToastUtil.showShort(R.string.try_again);
            }else if (resultCode != 2017) {
                ToastUtil.showShort(errMsg);
            }
        }
        // Phone logins also report a result tag. Only code 2017 opens the register dialog, and
        // only in this branch.
        if (mMode == LOGIN_MODE_PHONE) {
            String result;
            if (resultCode == 10005){
                result = "password_error";
            }
            else if(resultCode == 2017){
                result = "not_signup";
                showRegisterDialog();
            }
            else if (resultCode == 2001){
                result = "unknow_phone";
            }
            else if (resultCode == 50003 || resultCode == 50004 || resultCode == 59999){
                result = "network_anomaly"; //网络异常,超时
            } else if (resultCode == 2013){
                result = "account_exception"; //账号异常
            } else{
                // Any unlisted code is kept in the tag; for example, 3000 gives "other[3000]".
                result = "other[" + resultCode + "]";
            }
            Map<String, String> map = new HashMap<>();
            map.put("result", result);
            NikoTrackerManager.getInstance().onEvent(EventEnum.LOGIN_LOGINBT_CLICK, map);
        }
    }

    /**
     * The positive button opens registration with the current area code, country code and number,
     * and sets mActionType 1. A successful registration then finishes this screen through
     * onActivityResult. Touches outside the dialog do not close it.
     */
    private void showRegisterDialog(){
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setShowType(1)
                .setMessage(ResourceUtils.getString(NiMoApplication.getContext(), R.string.not_signup_yet_tip))
                .setPositiveButtonText(ResourceUtils.getString(NiMoApplication.getContext(), R.string.signup_now)) //马上注册
                .setNegativeButtonText(ResourceUtils.getString(NiMoApplication.getContext(), R.string.cancel)) //取消
                .setOutsideCancelable(false)
                .setDialogListener(new CommonDialog.NormalDialogListener() {
                    @Override
                    public void onDismiss(int dialogId) {
                    }

                    @Override
                    public void onPositiveButtonClick(View view) {
                        Bundle bundle = new Bundle();
                        mActionType = 1;  //注册
                        bundle.putInt("show_type", RegisterOrFindPwdActivity.TYPE_REGISTER);
                        bundle.putString("area_code", mAreaCode);
                        bundle.putString("country_code", mCountryCode);
                        bundle.putString("mobile",mEtMobile.getText().toString());
                        Map<String, String> map = new HashMap<>();
                        map.put("from", "no_signup_lead");
                        NikoTrackerManager.getInstance().onEvent(EventEnum.LOGIN_SIGNUP_CLICK, map);
                        readyGoForResult(RegisterOrFindPwdActivity.class, 100, bundle);
                    }

                    @Override
                    public void onNegativeButtonClick(View view) {

                    }
                })
                .show();
    }
    @OnClick(R.id.iv_clear_phone_text)
    void onClearPhoneClick() {
        // Setting empty text runs the watcher, which hides the clear icon.
        mEtMobile.setText("");
    }

    @OnClick(R.id.iv_clear_psw_text)
    void onClearPswClick() {
        mEtPassword.setText("");
    }

    @OnClick(R.id.tv_area_code)
    void chooseAreaCodeClick() {
        // Both fields hide the keyboard before the chooser opens. Its result comes back under
        // ChooseAreaCodeActivity.REQUEST_CODE.
        showSoftKeyBoard(mEtMobile, false);
        showSoftKeyBoard(mEtPassword, false);
        readyGoForResult(ChooseAreaCodeActivity.class, ChooseAreaCodeActivity.REQUEST_CODE);
    }

    @OnClick(R.id.btn_login)
    void loginClick() {
        // mMode is set before validation, so a later callback sees phone mode even though an empty
        // number sends nothing. An empty number is tracked as "no_phone" and stops here.
        showSoftKeyBoard(mEtMobile, false);
        showSoftKeyBoard(mEtPassword, false);
        SystemUI.hideSoftKeyBoard(this);
        mMode = LOGIN_MODE_PHONE;
        String phoneNumber = mEtMobile.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showShort(R.string.mobile_phone);
            Map<String, String> map = new HashMap<>();
            map.put("result", "no_phone");
            NikoTrackerManager.getInstance().onEvent(EventEnum.LOGIN_LOGINBT_CLICK, map);
            return;
        }
        String pwd = mEtPassword.getText().toString();
        if (TextUtils.isEmpty(pwd)){
            pwd = "";
        }
        // The presenter receives the dialing code without a plus and the raw number; its answer
        // arrives in onLoginSuccess or onLoginFail.
        presenter.loginAccountPwd(mAreaCode, phoneNumber,pwd);
    }

    @OnClick(R.id.iv_google)
    void googleClick() {
        // ThirdLoginUtil is set up with this activity before the presenter starts the login,
        // because the provider's result comes back through onActivityResult and is forwarded to
        // ThirdLoginUtil.
        mMode = LOGIN_MODE_GOOGLE;
        ThirdLoginUtil.getInstance().init(this, ThirdLoginUtil.GOOGLE);
        presenter.thirdLogin(OpenType.GG);
        Map<String, String> map = new HashMap<>();
        map.put("platform", "google");
        NikoTrackerManager.getInstance().onEvent(EventEnum.LOGIN_PLATFORM_CLICK, map);
        showSoftKeyBoard(mEtMobile, false);
        showSoftKeyBoard(mEtPassword, false);
    }

    @OnClick(R.id.iv_facebook)
    void facebookClick() {
        // Same order as Google: mode, ThirdLoginUtil setup, presenter call, then tracking with the
        // platform name.
        mMode = LOGIN_MODE_FACEBOOK;
        ThirdLoginUtil.getInstance().init(this, ThirdLoginUtil.FACEBOOK);
        presenter.thirdLogin(OpenType.FB);
        Map<String, String> map = new HashMap<>();
        map.put("platform", "facebook");
        NikoTrackerManager.getInstance().onEvent(EventEnum.LOGIN_PLATFORM_CLICK, map);
        showSoftKeyBoard(mEtMobile, false);
        showSoftKeyBoard(mEtPassword, false);
    }

    @OnClick(R.id.iv_twitter)
    void twitterClick() {
        // Same order as the other providers, but the keyboard is hidden through SystemUI instead
        // of per field.
        mMode = LOGIN_MODE_TWITTER;
        ThirdLoginUtil.getInstance().init(this, ThirdLoginUtil.TWITTER);
        presenter.thirdLogin(OpenType.TW);
        Map<String, String> map = new HashMap<>();
        map.put("platform", "twitter");
        NikoTrackerManager.getInstance().onEvent(EventEnum.LOGIN_PLATFORM_CLICK, map);
        SystemUI.hideSoftKeyBoard(this);
    }

    @OnClick(R.id.btn_register)
    void registerClick() {
        // Unlike the register dialog, this path passes only the typed number, not the area and
        // country codes. mActionType 1 still makes a successful registration finish this screen.
        NikoTrackerManager.getInstance().onEvent(EventEnum.LOGIN_SIGNUP_CLICK);
        Bundle bundle = new Bundle();
        mActionType = 1;  //注册
        bundle.putInt("show_type", RegisterOrFindPwdActivity.TYPE_REGISTER);
        bundle.putString("mobile",mEtMobile.getText().toString());
        readyGoForResult(RegisterOrFindPwdActivity.class, 100, bundle);
        showSoftKeyBoard(mEtMobile, false);
        showSoftKeyBoard(mEtPassword, false);
    }

    /**
     * 更新国家码UI
     */
    private void updateCountryCodeUI() {
        // The flag comes from both codes together, because one dialing code can belong to several
        // countries.
        mTvAreaCode.setText(mAreaCode);
        int countryFlagResId = CountryUtil.getFlagDrawableRes(mAreaCode, mCountryCode);
        mIvFlag.setImageResource(countryFlagResId);
    }

    @Override
    public void onSendSmsCodeSuccess() {

    }

    @Override
    public void onSendCodeError(int resultCode, String errMsg) {

    }

    @OnShowRationale({android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION})
    void onShowRationale() {


    }

    @OnGranted({android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION})
    void granted() {
        // With location permission the dialing code is looked up and a location fix is also
        // requested.
        updateCountryCode();
        updateLocationInfo();
    }

    @OnDenied({android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION})
    void onDenied() {
        //拒绝授权以后 不走系统默认的
        final CommonDialog dialog = new CommonDialog(this);
        // A one-button dialog explains the need for location. Its button asks for the permission
        // again, and on dismissal the dialing code is still looked up without the permission.
        dialog.setShowType(1) //显示1个按钮的类型
                .setMessage(ResourceUtils.getString(R.string.ios_gps))
                .setPositiveButtonText(ResourceUtils.getString(R.string.avatar_authority_popup_button1))
                .setOutsideCancelable(false)
                .setDialogListener(new CommonDialog.NormalDialogListener() {
                    @Override
                    public void onDismiss(int dialogId) {
                        updateCountryCode();
                    }

                    @Override
                    public void onPositiveButtonClick(View view) {
                        PermissionCompat.requestPermission(LoginActivity.this, new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        });
                    }

                    @Override
                    public void onNegativeButtonClick(View view) {

                    }
                })
                .show();
    }

    @OnNeverAsk({android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION})
    void onNeverAsk() {
        // With the permission blocked for good, only the dialing code lookup runs.
        updateCountryCode();
    }

    /**
     * 失败的话留着默认值
     */
    private void updateCountryCode() {
        // The lookup is asynchronous. Only a non-empty area code replaces the pair and the UI, so
        // a failed or empty answer keeps the defaults or the last chosen code.
        AreaCodeUtil.getAreaCode(this, new AreaCodeUtil.OnGetCountryCodeListener() {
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

    /**
     * 获取用户的位置信息
     */
    private void updateLocationInfo() {
        // Asks the location manager for a location with this activity as context.
        GoogleLocationMgr.instance().locate(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the sms-code page its results.
        super.onActivityResult(requestCode, resultCode, data);
        //注册或找回密码返回
        if ((resultCode == RESULT_OK) & (requestCode == 100)) {
            if (mActionType == 1){ //注册
                NikoMessagePushManager.getInstance().pushMessageBind();
                Intent intent = new Intent();
                intent.putExtra(PARAM_FROM, FROM_LOGIN_FINISH);
                setResult(RESULT_OK,intent);
                finish();
            }
            return;
        }

        // A null data intent goes straight to ThirdLoginUtil, before any data is read below.
        if (data == null) {
            ThirdLoginUtil.getInstance().onActivityResult(requestCode, resultCode, data);
            return;
        }

        // A successful area chooser result replaces the pair only when the area code is non-empty.
        // Every other result goes to ThirdLoginUtil.
        if (resultCode == RESULT_OK && requestCode == ChooseAreaCodeActivity.REQUEST_CODE) {
            String areaCode = data.getStringExtra("area_code");
            String countryCode = data.getStringExtra("country_code");
            if (!TextUtils.isEmpty(areaCode)) {
                mAreaCode = areaCode;
                mCountryCode = countryCode;
                updateCountryCodeUI();

                //选择国家，一般地域码在最上，每次选择恢复都切换到 手机号码输入框 的位置去
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!CommonViewUtil.isValidActivity(LoginActivity.this)) {
                            if (mEtMobile != null){
                                mEtMobile.requestFocus();
                                showSoftKeyBoard(mEtMobile, true);
                            }
                        }
                    }
                },150);

            }
        } else {
            ThirdLoginUtil.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void finish() {
        // Both fields hide the keyboard before the window closes.
        showSoftKeyBoard(mEtMobile, false);
        showSoftKeyBoard(mEtPassword, false);
        // The target opens only for a logged-in user, after a login or registration. A
        // class name that cannot be loaded is only printed, and the activity still finishes.
        if (UserMgr.getInstance().isLogged() && !TextUtils.isEmpty(mTargetActivityClassName)){
            try {
                Class targetClass = Class.forName(mTargetActivityClassName);
                Intent intent = new Intent(this,targetClass);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.finish();
    }

    /**
     * 切换键盘显示与否状态
     */
    private void showSoftKeyBoard(EditText editText, boolean show) {
        // A null field is ignored, which covers views already released. Hiding uses the field's
        // window token; showing focuses the field, toggles the input method, then asks it to show
        // with SHOW_FORCED.
        if (editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (!show) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            } else {
                editText.requestFocus();
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            }
        }
    }
}
