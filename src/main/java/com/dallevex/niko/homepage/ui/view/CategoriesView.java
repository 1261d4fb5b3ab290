/*
 * Callbacks a categories fragment receives: the live rooms to list, an empty state when none are
 * live, a load failure with its state and message, and events data.
 */
package com.dallevex.niko.homepage.ui.view;

import com.dallevex.niko.homepage.data.bean.EventsDataBean;
import com.dallevex.niko.homepage.data.bean.NikoLiveRoomBean;

import huya.com.libcommon.view.base.IBaseFragmentView;

import java.util.List;

public interface CategoriesView extends IBaseFragmentView {

    void showCategoriesList(List<NikoLiveRoomBean> list);

    void showNoLivingView();

    void showLoadCategoriesListFailed(int state, String message);

    void showEventsData(EventsDataBean.Data data);
}
