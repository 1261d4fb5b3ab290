/*
 * Callback surface a profile-completion presenter drives. It fills each field with an
 * isCompleteInfoStatus flag, toggles the next button, reports the outcome, and shows avatar-upload
 * or rename failures.
 */
package com.dallevex.niko.homepage.ui.view;

import huya.com.libcommon.view.base.IBaseActivityView;

public interface NikoIPersonalInfoCompleteView extends IBaseActivityView {

    void setupAvatar(String url, boolean showZoomIn, boolean isCompleteInfoStatus) ;

    void setupBirthday(String text, boolean isCompleteInfoStatus);

    void setupGender(int gender, int uid, boolean canChange, boolean isCompleteInfoStatus);

    void setupNickName(String nickName, boolean isCompleteInfoStatus);

    void setNextEnable(boolean enable);

    void nextFinish(boolean isSuccess);

    void finish();

    void showUploadAvatarFailed(int request, String reason);

    void showEditNameFailed(int ret , String msg) ;
}
