package com.dallevex.niko.homepage.ui.view;

import androidx.fragment.app.FragmentActivity;

import com.dallevex.niko.homepage.data.bean.NearPersonBean;

import huya.com.libcommon.view.base.IBaseFragmentView;

import java.util.List;

/**
 * The nearby people list driven by NikoAbsNearPersonPresenter.
 */
public interface NikoINearPersonView extends IBaseFragmentView {

    FragmentActivity getActivity();

    void setupData(List<NearPersonBean> data, boolean append);

    /** Whether more can load, and whether the list has ended. */
    void showListEnd(boolean loadMoreEnabled, boolean isEnd);

    void showPermissionDisallowView();

    void notifyFollow(long udbId, boolean isFollow);

    void showFollowFailed(int position, NearPersonBean bean);
}
