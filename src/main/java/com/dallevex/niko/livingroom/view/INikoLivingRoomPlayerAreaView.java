/*
 * Callbacks for the player area's mic features: a mic-up request result, an answered invitation,
 * and the room's mic info and this user's push info.
 */
package com.dallevex.niko.livingroom.view;

import com.duowan.Show.GetRoomMcInfoRsp;
import com.duowan.Show.GetRoomPushUrlRsp;

import huya.com.libcommon.view.base.IBaseFragmentView;

public interface INikoLivingRoomPlayerAreaView extends IBaseFragmentView {
    void onRequestUpMicSuccess(int requestType);

    void onAgreeInvitation(boolean isAgree);

    void onGetRoomMicInfoSuccess(GetRoomMcInfoRsp response);

    void onGetMyPushInfoSuccess(GetRoomPushUrlRsp response);
}
