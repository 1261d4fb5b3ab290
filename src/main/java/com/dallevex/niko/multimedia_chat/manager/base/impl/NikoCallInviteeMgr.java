package com.dallevex.niko.multimedia_chat.manager.base.impl;

import com.dallevex.niko.multimedia_chat.api.NikoCallApi;
import com.dallevex.niko.multimedia_chat.manager.bean.CallState;
import com.dallevex.niko.multimedia_chat.manager.bean.NikoCallInfoBean;
import com.dallevex.niko.multimedia_chat.manager.bean.NikoCallStateInfo;
import com.duowan.ark.ArkUtils;

import de.greenrobot.event.Subscribe;

/**
 * The called side: an invitation pushed as a NikoCallInfoBean event sets INVITE; the user
 * accepts or refuses it.
 */
public class NikoCallInviteeMgr extends NikoCallBaseMgr {

    @Override
    public void init() {
        super.init();
        ArkUtils.register(this);
    }

    @Subscribe
    public void onInvite(NikoCallInfoBean invitation) {
        changeState(new NikoCallStateInfo(CallState.INVITE, invitation));
    }

    public void accept(long channelId) {
        request(NikoCallApi.answer("accept", channelId), CallState.ACCEPTED);
    }

    public void refuse(long channelId) {
        request(NikoCallApi.answer("refuse", channelId), CallState.REFUSED);
    }
}
