/*
 * Callbacks for the room screen: play parameters failing to load, and a hot-live lookup by room id
 * returning its data.
 */
package com.dallevex.niko.livingroom.view;

import com.dallevex.niko.homepage.data.bean.NikoRoomListDataBean;

import huya.com.libcommon.view.base.IBaseFragmentView;

public interface INikoLivingRoomView extends IBaseFragmentView {
    void onGetPlayParamsFailed();

    void onGetHotLiveByRoomIdSuccess(NikoRoomListDataBean data);
}
