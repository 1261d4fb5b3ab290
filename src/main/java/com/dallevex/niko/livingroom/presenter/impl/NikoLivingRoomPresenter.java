/*
 * Room-level presenter. It resets per-room subscriptions, loads the up/down live-room list for a
 * room id, and forwards stream-fetch failures from LivingRoomManager's stream state to the view.
 */
package com.dallevex.niko.livingroom.presenter.impl;

import com.dallevex.niko.homepage.data.NikoHomeDataHelper;
import com.dallevex.niko.homepage.data.bean.NikoRoomListDataBean;
import com.dallevex.niko.homepage.data.request.NikoHomeDataRequest;
import com.dallevex.niko.homepage.util.ScoreUtils;
import com.dallevex.niko.libpayment.listener.ResponseListener;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.presenter.AbsLiveRoomPresenter;

public class NikoLivingRoomPresenter extends AbsLiveRoomPresenter {
    /**
     * False until the first reset, so the first call keeps LivingRoomManager's current stream
     * state and later calls clear it.
     */
    private boolean mIsNeedRestStreamState;

    @Override
    public void reset() {
        // Disposing first drops the previous stream-state subscription, so the one made below is
        // the only one.
        disposeAll();
        if (mIsNeedRestStreamState) {
            LivingRoomManager.getInstance().resetStreamStateProperty();
        }
        mIsNeedRestStreamState = true;
        subscribeStreamState();
        LivingRoomManager.getInstance().setIsFollow(false);
    }

    @Override
    public void loadHotLiveByRoomId(long roomId) {
        NikoHomeDataRequest mRequest = new NikoHomeDataRequest(ScoreUtils.isNewUserIn24Hours());
        addDisposable(new NikoHomeDataHelper().listUpDownLiveRoomByRoomId(roomId,mRequest,new ResponseListener<NikoRoomListDataBean>() {
            @Override
            public void onResponse(int code, NikoRoomListDataBean data) {
                // Only code 200 reaches the view; any other code is dropped.
                if (code == 200) {
                    getView().onGetHotLiveByRoomIdSuccess(data);
                }
            }
        }));
    }

    private void subscribeStreamState() {
        addDisposable(LivingRoomManager.getInstance().getStreamStateProperty()
                .subscribe(streamInfoBean -> {
                    // Emissions with no attached view are skipped. Only GET_STREAM_FAILED is
                    // forwarded, and errors are printed.
                    if(getView() == null){
                        return;
                    }
                    switch (streamInfoBean.streamState) {
                        case GET_STREAM_FAILED:
                            getView().onGetPlayParamsFailed();
                            break;
                        default:
                            break;
                    }
                }, Throwable::printStackTrace));
    }
}
