/*
 * Callbacks for a room list screen: the first page, further pages, an end-of-list signal, and the
 * country name to show.
 */
package com.dallevex.niko.explore.view;

import com.dallevex.niko.homepage.data.bean.NikoLiveRoomBean;

import huya.com.libcommon.view.base.IBaseActivityView;

import java.util.List;

public interface NikoAreaRoomListView extends IBaseActivityView {

    void refreshData(List<NikoLiveRoomBean> list);

    /**
     * A null list means no more rooms came.
     */
    void loadMoreData(List<NikoLiveRoomBean> list);

    void showNoMoreData();

    void setCountryName(String countryName);
}
