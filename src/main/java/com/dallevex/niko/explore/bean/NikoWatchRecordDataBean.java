package com.dallevex.niko.explore.bean;

import java.util.List;

/**
 * The watch history: rooms that are live now first, then the others.
 */
public class NikoWatchRecordDataBean {

    private List<NikoWatchRecordBean> onLiveList;
    private List<NikoWatchRecordBean> offLiveList;

    public List<NikoWatchRecordBean> getOnLiveList() {
        return onLiveList;
    }

    public List<NikoWatchRecordBean> getOffLiveList() {
        return offLiveList;
    }
}
