/*
 * Presenter behind a user data card: it loads a user's card data, follows and unfollows an anchor,
 * fetches the list of report reasons and files reports against a room, a chat message, a nickname,
 * an image, or an IM message or image. Each public method builds a request, subscribes to an
 * RxJava call on one of two models, on FollowMgr or on the IM component, and forwards the outcome
 * to the attached INikoDataCardView. RxJava subscriptions are handed to addDisposable so the base
 * presenter holds them; the IM callbacks are plain callbacks and are not. Follow and unfollow
 * outcomes are also posted on the event bus and reported through FollowMgr.
 */
package com.dallevex.niko.livingroom.presenter.impl;

import com.apkfuns.logutils.LogUtils;
import com.duowan.Show.IMMsgCenterReportRsp;
import com.duowan.Show.UserCardReq;
import com.duowan.Show.UserDataRsp;
import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.homepage.util.NumberConvertUtil;
import com.dallevex.niko.im_base.api.IHomePageModel;
import com.dallevex.niko.im_base.api.IImComponent;
import com.dallevex.niko.livingroom.bean.ReportReasonBean;
import com.dallevex.niko.livingroom.event.NikoLivingRoomFollowEvent;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.model.ILivingRoomModel;
import com.dallevex.niko.livingroom.model.ILivingRoomReportModel;
import com.dallevex.niko.livingroom.model.impl.LivingRoomModelImpl;
import com.dallevex.niko.livingroom.model.impl.LivingRoomReportModelImpl;
import com.dallevex.niko.livingroom.serviceapi.request.BarrageReportRequest;
import com.dallevex.niko.livingroom.serviceapi.request.NickImageReportRequest;
import com.dallevex.niko.livingroom.serviceapi.request.NickNameReportRequest;
import com.dallevex.niko.livingroom.serviceapi.request.ReportReasonRequest;
import com.dallevex.niko.livingroom.serviceapi.request.RoomReportRequest;
import com.dallevex.niko.livingroom.serviceapi.response.ReasonResponse;
import com.dallevex.niko.livingroom.serviceapi.response.ReportResponse;
import com.dallevex.niko.livingroom.view.INikoDataCardView;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;
import com.dallevex.niko.usersystem.bean.FollowOptionResponse;
import com.dallevex.niko.usersystem.manager.FollowMgr;
import com.dallevex.niko.usersystem.util.TimeUtils;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.http.exception.RuntimeCodeException;
import huya.com.libcommon.http.exception.ServerException;
import huya.com.libcommon.http.udb.util.UdbUtil;
import huya.com.libcommon.log.LogManager;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.monitor.NikoFollowCollector;
import huya.com.libcommon.monitor.NikoMonitorManager;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.RxThreadComposeUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.net.SocketTimeoutException;
import java.util.UUID;

public class NikoDataCardPresenter extends AbsBasePresenter<INikoDataCardView> {
    private static String TAG = "NikoDataCardPresenter";

    /**
     * Model for user card data; the report model below serves every report and reason request.
     * Both are created once in the constructor and shared by all calls of this presenter.
     */
    private ILivingRoomModel mLivingRoomModel;
    private ILivingRoomReportModel mLivingRoomReportModel;

    public NikoDataCardPresenter() {
        mLivingRoomModel = new LivingRoomModelImpl();
        mLivingRoomReportModel = new LivingRoomReportModelImpl();
    }

    /**
     * Reports the current room: the room id comes from LivingRoomManager, ssid is fixed at 0, the
     * reason id from item becomes the reported type and the submitter is the signed-in user.
     */
    public void reportLivingRoom(final ReportReasonBean item, long reportedUid) {
        RoomReportRequest reportRequest = new RoomReportRequest();
        reportRequest.setSid(LivingRoomManager.getInstance().getRoomId());
        reportRequest.setSsid(0L);
        reportRequest.setReportedType(item.getId());
        reportRequest.setReportedUid(reportedUid);
        reportRequest.setSubmitUid(UserMgr.getInstance().getUserUdbId());

        Disposable reportLivingRoomDisposable = mLivingRoomReportModel.nikoReportLivingRoom(reportRequest)
                .subscribe(new Consumer<ReportResponse>() {
                    @Override
                    public void accept(ReportResponse reportResponse) {
                        // Only code 200 counts as success; any other code goes to the code-only
                        // onReportFailed overload, while a thrown error goes to the overload that
                        // takes the item, with code 0.
                        if (reportResponse.getCode() == 200) {
                            getView().onReportSuccess(item);
                            return;
                        }
                        getView().onReportFailed(reportResponse.getCode());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        getView().onReportFailed(item, 0);
                    }
                });
        addDisposable(reportLivingRoomDisposable);
    }

    /**
     * Follows an anchor and times the request from this moment, so the follow collector gets the
     * round-trip latency on every outcome. isShowToast is only passed on to the view when the
     * follow fails.
     */
    public void followAnchor(final long anchorId, final long subscribeNum, final String from, final boolean isShowToast) {
        final long time = System.currentTimeMillis();
        addDisposable(
                FollowMgr.followAnchor(anchorId, subscribeNum)
                    .subscribe(new Consumer<FollowOptionResponse>() {
                        @Override
                        public void accept(FollowOptionResponse followOptionResponse) throws Exception {
                            NikoFollowCollector nikoFollowCollector = NikoMonitorManager.getInstance().getNikoFollowCollector();
                            // Elapsed milliseconds since the request was started, measured when
                            // the response arrives.
                            long takeTime = System.currentTimeMillis() - time;
                            // On code 200 the view gets the new follow value from the response,
                            // then the event bus and FollowMgr are told of success with an empty
                            // reason, and the latency is tagged "0". Any other code is a failure
                            // whose reason is the code as text, with latency tagged "2".
                            if (followOptionResponse.code == 200) {
                                getView().onFollowSuccess(followOptionResponse.data.follow);
                                postFollowEvent(true, true, anchorId);
                                FollowMgr.reportFollow(anchorId, true, true, "", from);
                                nikoFollowCollector.reportDeltaTime(takeTime, "0", followOptionResponse.code);
                            } else {
                                getView().onFollowFailed(isShowToast);
                                postFollowEvent(true, false, anchorId);
                                FollowMgr.reportFollow(anchorId, false, true, followOptionResponse.code +"", from);
                                nikoFollowCollector.reportDeltaTime(takeTime, "2", followOptionResponse.code);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A thrown error also counts as a failed follow, with the exception
                            // message as the reason sent to FollowMgr.
                            getView().onFollowFailed(isShowToast);
                            postFollowEvent(true, false, anchorId);
                            FollowMgr.reportFollow(anchorId, false, true, throwable.getMessage(), from);
                            NikoFollowCollector nikoFollowCollector = NikoMonitorManager.getInstance().getNikoFollowCollector();
                            long takeTime = System.currentTimeMillis() - time;
                            // Latency is tagged by error type: a socket timeout is tagged "1" with
                            // code 0, a RuntimeCodeException "2" with its own code, and anything
                            // else "2" with -1.
                            if (throwable instanceof SocketTimeoutException) {
                                nikoFollowCollector.reportDeltaTime(takeTime, "1", 0);
                            } else if (throwable instanceof RuntimeCodeException) {
                                nikoFollowCollector.reportDeltaTime(takeTime, "2", ((RuntimeCodeException) throwable).code);
                            } else {
                                nikoFollowCollector.reportDeltaTime(takeTime, "2", -1);
                            }
                        }
                    })
        );
    }

    /**
     * Broadcasts a follow change on the event bus so other listeners learn of it; isFollow tells a
     * follow (true) from an unfollow (false), and isSuccess whether the request succeeded.
     */
    private void postFollowEvent(boolean isFollow, boolean isSuccess, long anchorId) {
        NikoLivingRoomFollowEvent followEvent = new NikoLivingRoomFollowEvent();
        followEvent.isFollow = isFollow;
        followEvent.anchorId = anchorId;
        followEvent.isSuccess = isSuccess;
        EventBusManager.post(followEvent);
    }

    /**
     * Unfollow counterpart of followAnchor, without latency reporting. On success the event is
     * posted before the view is updated; on a non-200 code or an error the view is told first. The
     * reason sent to FollowMgr is empty, the code as text, or the exception message.
     */
    public void unFollowAnchor(final long anchorId, final long subscribeNum, final String from) {
        Disposable requestUnFollowDisposable = FollowMgr.unFollowAnchor(anchorId, subscribeNum)
                .subscribe(new Consumer<FollowOptionResponse>() {
                    @Override
                    public void accept(FollowOptionResponse followOptionResponse) throws Exception {
                        if (followOptionResponse.code == 200) {
                            postFollowEvent(false, true, anchorId);
                            getView().onUnFollowSuccess(followOptionResponse.data.follow);
                            FollowMgr.reportFollow(anchorId, true, false, "", from);
                        } else {
                            getView().onUnFollowFailed();
                            postFollowEvent(false, false, anchorId);
                            FollowMgr.reportFollow(anchorId, false, false, followOptionResponse.code +"", from);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().onUnFollowFailed();
                        postFollowEvent(false, false, anchorId);
                        FollowMgr.reportFollow(anchorId, false, false, throwable.getMessage(), from);
                    }
                });
        addDisposable(requestUnFollowDisposable);
    }

    /**
     * Shows the loading state by default.
     */
    public void getUserDataInfo(long anchorId) {
        getUserDataInfo(anchorId, true);
    }

    /**
     * Loads the card data for anchorId. When showLoading is false the view is not put in its
     * loading state, yet hideLoading is still called on success.
     */
    public void getUserDataInfo(long anchorId, boolean showLoading) {
        if (showLoading) {
            getView().showLoading(null);
        }
        int msgLang = 1;
        try {
            msgLang = Integer.parseInt(UserRegionLanguageMgr.getAppLanguageId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        UserCardReq userCardReq = new UserCardReq();
        userCardReq.setTId(UdbUtil.createRequestUserId());
        userCardReq.setAnchorId(anchorId);

        // Stored coordinates are read as strings, with "-1" when absent, and converted with -1 as
        // the fallback, so a device with no saved location sends -1 for both axes.
        String sLongitude = SharedPreferenceManager.ReadStringPreferences("home_preference", "location_longitude", "-1");
        String sLatitude = SharedPreferenceManager.ReadStringPreferences("home_preference", "location_latitude", "-1");

        // The app language id is sent as the locale id, with 0 passed as the conversion fallback.
        userCardReq.setLcid(NumberConvertUtil.parseInt(UserRegionLanguageMgr.getAppLanguageId(), 0));
        userCardReq.setILx(NumberConvertUtil.parseInt(sLongitude, -1));//经度
        userCardReq.setILy(NumberConvertUtil.parseInt(sLatitude, -1));

        // applySchedulers sets the threads for the call and for result delivery before the view is
        // touched. Success hides loading and hands over the data; an error is logged and shown
        // through showError, with no hideLoading call.
        addDisposable(mLivingRoomModel.getUserDataInfo(userCardReq)
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe((UserDataRsp data) -> {
                    getView().hideLoading();
                    getView().onGetUserInfoSuccess(data);
                }, (Throwable throwable) -> {
                    KLog.error(TAG, throwable);
                    getView().showError(null);
                }));
    }

    /**
     * Fetches report reasons in the app language. The view hears one of three failures: a present
     * but empty list gives "data size is 0;   code:" plus the code; missing data gives the message
     * joined directly to the code, so message "fail" with code 500 gives "fail500"; a thrown error
     * gives an empty string.
     */
    public void queryReportReason() {
        ReportReasonRequest reportReasonRequest = new ReportReasonRequest();
        reportReasonRequest.setLang(UserRegionLanguageMgr.getAppLanguageId());

        Disposable queryReportReasonDisposable = mLivingRoomReportModel.queryReportReason(reportReasonRequest)
                .subscribe(new Consumer<ReasonResponse>() {
                    @Override
                    public void accept(ReasonResponse reasonResponse) {
                        if (reasonResponse.getData() != null && reasonResponse.getData().getReportReason() != null) {
                            if (reasonResponse.getData().getReportReason().size() == 0) {
                                getView().onQueryReportReasonFailed("data size is 0;   code:" + reasonResponse.getCode());
                            } else {
                                getView().onQueryReportReasonSuccess(reasonResponse.getData().getReportReason());
                            }
                        } else {
                            getView().onQueryReportReasonFailed(reasonResponse.getMessage() + reasonResponse.getCode());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        getView().onQueryReportReasonFailed("");
                    }
                });
        addDisposable(queryReportReasonDisposable);
    }

    /**
     * Reports a chat message by its content and sender uid. The unique id joins the formatted
     * current time, the room id and the reporter's user id with underscores; the message time is
     * the moment of reporting, and "barrage" is the return data. Code 200 is success for this
     * endpoint.
     */
    public void reportBarrage(long uid, String message, final ReportReasonBean item) {
        BarrageReportRequest barrageReportRequest = new BarrageReportRequest();
        barrageReportRequest.setContent(message);
        barrageReportRequest.setUid(uid);
        barrageReportRequest.setUniqueId(TimeUtils.millis2StringForReport(System.currentTimeMillis()) + "_" + LivingRoomManager.getInstance().getRoomId() + "_" + UserMgr.getInstance().getUserUdbId());
        barrageReportRequest.setAbsMessageTime(System.currentTimeMillis());
        barrageReportRequest.setReturnData("barrage");

        Disposable barrageReportDisposable = mLivingRoomReportModel.reportBarrage(barrageReportRequest)
                .subscribe(new Consumer<ReportResponse>() {
                    @Override
                    public void accept(ReportResponse reportResponse) throws Exception {
                        if (reportResponse.getCode() == 200) {
                            getView().onReportSuccess(item);
                        } else {
                            getView().onReportFailed(item, reportResponse.getCode());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A thrown error is logged and reported to the view with code 0.
                        LogManager.e(TAG, "accept: " + throwable.getMessage());
                        getView().onReportFailed(item, 0);
                    }
                });
        addDisposable(barrageReportDisposable);
    }

    /**
     * Reports an IM message through the IM component's message module. Any response counts as
     * success; on error, the code given to the callback is passed to the view.
     */
    public void reportBarrageOfIm(long uid, String content, final ReportReasonBean item) {
        ServiceCenter.getService(IImComponent.class).getMessageModule().reportImMsg(uid, content, new IHomePageModel.HomePageCallback<IMMsgCenterReportRsp>() {
            @Override
            protected void onResponse(IMMsgCenterReportRsp response, Object extra) {
                getView().onReportSuccess(item);
            }

            @Override
            protected void onError(int code, String reason, boolean isNet) {
                KLog.error(code + " exception:" + reason);
                getView().onReportFailed(item, code);
            }
        });
    }

    /**
     * Same flow as reportBarrageOfIm, for an image identified by its URL.
     */
    public void reportImageOfIm(long uid, String url, final ReportReasonBean item) {
        ServiceCenter.getService(IImComponent.class).getMessageModule().reportImImage(uid, url, new IHomePageModel.HomePageCallback<IMMsgCenterReportRsp>() {
            @Override
            protected void onResponse(IMMsgCenterReportRsp response, Object extra) {
                getView().onReportSuccess(item);
            }

            @Override
            protected void onError(int code, String reason, boolean isNet) {
                KLog.error(code + " exception:" + reason);
                getView().onReportFailed(item, code);
            }
        });
    }

    /**
     * Reports a nickname; the request is built like the one in reportBarrage, but with "nickName"
     * as the return data.
     */
    public void reportNickName(long uid, String message, final ReportReasonBean item) {
        NickNameReportRequest barrageReportRequest = new NickNameReportRequest();
        barrageReportRequest.setContent(message);
        barrageReportRequest.setUid(uid);
        barrageReportRequest.setUniqueId(TimeUtils.millis2StringForReport(System.currentTimeMillis()) + "_" + LivingRoomManager.getInstance().getRoomId() + "_" + UserMgr.getInstance().getUserUdbId());
        barrageReportRequest.setAbsMessageTime(System.currentTimeMillis());
        barrageReportRequest.setReturnData("nickName");

        Disposable barrageReportDisposable = mLivingRoomReportModel.reportNickName(barrageReportRequest)
                .subscribe(new Consumer<ReportResponse>() {
                    @Override
                    public void accept(ReportResponse reportResponse) throws Exception {
                        LogUtils.i(reportResponse);
                        // This endpoint signals success with code 1, not 200; any other code goes
                        // to the view as a failure.
                        if (reportResponse.getCode() == 1) {
                            getView().onReportSuccess(item);
                        } else {
                            getView().onReportFailed(item, reportResponse.getCode());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e(throwable);
                        // A ServerException carries the server's code to the view; any other error
                        // is logged and sent with code 0.
                        if (throwable instanceof ServerException) {
                            ServerException serverException = (ServerException) throwable;
                            getView().onReportFailed(item, serverException.code);
                        } else {
                            LogManager.e(TAG, "accept: " + throwable.getMessage());
                            getView().onReportFailed(item, 0);
                        }
                    }
                });
        addDisposable(barrageReportDisposable);
    }

    /**
     * Reports an image by URL and logs the URL first. The serial joins the uid, a fixed 3 and a
     * random UUID with underscores, so uid 42 gives "42_3_" followed by the UUID, and repeated
     * reports of the same image get distinct serials. The attachment type is "IMG" and isReport is
     * 1.
     */
    public void reportImage(long uid, String imageUrl, final ReportReasonBean item) {
        KLog.error(imageUrl);
        NickImageReportRequest nickImageReportRequest = new NickImageReportRequest();
        nickImageReportRequest.setUid(uid);
        nickImageReportRequest.setReportTime(System.currentTimeMillis());
        nickImageReportRequest.setSerial(String.valueOf(uid) + "_" + 3 + "_" + UUID.randomUUID());
        nickImageReportRequest.setAttcType("IMG");
        nickImageReportRequest.setAttcUrl(imageUrl);
        nickImageReportRequest.setIsReport(1);

        Disposable nickImageReportDisposable = mLivingRoomReportModel.reportImage(nickImageReportRequest)
                .subscribe(new Consumer<ReportResponse>() {
                    @Override
                    public void accept(ReportResponse reportResponse) throws Exception {
                        KLog.info(TAG, reportResponse.toString());
                        // As with nicknames, code 1 means success.
                        if (reportResponse.getCode() == 1) {
                            getView().onReportSuccess(item);
                        } else {
                            getView().onReportFailed(item, reportResponse.getCode());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // ServerException codes reach the view; other errors are logged and
                        // reported with code 0.
                        if (throwable instanceof ServerException) {
                            ServerException serverException = (ServerException) throwable;
                            getView().onReportFailed(item, serverException.code);
                        } else {
                            KLog.error("accept: " + throwable.getMessage());
                            getView().onReportFailed(item, 0);
                        }
                    }
                });
        addDisposable(nickImageReportDisposable);
    }
}
