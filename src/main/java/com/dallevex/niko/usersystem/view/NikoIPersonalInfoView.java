package com.dallevex.niko.usersystem.view;

import huya.com.libcommon.http.udb.bean.UserInfoBean;
import huya.com.libcommon.view.base.IBaseActivityView;

/**
 * The personal info screen (avatar, nickname, sex, birthday).
 */
public interface NikoIPersonalInfoView extends IBaseActivityView {
    void setupUserInfo(UserInfoBean userInfo);

    void showUploadAvatarFailed(int code, String message);
}
