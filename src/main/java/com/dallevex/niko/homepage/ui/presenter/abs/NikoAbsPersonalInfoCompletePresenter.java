/*
 * Declares the presenter contract for the profile-completion screen as abstract operations only,
 * bound to a NikoIPersonalInfoCompleteView through AbsBasePresenter. Subclasses accept a
 * UserInfoStatusRsp, take edits to avatar, birthday, gender and nickname, and report per field
 * whether it changed. checkNext tells whether the user may proceed, and skipCompleteInfo is the
 * path for skipping the step.
 */
package com.dallevex.niko.homepage.ui.presenter.abs;

import com.duowan.Show.UserInfoStatusRsp;
import com.dallevex.niko.homepage.ui.view.NikoIPersonalInfoCompleteView;

import huya.com.libcommon.presenter.AbsBasePresenter;

/**
 * Des:用户信息完善
 */
public abstract class NikoAbsPersonalInfoCompletePresenter extends AbsBasePresenter<NikoIPersonalInfoCompleteView> {

    public abstract void setUserInfoStatus(UserInfoStatusRsp userInfoStatus) ;

    public abstract long getBirthday();

    public abstract void update(boolean localCache) ;

    public abstract void skipCompleteInfo() ;

    public abstract void updateAvatar(String avatar) ;

    public abstract void updateBirthday(long birthday) ;

    public abstract void updateGender(int gender, boolean isAlertSex);

    public abstract void updateNickName(String nickName) ;

    public abstract boolean checkNext() ;

    public abstract boolean isAvatarChanged() ;

    public abstract boolean isBirthdayChanged() ;

    public abstract boolean isGenderChanged() ;

    public abstract boolean isNickNameChanged() ;

    public abstract String getNickName();
}
