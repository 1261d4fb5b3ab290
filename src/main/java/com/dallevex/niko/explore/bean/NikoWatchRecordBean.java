package com.dallevex.niko.explore.bean;

import com.dallevex.niko.homepage.data.bean.NikoLiveRoomBean;

/**
 * A room the user watched, as the watch history lists it.
 */
public class NikoWatchRecordBean extends NikoLiveRoomBean {
}
