/*
 * Concrete anchor presenter with an empty constructor and no behavior beyond its base.
 */
package com.dallevex.niko.livingroom.presenter.impl;

import com.dallevex.niko.livingroom.presenter.AbsLivingPublicAnchorPresenter;

public class LivingRoomAnchorPresenterImpl extends AbsLivingPublicAnchorPresenter {

    public LivingRoomAnchorPresenterImpl(){
        
    }
}
