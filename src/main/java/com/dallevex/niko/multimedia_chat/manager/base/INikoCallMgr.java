package com.dallevex.niko.multimedia_chat.manager.base;

import com.dallevex.niko.multimedia_chat.manager.bean.NikoCallStateInfo;

import io.reactivex.subjects.BehaviorSubject;

/**
 * A call from either side: the inviter invites or cancels, the invitee accepts or refuses.
 */
public interface INikoCallMgr {

    void invite(long roomId, long userId, boolean openHardwareDecode);

    void cancelInvite(long inviteId);

    void accept(long channelId);

    void refuse(long channelId);

    void pvpConfig(long channelId, int pvpConfig, int value);

    void stop();

    void destroy();

    NikoCallStateInfo getState();

    BehaviorSubject<NikoCallStateInfo> getChatStateSubject();
}
