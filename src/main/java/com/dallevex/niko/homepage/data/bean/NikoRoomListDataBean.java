package com.dallevex.niko.homepage.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Rooms above and below the current one, for swiping between rooms.
 */
public class NikoRoomListDataBean implements Serializable {

    private List<NikoLiveRoomBean> liveRoomViewList;

    public List<NikoLiveRoomBean> getLiveRoomViewList() {
        return liveRoomViewList;
    }
}
