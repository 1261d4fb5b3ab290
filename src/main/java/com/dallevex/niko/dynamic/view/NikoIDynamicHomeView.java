/*
 * The view side of the dynamic home feed. It takes wrapped list items, the end-of-list state, a
 * hot live item or its failure, and a request to scroll to the top.
 */
package com.dallevex.niko.dynamic.view;

import com.dallevex.niko.common.widget.adapterdelegate.DataWrapper;

import huya.com.libcommon.view.base.IBaseFragmentView;

import java.util.List;

public interface NikoIDynamicHomeView extends IBaseFragmentView {

    void setupData(List<DataWrapper> data, boolean append);

    void showListEnd(boolean isFromRefresh, boolean isEnd);

    void refreshHotLive(DataWrapper hotLive);

    void refreshHotLiveFailed();

    void scrollToTop();
}
