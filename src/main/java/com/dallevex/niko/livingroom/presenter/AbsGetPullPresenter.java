/*
 * Abstract presenter bound to IGetPullInfoView. Its implementation gathers what a living-room page
 * needs to play and show a room: stream pull data, room and recommended-room details, follow
 * actions and counts, share reports and hot words.
 */
package com.dallevex.niko.livingroom.presenter;

import com.dallevex.niko.livingroom.view.IGetPullInfoView;

import huya.com.libcommon.http.udb.bean.taf.GetPushInfoReq;
import huya.com.libcommon.presenter.AbsBasePresenter;

public abstract class AbsGetPullPresenter extends AbsBasePresenter<IGetPullInfoView> {

    public abstract void getPullInfo(GetPushInfoReq getPushInfoReq);
    public abstract void getRecommendRoomInfo(long roomId,String longOrShort);
    public abstract void getRoomInfo(long lAnchorId, long lPresenterUdbId);
    public abstract void followAnchor(long lAnchorId, long lPresenterUdbId,long lSid);
    public abstract void unFollowAnchor(long lAnchorId, long lPresenterUdbId);
    public abstract void getFollowStatusAndCount(long anchorID);
    public abstract void shareReport(long lSid);
    public abstract void getHotWords(String roomId);

}
