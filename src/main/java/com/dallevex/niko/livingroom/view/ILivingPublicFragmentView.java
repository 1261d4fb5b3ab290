/*
 * Callbacks for the live room's public fragment. It receives the reply to setting camp support,
 * the current camp vote info, and the chat history as a list of message events.
 */
package com.dallevex.niko.livingroom.view;

import com.dallevex.niko.common.websocket.bean.LivingRoomMessageEvent;

import huya.com.libcommon.http.udb.bean.taf.GetUserCampSupportInfoRsp;
import huya.com.libcommon.http.udb.bean.taf.SetUserCampSupportRsp;
import huya.com.libcommon.view.base.IBaseFragmentView;

import java.util.List;

public interface ILivingPublicFragmentView extends IBaseFragmentView {

    void supportSuccess(SetUserCampSupportRsp rsp);

    void getTeamVoteInfoSuccess(GetUserCampSupportInfoRsp rsp);

    void getHistoryMsgSuccess(List<LivingRoomMessageEvent> eventList);

}
