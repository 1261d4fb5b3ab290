/*
 * Handles follow, unfollow and share-report requests for a live-room share view hosted in a
 * fragment. Follow and unfollow are delegated to LivingRoomUtil, and the disposables it returns
 * are handed to addDisposable. The share report goes through the model with the view's fragment
 * lifecycle manager. Each action is skipped when no view is attached at call time.
 */
package com.dallevex.niko.livingroom.presenter.impl;

import com.dallevex.niko.livingroom.bean.FollowResult;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.model.ILivingRoomShareReportModel;
import com.dallevex.niko.livingroom.model.impl.LivingRoomShareReportModelImpl;
import com.dallevex.niko.livingroom.presenter.AbsShareReportPresenter;
import com.dallevex.niko.livingroom.serviceapi.request.ReportShareRequest;
import com.dallevex.niko.livingroom.utils.LivingRoomUtil;
import com.dallevex.niko.livingroom.view.ILivingShareReportView;

import huya.com.libcommon.http.base.response.TafNoReturnRsp;
import huya.com.libcommon.subscriber.DefaultObservableSubscriber;
import huya.com.libcommon.subscriber.SubscriberObservableListener;

import io.reactivex.functions.Consumer;

public class ShareReportPresenterImpl extends AbsShareReportPresenter {
    /**
     * Created with the presenter and used only by shareReport; follow and unfollow go through
     * LivingRoomUtil instead.
     */
    private ILivingRoomShareReportModel mLivingRoomShareReportModelImpl = new LivingRoomShareReportModelImpl();


    @Override
    public void followAnchor(long lAnchorId, long lPresenterUdbId, long lSid) {
        if (getView() != null) {
            // The source value comes from LivingRoomManager's getFrom(), read at the moment of the
            // call and not when the result arrives.
            addDisposable(LivingRoomUtil.followAnchor(lAnchorId, lPresenterUdbId, lSid, LivingRoomManager.getInstance().getFrom(), new Consumer<FollowResult>() {
                @Override
                public void accept(FollowResult result) throws Exception {
                    // The view is looked up again inside the callback; if it has gone by the time
                    // the result arrives, the result is dropped quietly.
                    if (ShareReportPresenterImpl.this.getView() != null) {
                        ShareReportPresenterImpl.this.getView().onFollowCallback();
                    }
                }
            }));
        }
    }

    @Override
    public void unFollowAnchor(long lAnchorId, long lPresenterUdbId) {
        if (getView() != null) {
            addDisposable(LivingRoomUtil.unFollowAnchor(lAnchorId, lPresenterUdbId, new Consumer<FollowResult>() {
                @Override
                public void accept(FollowResult result) throws Exception {
                    // Same re-check as in followAnchor, so a view that has gone receives no
                    // unfollow callback.
                    if (ShareReportPresenterImpl.this.getView() != null) {
                        ShareReportPresenterImpl.this.getView().onUnFollowCallback();
                    }
                }
            }));
        }
    }

    @Override
    public void shareReport(ReportShareRequest request) {
        // shareReport instead captures the view once, and every callback below uses that
        // reference.
        final ILivingShareReportView livingShareReportView = getView();
        if (livingShareReportView != null) {
            mLivingRoomShareReportModelImpl.shareReport(livingShareReportView.getRxFragmentLifeManager(), request, new DefaultObservableSubscriber<>(new SubscriberObservableListener<TafNoReturnRsp>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onNext(TafNoReturnRsp tafNoReturnRsp) {
                    // The response object is handed to the view as it is, without inspection.
                    livingShareReportView.onShareReportSuccess(tafNoReturnRsp);
                }

                @Override
                public void onError(int code, String message) {
                    // Only the error code is forwarded; the message is dropped.
                    livingShareReportView.onShareReportFail(code);
                }

                @Override
                public void onComplete() {
                }
            }));
        }
    }
}
