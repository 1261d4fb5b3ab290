/*
 * Declares the account actions a screen can trigger, for a presenter bound to a view of type V:
 * SMS login, phone binding and rebinding, registration, password reset and password change. Every
 * method returns void, so results have to reach the view through the concrete subclass rather than
 * go back to the caller.
 */
package com.dallevex.niko.usersystem.presenter;

import huya.com.libcommon.presenter.AbsBasePresenter;

public abstract class AbsAccountPresenter<V> extends AbsBasePresenter<V> {

    public abstract void loginSendSms(String areaCode, String phoneNum);

    public abstract void loginSendSmsCall(String areaCode, String phoneNum);

    public abstract void loginWithSms(String areaCode, String phoneNum, String verifyCode,byte[] regInfo);

    public abstract void bindPhoneSendSms(String areaCode,String phoneNum);

    public abstract void bindPhoneSmsVerifyAndSetPsw(String areaCode, String phoneNum, String smsCode, String password, String ticket);

    public abstract void register(String areaCode, String phoneNumber, String password, String verifyCode, String ticket);

    public abstract void forgetPasswordSendSms(String areaCode, String PhoneNumber);

    public abstract void forgetPasswordSmsVerify(String areaCode, String PhoneNumber, String verifyCode);

    /**
     * Takes the same arguments as register(), in the same order: the password, then the verify
     * code, then the ticket.
     */
    public abstract void forgetPasswordSetPassword(String areaCode, String phoneNumber, String password, String verifyCode, String ticket);

    public abstract void modifyPasswordSendSms();

    /**
     * Unlike forgetPasswordSmsVerify, this takes no area code or phone number, only the code and a
     * ticket.
     */
    public abstract void modifyPasswordSmsVerify(String verifyCode, String ticket);

    public abstract void modifyPasswordSetPassword(String pwd, String verifyCode, String ticket);

    public abstract void registerSendSms(String areaCode, String phoneNum);

    public abstract void registerSmsVerify(String areaCode, String phoneNum, String verifyCode);

    public abstract void rebindPhoneSendOldSms();

    public abstract void rebindPhoneOldSmsVerify(String verifyCode, String ticket);

    public abstract void rebindPhoneSendNewSms(String areaCode,String phoneNum, String ticket);

    /**
     * The parameter order matches IUdbModel.changePhoneNewSmsVerify, with the phone number after
     * the ticket; all are Strings, so a swapped argument still compiles.
     */
    public abstract void rebindPhoneNewSmsVerify(String areaCode, String verifyCode,String ticket, String phoneNum);

}
