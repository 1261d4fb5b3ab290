/*
 * Callbacks the home list fragment receives: a page of wrapped items that replaces the list, a
 * page to append, an empty state, and a completion signal.
 */
package com.dallevex.niko.homepage.ui.view;

import com.dallevex.niko.common.widget.adapterdelegate.DataWrapper;

import huya.com.libcommon.view.base.IBaseFragmentView;

import java.util.List;

public interface NikoHomeView extends IBaseFragmentView {

    void refreshData(List<DataWrapper> data);

    /**
     * A null page means the list has ended.
     */
    void loadMoreData(List<DataWrapper> data);

    void showNoLiveRoom();

    void showComplete();
}
