/*
 * Callbacks through which the live-room fragment receives the results of its requests: hot words,
 * forbid data, follow changes, room and recommended-room info, user info and pull info. Room info,
 * recommended-room info and pull info each pair their success callback with a failure callback
 * that takes an int code.
 */
package com.dallevex.niko.livingroom.view;

import com.dallevex.niko.homepage.data.bean.RoomBean;
import com.duowan.Nimo.GetPullInfoRsp;

import huya.com.libcommon.http.udb.bean.taf.UserInfo;
import huya.com.libcommon.view.base.IBaseFragmentView;

import java.util.List;

public interface IGetPullInfoView extends IBaseFragmentView {
    void onGetHotWords(List<String> hotWordsList);

    void onGetForbid(int roomId, long presenterUId);

    void onFollowCallback();

    void onUnFollowCallback();

    void onGetRoomInfo(RoomBean roomInfo);

    void onGetRoomInfoFail(int rlt);

    void onGetRecommendRoomInfo(RoomBean roomBean);

    void onGetRecommendRoomFail(int rlt);

    void onGetUserInfo(UserInfo userInfo);

    void onGetPullInfoSuccess(GetPullInfoRsp rsp);

    void onGetPullInfoFail(int errorCode);
}
