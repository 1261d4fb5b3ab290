/*
 * Shows the settings screen: the push switch for followed anchors, message settings, the cache
 * size and clear action, about, and logout. The presenter does the work and reports back through
 * the ISettingView methods. Each tap on the push switch sends a change request. States that come
 * from the presenter are applied while mIgnoreSwitch is set, so they do not go back out as
 * requests. The push row and the logout row appear only for a logged user, checked once at setup.
 */
package com.dallevex.niko.usersystem.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dallevex.niko.R;
import com.dallevex.niko.usersystem.model.udp.impl.UdbModelImpl;
import com.dallevex.niko.usersystem.presenter.AbsSettingPresenter;
import com.dallevex.niko.usersystem.presenter.impl.SettingPresenterImpl;
import com.dallevex.niko.usersystem.serviceapi.request.ChangePushSwitchStatusRequest;
import com.dallevex.niko.usersystem.serviceapi.request.ObtainPushSwitchStatusRequest;
import com.dallevex.niko.usersystem.view.ISettingView;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.ToastUtil;
import huya.com.libcommon.view.ui.BaseActivity;

/**
 * Settings: pushes of followed anchors, message settings, the cache, about, and logging out.
 */
public class NikoSettingActivity extends BaseActivity<ISettingView, AbsSettingPresenter> implements ISettingView {
    private TextView mTvCacheSize;
    private CompoundButton mSwitchPush;
    /**
     * Is true only while this code sets the switch itself, so the listener can tell those changes
     * apart from user taps.
     */
    private boolean mIgnoreSwitch;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, NikoSettingActivity.class));
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_activity_setting;
    }

    @Override
    protected int getCustomToolBar() {
        return R.layout.layout_niko_toolbar;
    }

    @Override
    protected void initViewsAndEvents() {
        setToolBarTitle(R.string.setting);
        mToolbar.findViewById(R.id.iv_toolbar_back).setOnClickListener(v -> finish());
        mTvCacheSize = findViewById(R.id.tv_setting_cache_size);
        mSwitchPush = findViewById(R.id.switch_setting_push);
        // Read once here, so the push row and the logout row keep this visibility until the screen
        // is set up again.
        boolean logged = UserMgr.getInstance().isLogged();
        mSwitchPush.setOnCheckedChangeListener((button, checked) -> {
            if (!mIgnoreSwitch) {
                ChangePushSwitchStatusRequest request = new ChangePushSwitchStatusRequest();
                request.setUdbUserId(UserMgr.getInstance().getUserUdbId());
                request.setDeviceId(CommonUtil.getAndroidId(CommonApplication.getContext()));
                // The status is 1 for on and 0 for off, and it is sent with the user's id and the
                // device's Android id.
                request.setSwitchStatus(checked ? 1 : 0);
                presenter.anchorPushChangeSwitchStatus(request);
            }
        });
        findViewById(R.id.layout_setting_push).setVisibility(logged ? View.VISIBLE : View.GONE);
        findViewById(R.id.layout_setting_im).setOnClickListener(v -> NikoSettingImActivity.launch(this, "setting"));
        findViewById(R.id.layout_setting_cache).setOnClickListener(v -> presenter.clearCache());
        findViewById(R.id.layout_setting_about).setOnClickListener(v -> NikoAboutUsActivity.launch(this));
        View logout = findViewById(R.id.tv_setting_logout);
        logout.setVisibility(logged ? View.VISIBLE : View.GONE);
        logout.setOnClickListener(v -> {
            // Logs out through UdbModelImpl and closes the settings screen right away, without
            // waiting for any result.
            new UdbModelImpl().logout();
            finish();
        });
    }

    @Override
    protected void loadData() {
        presenter.getCacheSize();
        // The cache size is always fetched, but the push status is fetched only for a logged user,
        // to match the push row being hidden otherwise.
        if (UserMgr.getInstance().isLogged()) {
            ObtainPushSwitchStatusRequest request = new ObtainPushSwitchStatusRequest();
            request.setUdbUserId(UserMgr.getInstance().getUserUdbId());
            request.setDeviceId(CommonUtil.getAndroidId(CommonApplication.getContext()));
            presenter.obtainPushSwitchStatus(request);
        }
    }

    @Override
    public AbsSettingPresenter createPresenter() {
        return new SettingPresenterImpl();
    }

    @Override
    public void showCacheSize(String size) {
        mTvCacheSize.setText(size);
    }

    @Override
    public void onCacheCleared() {
        ToastUtil.showShort(R.string.setting_cache_cleared);
    }

    @Override
    public void onPushSwitchStatus(boolean isOn) {
        // The flag is set around setChecked so the listener does not send a request for this
        // state. If the value does not change, setChecked does not notify the listener anyway.
        mIgnoreSwitch = true;
        mSwitchPush.setChecked(isOn);
        mIgnoreSwitch = false;
    }

    @Override
    public void onPushSwitchChangeFailed() {
        // Puts the switch back to its state before the tap without sending a new request. For
        // example, if the user turns it on and the request fails, isChecked() is true, so the
        // switch is set to false.
        onPushSwitchStatus(!mSwitchPush.isChecked());
        ToastUtil.showShort(R.string.edit_fail);
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean addFragmentToBack() {
        return false;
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

    @Override
    protected String getCurrentPage() {
        return "设置";
    }
}
