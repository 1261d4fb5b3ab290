/*
 * Fills the older mine page when subscribed: the card from UserMgr's cached info when logged in,
 * else the logged-out look.
 */
package com.dallevex.niko.usersystem.presenter.impl;

import com.dallevex.niko.usersystem.event.NewPayChannelEvent;
import com.dallevex.niko.usersystem.presenter.NikoAbsMinePresenter;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.http.udb.bean.UserInfoBean;
import huya.com.libcommon.udb.UserMgr;

/**
 * The old mine page: the logged user's card or the logged-out look.
 */
public class NikoMinePresenterImpl extends NikoAbsMinePresenter {

    @Override
    public void subscribe() {
        UserInfoBean info = UserMgr.getInstance().getUserInfo();
        // Both the login and the cached info are needed; being logged in without info shows the
        // logged-out look.
        if (UserMgr.getInstance().isLogged() && info != null) {
            getView().showLogin(info.avatarUrl, info.nickName, String.valueOf(UserMgr.getInstance().getUserUdbId()));
        } else {
            getView().showUnlogin();
        }
    }

    @Override
    public void removeNewPayChannelTips() {
        // Hides the tips here and posts false, so other listeners clear their marker too.
        getView().setPayNewChannelTipsVisible(false);
        EventBusManager.post(new NewPayChannelEvent(false));
    }
}
