/*
 * Presenter for ILivingPublicFragmentView that links the room's public panel to push subscriptions
 * and to LivingRoomModelImpl calls for team support and message history. Subscribe and unsubscribe
 * go straight to the PushNoticeUtil singleton by room id and do not touch the view. Each model
 * call first checks that a view is attached, and only successes reach the view. Errors are
 * ignored, except error code 7 from setSupportTeam, which shows a toast.
 */
package com.dallevex.niko.livingroom.presenter.impl;

import com.dallevex.niko.R;
import com.dallevex.niko.common.websocket.PushNoticeUtil;
import com.dallevex.niko.common.websocket.bean.LivingRoomMessageEvent;
import com.dallevex.niko.livingroom.model.ILivingRoomModel;
import com.dallevex.niko.livingroom.model.impl.LivingRoomModelImpl;
import com.dallevex.niko.livingroom.presenter.AbsLivingPublicPresenter;
import com.dallevex.niko.livingroom.view.ILivingPublicFragmentView;

import huya.com.libcommon.http.udb.bean.taf.GetUserCampSupportInfoRsp;
import huya.com.libcommon.http.udb.bean.taf.SetUserCampSupportRsp;
import huya.com.libcommon.subscriber.BaseObservableListener;
import huya.com.libcommon.subscriber.DefaultObservableSubscriber;
import huya.com.libcommon.utils.ResourceUtils;
import huya.com.libcommon.utils.ToastUtil;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class LivingPublicPresenterImpl extends AbsLivingPublicPresenter{
    
    private ILivingRoomModel mLivingRoomModel = new LivingRoomModelImpl();

    @Override
    public void unSubscribeMessage(long roomId) {
        // Needs no view; only the room id is passed to the push singleton.
        PushNoticeUtil.getInstance().unSubscribe(roomId);
    }

    @Override
    public void subscribeMessage(long roomId) {
        PushNoticeUtil.getInstance().subscribe(roomId);
    }

    @Override
    public void getUserCampSupportInfo(long anchorId) {
        // The view is captured once, so the later mView checks in the callbacks test this captured
        // reference, not whether a view is still attached.
        final ILivingPublicFragmentView mView = getView();
        if (mView == null) {
            return;
        }
        mLivingRoomModel.getUserCampSupportInfo(anchorId,
                new DefaultObservableSubscriber<>(new BaseObservableListener<GetUserCampSupportInfoRsp>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetUserCampSupportInfoRsp getUserCampSupportInfo) {
                        if (mView != null) {
                            mView.getTeamVoteInfoSuccess(getUserCampSupportInfo);
                        }
                    }

                    // A failure leaves the view unchanged.
                    @Override
                    public void onError(int code, String msg) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
        
    }

    @Override
    public void setSupportTeam(long uid, long anchorId, long teamId, int amount) {
        final ILivingPublicFragmentView mView = getView();
        if (mView == null) {
            return;
        }
        mLivingRoomModel.setUserCampSupport(uid, anchorId, teamId, amount,
                new DefaultObservableSubscriber<>(new BaseObservableListener<SetUserCampSupportRsp>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SetUserCampSupportRsp setUserCampSupportRsp) {
                        if (mView != null) {
                            mView.supportSuccess(setUserCampSupportRsp);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {

                        // Only error code 7 gets user feedback, a long toast with the
                        // support_button_click_toomuch string; all other error codes are silent.
                        if (code == 7 && mView != null) {
                            ToastUtil.showLong(ResourceUtils.getString(R.string.support_button_click_toomuch));
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void getRoomHistoryMsg(long roomId) {
        if (getView() == null) {
            return;
        }
        mLivingRoomModel.GetRoomHistoryMsgInfo(roomId,
                new DefaultObservableSubscriber<>(new BaseObservableListener<List<LivingRoomMessageEvent>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<LivingRoomMessageEvent> historyListMsg) {
                        // Unlike the other callbacks here, this one reads getView again, so a view
                        // that has gone is skipped. A null or empty history is not delivered, so
                        // the view keeps whatever it already shows.
                        if (getView() != null && historyListMsg != null && historyListMsg.size() > 0) {
                            getView().getHistoryMsgSuccess(historyListMsg);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
