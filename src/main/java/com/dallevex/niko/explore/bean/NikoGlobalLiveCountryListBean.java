package com.dallevex.niko.explore.bean;

import com.dallevex.niko.homepage.data.bean.NikoLiveRoomBean;

import java.util.List;

/**
 * The hottest live rooms of all countries.
 */
public class NikoGlobalLiveCountryListBean {

    private List<NikoLiveRoomBean> liveRoomViewList;

    public List<NikoLiveRoomBean> getLiveRoomViewList() {
        return liveRoomViewList;
    }
}
