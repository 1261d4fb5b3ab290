/*
 * Drives the audience side of going on a streamer's mic in a living room. It sends mic requests,
 * invitation answers, stop requests and join/leave reports through LiveInterService, and reports
 * outcomes to the attached view. The link state in NikoAudienceLinkerMgr ties the calls together.
 * requestUpMcReq and an accepted invitation move it to LINKING, and failed up-mic or push-URL
 * requests move it to NO_LINK. requestStopMic picks which stop request to send from that state.
 * Every subscription is registered with addDisposable.
 */
package com.dallevex.niko.livingroom.presenter.impl;

import android.os.Build;

import com.duowan.Show.GetRoomMcInfoReq;
import com.duowan.Show.GetRoomMcInfoRsp;
import com.duowan.Show.GetRoomMcListReq;
import com.duowan.Show.GetRoomMcListRsp;
import com.duowan.Show.GetRoomPushUrlReq;
import com.duowan.Show.GetRoomPushUrlRsp;
import com.duowan.Show.McReqResult;
import com.duowan.Show.McReqResultRsp;
import com.duowan.Show.ReportUserJoinedReq;
import com.duowan.Show.ReportUserLeavedReq;
import com.duowan.Show.RequestStopMCReq;
import com.duowan.Show.RequestStopMCRsp;
import com.duowan.Show.RequestStopWaitReq;
import com.duowan.Show.RequestUpMcReq;
import com.duowan.Show.RequestUpMcRsp;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.NiMoApplication;
import com.dallevex.niko.R;
import com.dallevex.niko.broadcast.api.LiveInterService;
import com.dallevex.niko.livingroom.bean.RoomMcAndPushInfoBean;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.manager.NikoAudienceLinkerMgr;
import com.dallevex.niko.livingroom.view.INikoLivingRoomPlayerAreaView;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;

import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.http.api.ErrorCode;
import huya.com.libcommon.http.base.response.TafNoReturnRsp;
import huya.com.libcommon.http.exception.TafException;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.udb.bean.UserInfoBean;
import huya.com.libcommon.http.udb.util.UdbUtil;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.ResourceUtils;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.utils.ToastUtil;
import huya.com.libcommon.utils.VersionUtil;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class NikoLivingRoomPlayerAreaPresenter extends AbsBasePresenter<INikoLivingRoomPlayerAreaView> {
    private static final String TAG = NikoLivingRoomPlayerAreaPresenter.class.getName();

    /**
     * Looked up on each call; every request below goes through it.
     */
    private LiveInterService getLiveInterService(){
        return RetrofitManager.getInstance().get(LiveInterService.class);
    }

    /**
     * Withdraws a pending mic request for the room. Neither the response nor an error changes any
     * state or reaches the view. requestStopMic calls this while the link is still LINKING.
     */
    public void requestStopWaitMic(long roomId) {

        addDisposable(getLiveInterService().RequestStopWaitReq(new RequestStopWaitReq(UdbUtil.createRequestUserId(),roomId))
        .compose(RxThreadComposeUtil.applySchedulers())
        .subscribe(new Consumer<TafNoReturnRsp>() {
            @Override
            public void accept(TafNoReturnRsp tafNoReturnRsp) throws Exception {

            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }));
    }

    /**
     * Asks to go on mic. requestType is passed back to the view on success and chooses the failure
     * messages in doRequestUpMicFailed.
     */
    public void requestUpMcReq(long roomId, int requestType) {
        UserInfoBean userInfoBean = UserMgr.getInstance().getUserInfo();

        // Set to LINKING before the request is sent, so a requestStopMic call while the request is
        // in flight sends a stop-wait request. Every failure path resets it to NO_LINK.
        NikoAudienceLinkerMgr.getInstance().setLinkState(NikoAudienceLinkerMgr.LinkState.LINKING);
        String nickName = "";
        int sex = 0;
        String avatarUrl = "";
        // A guest sends an empty nickname and avatar with sex 0; userInfoBean is only read inside
        // this branch.
        if (UserMgr.getInstance().isLogged()) {
            // A hidden sex is sent as 99. With sexSecrecy 1 and sex 2, 99 is sent; with sexSecrecy
            // 0 and sex 2, 2 is sent.
            sex = userInfoBean.sexSecrecy == 1 ? 99 : userInfoBean.sex;
            nickName = userInfoBean.nickName;
            avatarUrl = userInfoBean.avatarUrl;
        }
        addDisposable(getLiveInterService().RequestUpMc(new RequestUpMcReq(requestType,
                UdbUtil.createRequestUserId(),
                roomId,
                nickName,
                avatarUrl,
                sex,
                UserRegionLanguageMgr.getRegionCode(),
                1,
                String.valueOf(VersionUtil.getVersionCode(NiMoApplication.getContext()))
        ))
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(new Consumer<RequestUpMcRsp>() {
                    @Override
                    public void accept(RequestUpMcRsp rsp) throws Exception {
                        // Result codes 0, 1 and 4 all count as success. For example, iRet 2 goes
                        // to doRequestUpMicFailed and, for requestType 1, shows the too-late
                        // toast.
                        if (rsp.iRet == 0 || rsp.iRet == 1 || rsp.iRet == 4) {
                            getView().onRequestUpMicSuccess(requestType);
                        } else {
                            doRequestUpMicFailed(requestType,rsp.iRet);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A TafException's own result code replaces the generic code. Server codes
                        // such as 2 or 5 can therefore arrive here and get the same toasts as a
                        // response with that iRet.
                        int errorCode = ErrorCode.fromThrowable(throwable);
                        if (throwable instanceof TafException) {
                            errorCode = ((TafException) throwable).getResultCode();
                        }
                        doRequestUpMicFailed(requestType,errorCode);
                    }
                })
        );
    }

    /**
     * Resets the link state first, then picks a toast and tracking event by requestType and
     * resultCode. requestType 1 and 2 differ only in that 1 also handles code 4. Code 4 reaches
     * this method only through the error path, since iRet 4 counts as success. requestType 102
     * shows the cross-room toast whatever the code, and any other type only resets the state.
     */
    private void doRequestUpMicFailed(int requestType,int resultCode) {
        NikoAudienceLinkerMgr.getInstance().setLinkState(NikoAudienceLinkerMgr.LinkState.NO_LINK);
        switch (requestType) {
            case 1:
                if (resultCode == 2) {
                    ToastUtil.showShort(ResourceUtils.getString(R.string.request_up_mic_late));
                    NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_GUESTLIVE_APPLICATION,"result","faild[over 20 applicants ]");
                } else if (resultCode == 4) {
                    ToastUtil.showShort(ResourceUtils.getString(R.string.request_up_mic_close));
                } else if (resultCode == 5) {
                    ToastUtil.showShort(ResourceUtils.getString(R.string.response_up_mic_refuse));
                    NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_GUESTLIVE_APPLICATION,"result","faild[rejected by streamer]");
                } else if (resultCode == 102) {
                    ToastUtil.showShort(ResourceUtils.getString(R.string.niko_cross_room_illegal_tips));
                }else{
                    NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_GUESTLIVE_APPLICATION,"result","faild[network error]");
                }
                break;
            case 2:
                if (resultCode == 2) {
                    ToastUtil.showShort(ResourceUtils.getString(R.string.request_up_mic_late));
                    NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_GUESTLIVE_APPLICATION,"result","faild[over 20 applicants ]");
                } else if (resultCode == 5) {
                    ToastUtil.showShort(ResourceUtils.getString(R.string.response_up_mic_refuse));
                    NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_GUESTLIVE_APPLICATION,"result","faild[rejected by streamer]");
                } else if (resultCode == 102) {
                    ToastUtil.showShort(ResourceUtils.getString(R.string.niko_cross_room_illegal_tips));
                }else{
                    NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_GUESTLIVE_APPLICATION,"result","faild[network error]");
                }
                break;
            case 102:
                ToastUtil.showShort(ResourceUtils.getString(R.string.niko_cross_room_illegal_tips));
                break;
        }
    }


    /**
     * Answers a mic invitation for user uid, sending the current user's profile. Does nothing when
     * no user info is loaded.
     */
    public void sendMcReqResult(long roomId, final boolean isAgree, final long uid) {
        KLog.info(TAG, "LivingRoom-->sendMcReqResult,isAgree = %s uid = %s", String.valueOf(isAgree), String.valueOf(uid));
        UserInfoBean userInfoBean = UserMgr.getInstance().getUserInfo();
        if (userInfoBean == null) {
            return;
        }
        addDisposable(getLiveInterService().SendMcReqResult(new McReqResult(
                UdbUtil.createRequestUserId(),
                roomId,
                isAgree,
                uid,
                userInfoBean.nickName,
                userInfoBean.avatarUrl,
                userInfoBean.sex,
                UserRegionLanguageMgr.getRegionCode()))
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(new Consumer<McReqResultRsp>() {
            @Override
            public void accept(McReqResultRsp mcReqResultRsp) throws Exception {
                // A non-zero iRet is ignored entirely: no state change and no view call.
                if (mcReqResultRsp.iRet == 0) {
                    if (isAgree) {
                        // Only an accepted invitation starts linking; a refusal leaves the link
                        // state as it is.
                        NikoAudienceLinkerMgr.getInstance().setLinkState(NikoAudienceLinkerMgr.LinkState.LINKING);
                    }
                    getView().onAgreeInvitation(isAgree);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On a transport error only an acceptance is reported back, and it is reported as
                // false. The link state is left unchanged.
                if (isAgree) {
                    getView().onAgreeInvitation(false);
                }
            }
        }));

    }

    /**
     * Fetches the room's mic info and mic list in parallel and combines them into one bean.
     */
    public void getRoomMcListInfo(long roomId) {
        // zip emits once, after both responses arrive. If either request fails, the error consumer
        // only logs and the view gets no callback.
        addDisposable(Observable.zip(
                getLiveInterService().GetRoomMcInfo(new GetRoomMcInfoReq(UdbUtil.createRequestUserId(), roomId)),
                getLiveInterService().GetRoomMcList(new GetRoomMcListReq(UdbUtil.createRequestUserId(), roomId)),
                new BiFunction<GetRoomMcInfoRsp, GetRoomMcListRsp, RoomMcAndPushInfoBean>() {
                    @Override
                    public RoomMcAndPushInfoBean apply(GetRoomMcInfoRsp mcRsp, GetRoomMcListRsp mcListRsp) throws Exception {
                        return new RoomMcAndPushInfoBean(mcRsp, mcListRsp);
                    }
                }).compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(new Consumer<RoomMcAndPushInfoBean>() {
                    @Override
                    public void accept(RoomMcAndPushInfoBean bean) throws Exception {
                        KLog.info("RoomMcAndPushInfoBean iLiveType=" + bean.roomMicInfo.iLiveType);
                        // Both managers are updated before the view is notified, so they already
                        // hold the new values during onGetRoomMicInfoSuccess.
                        NikoAudienceLinkerMgr.getInstance().setRoomInfo(bean);
                        LivingRoomManager.getInstance().setLivingRoomType(bean.roomMicInfo.iLiveType);
                        getView().onGetRoomMicInfoSuccess(bean.roomMicInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.info("RoomMcAndPushInfoBean throwable=" + throwable);
                    }
                }));
    }

    /**
     * Requests this user's push URL for the room, sending the device name, model and Android SDK
     * level with a zero preview size.
     */
    public void getMyPushInfo(long lRoomId) {
        GetRoomPushUrlReq req = new GetRoomPushUrlReq();
        req.sUser = UdbUtil.createRequestUserId();
        req.iPreviewHeight = 0;
        req.iPreviewWidth = 0;
        req.lRoomId = lRoomId;
        req.sDevice = Build.DEVICE;
        req.sModel = Build.MODEL;
        req.iAndroidSdk = Build.VERSION.SDK_INT;

        addDisposable(getLiveInterService().GetRoomPushUrl(req)
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(new Consumer<GetRoomPushUrlRsp>() {
                    @Override
                    public void accept(GetRoomPushUrlRsp getRoomPushUrlRsp) throws Exception {
                        // Only iRet 0 stores the push info in NikoAudienceLinkerMgr, notifies the
                        // view and tracks a successful guest-live application.
                        if (getRoomPushUrlRsp.iRet == 0) {
                            NikoAudienceLinkerMgr.getInstance().setMyPushUrlInfo(getRoomPushUrlRsp);
                            getView().onGetMyPushInfoSuccess(getRoomPushUrlRsp);
                            NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_GUESTLIVE_APPLICATION,"result","success");
                        } else {
                            doGetMyPushInfoFailed(getRoomPushUrlRsp.iRet);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A transport error is passed as -1, which shows the generic push-URL
                        // failure toast.
                        doGetMyPushInfoFailed(-1);
                    }
                }));
    }

    /**
     * Toasts only while the link is still LINKING, so a request already cancelled through
     * requestStopMic fails silently. retCode 4 shows the invite-user-full message, and any other
     * code shows the generic one. The state is then reset to NO_LINK in every case.
     */
    private void doGetMyPushInfoFailed(int retCode) {
        if (NikoAudienceLinkerMgr.getInstance().getLinkState() == NikoAudienceLinkerMgr.LinkState.LINKING) {
            if (retCode == 4) {
                ToastUtil.showLong(ResourceUtils.getString(R.string.link_mic_presenter_invite_user_full));
            } else {
                ToastUtil.showLong(ResourceUtils.getString(R.string.get_push_url_failed));
            }
        }
        NikoAudienceLinkerMgr.getInstance().setLinkState(NikoAudienceLinkerMgr.LinkState.NO_LINK);
    }

    /**
     * Chooses the stop request from the current link state. LINKED sends RequestStopMC, LINKING
     * withdraws the pending request through requestStopWaitMic, and NO_LINK sends nothing.
     */
    public void requestStopMic(long lRoomId) {
        KLog.info("LivingRoom--> requestStopMic,roomId:" + lRoomId);
        if (NikoAudienceLinkerMgr.getInstance().getLinkState() == NikoAudienceLinkerMgr.LinkState.LINKED) {
            // The state is reset before the request is sent and does not depend on its result, so
            // a failed stop still leaves the client at NO_LINK.
            NikoAudienceLinkerMgr.getInstance().setLinkState(NikoAudienceLinkerMgr.LinkState.NO_LINK);
            addDisposable(getLiveInterService().RequestStopMC(new RequestStopMCReq(UdbUtil.createRequestUserId(), lRoomId))
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<RequestStopMCRsp>() {
                        @Override
                        public void accept(RequestStopMCRsp rsp) throws Exception {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    }));
        } else if (NikoAudienceLinkerMgr.getInstance().getLinkState() == NikoAudienceLinkerMgr.LinkState.LINKING) {
            NikoAudienceLinkerMgr.getInstance().setLinkState(NikoAudienceLinkerMgr.LinkState.NO_LINK);
            requestStopWaitMic(lRoomId);
        }

    }

    /**
     * Tells the server that uid joined the room's channel; the two empty strings and the 0 fill
     * the request's remaining fields. The result and errors are ignored.
     */
    public void reportJoinChannel(long roomId, long uid) {
        addDisposable(getLiveInterService().ReportUserJoined(new ReportUserJoinedReq(roomId, uid, "", "", 0))
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<TafNoReturnRsp>() {
                    @Override
                    public void accept(TafNoReturnRsp tafNoReturnRsp) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

    /**
     * Counterpart of reportJoinChannel for leaving; the result and errors are likewise ignored.
     */
    public void reportLeaveChannel(long roomId, long uid) {
        addDisposable(getLiveInterService().ReportUserLeaved(new ReportUserLeavedReq(roomId, uid))
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<TafNoReturnRsp>() {
                    @Override
                    public void accept(TafNoReturnRsp tafNoReturnRsp) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }
}
