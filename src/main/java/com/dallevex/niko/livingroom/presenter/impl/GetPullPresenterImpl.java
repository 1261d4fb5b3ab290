/*
 * Presenter behind IGetPullInfoView that sends a living room's data requests through three models
 * and shared utilities, then passes each result to the view. Most entry points return early when
 * no view is attached, and many callbacks check for the view again because responses can arrive
 * later. Requests are either given the view's RxFragmentLifeManager or registered with
 * addDisposable. getRoomInfo also writes the loaded room into the LivingRoomManager singleton and
 * carries over the saved fan count, so code that reads that holder sees the latest room.
 */
package com.dallevex.niko.livingroom.presenter.impl;

import android.text.TextUtils;

import com.duowan.HUYA.UserId;
import com.dallevex.niko.NiMoApplication;
import com.dallevex.niko.common.data.response.CommonResponseBean;
import com.dallevex.niko.homepage.data.bean.RoomBean;
import com.dallevex.niko.livingroom.bean.FollowResult;
import com.dallevex.niko.livingroom.event.FollowStatusCountEvent;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.model.IGetPullInfoModel;
import com.dallevex.niko.livingroom.model.ILivingRoomModel;
import com.dallevex.niko.livingroom.model.ILivingRoomShareReportModel;
import com.dallevex.niko.livingroom.model.impl.GetPullInfoModelImpl;
import com.dallevex.niko.livingroom.model.impl.LivingRoomModelImpl;
import com.dallevex.niko.livingroom.model.impl.LivingRoomShareReportModelImpl;
import com.dallevex.niko.livingroom.presenter.AbsGetPullPresenter;
import com.dallevex.niko.livingroom.serviceapi.request.ReportShareRequest;
import com.duowan.Nimo.GetPullInfoRsp;
import com.dallevex.niko.livingroom.serviceapi.response.HotWordsRsp;
import com.dallevex.niko.livingroom.utils.LivingRoomUtil;
import com.dallevex.niko.livingroom.view.IGetPullInfoView;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;
import com.dallevex.niko.usersystem.bean.FollowOptionResponse;
import com.dallevex.niko.usersystem.manager.FollowMgr;

import huya.com.libcommon.datastats.DataTrackerManager;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.http.api.ErrorCode;
import huya.com.libcommon.http.base.response.TafNoReturnRsp;
import com.duowan.Nimo.ForbidUserMessageRsp;
import huya.com.libcommon.http.udb.bean.taf.GetPushInfoReq;
import com.duowan.Nimo.GetUserInfoRsp;
import huya.com.libcommon.http.udb.util.UdbUtil;
import huya.com.libcommon.manager.ChannelManager;
import huya.com.libcommon.subscriber.BaseObservableListener;
import huya.com.libcommon.subscriber.DefaultObservableSubscriber;
import huya.com.libcommon.subscriber.SubscriberObservableListener;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.CommonViewUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class GetPullPresenterImpl extends AbsGetPullPresenter {

    //----- Getting pull address -------------------------------------

    private IGetPullInfoModel mGetPullInfoModel = new GetPullInfoModelImpl();
    /**
     * Shared by the hot words, recommended room and room info requests.
     */
    private ILivingRoomModel mLivingRoomModel = new LivingRoomModelImpl();
    /**
     * Used only by shareReport.
     */
    private ILivingRoomShareReportModel mShareReportModel = new LivingRoomShareReportModelImpl();

    @Override
    public void getHotWords(String roomId){
        // A null or empty id returns without sending a request, because Long.parseLong cannot
        // parse it.
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        if(getView() == null) {
            return;
        }
        mLivingRoomModel.getHotWords(getView().getRxFragmentLifeManager(), Long.parseLong(roomId), new Consumer<HotWordsRsp>() {
            @Override
            public void accept(HotWordsRsp hotWordsRsp) throws Exception {
                if(getView() == null) {
                    return;
                }
                // A null response, a null list and an empty list all reach the view as null, so
                // the view handles a single no-hot-words case. The error consumer below also sends
                // null.
                if (hotWordsRsp == null || hotWordsRsp.getVHotWords() == null || hotWordsRsp.getVHotWords().size() == 0) {
                    getView().onGetHotWords(null);
                } else {
                    getView().onGetHotWords(hotWordsRsp.getVHotWords());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if(getView() == null) {
                    return;
                }
                getView().onGetHotWords(null);
            }
        });
    }

    @Override
    public void getPullInfo(GetPushInfoReq getPushInfoReq) {
        if(getView() == null) {
            return;
        }
        // The view is captured once, so these callbacks keep using it even if getView returns null
        // later.
        final IGetPullInfoView pullInfoView = getView();
        mGetPullInfoModel.getPullInfo(pullInfoView.getRxFragmentLifeManager(),
                getPushInfoReq, new DefaultObservableSubscriber<>(new SubscriberObservableListener<GetPullInfoRsp>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onNext(GetPullInfoRsp getPullInfoRsp) {
                        // A null response is dropped without calling either view method, so the
                        // view gets neither success nor failure.
                        if(getPullInfoRsp != null){
                            pullInfoView.onGetPullInfoSuccess(getPullInfoRsp);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Only the error code is passed on; msg is discarded.
                        pullInfoView.onGetPullInfoFail(code);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void getRecommendRoomInfo(final long roomId, String longOrShort) {
        final IGetPullInfoView pullInfoView = getView();
        if(pullInfoView == null) {
            return;
        }
        mLivingRoomModel.getRecommendRoomInfo(pullInfoView.getRxFragmentLifeManager(), roomId, longOrShort, 
                new DefaultObservableSubscriber<>(new SubscriberObservableListener<CommonResponseBean<RoomBean>>() {
                    @Override
                    public void onStart() {
        
                    }
        
                    
                    
                    @Override
                    public void onNext(CommonResponseBean<RoomBean> roomBeanCommonResponseBean) {
                        // A response without data is reported as a failure with code 1000. It goes
                        // through the same callback that onError uses for real error codes.
                        if(roomBeanCommonResponseBean!= null && roomBeanCommonResponseBean.getData()!=null){
                            pullInfoView.onGetRecommendRoomInfo(roomBeanCommonResponseBean.getData());
                        }else {
                            pullInfoView.onGetRecommendRoomFail(1000);
                        }
                    }
        
                    @Override
                    public void onError(int code, String msg) {
                        pullInfoView.onGetRecommendRoomFail(code);

                    }
        
                    @Override
                    public void onComplete() {
        
                    }
                }));
    }

    //----------- get Room info -----------------------
    @Override
    public void getRoomInfo(final long roomId, long uid) {
        final IGetPullInfoView pullInfoView = getView();
        if(pullInfoView == null){
            return;
        }
        addDisposable(mLivingRoomModel.getRoomInfo(roomId, uid, new Consumer<RoomBean>() {
            @Override
            public void accept(RoomBean roomBean) throws Exception {
                if(pullInfoView != null){
                    // The view is notified first. The fan count is then copied onto this same
                    // object before it is stored.
                    pullInfoView.onGetRoomInfo(roomBean);
                    // Reads the previously stored room before it is overwritten. For example, if
                    // the stored room had 120 fans, the new bean is saved with 120, whatever the
                    // server returned.
                    RoomBean savedRoomBean = LivingRoomManager.getInstance().getRoomInfo().getPropertiesValue();
                    if(savedRoomBean != null) {//沿用上一次保存的 room bean 的 fan 数量
                        roomBean.setFanCount(savedRoomBean.getFanCount());
                    }
                    LivingRoomManager.getInstance().getRoomInfo().setPropertiesValue(roomBean);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure a blank RoomBean replaces the stored room. Later reads of the holder
                // get the blank bean, and the next successful load copies its fan count from it.
                RoomBean roomBean = new RoomBean();
                LivingRoomManager.getInstance().getRoomInfo().setPropertiesValue(roomBean);
                pullInfoView.onGetRoomInfoFail(ErrorCode.fromThrowable(throwable));
            }
        }));
    }

    @Override
    public void followAnchor(long lAnchorId, long lPresenterUdbId, long lSid) {
        if (getView() == null) {
            return;
        }
        // The follow source comes from LivingRoomManager.getFrom(). Only a success consumer is
        // passed here, and it calls the view only if one is still attached.
        addDisposable(LivingRoomUtil.followAnchor(lAnchorId, lPresenterUdbId, lSid,
                LivingRoomManager.getInstance().getFrom(), new Consumer<FollowResult>() {
                    @Override
                    public void accept(FollowResult followResult) throws Exception {
                        if (getView() != null) {
                            getView().onFollowCallback();
                        }
                    }
                }));
    }

    @Override
    public void unFollowAnchor(long lAnchorId, long lPresenterUdbId) {
        if (getView() == null) {
            return;
        }
        // Same flow as followAnchor, but without a source or a room id.
        addDisposable(LivingRoomUtil.unFollowAnchor(lAnchorId, lPresenterUdbId, new Consumer<FollowResult>() {
            @Override
            public void accept(FollowResult followResult) throws Exception {
                if (getView() != null) {
                    getView().onUnFollowCallback();
                }
            }
        }));
    }

    @Override
    public void getFollowStatusAndCount(long anchorID) {
        if (getView() == null) {
            return;
        }
        // A logged-out user queries with uid 1 in place of a UDB id.
        addDisposable(FollowMgr.getFollowStatusAndCount(anchorID, UserMgr.getInstance().isLogged() 
                ? UserMgr.getInstance().getUserUdbId() : 1L)
                .subscribe(new Consumer<FollowOptionResponse>() {
                    @Override
                    public void accept(FollowOptionResponse followOptionResponse) throws Exception {
                        if (getView() == null) {
                            return;
                        }
                        // Only code 200 posts a result, and it goes out as a
                        // FollowStatusCountEvent on the event bus instead of a view call, so any
                        // subscriber can update its follow state and count.
                        if (followOptionResponse.code == 200) {
                            EventBusManager.post(new FollowStatusCountEvent(followOptionResponse.data.followCount, followOptionResponse.data.isFollow));
                        }
                    }
                }, new Consumer<Throwable>() {
                    // On error nothing is posted, so listeners keep their previous values.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }

    @Override
    public void shareReport(long lSid) {
        if (getView() == null) {
            return;
        }
        ReportShareRequest request = new ReportShareRequest();
        UserId userId = UdbUtil.createRequestUserId();
        userId.setLUid(UserMgr.getInstance().getUserUdbId());
        userId.setSGuid(CommonViewUtil.getDeviceId(NiMoApplication.getContext()));
        // Without user info, the token is set to the literal string "null".
        if (UserMgr.getInstance().getUserInfo() != null) {
            userId.setSToken(UserMgr.getInstance().getUserInfo().bizToken);
        } else {
            userId.setSToken("null");
        }
        // Joins the adr platform tag, the app version name and the channel with '&' as separators.
        userId.setSUA("adr&" + CommonViewUtil.getScreenMasterVersionName() + "&" + ChannelManager.getAppChannel());
        userId.setSLang(UserRegionLanguageMgr.getAppLanguageId());
        userId.setSUDBVer("1.0");
        userId.setIRegOrigin(0);
        userId.setSCountry(UserRegionLanguageMgr.getRegionCode());

        request.setLRoomId(lSid);
        request.setUser(userId);
        
        // Every callback is empty, so neither success nor failure reaches the view.
        mShareReportModel.shareReport(getView().getRxFragmentLifeManager(), request, new DefaultObservableSubscriber<>(new SubscriberObservableListener<TafNoReturnRsp>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onNext(TafNoReturnRsp tafNoReturnRsp) {
            }

            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onComplete() {

            }
        }));
    }

    /**
     * Unlike the overridden methods, this sends its request even when no view is attached; only
     * onNext checks for one.
     */
    public void getUserInfo(long anchorId) {
        LivingRoomUtil.getUserInfo(anchorId, new DefaultObservableSubscriber<GetUserInfoRsp>(new BaseObservableListener<GetUserInfoRsp>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GetUserInfoRsp getUserInfoRsp) {
                if (getView() != null) {
                    getView().onGetUserInfo(getUserInfoRsp.tUserInfo);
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

    public void forbidUser(long uid, long anchorId, long time) {
        LivingRoomUtil.forbidUserMessage(uid, anchorId, time,
                new DefaultObservableSubscriber<ForbidUserMessageRsp>(new BaseObservableListener<ForbidUserMessageRsp>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ForbidUserMessageRsp forbidUserMessageRsp) {
                        if (getView() != null) {
                            Map<String, String> map = new HashMap<>();
                            // The duration sent to tracking is time/60 in integer division. For
                            // example, time 3600 gives "60" and 90 gives "1".
                            map.put("duration", String.valueOf(time/60));
                            DataTrackerManager.getInstance().onEvent("live_notalking_completed", map);

                            // Success is always reported with code 200 and the server's lTimeS;
                            // onError passes its own code and 0.
                            getView().onGetForbid(200, forbidUserMessageRsp.lTimeS);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (getView() != null) {
                            getView().onGetForbid(code, 0l);
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
