package com.dallevex.niko.im.view;

import huya.com.libcommon.view.base.IBaseActivityView;

import java.util.List;

public interface IImCommunityView<T> extends IBaseActivityView {

    void showLoading(String msg);

    void hideLoading();

    void showNoData(String msg);

    boolean isEmpty();

    /** A null list ends the refresh without new lines. */
    void endRefresh(List<T> items, boolean hasMore);

    void endRefreshItem(int position);
}
