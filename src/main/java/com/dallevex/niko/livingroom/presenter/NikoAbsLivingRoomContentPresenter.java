/*
 * Presenter base for the room content view, bound to INikoLivingRoomContentView. Subclasses cover
 * event subscription and unsubscription, the quick-send gift lookup, follow status and count,
 * following and unfollowing, per-anchor message subscription, PK and cross-room status events, and
 * loading room info for a room and anchor.
 */
package com.dallevex.niko.livingroom.presenter;

import com.dallevex.niko.livingroom.view.INikoLivingRoomContentView;

import huya.com.libcommon.presenter.AbsBasePresenter;

public abstract class NikoAbsLivingRoomContentPresenter extends AbsBasePresenter<INikoLivingRoomContentView> {
    public abstract void subscribe();

    public abstract void unsubscribe();

    public abstract void getQuickSendGiftReq(long iRoomId);

    public abstract void getFollowStatusAndCount(long anchorId);

    public abstract boolean followAnchor(long anchorId, long anchorUdbId, long roomId, String from);

    public abstract boolean followAnchor(long anchorId, long anchorUdbId, long roomId);

    public abstract void unFollowAnchor(long anchorId, long anchorUdbId);

    public abstract void unSubscribeMessage(long anchorId);

    public abstract void subscribeMessage(long anchorId);

    public abstract void onEventPKStatus();

    public abstract void onEventCrossRoomStatus();

    public abstract void getRoomInfo(long roomId, long anchorId);
}
