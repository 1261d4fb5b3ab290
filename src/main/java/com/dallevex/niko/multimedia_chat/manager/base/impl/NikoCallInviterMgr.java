package com.dallevex.niko.multimedia_chat.manager.base.impl;

import com.dallevex.niko.multimedia_chat.api.NikoCallApi;
import com.dallevex.niko.multimedia_chat.manager.bean.CallState;

/**
 * The calling side: invites a user and may cancel before the answer.
 */
public class NikoCallInviterMgr extends NikoCallBaseMgr {

    public void invite(long roomId, long userId, boolean openHardwareDecode) {
        request(NikoCallApi.invite(roomId, userId, true), CallState.INVITING);
    }

    public void cancelInvite(long inviteId) {
        request(NikoCallApi.answer("cancel", inviteId), CallState.END);
    }

    public void destroy() {
        stop();
    }
}
