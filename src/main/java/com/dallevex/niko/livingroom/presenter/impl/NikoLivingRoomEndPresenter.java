/*
 * Serves the screen shown after a live stream ends: it loads end-of-live statistics and lets the
 * viewer follow or unfollow the anchor. Each request goes through LivingRoomModelImpl or
 * FollowMgr, is registered with addDisposable, and answers through the INikoLivingRoomEndView
 * success or failure callbacks. Follow attempts also record their elapsed time and an outcome code
 * on the NikoFollowCollector monitor.
 */
package com.dallevex.niko.livingroom.presenter.impl;

import com.duowan.ark.util.KLog;
import com.dallevex.niko.livingroom.bean.NikoEndLiveDataBean;
import com.dallevex.niko.livingroom.model.impl.LivingRoomModelImpl;
import com.dallevex.niko.livingroom.view.INikoLivingRoomEndView;
import com.dallevex.niko.usersystem.bean.FollowOptionResponse;
import com.dallevex.niko.usersystem.manager.FollowMgr;

import huya.com.libcommon.http.exception.RuntimeCodeException;
import huya.com.libcommon.monitor.NikoFollowCollector;
import huya.com.libcommon.monitor.NikoMonitorManager;
import huya.com.libcommon.presenter.AbsBasePresenter;

import io.reactivex.functions.Consumer;

import java.net.SocketTimeoutException;

public class NikoLivingRoomEndPresenter extends AbsBasePresenter<INikoLivingRoomEndView> {

    private static final String TAG = "NikoLivingRoomEndPresenter";
    /**
     * Model created once in the constructor and shared by every end-data request of this
     * presenter.
     */
    private LivingRoomModelImpl mLivingRoomModelImpl;

    public NikoLivingRoomEndPresenter() {
        mLivingRoomModelImpl = new LivingRoomModelImpl();
    }

    public void getEndLiveData(long roomId, long anchorId) {
        KLog.info(TAG, "getEndLiveData roomId: " + roomId + "   anchorId: " + anchorId);
        addDisposable(mLivingRoomModelImpl.getEndLiveData(roomId, anchorId).subscribe(
                new Consumer<NikoEndLiveDataBean>() {
                    @Override
                    public void accept(NikoEndLiveDataBean nikoEndLiveDataBean) throws Exception {
                        KLog.info(TAG, "getEndLiveData bean.code: " + nikoEndLiveDataBean.code);
                        // Success needs code 200 and non-null data and liveData; for example, code
                        // 200 with null liveData goes to onGetEndLiveDataFailed.
                        if (nikoEndLiveDataBean.code == 200 && nikoEndLiveDataBean.data != null && nikoEndLiveDataBean.data.liveData != null) {
                            getView().onGetEndLiveDataSuccess(nikoEndLiveDataBean);
                        } else {
                            getView().onGetEndLiveDataFailed();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onGetEndLiveDataFailed();
                        KLog.info(TAG, "getEndLiveData failed: " + throwable.toString());
                    }
                }));
    }

    public void followAnchor(long anchorId, long anchorUdbId) {
        // Start time used by both handlers to compute the cost reported to the collector.
        final long time = System.currentTimeMillis();
        addDisposable(FollowMgr.followAnchor(anchorId, anchorUdbId).subscribe(new Consumer<FollowOptionResponse>() {
            @Override
            public void accept(FollowOptionResponse followOptionResponse) throws Exception {
                NikoFollowCollector collector = NikoMonitorManager.getInstance().getNikoFollowCollector();
                long costTime = System.currentTimeMillis() - time;
                if (followOptionResponse.code == 200) {
                    // On code 200 the response data goes to the view and the collector gets "0";
                    // any other code gives a failure callback and "2" with that code.
                    getView().onFollowAnchorSuccess(followOptionResponse.data);
                    collector.reportDeltaTime(costTime, "0", followOptionResponse.code);

                } else {
                    getView().onFollowAnchorFailed();
                    collector.reportDeltaTime(costTime, "2", followOptionResponse.code);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The view is told of the failure first, then the error is classified for the
                // collector: "1" with 0 for a socket timeout, "2" with the exception's code for
                // RuntimeCodeException, "2" with -1 otherwise.
                getView().onFollowAnchorFailed();
                NikoFollowCollector collector = NikoMonitorManager.getInstance().getNikoFollowCollector();
                long costTime = System.currentTimeMillis() - time;
                if (throwable instanceof SocketTimeoutException) {
                    collector.reportDeltaTime(costTime, "1", 0);
                } else if (throwable instanceof RuntimeCodeException) {
                    collector.reportDeltaTime(costTime, "2", ((RuntimeCodeException) throwable).code);
                } else {
                    collector.reportDeltaTime(costTime, "2", -1);
                }
            }
        }));
    }

    public void unFollowAnchor(long anchorId, long anchorUdbId) {
        // Unfollow records no timing; any non-200 code or thrown error gives
        // onUnFollowAnchorFailed.
        addDisposable(FollowMgr.unFollowAnchor(anchorId, anchorUdbId).subscribe(
                new Consumer<FollowOptionResponse>() {
                    @Override
                    public void accept(FollowOptionResponse followOptionResponse) throws Exception {
                        if (followOptionResponse.code == 200) {
                            getView().onUnFollowAnchorSuccess(followOptionResponse.data);
                        } else {
                            getView().onUnFollowAnchorFailed();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onUnFollowAnchorFailed();
                    }
                }));
    }
}
