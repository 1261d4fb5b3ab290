/*
 * Presenter base bound to ILivingRoomAnchorView that declares no operations of its own; its
 * constructor does nothing.
 */
package com.dallevex.niko.livingroom.presenter;

import com.dallevex.niko.livingroom.view.ILivingRoomAnchorView;

import huya.com.libcommon.presenter.AbsBasePresenter;

public abstract class AbsLivingPublicAnchorPresenter extends AbsBasePresenter<ILivingRoomAnchorView> {
    public AbsLivingPublicAnchorPresenter() {
    
    }
}
