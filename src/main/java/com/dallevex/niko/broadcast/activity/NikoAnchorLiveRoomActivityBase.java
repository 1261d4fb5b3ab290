/*
 * Runs a streamer's live-room screen. Startup loads the room info and the streamer's language list
 * together, then either closes for a ban, opens the setting fragment, or asks for the room status
 * and resumes a running live. Going live always passes through a countdown animation before
 * realStartLive swaps in the content fragment and subscribes to room pushes. Camera and microphone
 * permissions gate the preview through mPendingPreview. While live, onStop reports the stop and
 * starts a two-minute timer that ends the live unless onStart cancels it first. Broadcast packets
 * from the event bus can stop the live and show a frozen-channel dialog.
 */
package com.dallevex.niko.broadcast.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.duowan.Show.CrossStopLiveRsp;
import com.duowan.Show.GetCrossRoomInfoRsp;
import com.duowan.Show.GetRoomStatusReq;
import com.duowan.Show.GetRoomStatusRsp;
import com.duowan.Show.ReportUserEventReq;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.broadcast.api.LiveInterService;
import com.dallevex.niko.broadcast.bean.request.RoomInfoReq;
import com.dallevex.niko.broadcast.bean.response.RoomInfoRsp;
import com.dallevex.niko.broadcast.livesetting.LiveSettingApi;
import com.dallevex.niko.common.bean.TransDownPacketRsp;
import com.dallevex.niko.common.bean.TransDownPacketRspContent;
import com.dallevex.niko.common.data.response.CommonResponseBean;
import com.dallevex.niko.common.utils.NikoDynamicConfigShareHelper;
import com.dallevex.niko.common.websocket.PushNoticeUtil;
import com.dallevex.niko.common.websocket.bean.NikoPublicGiftEffectEvent;
import com.dallevex.niko.common.websocket.bean.PublicGiftEffectEvent;
import com.dallevex.niko.common.widget.NikoNormalDialog;
import com.dallevex.niko.crossroom.NikoAnchorPKController;
import com.dallevex.niko.crossroom.api.CrossRoomApi;
import com.dallevex.niko.crossroom.util.NikoCrossRoomDialogUtil;
import com.dallevex.niko.crossroom.widget.NikoCrossRoomNormalDialog;
import com.dallevex.niko.homepage.data.bean.HomeRoomScreenShotBean;
import com.dallevex.niko.homepage.data.bean.RoomBean;
import com.dallevex.niko.livingroom.event.LivingShareEvent;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.serviceapi.api.LivingRoomService;
import com.dallevex.niko.livingroom.serviceapi.request.RoomInfoRequest;
import com.dallevex.niko.livingroom.utils.SharePublicMsgManager;
import com.dallevex.niko.livingroom.utils.ShareUtil;
import com.dallevex.niko.livingroom.utils.ThirdShareManager;
import com.dallevex.niko.livingroom.widget.NikoLinkMicListDialog;
import com.dallevex.niko.livingroom.widget.NikoLivingRookieGuideDialog;
import com.dallevex.niko.livingroom.widget.NikoViewerListDialog;
import com.dallevex.niko.livingroom.widget.share.NikoShareTwitterDelegate;
import com.dallevex.niko.livingroom.widget.share.ShareDialogFragment;
import com.dallevex.niko.ui.dialog.LoadingDialog;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;
import com.dallevex.niko.usersystem.activity.NewCustomerSystemActivity;
import com.dallevex.niko.usersystem.bean.NikoStreamerLanguageData;
import com.dallevex.niko.usersystem.serviceapi.api.NikoLanguageApi;
import com.dallevex.niko.usersystem.serviceapi.request.LanguageListRequest;
import com.dallevex.niko.usersystem.thirdlogin.ThirdLoginUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.http.base.response.TafNoReturnRsp;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.rx.NikoBaseBean;
import huya.com.libcommon.http.udb.util.UdbUtil;
import huya.com.libcommon.log.LogManager;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.permission.PermissionTool;
import huya.com.libcommon.permission.PermissionUtils;
import huya.com.libcommon.permission.PermissionValue;
import huya.com.libcommon.permission.RxPermissionHelper;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.udb.EventCodeConst;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.AESUtil;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.ResourceUtils;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.utils.ToastUtil;
import huya.com.libcommon.view.ui.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply the preview and camera work by overriding startPreview, stopPreview and
 * onSwitchCamera, which are empty here, and may extend realStartLive and stopLiving. The activity
 * is also the listener for the setting fragment, the content fragment, the link-mic dialog and the
 * share delegate, so those components call back into the public methods below.
 */
public abstract class NikoAnchorLiveRoomActivityBase extends BaseActivity implements NikoAnchorLiveSettingFragment.Listener
        , NikoAnchorLiveContentFragment.Listener, NikoLinkMicListDialog.Listener, NikoShareTwitterDelegate {

    /**
     * Setting and content fragments are swapped into fl_container under these two tags.
     * dispatchTouchEvent, showStartLiveCount and getContentFragment find them by tag, so each tag
     * must name one fragment kind only.
     */
    private static final String SETTING_FRAGMENT_TAG = "SETTING_FRAGMENT_TAG";
    private static final String CONTENT_FRAGMENT_TAG = "CONTENT_FRAGMENT_TAG";

    /**
     * Used as a guard: showLinkMicListDialog opens a new list dialog only when no fragment holds
     * this tag.
     */
    private static final String LINK_MIC_LIST_DIALOG_TAG = "LINK_MIC_LIST_DIALOG_TAG";

    private static final String TAG = "Agora";

    // error code
    protected static final int ERROR_NO_ERROR = 0;
    /**
     * Stop reasons passed to stopLiving. The handlers in this class pass ACCOUNT_BANNED,
     * ANCHOR_FROZON and APP_BACKGROUND_TIMEOUT, and stopLiving as written here does not read the
     * value.
     */
    protected static final int ERROR_CODE_ACCOUNT_BANNED = 1;
    protected static final int ERROR_FORWARD_FAILED = 2;
    protected static final int ERROR_CHANNEL_CONNECTION_LOST = 3;
    protected static final int ERROR_HEART_BEAT_FAILED = 4;
    protected static final int ERROR_ANCHOR_FROZON = 5;
    protected static final int ERROR_APP_BACKGROUND_TIMEOUT = 6;
    protected static final int ERROR_VIDEO_SEND_FAILED = 7;
    protected static final int ERROR_UNKNOWN = 8;

    /**
     * Zero means no room is active. realStartLive sets it, and stopLiving resets it to zero.
     * onDestroy and showLinkMicListDialog check for zero and then skip their room work, and
     * realStartLive checks it before dropping an old push subscription.
     */
    protected long mRoomId;
    /**
     * Filled with the current user's udb id in realStartLive and handed to the share dialog, so it
     * stays zero until the live has started.
     */
    protected long mAnchorId;
    protected String mToken;
    protected String mChannelName;

    /**
     * Countdown shown before going live. Its listener removes the setting fragment when the
     * animation starts and calls realStartLive when it ends.
     */
    @BindView(R.id.v_lottie_countdown)
    public LottieAnimationView mLottieCountDown;

    /**
     * Inflated at most once, by showGiftGuide. mVGiftGuide stays null until then and serves as the
     * "already inflated" check.
     */
    @BindView(R.id.vs_gift_guide)
    public ViewStub mVsGiftGuide;
    private View mVGiftGuide;

    @BindView(R.id.iv_close)
    public View mBtnClose;


    /**
     * Holds the pending background timeout started in onStop while live. onStart disposes it.
     * onStop disposes any earlier one before it creates a new one, so at most one timer is pending
     * at a time.
     */
    private Disposable mDelayStopLiveTimer;

    /**
     * Set when a preview is wanted but the camera permission is missing. The result handler in
     * requestPermissionFirst clears it and starts the preview once the camera is granted.
     */
    private boolean mPendingPreview = false;

    /**
     * True from realStartLive until stopLiving. It decides whether back press asks for
     * confirmation and whether onStart and onStop report events and run the background timeout.
     */
    protected boolean mIsLiving = false;
    private NikoLinkMicListDialog mLinkMicListDialog;

    /**
     * Kept only until the next onActivityResult, which forwards that one result to it and then
     * clears it.
     */
    private NikoAnchorLiveSettingFragment.TwitterShareListener mPendingShareTwitterListener;
    /**
     * Its only job is to mark that a content-based share is in flight. When it is set,
     * onActivityResult routes the next result to ThirdLoginUtil once and then clears it.
     */
    private Consumer<Boolean> mPendingShareToTwitter;
    /**
     * Created at the start of initViewsAndEvents. Every permission request in this class goes
     * through it.
     */
    private RxPermissionHelper mRxPermissionHelper;


    @Override
    protected void handleIntent(@NonNull Intent intent) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        if (eventCenter.getEventCode() == EventCodeConst.EVENT_CODE_SEQUENCE_BROADCAST && eventCenter.getData() instanceof TransDownPacketRsp) {
            List<TransDownPacketRspContent> data = ((TransDownPacketRsp) eventCenter.getData()).getTransDownPacketRspContent();
            // Exactly one entry of a non-empty list is handled: the one whose priority compares
            // smallest. For priorities 3, 1, 2, the entry with 1 is handled. With a tie,
            // Collections.min keeps the first minimum it meets in list order. Any other event code
            // or payload type is ignored.
            if (data != null && !data.isEmpty()) {
                //取优先级数值最小的一条处理
                TransDownPacketRspContent content = Collections.min(data, new Comparator<TransDownPacketRspContent>() {
                    @Override
                    public int compare(TransDownPacketRspContent c1, TransDownPacketRspContent c2) {
                        return c1.getPriority().compareTo(c2.getPriority());
                    }
                });
                handlerPacket(content);
            }
        }
    }

    @Override
    protected String getCurrentPage() {
        return null;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Every branch below hides this dialog again: both ban cases, the no-room case, the
        // network error, and getRoomStatus in both of its callbacks.
        LoadingDialog.show(this);
        mRxPermissionHelper = new RxPermissionHelper(this);
        RoomInfoReq roomInfoReq = new RoomInfoReq();
        // Without user info the request goes out with no anchor id set.
        if (UserMgr.getInstance().getUserInfo() != null) {
            roomInfoReq.setAnchorId(UserMgr.getInstance().getUserUdbId());
        }
        //请求直播间信息和主播语言列表
        Observable<Pair<RoomInfoRsp, NikoBaseBean<NikoStreamerLanguageData>>> pairObservable = Observable.zip(
                LiveSettingApi.liveRoomInfo(roomInfoReq),
                NikoLanguageApi.getStreamerLanguage(new LanguageListRequest()),
                new BiFunction<RoomInfoRsp, NikoBaseBean<NikoStreamerLanguageData>, Pair<RoomInfoRsp, NikoBaseBean<NikoStreamerLanguageData>>>() {
                    @Override
                    public Pair<RoomInfoRsp, NikoBaseBean<NikoStreamerLanguageData>> apply(RoomInfoRsp roomInfoRsp, NikoBaseBean<NikoStreamerLanguageData> nikoStreamerLanguageDataNikoBaseBean) throws Exception {
                        return Pair.create(roomInfoRsp, nikoStreamerLanguageDataNikoBaseBean);
                    }
                });
        // zip emits one pair only after both requests have answered. If either request fails, the
        // error consumer runs, which hides the loading dialog, shows a network error and finishes
        // the activity.
        addDisposable(pairObservable.compose(RxThreadComposeUtil.<Pair<RoomInfoRsp, NikoBaseBean<NikoStreamerLanguageData>>>applySchedulers())
                .subscribe(new Consumer<Pair<RoomInfoRsp, NikoBaseBean<NikoStreamerLanguageData>>>() {
            @Override
            public void accept(Pair<RoomInfoRsp, NikoBaseBean<NikoStreamerLanguageData>> roomInfoRspNikoBaseBeanPair) throws Exception {

                // Checks are ordered. A user ban wins over an anchor ban, and both win over the
                // room-existence check. A null data object skips both ban checks and counts as "no
                // room".
                RoomInfoRsp.DataBean data = roomInfoRspNikoBaseBeanPair.first.getData();
                // A banned user account closes the screen at once, and the toast explains why.
                if (data != null && data.getUserIsBan() != 0) {
                    LoadingDialog.hide();
                    finish();
                    ToastUtil.showShort(R.string.user_account_banned_10405);
                } else if (data != null && data.getAnchorIsBan() != 0) {
                    LoadingDialog.hide();
                    showAnchorFrozonDialog();
                } else {
                    NikoStreamerLanguageData nikoStreamerLanguageData = roomInfoRspNikoBaseBeanPair.second.getData();
                    // With no room yet (null data or id 0) there is nothing to resume, so the
                    // setting screen opens without a status query. A real room id is checked with
                    // getRoomStatus first.
                    if (data == null || data.getId() == 0) {
                        LoadingDialog.hide();
                        showSettingFragment(data,nikoStreamerLanguageData);
                    } else {
                        getRoomStatus(data,nikoStreamerLanguageData);
                    }
                }
            }
                }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LoadingDialog.hide();
                ToastUtil.showMedium(R.string.network_error);
                throwable.printStackTrace();
                finish();
            }
        }));
    }

    /**
     * Replaces whatever is in fl_container. It is called from network callbacks that may arrive
     * after the activity saved its state, and commitAllowingStateLoss avoids the exception a plain
     * commit throws in that case.
     */
    private void showSettingFragment(RoomInfoRsp.DataBean roomInfo,NikoStreamerLanguageData languageData) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fl_container, NikoAnchorLiveSettingFragmentBackup.newInstance(mRoomId, roomInfo,languageData), SETTING_FRAGMENT_TAG);
        ft.commitAllowingStateLoss();
    }

    /**
     * Branches on iStatus. A value of 2 means the user is already live on another device, so the
     * screen closes with a toast. A value of 1, 100 or 101 resumes the live straight into the
     * countdown. Per the log text, 100 and 101 mean a cross-room or PK session was still open, and
     * a stop request is sent for it. Any other value caches the cross-room background images when
     * present and opens the setting screen.
     */
    private void getRoomStatus(RoomInfoRsp.DataBean roomInfo,NikoStreamerLanguageData languageData) {
        // Captured as a final local so both callbacks log and start with the same id.
        final long roomId = roomInfo.getId();
        addDisposable(RetrofitManager.getInstance().get(LiveInterService.class)
                .GetRoomStatus(new GetRoomStatusReq(UdbUtil.createRequestUserId(), roomId))
                .compose(RxThreadComposeUtil.<GetRoomStatusRsp>applySchedulers()).subscribe(
                        new Consumer<GetRoomStatusRsp>() {
                            @Override
                            public void accept(GetRoomStatusRsp rsp) throws Exception {
                                LoadingDialog.hide();
                                LogManager.i(TAG, "getRoomStatus %d %d %d %s", rsp.iStatus, roomId, rsp.sStreamKey, rsp.sForwardUrl);
                                if (rsp.iStatus == 2) {
                                    ToastUtil.showShort(R.string.start_live_failed_duplicate_device_for_the_user);
                                    finish();
                                } else if (rsp.iStatus == 1 || rsp.iStatus == 100 || rsp.iStatus == 101) {
                                    if (rsp.iStatus == 100 || rsp.iStatus == 101) {
                                        KLog.info(TAG,"LivingRoom-->主播异常退出后又开播，查询到正在跨房或者PK,iStatus:" + rsp.iStatus);
                                        // Sent as a separate request. startLive below runs right
                                        // away and does not wait for the stop to finish.
                                        noticeStopCrossRoom(rsp.getTCrossRoomInfo().lCrossRoomId,rsp.lRoomId);
                                    }
                                    // The cast keeps only the low 32 bits of sStreamKey if that
                                    // field is wider than int. All video parameters come from the
                                    // status response.
                                    startLive(rsp.sStreamCode, rsp.sToken, roomId, rsp.sChannelName, (int) rsp.sStreamKey, rsp.sForwardUrl, rsp.iWidth, rsp.iHeight, rsp.iFps, rsp.iVideoBitrate);
                                } else {
                                    GetCrossRoomInfoRsp crossRoomInfo = rsp.getTCrossRoomInfo();
                                    // Cached in NikoAnchorPKController so later PK or cross-room
                                    // views can use the URLs.
                                    if (crossRoomInfo !=null){//有相关的pk或者跨房信息，缓存起来
                                        NikoAnchorPKController.getInstance().setCrossRoomBackgroundImage(crossRoomInfo.sCrossBackgroundUrl,crossRoomInfo.sPkBackgroundUrl);
                                    }
                                    //显示开播设置界面
                                    showSettingFragment(roomInfo, languageData);
                                }
                            }
                        }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed status query closes the screen without a toast, unlike the
                        // startup error path.
                        throwable.printStackTrace();
                        LoadingDialog.hide();
                        finish();

                    }
                }));
    }

    /**
     * Fire-and-forget. Success and failure are only logged, and the subscription is tied to the
     * activity's disposables through addDisposable.
     */
    private void noticeStopCrossRoom(long crossRoomId,long roomId){
        addDisposable(CrossRoomApi.getInstance().stopCrossRoom(crossRoomId,roomId).subscribe(new Consumer<CrossStopLiveRsp>() {
            @Override
            public void accept(CrossStopLiveRsp crossStopLiveRsp) throws Exception {
                KLog.info(TAG,"跨房取消成功:" + crossStopLiveRsp.iRet);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.info(TAG,"跨房取消失败:" + throwable.getMessage());
            }
        }));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        // The preview starts at once only when the camera is granted. A missing microphone alone
        // does not block it. Any missing permission leads to one combined request for just the
        // missing ones. For example, camera granted and microphone missing starts the preview and
        // requests RECORD_AUDIO only.
        super.onPostCreate(savedInstanceState);
        boolean hasVideoPermission = hasCameraPermission();
        boolean hasAudioPermission = hasMicrophonePermission();
        LogManager.i(TAG, "onCreate %d %d", hasVideoPermission ? 1 : 0, hasAudioPermission ? 1 : 0);
        if (hasVideoPermission) {
            startPreview();
        } else {
            mPendingPreview = true;
        }
        if (!hasVideoPermission || !hasAudioPermission) {
            requestPermissionFirst(hasVideoPermission, hasAudioPermission);
        }
    }


    /**
     * The activity room is a video room: it can go live with the camera and the microphone.
     * Missing ones are requested, and the result is false while that request is pending.
     */
    @Override
    public boolean onPreStartLive() {
        // Below API 23 the camera counts as granted with no probe, unlike hasCameraPermission,
        // which calls cameraIsCanUse there. The microphone still uses checkAVPermission below API
        // 23.
        boolean hasCamera = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || PermissionUtils.hasSelfPermissions(this, Manifest.permission.CAMERA);
        boolean hasMicrophone = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? PermissionUtils.hasSelfPermissions(this, Manifest.permission.RECORD_AUDIO) : PermissionTool.checkAVPermission();
        if (!hasCamera || !hasMicrophone) {
            requestPermissionFirst(hasCamera, hasMicrophone);
        }
        // False means a request was started. The grant handler only resumes a pending preview and
        // never restarts the live, so the caller must try again after the user grants.
        return hasCamera && hasMicrophone;
    }

    @SuppressLint("CheckResult")
    private void requestPermissionFirst(boolean hasVideoPermission, boolean hasAudioPermission) {
        // The flags are inverted into "needed" flags, so only missing permissions are requested.
        // For example, (true, false) becomes [RECORD_AUDIO].
        String[] permissions = convertPermission(!hasVideoPermission, !hasAudioPermission);

        // Bound until DESTROY, so a result that arrives after the activity is destroyed is
        // dropped.
        mRxPermissionHelper.requestNoRationale(permissions)
                .compose(getRxActivityLifeManager().<List<PermissionValue>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<List<PermissionValue>>() {
                    @Override
                    public void accept(List<PermissionValue> permissionValues) throws Exception {
                        KLog.info(TAG, "permissionValues = %s", permissionValues);
                        // Both default to GRANTED. A permission left out of the request because it
                        // was already held therefore counts as granted.
                        int hasCamera = PermissionValue.GRANTED;
                        int hasAV = PermissionValue.GRANTED;
                        for (PermissionValue permissionValue : permissionValues) {
                            if (permissionValue.permission.equals(Manifest.permission.CAMERA)) {
                                hasCamera = permissionValue.type;
                            } else if (permissionValue.permission.equals(Manifest.permission.RECORD_AUDIO)) {
                                hasAV = permissionValue.type;
                            }
                        }

                        // Preview starts only when the camera is granted and a preview was
                        // waiting. The flag is cleared first, so a repeated grant does not start
                        // it twice.
                        if (hasCamera == PermissionValue.GRANTED && mPendingPreview) {
                            mPendingPreview = false;
                            startPreview();
                        }
                        // Only a "never ask again" answer shows the dialog, naming whichever
                        // permission is blocked. A plain denial shows nothing.
                        if (hasCamera == PermissionValue.NEVER_ASK || hasAV == PermissionValue.NEVER_ASK) {
                            showPermissionDialog(hasCamera == PermissionValue.NEVER_ASK, hasAV == PermissionValue.NEVER_ASK, new AVPermissionDialog.Listener() {
                                @Override
                                public void gotoPermissionSettings() {
                                    // If the system permission screen cannot be opened, the app's
                                    // detail settings page opens instead.
                                    if (!PermissionTool.gotoPermissionSetting(NikoAnchorLiveRoomActivityBase.this)) {
                                        PermissionTool.gotoAppDetailSetting(NikoAnchorLiveRoomActivityBase.this, getPackageName());
                                    }
                                }

                                @Override
                                public void onClose() {

                                }
                            });
                        }
                    }
                });
    }


    @SuppressLint("CheckResult")
    private void requestPermissionStartLive() {
        mRxPermissionHelper.requestNoRationale(Manifest.permission.RECORD_AUDIO)
                .compose(getRxActivityLifeManager().<PermissionValue>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<PermissionValue>() {
                    @Override
                    public void accept(final PermissionValue value) throws Exception {
                        KLog.info(TAG, "value = %s", value);
                        if (value.type == PermissionValue.NEVER_ASK) {
                            showPermissionDialog(false, true, new AVPermissionDialog.Listener() {
                                @Override
                                public void gotoPermissionSettings() {
                                    if (value.type == 3) {
                                        // 给用户再次授权
                                        mRxPermissionHelper.requestNoRationale(Manifest.permission.RECORD_AUDIO)
                                                .compose(getRxActivityLifeManager().<PermissionValue>bindUntilEvent(ActivityEvent.DESTROY))
                                                .subscribe();
                                    } else if (!PermissionTool.gotoPermissionSetting(NikoAnchorLiveRoomActivityBase.this)) {
                                        PermissionTool.gotoAppDetailSetting(NikoAnchorLiveRoomActivityBase.this, getPackageName());
                                    }

                                }

                                @Override
                                public void onClose() {

                                }
                            });
                        }
                    }
                });
    }


    @SuppressLint("CheckResult")
    private void requestPermissionSwitchCamera() {
        // Called from switchCamera after it has set mPendingPreview. A grant starts the preview
        // directly.
        mRxPermissionHelper.requestNoRationale(Manifest.permission.CAMERA)
                .compose(getRxActivityLifeManager().<PermissionValue>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<PermissionValue>() {
                    @Override
                    public void accept(final PermissionValue value) throws Exception {
                        // Only GRANTED and NEVER_ASK are handled. Any other result type leaves the
                        // switch with no action.
                        switch (value.type) {
                            case PermissionValue.GRANTED:
                                startPreview();
                                break;
                            case PermissionValue.NEVER_ASK:
                                showPermissionDialog(true, false, new AVPermissionDialog.Listener() {
                                    @Override
                                    public void gotoPermissionSettings() {
                                        if (value.type == 3) {
                                            // 给用户再次授权
                                            mRxPermissionHelper.requestNoRationale(Manifest.permission.CAMERA)
                                                    .compose(getRxActivityLifeManager().<PermissionValue>bindUntilEvent(ActivityEvent.DESTROY))
                                                    .subscribe(new Consumer<PermissionValue>() {
                                                        @Override
                                                        public void accept(PermissionValue permissionValue) throws Exception {
                                                            if (permissionValue.type == PermissionValue.GRANTED) {
                                                                startPreview();
                                                            }
                                                        }
                                                    });
                                        } else if (!PermissionTool.gotoPermissionSetting(NikoAnchorLiveRoomActivityBase.this)) {
                                            PermissionTool.gotoAppDetailSetting(NikoAnchorLiveRoomActivityBase.this, getPackageName());
                                        }
                                    }

                                    @Override
                                    public void onClose() {

                                    }
                                });
                                break;
                        }
                    }
                });
    }


    /**
     * Camera comes before audio in the result. For example, (true, true) gives [CAMERA,
     * RECORD_AUDIO], and (false, false) gives an empty array.
     */
    private String[] convertPermission(boolean needCameraPermission, boolean needAudioPermission) {
        List<String> permissionList = new ArrayList<>();
        if (needCameraPermission) {
            permissionList.add(Manifest.permission.CAMERA);
        }
        if (needAudioPermission) {
            permissionList.add(Manifest.permission.RECORD_AUDIO);
        }
        String[] permissions = new String[permissionList.size()];
        permissionList.toArray(permissions);
        return permissions;
    }


    /**
     * The class name is the fragment tag, and the listener is set before show so the buttons are
     * wired from the start.
     */
    private void showPermissionDialog(boolean videoNoPermission, boolean audioNoPermission, AVPermissionDialog.Listener listener) {
        AVPermissionDialog permissionDialog = AVPermissionDialog.newInstance(videoNoPermission, audioNoPermission);
        permissionDialog.setOnClickListener(listener);
        permissionDialog.show(getSupportFragmentManager(), AVPermissionDialog.class.getName());
    }

    /**
     * API 23 and up uses the runtime permission check. Older versions fall back to
     * checkAVPermission.
     */
    protected boolean hasMicrophonePermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            return PermissionUtils.hasSelfPermissions(this, Manifest.permission.RECORD_AUDIO);
        } else {
            return PermissionTool.checkAVPermission();
        }
    }

    /**
     * Below API 23 this calls cameraIsCanUse, while onPreStartLive treats the camera as granted
     * there.
     */
    protected boolean hasCameraPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            return PermissionUtils.hasSelfPermissions(this, Manifest.permission.CAMERA);
        } else {
            return PermissionTool.cameraIsCanUse();
        }
    }

    private boolean findPermissionForResult(String[] permissions, String targetPermission) {
        for (String permission :
                permissions) {
            if (permission.equalsIgnoreCase(targetPermission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks the preview as pending when video is missing, then requests the missing permissions.
     */
    public void showPermissionDialog(boolean videoNoPermission, boolean audioNoPermission) {
        List<String> permissionList = new ArrayList<>();
        if (videoNoPermission) {
            // Marked pending so that a granted camera in requestPermissionFirst starts the
            // preview.
            mPendingPreview = true;
            permissionList.add(Manifest.permission.CAMERA);
        }
        if (audioNoPermission) {
            permissionList.add(Manifest.permission.RECORD_AUDIO);
        }
        String permissions[] = new String[permissionList.size()];
        permissionList.toArray(permissions);

        // requestPermissionFirst takes the permissions already held, so the flags are inverted
        // back. For example, (true, false) becomes (false, true), which requests CAMERA only.
        requestPermissionFirst(!videoNoPermission, !audioNoPermission);
    }


    /**
     * Hook for subclasses. With the camera granted, both onStart and onPostCreate call it during
     * startup. It also runs after permission grants and after every activity result, so it can run
     * several times without a stopPreview in between.
     */
    protected void startPreview() {
    }

    /**
     * Reached only from switchCamera once the CAMERA permission is held.
     */
    protected void onSwitchCamera() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restarts the preview that onStop stopped, but only while the camera is granted.
        if (hasCameraPermission()) {
            startPreview();
        }
        // Type 2 is reported here and type 1 in onStop. The response and any error are ignored,
        // and the returned Disposable is discarded, so the call is not cancelled with the
        // activity.
        if (mIsLiving) {
            RetrofitManager.getInstance().get(LiveInterService.class)
                    .ReportUserEvent(new ReportUserEventReq(mRoomId, UserMgr.getInstance().getUserUdbId(), 2, ""))
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<TafNoReturnRsp>() {
                        @Override
                        public void accept(TafNoReturnRsp rsp) throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });

            // Returning within two minutes of onStop cancels the background timeout, so the live
            // continues.
            if (mDelayStopLiveTimer != null) {
                mDelayStopLiveTimer.dispose();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The preview stops on every stop, whether or not the activity is live.
        stopPreview();
        if (mIsLiving) {
            RetrofitManager.getInstance().get(LiveInterService.class)
                    .ReportUserEvent(new ReportUserEventReq(mRoomId, UserMgr.getInstance().getUserUdbId(), 1, ""))
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<TafNoReturnRsp>() {
                        @Override
                        public void accept(TafNoReturnRsp rsp) throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    });

            if (mDelayStopLiveTimer != null) {
                mDelayStopLiveTimer.dispose();
            }
            // The delay runs on the io scheduler and delivers on the main thread, because the
            // action starts an activity and finishes this one. If onStop runs at time T and no
            // onStart comes by T plus two minutes, the action tracks the reason, opens the end
            // screen, stops the live and finishes. The end screen is shown before stopLiving,
            // which resets mRoomId to zero, so it still gets the real room id.
            mDelayStopLiveTimer = Observable.timer(2, TimeUnit.MINUTES, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            LogManager.i(TAG, "activity.onStop > 2min, finish()");
                            NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_ENDLIVE_REASON, "reason", "app_background_timeout");
                            NikoAnchorLivingEndActivity.show(NikoAnchorLiveRoomActivityBase.this, mRoomId);
                            stopLiving(ERROR_APP_BACKGROUND_TIMEOUT);
                            finish();
                        }
                    });
            // Also registered with the activity's disposables, so the timer is cleaned up with
            // them as well as by onStart.
            addDisposable(mDelayStopLiveTimer);
        }

    }

    @Override
    protected void onDestroy() {
        mLottieCountDown.cancelAnimation();
        super.onDestroy();
        // Mirrors stopLiving. It runs only while a room id is still recorded, so after stopLiving
        // has reset it to zero this part is skipped.
        if (mRoomId != 0) {
            PushNoticeUtil.getInstance().unSubscribe(mRoomId);
            LivingRoomManager.getInstance().clearRoomInfo();
        }

        SharePublicMsgManager.getInstance().clear();

        // Logged on every destroy, live or not.
        NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_ENDLIVE_CHARACTER, "character", "streamer");
    }

    /**
     * Hook for subclasses, called from every onStop.
     */
    protected void stopPreview() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN the setting fragment, if present, may hide the soft keyboard before
        // normal dispatch. Other actions go straight to the window and then to onTouchEvent. This
        // repeats what Activity.dispatchTouchEvent does after its down-only step, and it skips
        // super, so any superclass dispatch logic runs only for ACTION_DOWN.
        try {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                //判断是否该关闭软键盘
                NikoAnchorLiveSettingFragment settingFragment = (NikoAnchorLiveSettingFragment) getSupportFragmentManager().findFragmentByTag(SETTING_FRAGMENT_TAG);
                if (settingFragment != null) {
                    settingFragment.hideSoftInputIfNeeded(this, ev);
                }
                return super.dispatchTouchEvent(ev);
            }

            if (getWindow().superDispatchTouchEvent(ev)) {
                return true;
            }
            return onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Defers the live start to the end of the countdown. When the animation starts, the setting
     * fragment is removed. When it ends, realStartLive runs with the same arguments. Both steps
     * are skipped once the activity is finishing.
     */
    private void showStartLiveCount(final String streamName, final String token, final long roomId, final String channelName, final int agoraUid
            , final String forwardUrl, final int width, final int height, final int fps, final int videoBitrate) {
        mLottieCountDown.setVisibility(View.VISIBLE);
        mLottieCountDown.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (!isFinishing()) {
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    Fragment settingFragment = fm.findFragmentByTag(SETTING_FRAGMENT_TAG);
                    if (settingFragment != null) {
                        transaction.remove(settingFragment);
                        transaction.commitAllowingStateLoss();
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (!isFinishing()) {
                    mLottieCountDown.setVisibility(View.GONE);
                    realStartLive(streamName, token, roomId, channelName, agoraUid, forwardUrl, width, height, fps, videoBitrate);
                }

            }

        });

        mLottieCountDown.playAnimation();
    }

    /**
     * Both the setting fragment and the resume path in getRoomStatus enter here, so every live
     * start goes through the countdown.
     */
    @Override
    public void startLive(String streamName, String token, long roomId, String channelName, int agoraUid
            , String forwardUrl, int width, int height, int fps, int videoBitrate) {
        showStartLiveCount(streamName, token, roomId, channelName, agoraUid, forwardUrl, width, height, fps, videoBitrate);
    }

    protected void realStartLive(String streamName, String token, long roomId, String channelName, int agoraUid
            , String forwardUrl, int width, int height, int fps, int videoBitrate) {
        // Switching to a different room first drops the old room's push subscription. While
        // mRoomId is still zero there is nothing to drop.
        if (mRoomId != roomId && mRoomId != 0) {
            PushNoticeUtil.getInstance().unSubscribe(mRoomId);
        }
        mIsLiving = true;
        mRoomId = roomId;
        mAnchorId = UserMgr.getInstance().getUserUdbId();
        // This request is asynchronous. The room properties that doShare reads appear in
        // LivingRoomManager only after it answers.
        updateRoomInfo(mRoomId);
        LivingRoomManager.getInstance().setRoomInfo(mRoomId, UserMgr.getInstance().getUserUdbId());

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fl_container, NikoAnchorLiveContentFragment.newInstance(roomId, UserMgr.getInstance().getUserUdbId()), CONTENT_FRAGMENT_TAG);
        // commitNow attaches the content fragment before this method returns, so
        // getContentFragment finds it right away.
        ft.commitNowAllowingStateLoss();

        LogManager.i(TAG, "addPublishUrl %s", forwardUrl);
        // Pairs with the unSubscribe calls in stopLiving, onDestroy and the room switch above.
        PushNoticeUtil.getInstance().subscribe(roomId);

        NikoTrackerManager.getInstance().onEvent(EventEnum.DEVICE_ID
                , "value", CommonUtil.getAndroidId(CommonApplication.getContext())
                , "adId", CommonUtil.getAdvertisingID(CommonApplication.getContext())
                , "from","golive_click_success"
        );

    }

    /**
     * Calling it twice is harmless. The second call finds mRoomId at zero and only clears
     * mIsLiving.
     */
    protected void stopLiving(final int reason) {
        if (mRoomId != 0) {
            PushNoticeUtil.getInstance().unSubscribe(mRoomId);
            LivingRoomManager.getInstance().clearRoomInfo();
            mRoomId = 0;
        }
        mIsLiving = false;
    }

    /**
     * The body is request.toString() AES-encoded with the key for the request's key type, and the
     * same key type is also sent as a parameter. The result is merged into LivingRoomManager only
     * when both the response and its data are non-null. Errors are only logged.
     */
    private void updateRoomInfo(long roomId) {
        RoomInfoRequest request = new RoomInfoRequest();
        request.mRoomId = roomId;
        request.mUserId = UserMgr.getInstance().getUserId();
        request.mAnchorId = UserMgr.getInstance().getUserUdbId();
        String body = AESUtil.encode(CommonUtil.getKey(request.getKeyType()), request.toString());

        addDisposable(RetrofitManager.getInstance().get(LivingRoomService.class)
                .getRoomInfo(body, request.getKeyType(), roomId, request.mAnchorId, UserRegionLanguageMgr.getAppLanguageId(), CommonUtil.getAndroidId(this))
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(new Consumer<CommonResponseBean<RoomBean>>() {
                    @Override
                    public void accept(CommonResponseBean<RoomBean> commonResponseBean) throws Exception {
                        if (commonResponseBean != null && commonResponseBean.getData() != null) {
                            LogManager.i(TAG, "updateRoomInfo return %d %s %d %d %s", commonResponseBean.getCode(), commonResponseBean.getMessage()
                                    , commonResponseBean.getData().getId(), commonResponseBean.getData().getAnchorId(), commonResponseBean.getData().getAnchorName());
                            LivingRoomManager.getInstance().getRoomInfo().setPropertiesValue(commonResponseBean.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogManager.e(TAG, "updateRoomInfo onError %s", throwable.getMessage());
                        throwable.printStackTrace();
                    }
                }));
    }


    @Override
    public void toggleBeautySettings() {

    }

    /**
     * Checks the runtime permission directly, with no API-level branch. A missing camera marks the
     * preview pending and requests the permission. Otherwise the subclass switches the camera.
     */
    @Override
    public void switchCamera() {
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.CAMERA)) {
            mPendingPreview = true;
            requestPermissionSwitchCamera();
        } else {
            onSwitchCamera();
        }

    }

    /**
     * Sends the close button through onBackPressed, so it gets the same end-live confirmation.
     */
    @OnClick(R.id.iv_close)
    void onClose() {
        onBackPressed();
    }

    /**
     * Not live means a normal back. While live, an ongoing PK shows the PK end confirmation and
     * anything else shows the end-live dialog. In both cases only the positive button ends the
     * live, and dismissing keeps the live running.
     */
    @Override
    public void onBackPressed() {
        if (mIsLiving) {

            NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_ENDLIVE_CLICK);

            if (NikoAnchorPKController.getInstance().getPKStatus() == NikoAnchorPKController.PKStatus.PKING) {
                NikoCrossRoomDialogUtil.showEndPkConfirmDialog(getSupportFragmentManager(), new NikoCrossRoomNormalDialog.Listener() {
                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onNegativeButtonClick(View v) {

                    }

                    @Override
                    public void onPositiveButtonClick(View v) {
                        dialogPositiveClick();
                    }
                });
                // Tracked when the PK dialog is shown, not when the user confirms.
                NikoTrackerManager.getInstance().onEvent(EventEnum.PK_LINE_DISCONNECT, "from", "close_liveroom");
            } else {
                new NikoNormalDialog(this)
                        .setMessage(getString(R.string.live_room_end_dialog_msg))
                        .setNegativeButtonVisible(false)
                        .setPositiveButtonText(getString(R.string.live_room_end_dialog_btn_end))
                        .showCloseButton(true)
                        .setListener(new NikoNormalDialog.Listener() {
                            @Override
                            public void onPositiveButtonClick(View v) {
                                dialogPositiveClick();
                            }

                            @Override
                            public void onNegativeButtonClick(View v) {
                            }

                            @Override
                            public void onDismiss() {
                            }
                        }).show();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Does not call stopLiving itself. finish leads to onDestroy, which unsubscribes and clears
     * the room using mRoomId. The end screen is opened first, while mRoomId is still set.
     */
    private void dialogPositiveClick() {
        NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_ENDLIVE_CONFIRM_CLICK, "ok", "1");
        NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_ENDLIVE_REASON, "reason", "end_button_click");
        NikoAnchorLivingEndActivity.show(NikoAnchorLiveRoomActivityBase.this, mRoomId);
        finish();
    }

    @Override
    public void showLinkMicListDialog() {
        // The list opens only inside a room, and the tag lookup prevents a second copy.
        // executePendingTransactions attaches the dialog at once, so a quick second call finds it
        // by tag.
        if (mRoomId != 0) {
            FragmentManager fm = getSupportFragmentManager();
            if (fm.findFragmentByTag(LINK_MIC_LIST_DIALOG_TAG) == null) {
                NikoLinkMicListDialog linkMicListDialog = NikoLinkMicListDialog.newInstance(2, mRoomId);
                linkMicListDialog.setListener(this);
                linkMicListDialog.show(fm, LINK_MIC_LIST_DIALOG_TAG);
                fm.executePendingTransactions();
            }
        }

        // The preference defaults to true, and showLinkMicDialogGuide writes false, so the guide
        // appears on the first call only. It appears even when mRoomId is zero.
        if(SharedPreferenceManager.ReadBooleanPreferences("linkmic", "anchor_guide_dialog_shown", true)){
            showLinkMicDialogGuide();
        }
    }

    /**
     * 查看观众列表
     */
    @Override
    public void showViewerList() {
        // These argument keys are what the viewer list receives. It opens even before a room
        // exists, in which case room_id is zero.
        Bundle bundle = new Bundle();
        bundle.putLong("room_id", mRoomId);
        bundle.putLong("anchor_id", UserMgr.getInstance().getUserUdbId());
        bundle.putBoolean("is_anchor", true);
        NikoViewerListDialog viewerListDialog = new NikoViewerListDialog();
        viewerListDialog.setArguments(bundle);
        viewerListDialog.show(getSupportFragmentManager(), NikoViewerListDialog.class.getName());
        NikoTrackerManager.getInstance().onEvent(EventEnum.LIVING_ROOM_AUDIENCE_LIST_CLICK);
    }


    /**
     * Returns null until realStartLive has committed the content fragment, or after the setting
     * fragment replaced it.
     */
    protected NikoAnchorLiveContentFragment getContentFragment(){
        Fragment contentFragment = getSupportFragmentManager().findFragmentByTag(CONTENT_FRAGMENT_TAG);
        if (contentFragment==null){
            return null;
        }else{
            return (NikoAnchorLiveContentFragment)contentFragment;
        }
    }

    /**
     * Before the live starts there is no content fragment, and the count is dropped.
     */
    protected void setLinkMicQueueListSize(int count) {
        NikoAnchorLiveContentFragment contentFragment = getContentFragment();
        if (contentFragment != null) {
            contentFragment.setLinkMicQueueListSize(count);
        }
    }


    @Override
    public void requestUpMicClick() {

    }

    @Override
    public void stopLinkClick() {

    }

    @Override
    public void showLinkMicDialogGuide() {
        // The flag is written before the dialog is shown, so the guide counts as shown even if
        // showing it fails.
        SharedPreferenceManager.WriteBooleanPreferences("linkmic","anchor_guide_dialog_shown",false);
        NikoLivingRookieGuideDialog guideDialog = NikoLivingRookieGuideDialog.newInstance(1);
        guideDialog.setOnStartClickListener(new NikoLivingRookieGuideDialog.OnStartClickListener() {
            @Override
            public void onStartClick() {
                NikoTrackerManager.getInstance().onEvent(EventEnum.STREAMER_GUIDE_EXPERIENCE_NOW);
            }

            @Override
            public void onDismissClick() {
                NikoTrackerManager.getInstance().onEvent(EventEnum.STREAMER_GUIDE_CLOSE);
            }

        });
        // showAllowingStateLoss with a null tag, so this dialog cannot be found by tag later.
        guideDialog.showAllowingStateLoss(getSupportFragmentManager(), null);
    }

    /**
     * 广播下发处理
     * @param data
     */
    private void handlerPacket(TransDownPacketRspContent data) {
        // Penalty 1 stops the live without a dialog. Penalties 2 and 9 stop the live if one is
        // running and then show the frozen-channel dialog, whose dismissal finishes the activity.
        // Penalties 5 to 8 and any other id are ignored. Both 1 and 2 are tracked as
        // "account_exception".
        switch (data.getPenaltyInformationId()) {
            case 1:
                //账号异常
                NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_ENDLIVE_REASON, "reason", "account_exception");
                // Called even when not live. stopLiving then only clears state that is already
                // empty.
                stopLiving(ERROR_CODE_ACCOUNT_BANNED);
                break;
            case 2:
                NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_ENDLIVE_REASON, "reason", "account_exception");
                if (mIsLiving) {
                    stopLiving(ERROR_ANCHOR_FROZON);
                }
                showAnchorFrozonDialog();
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                break;
            case 9:
                NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_ENDLIVE_REASON, "reason", "stream_cut");
                if (mIsLiving) {
                    stopLiving(ERROR_ANCHOR_FROZON);
                }
                showAnchorFrozonDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Outside taps cannot cancel it. The positive button opens customer service only for a
     * logged-in user, and dismissal finishes the activity.
     */
    @Override
    public void showAnchorFrozonDialog() {
        new NikoNormalDialog(this)
                .setNegativeButtonVisible(false)
                .setPositiveButtonText(getString(R.string.official_service_center))
                .setOutsideCancelable(false)
                .showCloseButton(true)
                .setMessage(getString(R.string.message_anchor_living_channel_banned))
                .setListener(new NikoNormalDialog.Listener() {
                    @Override
                    public void onPositiveButtonClick(View v) {
                        if (UserMgr.getInstance().isLogged()) {
                            Intent intent = new Intent(NikoAnchorLiveRoomActivityBase.this, NewCustomerSystemActivity.class);
                            startActivity(intent);
                            NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_SETTING_SERVICE_CLICK);
                        }
                    }

                    @Override
                    public void onNegativeButtonClick(View v) {

                    }

                    @Override
                    public void onDismiss() {
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void onUserAccountBanned() {
        // finish comes first, and the toast is shown while the activity is finishing.
        finish();
        ToastUtil.showShort(R.string.sequence_closure_desc);
    }

    /**
     * Both gift event kinds lead to showGiftGuide. They are delivered on the main thread because
     * it inflates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void giftSubscribe(NikoPublicGiftEffectEvent giftEvent) {
        showGiftGuide();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void publicGiftSubscribe(PublicGiftEffectEvent giftEvent) {
        showGiftGuide();
    }

    protected void showGiftGuide() {
        // Three conditions must all hold: the first-time preference is still true, the stub has
        // not been inflated, and the stub is bound. The preference is set to false before
        // inflating, so a later gift event shows nothing.
        if (SharedPreferenceManager.ReadBooleanPreferences("guide", "is_first_show_gift", true) && mVGiftGuide == null && mVsGiftGuide != null) {
            SharedPreferenceManager.WriteBooleanPreferences("guide", "is_first_show_gift", false);
            mVGiftGuide = mVsGiftGuide.inflate();
            mVGiftGuide.setVisibility(View.VISIBLE);
            // A click listener makes the overlay clickable, so it takes taps meant for the views
            // under it.
            mVGiftGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            mVGiftGuide.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hidden, not removed. Because mVGiftGuide stays non-null, the guide is never
                    // inflated again.
                    mVGiftGuide.setVisibility(View.GONE);
                    onGiftGuideVisibilityChanged(false);
                }
            });
            onGiftGuideVisibilityChanged(true);
        }

    }

    /**
     * 通知内容页引导层的显示状态变化
     * @param isVisible
     */
    protected void onGiftGuideVisibilityChanged(boolean isVisible){
        // Without a content fragment the change is dropped.
        NikoAnchorLiveContentFragment contentFragment = getContentFragment();
        if (contentFragment!=null){
            contentFragment.onGuideLayerVisibilityChanged(isVisible);
        }
    }

    @Override
    public void doShare(Object data) {
        // The share link is the configured base URL plus the room id from LivingRoomManager, not
        // mRoomId. The image URI and award info are left at the event data's defaults, and no
        // report event is passed.
        LivingShareEvent.ShareEventData shareEventData = new LivingShareEvent.ShareEventData();
        shareEventData.setFullScreen(false);
        shareEventData.setShareActionType(0);
        shareEventData.setShareContent(ResourceUtils.getString(R.string.share_custom_words));
        shareEventData.setShareLink(NikoDynamicConfigShareHelper.getInstance().getShareBaseUrl()
                + LivingRoomManager.getInstance().getRoomId());

        // This relies on updateRoomInfo having stored a RoomBean. The first screenshot is used
        // only when the list is non-empty and its URL is non-empty.
        List<HomeRoomScreenShotBean> roomScreenShotList = LivingRoomManager.getInstance().getRoomInfo().getPropertiesValue().getRoomScreenshots();
        if (roomScreenShotList != null && roomScreenShotList.size() > 0 && !CommonUtil.isEmpty(roomScreenShotList.get(0).getUrl())) {
            shareEventData.setShareImageUrl(roomScreenShotList.get(0).getUrl());
        }
        showShareDialog(shareEventData.getShareActionType(), shareEventData.getShareImageUri(), shareEventData.getShareImageUrl(), shareEventData.getShareContent(),
                shareEventData.getShareLink(), shareEventData.getAwardInfo(), null);
    }

    /**
     * 显示分享弹窗
     *
     * @param shareActionType 分享类型
     * @param imageUri        图片Uri
     * @param imageUrl        图片url
     * @param shareContent    分享文本
     * @param shareLink       分享链接
     */
    private void showShareDialog(int shareActionType, Uri imageUri, String imageUrl, String shareContent, String shareLink, ShareDialogFragment.AwardInfo awardInfo, EventEnum reportEvent) {
        // An existing dialog is reused by tag. If it is already added, the call returns without
        // changing its settings, so a second share shows no new dialog.
        if (getSupportFragmentManager() != null && !isFinishing()) {
            ShareDialogFragment shareDialogFragment = (ShareDialogFragment) getSupportFragmentManager().findFragmentByTag(ShareDialogFragment.class.getName());
            if (shareDialogFragment == null) {
                shareDialogFragment = new ShareDialogFragment();
            }

            if (shareDialogFragment.isAdded()) {
                return;
            }

            // Room and anchor ids come from the fields, so sharing before realStartLive sends
            // zeros.
            shareDialogFragment.setRoomId(mRoomId);
            shareDialogFragment.setAnchorId(mAnchorId);
            shareDialogFragment.setShareActionType(shareActionType);
            shareDialogFragment.setShareImageUri(imageUri);
            shareDialogFragment.setShareImageUrl(imageUrl);
            shareDialogFragment.setShareContent(shareContent);
            shareDialogFragment.setShareLink(shareLink);
            shareDialogFragment.setAwardInfo(awardInfo);
            shareDialogFragment.setReportEventEnum(reportEvent);
            // Any exception from show, such as after the state was saved, is only printed.
            try {
                shareDialogFragment.show(getSupportFragmentManager(), ShareDialogFragment.class.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void shareToTwitter(String content, Uri mediaUri, String url, Consumer<Boolean> consumer) {
        // The consumer is kept only as the marker that tells onActivityResult to route the next
        // result to ThirdLoginUtil.
        mPendingShareToTwitter = consumer;
        ShareUtil.shareToTwitter(this, content, mediaUri, url, consumer);
    }

    @Override
    public void shareToTwitter(String title, String imageUrl, String des, final NikoAnchorLiveSettingFragment.TwitterShareListener listener) {
        mPendingShareTwitterListener = listener;
        // Turns the Boolean result into listener calls: false calls onFailed, and true calls
        // onTwitterShareUI.
        Consumer consumer = new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isSuccess) throws Exception {
                if (!isSuccess) {
                    listener.onFailed();
                } else {
                    listener.onTwitterShareUI();
                }
            }
        };
        // Image choice order: the given URL, then the user's avatar URL, then a placeholder
        // drawable when both are empty.
        if (TextUtils.isEmpty(imageUrl)) {
            if (TextUtils.isEmpty(UserMgr.getInstance().getUserInfo().avatarUrl)) {
                ShareUtil.shareToTwitterSilence(this, title, R.drawable.place_holder_recommend, des, consumer);
            } else {
                ShareUtil.shareToTwitterSilence(this, title, UserMgr.getInstance().getUserInfo().avatarUrl, des, consumer);
            }
        } else {
            ShareUtil.shareToTwitterSilence(this, title, imageUrl, des, consumer);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each pending share target receives one result and is then cleared. Both can receive the
        // same result if both are set.
        super.onActivityResult(requestCode, resultCode, data);
        if (mPendingShareTwitterListener != null) {
            mPendingShareTwitterListener.onActivityResult(requestCode, resultCode, data);
            mPendingShareTwitterListener = null;
        }
        if (mPendingShareToTwitter != null) {
            ThirdLoginUtil.getInstance().onActivityResult(requestCode, resultCode, data);
            mPendingShareToTwitter = null;
        }
        // Runs after every activity result, whatever the request code.
        startPreview();
        ThirdShareManager.getInstance().onActivityResultForThirdShare(requestCode,resultCode,data);
    }

    @Override
    protected boolean addFragmentToBack() {
        return false;
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        // This layout must provide fl_container, v_lottie_countdown, vs_gift_guide and iv_close,
        // which the fragment swaps and bound views above rely on.
        return R.layout.niko_activity_anchor_live_room;
    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onNetworkConnected(int type) {

    }
}
