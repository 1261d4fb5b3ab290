/*
 * Callbacks for the screen after a live ends: loading the end-of-live data, and following or
 * unfollowing the anchor, where success carries the server's follow data.
 */
package com.dallevex.niko.livingroom.view;

import com.dallevex.niko.livingroom.bean.NikoEndLiveDataBean;
import com.dallevex.niko.usersystem.bean.FollowOptionResponse;

import huya.com.libcommon.view.base.IBaseFragmentView;

public interface INikoLivingRoomEndView extends IBaseFragmentView {
    void onGetEndLiveDataSuccess(NikoEndLiveDataBean bean);

    void onGetEndLiveDataFailed();

    void onFollowAnchorSuccess(FollowOptionResponse.Data data);

    void onFollowAnchorFailed();

    void onUnFollowAnchorSuccess(FollowOptionResponse.Data data);

    void onUnFollowAnchorFailed();
}
