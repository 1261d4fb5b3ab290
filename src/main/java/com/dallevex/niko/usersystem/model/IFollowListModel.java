/*
 * Declares the asynchronous loads behind a follow-list screen: a first-page refresh, a next-page
 * load and a recommended-anchor fetch. Each call takes a fragment lifecycle manager, a request
 * object and a subscriber, and delivers its typed bean through that subscriber instead of
 * returning a value.
 */
package com.dallevex.niko.usersystem.model;

import com.dallevex.niko.usersystem.bean.FillLoadMoreFollowListBean;
import com.dallevex.niko.usersystem.bean.RecommendAnchorBean;
import com.dallevex.niko.usersystem.bean.RefreshFollowListBean;
import com.dallevex.niko.usersystem.serviceapi.request.LoadMoreFollowListRequest;
import com.dallevex.niko.usersystem.serviceapi.request.RecommendAnchorRequest;
import com.dallevex.niko.usersystem.serviceapi.request.RefreshFollowListRequest;

import huya.com.libcommon.subscriber.DefaultObservableSubscriber;
import huya.com.libcommon.view.manager.rxmanager.RxFragmentLifeManager;

public interface IFollowListModel {
    void getRefreshFollowList(RxFragmentLifeManager fragmentLifeManager, RefreshFollowListRequest request,
                              DefaultObservableSubscriber<RefreshFollowListBean> observer);

    /**
     * Later pages come through here and arrive as a different bean type from the refresh result.
     */
    void loadMoreFollowList(RxFragmentLifeManager fragmentLifeManager, LoadMoreFollowListRequest request,
                            DefaultObservableSubscriber<FillLoadMoreFollowListBean> observer);


    void getRecommendAnchorList(RxFragmentLifeManager fragmentLifeManager, RecommendAnchorRequest request,
                                DefaultObservableSubscriber<RecommendAnchorBean> observer);
}
