/*
 * Abstract presenter for ILivingPublicFragmentView. It covers team support voting, subscribing to
 * and unsubscribing from a room's pushed messages, and loading the room's message history.
 */
package com.dallevex.niko.livingroom.presenter;

import com.dallevex.niko.livingroom.view.ILivingPublicFragmentView;

import huya.com.libcommon.presenter.AbsBasePresenter;

public abstract class AbsLivingPublicPresenter extends AbsBasePresenter<ILivingPublicFragmentView> {

    public abstract void getUserCampSupportInfo(long anchorId);
    public abstract void setSupportTeam(long uid, long anchorId, long teamId, int amount);
    public abstract void subscribeMessage(long roomId);
    public abstract void unSubscribeMessage(long roomId);
    public abstract void getRoomHistoryMsg(long roomId);

}
