/*
 * Presenter base bound to INikoLivingRoomView; subclasses implement reset and hot-live loading by
 * room id.
 */
package com.dallevex.niko.livingroom.presenter;

import com.dallevex.niko.livingroom.view.INikoLivingRoomView;

import huya.com.libcommon.presenter.AbsBasePresenter;

public abstract class AbsLiveRoomPresenter extends AbsBasePresenter<INikoLivingRoomView> {
    public abstract void reset();

    public abstract void loadHotLiveByRoomId(long roomId);
}
