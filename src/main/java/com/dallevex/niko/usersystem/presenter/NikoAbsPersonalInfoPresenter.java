/*
 * Base for the personal info presenter, bound to NikoIPersonalInfoView; subclasses update gender,
 * birthday and the avatar from a file path, and return the current birthday.
 */
package com.dallevex.niko.usersystem.presenter;

import com.dallevex.niko.usersystem.view.NikoIPersonalInfoView;

import huya.com.libcommon.presenter.AbsBasePresenter;

public abstract class NikoAbsPersonalInfoPresenter extends AbsBasePresenter<NikoIPersonalInfoView> {
    public abstract void updateGender(int gender, boolean isShowSecret);

    public abstract void updateAvatar(String filePath);

    public abstract void updateBirthday(long lBirthday);

    public abstract long getBirthday();
}
