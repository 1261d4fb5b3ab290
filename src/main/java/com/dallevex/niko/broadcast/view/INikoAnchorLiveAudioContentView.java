package com.dallevex.niko.broadcast.view;

import com.duowan.Show.McUser;
import com.duowan.Show.NoticeMcResponse;

import java.util.List;

import huya.com.libcommon.view.base.IBaseFragmentView;

/**
 * The anchor's audio room overlay: the mic waiting list, invite answers and room settings.
 */
public interface INikoAnchorLiveAudioContentView extends IBaseFragmentView {
    void onUserJoinWaitingList(McUser user);

    void onUserLeaveWaitingList(McUser user);

    void onInviteResponse(boolean isAccept, NoticeMcResponse request);

    void onInviteResponseTimeOut();

    void setRoomConfigResult(boolean isSucceed);

    void getRoomMcWaitingList(List<McUser> waitingList);
}
