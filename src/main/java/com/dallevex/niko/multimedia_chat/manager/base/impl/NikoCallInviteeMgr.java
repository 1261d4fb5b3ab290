package com.dallevex.niko.multimedia_chat.manager.base.impl;

import com.dallevex.niko.multimedia_chat.api.NikoCallApi;
import com.dallevex.niko.multimedia_chat.manager.NikoMediaCallMgr;
import com.dallevex.niko.multimedia_chat.manager.bean.CallState;
import com.dallevex.niko.multimedia_chat.manager.bean.NikoCallInfoBean;
import com.dallevex.niko.multimedia_chat.manager.bean.NikoCallStateInfo;
import com.dallevex.hysignal.core.HySignalMessage;
import com.duowan.Show.EURI;
import com.duowan.ark.ArkUtils;
import com.duowan.biz.wup.WupHelper;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * The called side: the signal push of an invitation (a JCE NikoCallInfoBean) sets INVITE, the
 * caller's cancel sets INVITE_CANCELED; the user accepts or refuses. The answer pushed to the caller
 * (the callee's action word) and the call-over push move whichever side this is.
 */
public class NikoCallInviteeMgr extends NikoCallBaseMgr {

    @Override
    public void init() {
        super.init();
        ArkUtils.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSignalPush(HySignalMessage message) {
        if (message.getIUri() == EURI._EUriNoticePvpInvita) {
            changeState(new NikoCallStateInfo(CallState.INVITE, WupHelper.parseJce(message.getSMsg(), new NikoCallInfoBean())));
        } else if (message.getIUri() == EURI._EUriNoticePvpCancel) {
            changeState(new NikoCallStateInfo(CallState.INVITE_CANCELED, getState().nikoCallInfoBean));
        } else if (message.getIUri() == EURI._EUriNoticePvpInvitaResult) {
            NikoMediaCallMgr.getInstance().changeState("accept".equals(new String(message.getSMsg())) ? CallState.ACCEPTED : CallState.REFUSED);
        } else if (message.getIUri() == EURI._EUriNoticePvpOver) {
            NikoMediaCallMgr.getInstance().changeState(CallState.END);
        }
    }

    public void accept(long channelId) {
        request(NikoCallApi.answer("accept", channelId), CallState.ACCEPTED);
    }

    public void refuse(long channelId) {
        request(NikoCallApi.answer("refuse", channelId), CallState.REFUSED);
    }
}
