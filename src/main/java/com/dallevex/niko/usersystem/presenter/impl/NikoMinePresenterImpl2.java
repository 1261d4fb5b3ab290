/*
 * Drives the mine page from UserMgr's cached login state and the homepage service.
 * updateUserInfoDetails first fills what is known locally (the card, the profile-completion hint
 * and the contract tips), then requests the full details. onDetails saves those details to UserMgr
 * and shows them with the level. updateSignature calls updateUserInfoDetails again to refresh the
 * page after an edit.
 */
package com.dallevex.niko.usersystem.presenter.impl;

import com.duowan.Show.UserDataRsp;
import com.duowan.Show.UserInfoStatusRsp;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.usersystem.event.NewPayChannelEvent;
import com.dallevex.niko.usersystem.model.NikoISignContractModel;
import com.dallevex.niko.usersystem.model.impl.NikoSignContractModel;
import com.dallevex.niko.usersystem.serviceapi.api.NikoUserHomepageApi;
import com.dallevex.niko.usersystem.view.NikoIMineView2;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.http.udb.bean.UserInfoBean;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.ToastUtil;

/**
 * The mine page: the logged user's card and details from the homepage service, or the logged-out
 * look.
 */
public class NikoMinePresenterImpl2 extends AbsBasePresenter<NikoIMineView2> {
    private static final String TAG = "NikoMinePresenterImpl2";

    public void updateUserInfoDetails() {
        UserInfoBean info = UserMgr.getInstance().getUserInfo();
        if (!UserMgr.getInstance().isLogged() || info == null) {
            // When logged out, the level and contract tips are hidden and no request is made.
            getView().showUnlogin();
            getView().showUserLevel(false);
            getView().setupSignContractTips(false);
            return;
        }
        long udbId = UserMgr.getInstance().getUserUdbId();
        getView().showLogin(info.avatarUrl, info.nickName, String.valueOf(udbId), info.privilegeList);
        // Each status bit marks a profile field (avatar, nickname, gender, birthday) still at its default.
        UserInfoStatusRsp infoStatus = UserMgr.getInstance().getUserInfoStatusRsp();
        // Only the low four bits count: 0x14 & 0x0F is 4, so the hint shows, while 0x10 gives 0
        // and hides it.
        getView().showUserInfoCompleteView(infoStatus != null && (infoStatus.iStatus & 0x0F) != 0);
        NikoISignContractModel.SignStatus status = NikoSignContractModel.getInstance().getCurrentSignStatus();
        getView().setupSignContractTips(status == NikoISignContractModel.SignStatus.INVITING
                || status == NikoISignContractModel.SignStatus.ELEC_SIGNING);
        // A failed load is only logged, and the card filled from local data stays.
        addDisposable(NikoUserHomepageApi.getInstance().personHomePage(udbId).subscribe(this::onDetails,
                e -> KLog.error(TAG, "user details not loaded: " + e)));
    }

    private void onDetails(UserDataRsp data) {
        UserMgr.getInstance().saveUserInfoDetails(data);
        getView().showUserDetails(data);
        getView().setupUserLevel(data.iLevel);
        // A level of 0 or below hides the level.
        getView().showUserLevel(data.iLevel > 0);
    }

    public void updateSignature(String signature) {
        // On success the whole page is refreshed, including a new details request.
        addDisposable(NikoUserHomepageApi.getInstance().editSignature(signature).subscribe(rsp -> updateUserInfoDetails(),
                e -> ToastUtil.showShort(R.string.edit_fail)));
    }

    /** The user has seen the new pay channel: the tips and the home page's red dot go away. */
    public void removeNewPayChannelTips() {
        getView().setPayNewChannelTipsVisible(false);
        EventBusManager.post(new NewPayChannelEvent(false));
    }
}
