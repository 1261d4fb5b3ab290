/*
 * Declares three login entry points for an ILoginView presenter: sending a login SMS, logging in
 * by phone and password, and third-party login selected by an OpenType.
 */
package com.dallevex.niko.usersystem.presenter;

import com.dallevex.niko.usersystem.view.ILoginView;

import huya.com.libcommon.http.udb.bean.OpenType;
import huya.com.libcommon.presenter.AbsBasePresenter;

public abstract class LoginPresenter extends AbsBasePresenter<ILoginView> {

    public abstract void loginSendSms(String areaCode, String phoneNum);

    public abstract void loginAccountPwd(String areaCode, String phoneNum, String pwd);

    public abstract void thirdLogin(OpenType type);

}
