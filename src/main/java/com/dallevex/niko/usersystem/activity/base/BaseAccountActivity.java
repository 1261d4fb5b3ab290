/*
 * Base for the account screens that use an IAccountView presenter. It reads which flow to show
 * from the launch intent, sets the toolbar title for that flow and supplies an
 * AccountPresenterImpl as the presenter. Subclasses inherit error display as a short toast and a
 * helper that replaces certain server error codes with a generic retry message. Most lifecycle
 * hooks are left empty here.
 */
package com.dallevex.niko.usersystem.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.duowan.Show.UserInfoStatusRsp;
import com.dallevex.niko.R;
import com.dallevex.niko.usersystem.presenter.AbsAccountPresenter;
import com.dallevex.niko.usersystem.presenter.impl.AccountPresenterImpl;
import com.dallevex.niko.usersystem.view.IAccountView;

import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.utils.ResourceUtils;
import huya.com.libcommon.utils.ToastUtil;
import huya.com.libcommon.view.ui.BaseActivity;

public abstract class BaseAccountActivity extends BaseActivity<IAccountView,
        AbsAccountPresenter<IAccountView>> {

    /**
     * Intent extra keys shared by the account screens; within this class only PARAM_SHOW_TYPE is
     * read.
     */
    public static final String PARAM_AREA_CODE = "area_code";
    public static final String PARAM_MOBILE = "mobile";
    public static final String PARAM_COUNTRY_CODE = "country_code";
    public static final String PARAM_SMS_CODE = "sms_code";
    public static final String PARAM_SHOW_TYPE = "show_type";
    public static final String PARAM_SESSION_DATA = "session_data";
    /**
     * Holds one of the TYPE_* values below, taken from the launch intent; stays 0 when the extra
     * or the whole bundle is absent.
     */
    protected int mShowType;
    public static final int REQUEST_CODE_NEXT = 100;

    /**
     * Flow identifiers carried in PARAM_SHOW_TYPE; each one selects a toolbar title in
     * initViewsAndEvents.
     */
    public static final int TYPE_REGISTER = 1;
    public static final int TYPE_FIND_PASSWORD = 2;
    public static final int TYPE_MODIFY_PASSWORD = 3;
    public static final int TYPE_BIND_PHONE = 4;
    public static final int TYPE_REBIND_PHONE_OLD = 5;
    public static final int TYPE_REBIND_PHONE_NEW = 6;
    public static final int TYPE_VERIFICATION_CODE_LOGIN = 7;

    @Override
    protected boolean addFragmentToBack() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        // Bundle.getInt returns 0 for a missing key, so a launch without PARAM_SHOW_TYPE leaves
        // mShowType at 0.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            mShowType = bundle.getInt(PARAM_SHOW_TYPE);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    @Override
    public void showError(String errorMsg) {
        ToastUtil.showShort(errorMsg);
    }

    public void onLoginWithSmsToInfoComplete(UserInfoStatusRsp userInfoStatusRsp) {

    }


    @Override
    protected void onNetworkConnected(int netWorkType) {
    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void initViewsAndEvents() {
        // Uses whatever mShowType holds when this runs; 0 or any unlisted number falls to default
        // and no title is set here.
        switch (mShowType) {
            case TYPE_REGISTER:
                setToolBarTitle(R.string.register);
                break;
            case TYPE_FIND_PASSWORD:
                setToolBarTitle(R.string.retrieve_password);
                break;
            case TYPE_MODIFY_PASSWORD:
                setToolBarTitle(R.string.modify_password);
                break;
            case TYPE_BIND_PHONE:
                setToolBarTitle(R.string.bind_phone);
                break;
            // Both steps of the rebind flow share one title.
            case TYPE_REBIND_PHONE_OLD:
            case TYPE_REBIND_PHONE_NEW:
                setToolBarTitle(R.string.rebind);
                break;
            case TYPE_VERIFICATION_CODE_LOGIN:
                setToolBarTitle(R.string.login);
                break;
            default:

        }
    }

    /**
     * Returns the try_again string for the four listed codes and the server text otherwise; for
     * example code 500 yields the try_again resource, while code 400 returns errorMsg unchanged.
     */
    protected String getErrorMessage(int errorCode, String errorMsg) {
        if (errorCode == 50003 || errorCode == 50004 || errorCode == 500 || errorCode == 59999) {
            return ResourceUtils.getString(R.string.try_again);
        }
        return errorMsg;
    }

    @Override
    public AbsAccountPresenter<IAccountView> createPresenter() {
        return new AccountPresenterImpl();
    }

}
