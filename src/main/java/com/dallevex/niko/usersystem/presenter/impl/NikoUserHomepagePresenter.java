/*
 * Loads another user's homepage and sends follow and blacklist changes, reporting each result to
 * NikoIUserHomepageView. Every subscription is registered with addDisposable.
 */
package com.dallevex.niko.usersystem.presenter.impl;

import com.duowan.ark.util.KLog;
import com.dallevex.niko.usersystem.manager.FollowMgr;
import com.dallevex.niko.usersystem.serviceapi.api.NikoUserHomepageApi;
import com.dallevex.niko.usersystem.view.NikoIUserHomepageView;

import huya.com.libcommon.presenter.AbsBasePresenter;

/**
 * A user's homepage: the card data, following and blacklisting.
 */
public class NikoUserHomepagePresenter extends AbsBasePresenter<NikoIUserHomepageView> {
    private static final String TAG = "NikoUserHomepagePresenter";

    /** showLoading: a dialog covers the page while it loads (the first load). */
    public void loadData(long udbId, boolean showLoading) {
        if (showLoading) {
            getView().showLoadingDialog();
        }
        addDisposable(NikoUserHomepageApi.getInstance().personHomePage(udbId).subscribe(rsp -> {
            // hideLoadingDialog runs on both outcomes, including loads started with showLoading
            // false.
            getView().hideLoadingDialog();
            getView().onData(rsp);
        }, e -> {
            KLog.error(TAG, "homepage not loaded: " + e);
            getView().hideLoadingDialog();
        }));
    }

    public void followAnchor(long anchorId, long fanId) {
        addDisposable(FollowMgr.followAnchor(anchorId, fanId).subscribe(rsp -> {
            // Only code 200 counts as followed; any other code, like a thrown error, reports
            // failure.
            if (rsp.code == 200) {
                getView().onFollowSuccess();
            } else {
                getView().onFollowFailed();
            }
        }, e -> getView().onFollowFailed()));
    }

    public void unFollowAnchor(long anchorId, long fanId) {
        addDisposable(FollowMgr.unFollowAnchor(anchorId, fanId).subscribe(rsp -> {
            if (rsp.code == 200) {
                getView().onUnFollowSuccess();
            } else {
                getView().onUnFollowFailed();
            }
        }, e -> getView().onUnFollowFailed()));
    }

    public void setBackList(long uid, boolean isBlack) {
        addDisposable(NikoUserHomepageApi.getInstance().setUserBlack(uid, isBlack)
                .subscribe(rsp -> getView().onBlackListSucceed(isBlack), e -> getView().onBlackListFailed(isBlack)));
    }
}
