/*
 * A QA debug screen for forcing a test country code, switching between official and test servers,
 * and opening test pages and tools. The toggle and the nested dialog fragment work together.
 * Turning the toggle on shows the dialog, which saves a chosen code to QADebugMgr. Turning it off
 * clears both the code and the open flag. While the activity lives, it listens to a push-notice
 * test subject and shows each language and country it emits. The button handlers are public and
 * take a View, the form Android's android:onClick layout attribute needs.
 */
package com.dallevex.niko.usersystem.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FixedDialogFragment;

import com.dallevex.niko.R;
import com.dallevex.niko.common.event.NikoQaRegisterLanguageAndCountry;
import com.dallevex.niko.common.websocket.PushNoticeUtil;
import com.dallevex.niko.common.webview.WebBrowserActivity;
import com.dallevex.niko.common.widget.NikoNormalDialog;
import com.dallevex.niko.homepage.util.NumberConvertUtil;
import com.dallevex.niko.im.base.RouterHelper;
import com.dallevex.niko.material_page.activity.NikoMaterialRecommendActivity;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;
import com.dallevex.niko.usersystem.debug.TestMultilingualismActivity;
import com.dallevex.niko.usersystem.model.udp.impl.UdbModelImpl;
import com.dallevex.niko.usersystem.util.QADebugMgr;
import com.trello.rxlifecycle2.android.ActivityEvent;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.env.NikoEnv;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.ToastUtil;
import huya.com.libcommon.view.ui.BaseActivity;
import huya.com.report.uploadLog.logautoanalyze.AutoAnalyzeLogReport;
import huya.com.report.uploadLog.logautoanalyze.function.UploadLogTask;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * BaseActivity drives setup through hooks: the layout id comes from getContentViewLayoutID and
 * initViewsAndEvents wires the controls. The other hooks here are empty or return null.
 */
public class NikoQaDebugActivity extends BaseActivity {

    /**
     * Starts in the checked state stored in QADebugMgr, so the switch reflects whether a debug
     * country code is active.
     */
    private ToggleButton mToggleButton;

    private TextView mTvChangeEnv;
    /**
     * Its text is read as the tab type when opening the material recommend page.
     */
    private EditText etTabType;

    /**
     * A centred, dimmed dialog listing five preset countries. Tapping a row only copies its code
     * into the edit field; nothing is stored until OK is pressed.
     */
    public static class SetCountryCodeialogFragment extends FixedDialogFragment
        implements View.OnClickListener {
        EditText etSetCountryCode;
        TextView tvOk;
        ListView lvCountryCodes;
        TextView tvCurCountryCode;
        /**
         * Parallel arrays: the same index pairs a name with its code. getCount uses countryName's
         * length, so both arrays must stay the same length or getView goes out of bounds.
         */
        private String[] countryName = {"美国","台湾","印度","印度尼西亚","菲律宾"};
        private String[] countryCode = {"US","TW","IN","ID","PH"};

        /**
         * Null when the no-argument constructor is used, for example when the system recreates the
         * fragment; onCreateView then uses its own inflater.
         */
        private Context context;
        /**
         * Fragments need a public no-argument constructor so they can be re-instantiated.
         */
        public SetCountryCodeialogFragment(){
        }

        public SetCountryCodeialogFragment(Context context){
            this.context = context;

        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The style has to be set before the dialog is built, which is why this happens in
            // onCreate and not later.
            setStyle(STYLE_NO_TITLE,
                R.style.Dialog_HalfBlackBg_FullScreen);
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Inflates with the context passed to the constructor when there is one, otherwise
            // with the fragment's own inflater.
            LayoutInflater layoutInflater = context != null ? LayoutInflater.from(context) : inflater;
            View view = layoutInflater.inflate(R.layout.debug_set_country,container,false);
            init(view);
            return view;
        }

        private void init(View view) {
            tvCurCountryCode = view.findViewById(R.id.tvCurCountryCode);
            etSetCountryCode = view.findViewById(R.id.etSetCountryCode);
            tvOk = view.findViewById(R.id.tvOk);
            lvCountryCodes = view.findViewById(R.id.lvCountryCodes);
            // Shows the region code currently in effect, so the tester can compare it with the one
            // being entered.
            tvCurCountryCode.setText(UserRegionLanguageMgr.getRegionCode());
            lvCountryCodes.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return countryName.length;
                }

                @Override
                public Object getItem(int position) {
                    return position;
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Builds a fresh 40dp row for each position and ignores convertView, which is
                    // enough for a list this short.
                    TextView textView = new TextView(getContext());
                    textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(40f)));
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    textView.setText(countryName[position]+": "+countryCode[position]);
                    return textView;
                }
            });
            tvOk.setOnClickListener(this);

            lvCountryCodes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Overwrites any typed text with the tapped code, e.g. row 3 gives "ID".
                    etSetCountryCode.setText(countryCode[position]);
                }
            });
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tvOk) {
                // The code is trimmed but not upper-cased, so "  us " is saved as "us". Empty
                // input saves an empty string, the same value that turning the toggle off writes.
                String inputCode = etSetCountryCode.getText().toString().trim();
                QADebugMgr.getInstance().saveDebugCountryCode(inputCode);
                ToastUtil.showLong("手动设置国家码为:" + etSetCountryCode.getText().toString().trim());
                // Dismissing while allowing state loss avoids an IllegalStateException if the host
                // activity has already saved its state.
                dismissAllowingStateLoss();
            }
        }

        @Override
        public void onStart() {
            super.onStart();

            Window window = getDialog().getWindow();
            if (window != null && getContext() != null) {
                // Fixed width from the dp400 dimension, height wrapping the content. Set in
                // onStart because the dialog window exists by then.
                window.setLayout(getResources().getDimensionPixelSize(R.dimen.dp400),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.CENTER;
                params.dimAmount = 0.5f;
                window.setAttributes(params);
            }
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
        }
    }

    @Override
    protected boolean addFragmentToBack() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void initViewsAndEvents() {
        mToggleButton = findViewById(R.id.switchCountryDebug);
        etTabType = findViewById(R.id.etTabType);

        // The subscription is both tracked for disposal and bound to DESTROY. It observes on the
        // main thread because the consumer touches views.
        addDisposable(PushNoticeUtil.getInstance().getTestSubject()
            .observeOn(AndroidSchedulers.mainThread())
            .compose(getRxActivityLifeManager().<NikoQaRegisterLanguageAndCountry>bindUntilEvent(
                ActivityEvent.DESTROY))
            .subscribe(new Consumer<NikoQaRegisterLanguageAndCountry>() {
                @Override
                public void accept(final NikoQaRegisterLanguageAndCountry registerLanguageAndCountry)
                    throws Exception {
                    // Each event makes the label visible and replaces its text, so only the latest
                    // language and country are shown.
                    TextView textView = findViewById(R.id.tv_test_qa);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(
                        "languageId:"+registerLanguageAndCountry.languageId+", country" +
                            ":"+registerLanguageAndCountry.country
                    );
                }
            }));

        // The stored state is applied before the listener is attached, so restoring it does not
        // fire the listener and reopen the dialog.
        mToggleButton.setChecked(QADebugMgr.getInstance().getIsOpen());
        mToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When switched on, the open flag is saved at once, before any code is chosen. If
                // the dialog is dismissed without OK, the flag is on with whatever code was stored
                // before.
                if (isChecked) {
                    ToastUtil.showLong("打开");
                    SetCountryCodeialogFragment setCountryCodeialogFragment = new
                        SetCountryCodeialogFragment(NikoQaDebugActivity.this);
                    setCountryCodeialogFragment.show(getSupportFragmentManager(),
                        SetCountryCodeialogFragment.class.getName());
                    QADebugMgr.getInstance().saveDebugIsOpen(true);
                } else {
                    // The code is cleared before the flag is turned off.
                    QADebugMgr.getInstance().saveDebugCountryCode("");
                    QADebugMgr.getInstance().saveDebugIsOpen(false);
                    ToastUtil.showLong("关闭");
                }
            }
        });
        mTvChangeEnv = findViewById(R.id.tvChangeEnv);
        // The label is set only here, from NikoEnv at creation time. It is not refreshed
        // afterwards, since switching ends the process.
        if(NikoEnv.isOfficial()){
            mTvChangeEnv.setText("切换服务器 当前：正式");
        }else {
            mTvChangeEnv.setText("切换服务器 当前：测试");
        }
    }

    /**
     * Uploads the log with a feedback report. The success toast appears once the reported progress
     * reaches the maximum, and fail shows a retry toast.
     */
    public void debugLog(View view) {
        AutoAnalyzeLogReport
            .sendFeedback("yome test android","test","log",null,new UploadLogTask.IProgressListener() {
                @Override
                public void progress(long progress, long max) {
                    if (progress >= max) {
                        ToastUtil.showShort("上传成功");
                    }
                }

                @Override
                public void fail() {
                    ToastUtil.showShort("上传失败, 请重新上传");
                }
            });
    }

    public void debugH5(View view) {
        WebBrowserActivity.launch(this,"https://test-m.example/p/test_js_bridge","测试");
    }

    public void debugIM(View view) {
        RouterHelper.imConversationList(this);
    }

    /**
     * Throws an uncaught RuntimeException on the main thread, which crashes the app on purpose.
     */
    public void debugCrash(View view) {
        throw new RuntimeException("testing");
    }

    public void debugString(View view) {
        startActivity(new Intent(this,TestMultilingualismActivity.class));
    }

    @Override
    protected String getCurrentPage() {
        // Returns no page name for this screen.
        return null;
    }

    @Override
    protected void onNetworkConnected(int netWorkState) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }



    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_activity_niko_qa_debug;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {

    }

    /**
     * The tab type is parsed as a long from the trimmed text, e.g. "3" opens tab 3.
     */
    public void toMaterialRecommendActivity(View v){
        // Opens only when logged out. An empty or unreadable tab type opens tab type 0, the
        // page's default.
        if (!UserMgr.getInstance().isLogged()) {
            NikoMaterialRecommendActivity.launch(this,
                NumberConvertUtil.parseLong(etTabType.getText().toString().trim(), 0),
                true);
        } else {
            ToastUtil.showLong("这个功能是未登录才能进的,退出登录先吧老哥");
        }
    }

    public void changeEnv(View v){
        NikoNormalDialog dialog = new NikoNormalDialog(this);
        dialog.setCancelable(true)
            .setPositiveButtonText("确认")
            .setNegativeButtonText("取消")
            .setMessage("确认切换服务器吗？")
            .setListener(new NikoNormalDialog.Listener() {
                @Override
                public void onDismiss() {

                }

                @Override
                public void onNegativeButtonClick(View view) {

                }

                @Override
                public void onPositiveButtonClick(View view) {
                    //退出
                    if (UserMgr.getInstance().isLogged()) {
                        new UdbModelImpl().logout();
                    }
                    //切换服务器
                    boolean isOffical = NikoEnv.isOfficial();
                    // Flips the environment: official becomes test and test becomes official.
                    NikoEnv.changeEnv(NikoQaDebugActivity.this, !isOffical);
                    //重启
                    ((CommonApplication)getApplication()).getActivityStack().finishAllActivity();
                    System.exit(0);
                }
            }).show();

    }
}
