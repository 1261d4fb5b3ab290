/*
 * Declares what a nearby-people presenter must offer its NikoINearPersonView: refresh and paging,
 * the permission state, a test location given as longitude and latitude strings, the filter
 * getters and setter, and following. follow carries the row position so that a failure can come
 * back to that row through showFollowFailed(position, bean).
 */
package com.dallevex.niko.homepage.ui.presenter.abs;

import com.dallevex.niko.homepage.data.bean.NearPersonBean;
import com.dallevex.niko.homepage.ui.view.NikoINearPersonView;

import huya.com.libcommon.presenter.AbsBasePresenter;

/**
 * The nearby people list: location permission, paging, the filter (position 0 to 2, certified
 * only) and follow.
 */
public abstract class NikoAbsNearPersonPresenter extends AbsBasePresenter<NikoINearPersonView> {

    public abstract void nextVerify();

    public abstract void refresh();

    public abstract void loadMore();

    public abstract int getPermissionValues();

    public abstract void setFilter(int filterPos, boolean certOnly);

    public abstract void setTestPosition(String longitude, String latitude);

    public abstract int getCurrentFilter();

    public abstract boolean isOnlyCert();

    public abstract void follow(int position, NearPersonBean bean);
}
