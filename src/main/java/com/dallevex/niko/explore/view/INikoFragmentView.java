package com.dallevex.niko.explore.view;

import huya.com.libcommon.view.base.IBaseFragmentView;

import java.util.List;

/**
 * A paged list fragment: a refresh replaces the list, a load-more page extends it.
 */
public interface INikoFragmentView<T> extends IBaseFragmentView {

    void showRefreshData(List<T> list);

    void showMoreData(List<T> list);
}
