package com.dallevex.niko.homepage.data.bean;

import java.util.List;

/**
 * One page of a category's room list.
 */
public class RoomListBean {

    private List<NikoLiveRoomBean> liveRoomViewList;

    public List<NikoLiveRoomBean> getLiveRoomViewList() {
        return liveRoomViewList;
    }
}
