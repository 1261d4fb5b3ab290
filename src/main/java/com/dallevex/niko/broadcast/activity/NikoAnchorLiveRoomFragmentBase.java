/*
 * Runs the anchor side of going live, from the pre-live checks through the live session to its
 * end. checkLiveRoomInfo fetches the room info and the streamer languages together and checks both
 * ban flags. getRoomStatus then either resumes straight into startLive with server stream
 * parameters or shows the setting fragment. startLive plays a countdown and then realStartLive
 * swaps in the content fragment, subscribes to push notices and stores the room in
 * LivingRoomManager. mRoomId, mIsLiving and mPendingPreview are the shared state: lifecycle
 * callbacks report background and foreground events and end a session left in the background for
 * two minutes, while downlink penalty packets stop it. Subclasses supply the live type, the
 * container id, the preview hooks and the lazyLoad/onVisible entry points.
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
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.apkfuns.logutils.LogUtils;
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
import com.dallevex.niko.broadcast.widget.CameraPushViewForOffScreenRender;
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
import com.dallevex.niko.livingroom.widget.share.ShareDialogFragment;
import com.dallevex.niko.ui.dialog.LoadingDialog;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;
import com.dallevex.niko.usersystem.activity.NewCustomerSystemActivity;
import com.dallevex.niko.usersystem.bean.NikoStreamerLanguageData;
import com.dallevex.niko.usersystem.serviceapi.api.NikoLanguageApi;
import com.dallevex.niko.usersystem.serviceapi.request.LanguageListRequest;
import com.dallevex.niko.usersystem.thirdlogin.ThirdLoginUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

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
import huya.com.libcommon.view.ui.BaseFragment;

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
 * Abstract base that acts as listener for the setting fragment, the content fragment, the link-mic
 * list dialog and the live monitor, so each of those reports back here. Subclasses must implement
 * getLiveType, getFragmentContainerId, getCrossRoomStatus, lazyLoad and onVisible, and can
 * override the empty preview and camera hooks.
 */
public abstract class NikoAnchorLiveRoomFragmentBase extends BaseFragment implements
        NikoAnchorLiveSettingFragment.Listener,
        NikoAnchorLiveContentFragment.Listener,
        NikoLinkMicListDialog.Listener,
        AnchorLiveMonitor.Listener {

    /**
     * Tag shared by every LogManager and KLog call in this class, so all broadcast logs can be
     * filtered together.
     */
    private static final String TAG = "Agora";

    /**
     * Values getLiveType must return. Every branch compares against AUDIO_LIVE, so any other
     * value, VIDEO_LIVE included, takes the camera-plus-microphone path.
     */
    public static final int AUDIO_LIVE = 1;
    public static final int VIDEO_LIVE = 0;

    /**
     * Only ever used with "_" plus the live type appended. Audio therefore gives
     * "SETTING_FRAGMENT_TAG_1", and the countdown removes the setting fragment by that same
     * composite tag.
     */
    public static final String SETTING_FRAGMENT_TAG = "SETTING_FRAGMENT_TAG";
    public static final String MAIN_FRAGMENT_TAG = "MAIN_FRAGMENT_TAG";
    public static final String CONTENT_FRAGMENT_TAG = "CONTENT_FRAGMENT_TAG";
    public static final String LINK_MIC_LIST_DIALOG_TAG = "LINK_MIC_LIST_DIALOG_TAG";

    /**
     * Reasons handed to stopLiving. The base stopLiving does not read the value, but callers still
     * pass the matching code, for example ERROR_APP_BACKGROUND_TIMEOUT from the background timer
     * and ERROR_ANCHOR_FROZON from penalty packets.
     */
    protected static final int ERROR_NO_ERROR = -1;                    // 未出错
    protected static final int ERROR_CODE_ACCOUNT_BANNED = -2;          // 账号因违反规则，已被封禁
    protected static final int ERROR_FORWARD_FAILED = -3;               // 服务器转发失败
    protected static final int ERROR_CHANNEL_CONNECTION_LOST = -4;      // channel 断开连接
    protected static final int ERROR_HEART_BEAT_FAILED = -5;            // 心跳失败
    protected static final int ERROR_ANCHOR_FROZON = -6;                // 因违规，channel 被下行包封禁
    protected static final int ERROR_APP_BACKGROUND_TIMEOUT = -7;       // APP 退后台太久
    protected static final int ERROR_VIDEO_SEND_FAILED = -8;             // 视频发送失败
    protected static final int ERROR_UNKNOWN = -9;                      // 未知错误

    /**
     * Push view taken from the hosting NikoBroadcastGroupActivity by getCameraPushView during
     * initViewsAndEvents, or set from outside through setCameraPushView.
     */
    protected CameraPushViewForOffScreenRender mCameraPushView;

    @BindView(R.id.iv_close)
    public View mBtnClose;

    @BindView(R.id.v_lottie_countdown)
    public LottieAnimationView mLottieCountDown;

    @BindView(R.id.vs_gift_guide)
    public ViewStub mVsGiftGuide;
    /**
     * Inflated guide layer. Once it is non-null, showGiftGuide never inflates the stub a second
     * time for this fragment instance.
     */
    private View mVGiftGuide;

    /**
     * Zero means no room is joined. realStartLive sets it, and stopLiving resets it to zero.
     * onDestroy and showLinkMicListDialog check it before touching push subscriptions or opening
     * the link-mic list.
     */
    protected long mRoomId;

    protected long mAnchorId;

    /**
     * True from realStartLive until stopLiving. It decides whether onStart and onStop report
     * events and arm the background timer, whether back asks for confirmation, and whether penalty
     * packets call stopLiving.
     */
    protected boolean mIsLiving = false;

    protected RxPermissionHelper mRxPermissionHelper;

    protected AnchorLiveMonitor mLiveMonitor;

    protected String mToken;

    protected String mChannelName;


    /**
     * Set in onCreateView and cleared in onDestroyView. setUserVisibleHint uses it so lazyLoad
     * never runs before a view exists.
     */
    private volatile boolean isViewCreate = false;

    /**
     * Reset to true in onDestroyView, so a recreated view runs lazyLoad again instead of
     * onVisible.
     */
    private volatile boolean isFirstVisible = true;

    /**
     * Non-null only while a share started through the Uri overload of shareToTwitter waits for its
     * activity result. callActivityResult then routes that result to ThirdLoginUtil and clears
     * this field.
     */
    private Consumer<Boolean> mPendingShareToTwitter;

    /**
     * Created once in onCreate. All of its pending callbacks are dropped in onDestroyView.
     */
    protected Handler mHandler;

    /**
     * Listener from the setting fragment's Twitter share. It receives exactly one activity result
     * in callActivityResult and is then cleared.
     */
    private NikoAnchorLiveSettingFragment.TwitterShareListener mPendingShareTwitterListener;

    abstract void getCrossRoomStatus();
    /**
     * Must return AUDIO_LIVE or VIDEO_LIVE. It decides which permissions are required and which
     * setting-fragment tag is used.
     */
    abstract int getLiveType();

    /**
     * Called once, the first time the view exists and the fragment is visible to the user.
     * onVisible covers every later time it becomes visible.
     */
    abstract protected void lazyLoad();
    abstract protected void onVisible();

    @Override
    protected boolean isBindEventBusHere() {
        // Opts into event-bus registration, which onEventComing and the two gift @Subscribe
        // methods depend on to receive anything.
        return true;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        // Only sequence-broadcast events carrying a TransDownPacketRsp are handled. An empty or
        // null content list is ignored.
        if (eventCenter.getEventCode() == EventCodeConst.EVENT_CODE_SEQUENCE_BROADCAST && eventCenter.getData() instanceof TransDownPacketRsp) {
            final List<TransDownPacketRspContent> rspContentList = ((TransDownPacketRsp) eventCenter.getData()).getTransDownPacketRspContent();
            if (rspContentList == null || rspContentList.isEmpty()) {
                return;
            }

            // 取优先级最高（数值最小）的下行包处理
            TransDownPacketRspContent rsp = Collections.min(rspContentList, new Comparator<TransDownPacketRspContent>() {
                @Override
                public int compare(TransDownPacketRspContent o1, TransDownPacketRspContent o2) {
                    return o1.getPriority().compareTo(o2.getPriority());
                }
            });

            handlerPacket(rsp);
        }
    }

    @Override
    public AbsBasePresenter createPresenter() {
        // No presenter is used; all requests are made directly from this fragment.
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_fragment_anchor_livingroom_base;
    }

    @Override
    protected void initViewsAndEvents() {
        LogUtils.d("Broadcast->initViewsAndEvents");
        // Resolves the push view from the host activity as soon as the views are bound.
        mCameraPushView = getCameraPushView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created only if absent. It binds to the looper of the thread running onCreate, which is
        // the main thread for fragments.
        if(mHandler==null){
            mHandler=new Handler();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.d("Broadcast->onCreateView");
        // Marked before super so the visibility check in onViewCreated already sees a view.
        isViewCreate=true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        LogUtils.d("Broadcast->onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        // This check and the one in setUserVisibleHint both need a view and a visible hint, so
        // lazyLoad runs on whichever arrives last. If the hint comes true before the view exists,
        // this call fires lazyLoad. If the view comes first with the hint false,
        // setUserVisibleHint fires it later.
        if (this.isViewCreate && this.getUserVisibleHint()) {
            if (this.isFirstVisible) {
                this.isFirstVisible = false;
                this.lazyLoad();
            } else {
                this.onVisible();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.d("Broadcast->setUserVisibleHint=" + isVisibleToUser + " isFirstVisible=" + this.isFirstVisible + " isViewCreate=" + this.isViewCreate);
        // Same gate as onViewCreated. A hint arriving before the view exists is ignored here and
        // picked up once onViewCreated runs.
        if (isVisibleToUser && this.isViewCreate) {
            if (this.isFirstVisible) {
                this.isFirstVisible = false;
                this.lazyLoad();
            } else {
                this.onVisible();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting both flags makes the next onCreateView/onViewCreated pass behave like a first
        // load.
        isViewCreate=false;
        isFirstVisible=true;
        if(mHandler!=null){
            // Passing null removes every pending runnable and message, so nothing posted earlier
            // runs against the destroyed view.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected void onNetworkConnected(int type) {
    }

    @Override
    protected void onNetworkDisConnected() {

    }

    /**
     * Replaces whatever occupies the container with a new setting fragment that reports back to
     * this class. The tag carries the live type so the countdown can remove it later.
     * commitAllowingStateLoss lets this run from a network callback after state has been saved
     * without throwing.
     */
    protected void showSettingFragment(RoomInfoRsp.DataBean roomInfo,NikoStreamerLanguageData data) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        NikoAnchorLiveSettingFragment settingFragment = NikoAnchorLiveSettingFragment.newInstance(roomInfo, data,getLiveType());
        settingFragment.setListener(this);
        transaction.replace(getFragmentContainerId(), settingFragment, SETTING_FRAGMENT_TAG+"_"+getLiveType());
        transaction.commitAllowingStateLoss();
    }

    abstract int getFragmentContainerId();


    /**
     * Asks the server whether this room already has a session. Status 2 shows the duplicate-device
     * toast and closes the activity. Status 1, 100 or 101 skips the settings and goes straight to
     * startLive with the stream parameters returned. Any other status stores the cross-room and PK
     * background images and opens the setting fragment. A request error also closes the activity,
     * without offering a retry.
     */
    protected void getRoomStatus(RoomInfoRsp.DataBean roomInfo, NikoStreamerLanguageData data) {
        final long roomId = roomInfo.getId();
        addDisposable(RetrofitManager.getInstance().get(LiveInterService.class)
                .GetRoomStatus(new GetRoomStatusReq(UdbUtil.createRequestUserId(), roomId))
                .compose(RxThreadComposeUtil.<GetRoomStatusRsp>applySchedulers())
                .subscribe(new Consumer<GetRoomStatusRsp>() {
                    @Override
                    public void accept(GetRoomStatusRsp rsp) throws Exception {
                        LoadingDialog.hide();
                        LogManager.i(TAG, "getRoomStatus %d %d %d %s", rsp.iStatus, roomId, rsp.sStreamKey, rsp.sForwardUrl);

                        if (rsp.iStatus == 2) {
                            ToastUtil.showShort(R.string.start_live_failed_duplicate_device_for_the_user);
                            getActivity().finish();
                        } else if(rsp.iStatus==1||rsp.iStatus==100||rsp.iStatus==101){
                            // For 100 or 101 the server is first told to stop the cross-room or PK
                            // session, then startLive runs right away without waiting for that
                            // reply.
                            if(rsp.iStatus==100||rsp.iStatus==101){
                                KLog.info(TAG,"LivingRoom-->主播异常退出后又开播，查询到正在跨房或者PK,iStatus:"+rsp.iStatus);
                                noticeStopCrossRoom(rsp.getTCrossRoomInfo().lCrossRoomId,rsp.lRoomId);//通知服务器停止跨房或者PK
                            }
                            startLive(rsp.sStreamCode, rsp.sToken, roomId, rsp.sChannelName, (int)rsp.sStreamKey, rsp.sForwardUrl, rsp.iWidth, rsp.iHeight, rsp.iFps,rsp.iVideoBitrate);
                        }
                        else {
                            GetCrossRoomInfoRsp crossRoomInfo=rsp.getTCrossRoomInfo();
                            if(crossRoomInfo!=null){
                                NikoAnchorPKController.getInstance().setCrossRoomBackgroundImage(crossRoomInfo.sCrossBackgroundUrl,crossRoomInfo.sPkBackgroundUrl);//跨房和PK背景图片
                            }
                            showSettingFragment(roomInfo,data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        LoadingDialog.hide();

                        getActivity().finish();
                    }
                }));
    }

    /**
     * 通知服务器停止跨房或者PK
     * @param crossRoomId
     * @param roomId
     */
    private void noticeStopCrossRoom(long crossRoomId,long roomId){
        addDisposable(CrossRoomApi.getInstance().stopCrossRoom(crossRoomId,roomId)
                .subscribe(new Consumer<CrossStopLiveRsp>() {
                    @Override
                    public void accept(CrossStopLiveRsp rsp) throws Exception {
                        KLog.info(TAG, "跨房取消成功:" + rsp.iRet);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.info(TAG, "跨房取消失败:" + throwable.getMessage());
                    }
                }));
    }

    /**
     * Despite their names, callers pass whether each permission is already held: onPreStartLive
     * passes hasCamera and hasMicrophone, and showPermissionDialog passes the negations. Both
     * flags are inverted here. For video with the camera held and the microphone missing, this
     * becomes convertPermission(false, true), giving just RECORD_AUDIO. Audio live never asks for
     * the camera.
     */
    @SuppressLint("CheckResult")
    protected void requestPermissionFirst(boolean needCamera, boolean needMicrophone) {
        // convert permission request;
        needCamera = getLiveType() == VIDEO_LIVE ? !needCamera : false;

        String[] permissions = convertPermission(needCamera, !needMicrophone);
        addDisposable(mRxPermissionHelper
                .requestNoRationale(permissions)
                .compose(getRxFragmentLifeManager().<List<PermissionValue>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<List<PermissionValue>>() {
                    @Override
                    public void accept(List<PermissionValue> permissionValues) throws Exception {
                        KLog.info(TAG, "permissionValues = %s", permissionValues);
                        // Both default to GRANTED, so a permission that was not part of the
                        // request counts as granted. That is why an audio-only request can still
                        // let mPendingPreview start the preview.
                        int cameraValue = PermissionValue.GRANTED;
                        int microPhoneValue = PermissionValue.GRANTED;
                        for (PermissionValue permissionValue : permissionValues) {
                            if (permissionValue.permission.equals(Manifest.permission.CAMERA)) {
                                cameraValue = permissionValue.type;
                            } else if (permissionValue.permission.equals(Manifest.permission.RECORD_AUDIO)) {
                                microPhoneValue = permissionValue.type;
                            }
                        }

                        // The preview is started at most once per pending request; the flag is
                        // cleared before startPreview.
                        if (cameraValue == PermissionValue.GRANTED && mPendingPreview) {
                            mPendingPreview = false;
                            startPreview();
                        }
                        // If either permission was permanently denied, a dialog offers the system
                        // settings. gotoPermissionSetting returning false falls back to this app's
                        // detail page.
                        if (cameraValue == PermissionValue.NEVER_ASK || microPhoneValue == PermissionValue.NEVER_ASK) {
                            showPermissionDialog(cameraValue == PermissionValue.NEVER_ASK, microPhoneValue == PermissionValue.NEVER_ASK, new AVPermissionDialog.Listener() {
                                @Override
                                public void gotoPermissionSettings() {
                                    // 跳转到权限设置
                                    if (!PermissionTool.gotoPermissionSetting(getActivity())) {
                                        PermissionTool.gotoAppDetailSetting(getActivity(), getActivity().getPackageName());
                                    }
                                }

                                @Override
                                public void onClose() {

                                }
                            });
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // ignore
                    }
                }));
    }

    /**
     * Requests only the camera, for a camera switch made without it. GRANTED starts the preview,
     * NEVER_ASK shows the settings dialog, and every other result is ignored.
     */
    @SuppressLint("CheckResult")
    private void requestPermissionSwitchCamera() {
        addDisposable(mRxPermissionHelper.requestNoRationale(Manifest.permission.CAMERA)
                .compose(getRxFragmentLifeManager().<PermissionValue>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<PermissionValue>() {
                    @Override
                    public void accept(final PermissionValue value) throws Exception {

                        switch (value.type) {
                            case PermissionValue.GRANTED:
                                startPreview();
                                break;
                            case PermissionValue.NEVER_ASK:
                                showPermissionDialog(true, false, new AVPermissionDialog.Listener() {
                                    @Override
                                    public void gotoPermissionSettings() {
                                        // When the captured type equals 3, the button requests the
                                        // camera again and starts the preview if granted.
                                        // Otherwise it opens the permission settings, falling back
                                        // to the app detail page.
                                        if (value.type == 3) {
                                            addDisposable(mRxPermissionHelper.requestNoRationale(Manifest.permission.CAMERA)
                                                    .compose(getRxFragmentLifeManager().<PermissionValue>bindUntilEvent(FragmentEvent.DESTROY))
                                                    .subscribe(new Consumer<PermissionValue>() {
                                                        @Override
                                                        public void accept(final PermissionValue value1) throws Exception {
                                                            if (value1.type == PermissionValue.GRANTED) {
                                                                startPreview();
                                                            }
                                                        }
                                                    }, new Consumer<Throwable>() {
                                                        @Override
                                                        public void accept(Throwable throwable) throws Exception {

                                                        }
                                                    }));
                                        } else {
                                            if (!PermissionTool.gotoPermissionSetting(getActivity())) {
                                                PermissionTool.gotoAppDetailSetting(getActivity(), getActivity().getPackageName());
                                            }
                                        }
                                    }

                                    @Override
                                    public void onClose() {

                                    }
                                });
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

    /**
     * Builds the request array with the camera before the microphone. With both flags false the
     * array is empty.
     */
    private String[] convertPermission(boolean needCamera, boolean needMicrophone) {
        List<String> permissionsNeedRequestList = new ArrayList<>();

        if (needCamera) {
            permissionsNeedRequestList.add(Manifest.permission.CAMERA);
        }
        if (needMicrophone) {
            permissionsNeedRequestList.add(Manifest.permission.RECORD_AUDIO);
        }
        String[] permissions = new String[permissionsNeedRequestList.size()];
        permissionsNeedRequestList.toArray(permissions);
        return permissions;
    }


    /**
     * The two flags choose which permissions the dialog mentions. The listener handles its
     * settings button and close button.
     */
    private void showPermissionDialog(boolean showCameraPermission, boolean showMicrophonePermission, AVPermissionDialog.Listener listener) {
        AVPermissionDialog dialog = AVPermissionDialog.newInstance(showCameraPermission, showMicrophonePermission);
        dialog.setOnClickListener(listener);
        dialog.show(getFragmentManager(), AVPermissionDialog.class.getName());
    }

    /**
     * Runtime check on Android 6.0 and later. Older versions defer to
     * PermissionTool.checkAVPermission.
     */
    protected boolean hasMicrophonePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PermissionUtils.hasSelfPermissions(getActivity(), Manifest.permission.RECORD_AUDIO);
        } else {
            return PermissionTool.checkAVPermission();
        }
    }

    /**
     * Before Android 6.0 the camera is reported as held without any check.
     */
    protected boolean hasCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PermissionUtils.hasSelfPermissions(getActivity(), Manifest.permission.CAMERA);
        } else {
            return true;
        }
    }

    /**
     * show permission dialog
     *
     * @param needCamera     if need show camera permission dialog
     * @param needMicrophone if need show microphone permission dialog
     */
    public void showPermissionDialog(final boolean needCamera, final boolean needMicrophone) {
        List<String> permissionList = new ArrayList<>();
        if (needCamera) {
            mPendingPreview = true;
            permissionList.add(Manifest.permission.CAMERA);
        }
        if (needMicrophone) {
            permissionList.add(Manifest.permission.RECORD_AUDIO);
        }
        String[] permissions = new String[permissionList.size()];
        permissions = permissionList.toArray(permissions);
        requestPermissionFirst(!needCamera, !needMicrophone);
    }


    /**
     * Set when a camera request begins, so the grant callback knows to start the preview. Cleared
     * only by requestPermissionFirst's callback.
     */
    protected boolean mPendingPreview = false;

    /**
     * No-op here. It is called from onStart, from permission grants and after returning from a
     * third-party share, so subclasses overriding it must tolerate repeated calls.
     */
    protected void startPreview() {
    }

    protected void stopPreview() {
    }

    @Override
    public void onStart() {
        super.onStart();

        // Restarts the preview each time the fragment becomes visible again, provided the camera
        // permission is held.
        if (hasCameraPermission()) {
            startPreview();
        }
        if (mIsLiving) {
            // While living, reports user event type 2 for this room, the counterpart of the type 1
            // sent in onStop. The result and any error are discarded.
            addDisposable(RetrofitManager.getInstance().get(LiveInterService.class).ReportUserEvent(new ReportUserEventReq(mRoomId, UserMgr.getInstance().getUserUdbId(), 2, ""))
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
            // Returning to the foreground within two minutes cancels the pending background timer,
            // so the session keeps running.
            if (mDelayStopLiveTimer != null) {
                mDelayStopLiveTimer.dispose();
            }
        }

    }


    /**
     * Handle of the two-minute background timer. onStop replaces it after disposing the previous
     * one, and onStart disposes it.
     */
    private Disposable mDelayStopLiveTimer;

    @Override
    public void onStop() {
        super.onStop();

        if (mIsLiving) {
            // While living, reports user event type 1 on going to the background. The result and
            // any error are discarded.
            addDisposable(RetrofitManager.getInstance().get(LiveInterService.class).ReportUserEvent(new ReportUserEventReq(mRoomId, UserMgr.getInstance().getUserUdbId(), 1, ""))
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

            // Any earlier timer is disposed first, so only one countdown is ever armed.
            if (mDelayStopLiveTimer != null) {
                mDelayStopLiveTimer.dispose();
            }
            // After two minutes in the background the tracker records the reason and the end
            // screen opens for mRoomId. stopLiving then resets mRoomId to 0 before the activity
            // finishes, which makes onDestroy skip its own room cleanup.
            addDisposable(mDelayStopLiveTimer = Observable.timer(2, TimeUnit.MINUTES, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            LogManager.i(TAG, "activity.onStop > 2min, getActivity().finish()()");
                            NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_ENDLIVE_REASON, "reason", "app_background_timeout");
                            NikoAnchorLivingEndActivity.show(getActivity(),mRoomId);
                            stopLiving(ERROR_APP_BACKGROUND_TIMEOUT);
                            getActivity().finish();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    })
            );
        }
    }

    @Override
    public void onDestroy() {
        // The countdown animation is cancelled before the base teardown runs.
        if (mLottieCountDown != null) {
            mLottieCountDown.cancelAnimation();
        }
        super.onDestroy();
        LogUtils.i("Broadcast->onDestroy mRoomId="+mRoomId);

        // Runs only when stopLiving has not already cleared the room, for example after ending
        // through dialogPositiveClick. It unsubscribes push notices, clears LivingRoomManager and
        // records the streamer end event.
        if (mRoomId != 0) {
            PushNoticeUtil.getInstance().unSubscribe(mRoomId);

            LivingRoomManager.getInstance().clearRoomInfo();

            NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_ENDLIVE_CHARACTER, "character", "streamer");


        }

        // Cleared whether or not a room was joined.
        SharePublicMsgManager.getInstance().clear();
    }


    /**
     * Both public gift-effect event types lead to the same one-time gift guide.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void giftSubscribe(NikoPublicGiftEffectEvent event) {
        showGiftGuide();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void publicGiftSubscribe(PublicGiftEffectEvent event) {
        showGiftGuide();
    }

    /**
     * Shows the gift guide at most once, tracked in SharedPreferences under
     * "guide"/"is_first_show_gift" with a default of true. The flag is written false before
     * inflation. It also requires that the layer was not inflated yet and that the stub is bound.
     */
    protected void showGiftGuide() {
        boolean isFirstShow = SharedPreferenceManager.ReadBooleanPreferences("guide", "is_first_show_gift", true);
        if (isFirstShow && mVGiftGuide == null && mVsGiftGuide != null) {
            SharedPreferenceManager.WriteBooleanPreferences("guide", "is_first_show_gift", false);
            mVGiftGuide = mVsGiftGuide.inflate();
            mVGiftGuide.setVisibility(View.VISIBLE);

            // An empty click handler on the root consumes taps, so touches don't reach the live
            // views underneath while the guide is shown.
            mVGiftGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // do nothing
                }
            });

            // The finish button only hides the layer; it stays inflated, so it can't be shown
            // again in this fragment.
            mVGiftGuide.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mVGiftGuide.setVisibility(View.GONE);
                    onGiftGuideVisibilityChanged(false);
                }
            });

            onGiftGuideVisibilityChanged(true);
        }
    }

    /**
     * Forwards to the content fragment when it exists. Before going live there is none and the
     * change is dropped.
     */
    protected void onGiftGuideVisibilityChanged(boolean show) {
        NikoAnchorLiveContentFragment fragment = getContentFragment();
        if (fragment != null) {
            fragment.onGuideLayerVisibilityChanged(show);
        }
    }

    /**
     * 开始直播
     *
     * @param streamName     服务器返回 开播流名
     * @param mToken         服务器返回 开播token
     * @param roomId         房间号
     * @param channelName    频道号
     * @param key            推流key
     * @param rtmpUrl        推流地址
     * @param resolutionWidth    宽
     * @param resolutionHeight   高
     * @param fps            视频帧率
     * @param bitrateInKbps  码率
     */
    @Override
    public void startLive(final String streamName, final String mToken, final long roomId, final String channelName, final int key, final String rtmpUrl,
                          final int resolutionWidth, final int resolutionHeight, final int fps, final int bitrateInKbps) {
        // Every start path, from the setting fragment or a resumed status in getRoomStatus, goes
        // through the countdown before the stream actually starts.
        showStartLiveCount(streamName, mToken, roomId, channelName, key, rtmpUrl, resolutionWidth, resolutionHeight, fps, bitrateInKbps);
    }


    /**
     * A listener is added to the countdown animation on each call. When it starts, the host
     * listener is told and the setting fragment is removed by its composite tag. When it ends, the
     * view is hidden and realStartLive runs. Both steps return early if the activity is finishing,
     * so no fragment transaction runs on a closing screen.
     */
    private void showStartLiveCount(final String streamName, final String token, final long roomId, final String channelName, final int key, final String rtmpUrl,
                                    final int resolutionWidth, final int resolutionHeight, final int fps, final int bitrateInKbps) {
        mLottieCountDown.setVisibility(View.VISIBLE);
        mLottieCountDown.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (getActivity().isFinishing()) {
                    return;
                }
                if(mAnchorLiveListener!=null){
                    mAnchorLiveListener.onLiveCountdownStart(getLiveType());
                }
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ts = fm.beginTransaction();
                Fragment fragment = fm.findFragmentByTag(SETTING_FRAGMENT_TAG+"_"+getLiveType());
                if (fragment != null) {
                    ts.remove(fragment);
                    ts.commitAllowingStateLoss();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (getActivity().isFinishing()) {
                    return;
                }
                mLottieCountDown.setVisibility(View.GONE);
                realStartLive(streamName, token, roomId, channelName, key, rtmpUrl, resolutionWidth, resolutionHeight, fps, bitrateInKbps);
            }
        });
        mLottieCountDown.playAnimation();
    }

    /**
     * The previous room's push subscription is dropped only when it differs from the new one. For
     * example, mRoomId 100 with roomId 200 unsubscribes 100 before subscribing 200, while equal
     * ids skip it. The token argument shadows mToken and is not stored.
     */
    protected void realStartLive(String streamName, String mToken, final long roomId, String channelName, int key, String rtmpUrl,
                                 int resolutionWidth, int resolutionHeight, int fps, int bitrateInKbps) {

        if (mRoomId != roomId && mRoomId != 0) {
            PushNoticeUtil.getInstance().unSubscribe(mRoomId);
        }

        mIsLiving = true;

        this.mRoomId = roomId;
        this.mAnchorId = UserMgr.getInstance().getUserUdbId();

        // Fired before setRoomInfo. Its result is written into LivingRoomManager's room info only
        // when the asynchronous response arrives.
        updateRoomInfo(mRoomId);

        LivingRoomManager.getInstance().setRoomInfo(mRoomId, UserMgr.getInstance().getUserUdbId());

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        NikoAnchorLiveContentFragment contentFragment = NikoAnchorLiveContentFragment.newInstance(roomId, UserMgr.getInstance().getUserUdbId());
        contentFragment.setListener(this);
        transaction.replace(getFragmentContainerId(), contentFragment, CONTENT_FRAGMENT_TAG);
        // commitNow makes the content fragment findable by tag immediately, so getContentFragment
        // and the guide or link-mic updates that follow can reach it.
        transaction.commitNowAllowingStateLoss();


        LogManager.i(TAG, "addPublishUrl %s", rtmpUrl);
        PushNoticeUtil.getInstance().subscribe(roomId);

        NikoTrackerManager.getInstance().onEvent(EventEnum.DEVICE_ID, "value", CommonUtil.getAndroidId(CommonApplication.getContext()), "adId", CommonUtil.getAdvertisingID(CommonApplication.getContext()), "from", "golive_click_success");
    }

    /**
     * Safe to call more than once: the push unsubscribe and the room-info clear happen only while
     * mRoomId is non-zero, and then it is set to 0. The error code is not read here.
     */
    protected void stopLiving(int errorCode) {
        if (mRoomId != 0) {
            PushNoticeUtil.getInstance().unSubscribe(mRoomId);
            LivingRoomManager.getInstance().clearRoomInfo();
            mRoomId = 0;
        }
        mIsLiving = false;
    }

    /**
     * The request's toString form is AES-encoded with the key for its key type. That payload goes
     * with the key type and the plain room id, anchor id, language and Android id. On success the
     * returned RoomBean becomes the properties of LivingRoomManager's room info, which doShare
     * later reads. Any failure shows a toast and finishes the activity, ending the broadcast
     * screen.
     */
    private void updateRoomInfo(long roomId) {
        final RoomInfoRequest request = new RoomInfoRequest();
        request.mRoomId = roomId;
        request.mUserId = UserMgr.getInstance().getUserId();
        request.mAnchorId = UserMgr.getInstance().getUserUdbId();

        String aes = AESUtil.encode(CommonUtil.getKey(request.getKeyType()), request.toString());

        addDisposable(RetrofitManager.getInstance().get(LivingRoomService.class)
                .getRoomInfo(aes, request.getKeyType(), roomId, request.mAnchorId,
                        UserRegionLanguageMgr.getAppLanguageId(), CommonUtil.getAndroidId(getActivity()))
                .compose(RxThreadComposeUtil.<CommonResponseBean<RoomBean>>applySchedulers())
                .subscribe(new Consumer<CommonResponseBean<RoomBean>>() {
                    @Override
                    public void accept(CommonResponseBean<RoomBean> commonResponseBean) throws Exception {

                        // A null response or null data is ignored silently and leaves the stored
                        // properties unchanged.
                        if (commonResponseBean != null && commonResponseBean.getData() != null) {
                            LogManager.i(TAG, "updateRoomInfo return %d %s %d %d %s",
                                    commonResponseBean.getCode(),
                                    commonResponseBean.getMessage(),
                                    commonResponseBean.getData().getId(),
                                    commonResponseBean.getData().getAnchorId(),
                                    commonResponseBean.getData().getAnchorName());

                            LivingRoomManager.getInstance().getRoomInfo().setPropertiesValue(commonResponseBean.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        String msg = throwable.getMessage();
                        throwable.printStackTrace();
                        KLog.info("updateRoomInfo failed :" + msg);
                        ToastUtil.showShort("Broadcast failed," + "msg:" + msg);
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                }));
    }

    @Override
    public void doShare(Object extras) {
        // The share link is the configured base URL followed by the current room id. The image is
        // the first room screenshot when its URL is non-empty, and the anchor name comes from the
        // stored RoomBean when one is present.
        LivingShareEvent.ShareEventData data = new LivingShareEvent.ShareEventData();
        data.setFullScreen(false);
        data.setShareActionType(0);
        data.setShareContent(ResourceUtils.getString(R.string.share_custom_words));
        data.setShareLink(NikoDynamicConfigShareHelper.getInstance().getShareBaseUrl() + LivingRoomManager.getInstance().getRoomId());

        RoomBean roomBean = null;
        if (LivingRoomManager.getInstance().getRoomInfo() != null && LivingRoomManager.getInstance().getRoomInfo().getPropertiesValue() != null) {
            roomBean = LivingRoomManager.getInstance().getRoomInfo().getPropertiesValue();
        }
        if (roomBean != null) {
            List<HomeRoomScreenShotBean> shotBeanList = roomBean.getRoomScreenshots();
            if (shotBeanList != null && shotBeanList.size() > 0 && !CommonUtil.isEmpty(shotBeanList.get(0).getUrl())) {
                data.setShareImageUrl(shotBeanList.get(0).getUrl());
            }
            data.setAnchorName(roomBean.getAnchorName());
        }
        // The report event argument is passed as null for this share.
        showShareDialog(data.getShareActionType(), data.getShareImageUri(), data.getShareImageUrl(),
                data.getShareContent(), data.getShareLink(), data.getAwardInfo(), null,
                data.getAnchorName(), extras);

    }


    /**
     * Without the camera permission it marks a pending preview and requests the permission instead
     * of switching. With it, the onSwitchCamera hook runs.
     */
    @Override
    public void switchCamera() {
        if (!PermissionUtils.hasSelfPermissions(getActivity(), Manifest.permission.CAMERA)) {
            mPendingPreview = true;
            requestPermissionSwitchCamera();
        } else {
            onSwitchCamera();
        }
    }

    protected void onSwitchCamera() {
    }

    /**
     * Opens the link-mic list only after a room is joined, reusing any dialog already registered
     * under the tag. executePendingTransactions adds it at once, so a quick second call finds it
     * by tag and doesn't open a duplicate.
     */
    @Override
    public void showLinkMicListDialog() {

        if (mRoomId != 0) {
            FragmentManager fm = getFragmentManager();
            Fragment fragment = fm.findFragmentByTag(LINK_MIC_LIST_DIALOG_TAG);

            if (fragment == null) {

                NikoLinkMicListDialog dialog = NikoLinkMicListDialog.newInstance(2, mRoomId);
                dialog.setListener(this);
                dialog.show(fm, LINK_MIC_LIST_DIALOG_TAG);
                fm.executePendingTransactions();
            }
        }


        // Shown at most once, since showLinkMicDialogGuide writes this preference false. It runs
        // even when no room is joined.
        boolean shown = SharedPreferenceManager.ReadBooleanPreferences("linkmic", "anchor_guide_dialog_shown", true);
        if (shown) {
            showLinkMicDialogGuide();
        }
    }

    /**
     * Forwards the queue size to the content fragment; it is dropped while no content fragment
     * exists.
     */
    protected void setLinkMicQueueListSize(int listSize) {
        NikoAnchorLiveContentFragment fragment = getContentFragment();
        if (fragment != null) {
            fragment.setLinkMicQueueListSize(listSize);
        }
    }

    /**
     * Returns null when the fragment is detached or no content fragment has been added. The cast
     * relies on CONTENT_FRAGMENT_TAG only ever being used by realStartLive for that type.
     */
    protected NikoAnchorLiveContentFragment getContentFragment() {
        if(getFragmentManager()==null){
            KLog.error("getFragmentManager is null");
            return null;
        }
        Fragment fragment = getFragmentManager().findFragmentByTag(CONTENT_FRAGMENT_TAG);
        return fragment == null ? null : (NikoAnchorLiveContentFragment) fragment;
    }


    /**
     * 底部分享弹窗
     *
     * @param shareActionType
     * @param shareImageUri
     * @param shareImageUrl
     * @param shareContent
     * @param shareLink
     * @param awardInfo
     * @param reportEventEnum
     * @param anchorName
     */
    private void showShareDialog(int shareActionType, Uri shareImageUri, String shareImageUrl, String shareContent, String shareLink,
                                 ShareDialogFragment.AwardInfo awardInfo, EventEnum reportEventEnum,
                                 String anchorName, Object extras) {
        // Does nothing once the fragment is detached or the activity is finishing.
        if (getFragmentManager() == null || getActivity().isFinishing()) {
            return;
        }
        // Reuses a dialog already registered under the class-name tag. If that one is already
        // added it returns, so a second tap can't stack two share dialogs.
        ShareDialogFragment mShareDialogFragment = (ShareDialogFragment) getFragmentManager().findFragmentByTag(ShareDialogFragment.class.getName());
        if (mShareDialogFragment == null) {
            mShareDialogFragment = new ShareDialogFragment();
        }
        if (mShareDialogFragment.isAdded()) {
            return;
        }
        mShareDialogFragment.setRoomId(mRoomId);
        mShareDialogFragment.setAnchorId(mAnchorId);
        mShareDialogFragment.setShareActionType(shareActionType);
        mShareDialogFragment.setShareImageUri(shareImageUri);
        mShareDialogFragment.setShareImageUrl(shareImageUrl);
        mShareDialogFragment.setShareContent(shareContent);
        mShareDialogFragment.setShareLink(shareLink);
        mShareDialogFragment.setAwardInfo(awardInfo);
        mShareDialogFragment.setReportEventEnum(reportEventEnum);
        mShareDialogFragment.setAnchorName(anchorName);
        mShareDialogFragment.setShowShareImBtn(true);
        mShareDialogFragment.setExtras(extras);
        // show can throw once state has been saved. The exception is only printed, so the share
        // silently doesn't open.
        try {
            mShareDialogFragment.show(getFragmentManager(), ShareDialogFragment.class.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns whether the live can start with the permissions held right now, and requests any
     * that are missing. For example, video with the camera held but not the microphone requests
     * the microphone and returns false. The caller then only proceeds on a later attempt. Audio
     * ignores the camera entirely.
     */
    @Override
    public boolean onPreStartLive() {
        boolean bRet = false;
        boolean hasCamera = hasCameraPermission();
        boolean hasMicrophone = hasMicrophonePermission();
        LogManager.i(TAG, "onPreStartLive check microphone permission %d camera permission %d", hasMicrophone ? 1 : 0, hasCamera ? 1 : 0);
        if (getLiveType() == AUDIO_LIVE) {
            if (!hasMicrophone) {
                requestPermissionFirst(hasCamera, hasMicrophone);
            }
        } else {
            if (!hasCamera || !hasMicrophone) {
                requestPermissionFirst(hasCamera, hasMicrophone);
            }
        }
        // 语音房:有麦克风权限就能直播;视频房:有麦克风和摄像头权限才能直播;
        if (getLiveType() == AUDIO_LIVE) {
            bRet = hasMicrophone;
        } else {
            bRet = hasCamera && hasMicrophone;
        }
        return bRet;
    }

    /**
     * Shows the loading dialog, then zips the room info request with the streamer language
     * request, so both must succeed. Either failing hides the loading and opens the retry dialog.
     * A banned user closes the screen with a toast, and a banned anchor gets the frozen dialog.
     * Otherwise a non-zero room id goes on to getRoomStatus, which hides the loading itself, and
     * anything else opens the setting fragment directly.
     */
    protected void checkLiveRoomInfo() {
        LoadingDialog.show(getActivity());
        RoomInfoReq roomInfoReq = new RoomInfoReq();
        // The anchor id is filled in only when user info is loaded; otherwise the request goes out
        // without it.
        if (UserMgr.getInstance().getUserInfo() != null) {
            roomInfoReq.setAnchorId(UserMgr.getInstance().getUserUdbId());
        }
        addDisposable(Observable.zip(LiveSettingApi.liveRoomInfo(roomInfoReq), NikoLanguageApi.getStreamerLanguage(new LanguageListRequest()), new BiFunction<RoomInfoRsp, NikoBaseBean<NikoStreamerLanguageData>, Pair<RoomInfoRsp, NikoBaseBean<NikoStreamerLanguageData>>>() {
            @Override
            public Pair<RoomInfoRsp, NikoBaseBean<NikoStreamerLanguageData>> apply(RoomInfoRsp roomInfoRsp, NikoBaseBean<NikoStreamerLanguageData> listNikoBaseBean) throws Exception {
                return Pair.create(roomInfoRsp,listNikoBaseBean);
            }
        })
                .compose(RxThreadComposeUtil.<Pair<RoomInfoRsp, NikoBaseBean<NikoStreamerLanguageData>>>applySchedulers())
                .subscribe(new Consumer<Pair<RoomInfoRsp, NikoBaseBean<NikoStreamerLanguageData>>>() {
                    @Override
                    public void accept(Pair<RoomInfoRsp, NikoBaseBean<NikoStreamerLanguageData>> pair) throws Exception {
                        RoomInfoRsp.DataBean roomInfoRsp = pair.first.getData();
                        if (roomInfoRsp != null && roomInfoRsp.getUserIsBan() != 0) {
                            //用户被封禁 直接关闭页面 给个toast提示用户即可
                            LoadingDialog.hide();
                            getActivity().finish();
                            ToastUtil.showShort(R.string.user_account_banned_10405);
                        } else if (roomInfoRsp != null && roomInfoRsp.getAnchorIsBan() != 0) {
                            LoadingDialog.hide();
                            showAnchorFrozonDialog();
                        } else {
                            NikoStreamerLanguageData        nikoStreamerLanguageData = pair.second.getData();
                            if (roomInfoRsp != null && roomInfoRsp.getId() != 0) {
                                getRoomStatus(roomInfoRsp, nikoStreamerLanguageData);
                            } else {
                                LoadingDialog.hide();
                                showSettingFragment(roomInfoRsp, nikoStreamerLanguageData);
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoadingDialog.hide();
                        throwable.printStackTrace();

                        showNetworkErrorDialog();
                    }
                }));


    }


    /**
     * The dialog can't be dismissed by tapping outside. Retry runs checkLiveRoomInfo again and the
     * negative button closes the activity. It is skipped while the activity is missing or
     * finishing.
     */
    public void showNetworkErrorDialog() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            NikoNormalDialog normalDialog = new NikoNormalDialog(getActivity());
            normalDialog.setPositiveButtonText(getString(R.string.niko_retry))
                    .setOutsideCancelable(false)
                    .setMessage(getString(R.string.network_error))
                    .setListener(new NikoNormalDialog.Listener() {
                        @Override
                        public void onDismiss() {
                        }

                        @Override
                        public void onPositiveButtonClick(View view) {
                            checkLiveRoomInfo();
                        }

                        @Override
                        public void onNegativeButtonClick(View view) {
                            getActivity().finish();
                        }
                    })
                    .show();
        }
    }

    @OnClick(R.id.iv_close)
    void onClose() {
        // The close button uses the same path as the system back key.
        onBackPress();
    }

    @Override
    public boolean onBackPress() {
        // While living, back never ends the session directly: it shows a confirmation and returns
        // true to consume the event. During a PK the PK-specific dialog is used and a PK
        // disconnect event is tracked; otherwise the normal end dialog appears. Ending happens
        // only through its positive button.
        if (mIsLiving) {
            NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_ENDLIVE_CLICK);
            if(NikoAnchorPKController.getInstance().getPKStatus()== NikoAnchorPKController.PKStatus.PKING){//PK中
                NikoCrossRoomDialogUtil.showEndPkConfirmDialog(getFragmentManager(),new NikoCrossRoomNormalDialog.Listener() {
                    @Override
                    public void onNegativeButtonClick(View view) {

                    }

                    @Override
                    public void onPositiveButtonClick(View view) {
                        dialogPositiveClick();
                    }

                    @Override
                    public void onDismiss() {

                    }
                });

                NikoTrackerManager.getInstance().onEvent(EventEnum.PK_LINE_DISCONNECT,"from","close_liveroom");
            }else{
                //非PK中 正常关闭
                new NikoNormalDialog(getActivity())
                        .setMessage(getString(R.string.live_room_end_dialog_msg))
                        .setNegativeButtonVisible(false)
                        .setPositiveButtonText(getString(R.string.live_room_end_dialog_btn_end))
                        .showCloseButton(true)
                        .setListener(new NikoNormalDialog.Listener() {
                            @Override
                            public void onDismiss() {
                            }

                            @Override
                            public void onPositiveButtonClick(View view) {
                                dialogPositiveClick();
                            }

                            @Override
                            public void onNegativeButtonClick(View view) {

                            }
                        }).show();
            }
            return true;
        }
        // When not living, back closes the activity and then defers to the base handling.
        if(getActivity() != null) {
            getActivity().finish();
        }
        return super.onBackPress();
    }

    /**
     * Ends the session after confirmation. It tracks the end reason, clears the PK controller's
     * link-mic flag, opens the end screen for mRoomId and finishes. stopLiving is not called, so
     * onDestroy still sees a non-zero mRoomId and does the push and room cleanup.
     */
    private void dialogPositiveClick(){
        NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_ENDLIVE_CONFIRM_CLICK, "ok", "1");
        NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_ENDLIVE_REASON, "reason", "end_button_click");
        NikoAnchorPKController.getInstance().setIsLinkMic(false);
        NikoAnchorLivingEndActivity.show(getActivity(),mRoomId);
        getActivity().finish();
    }

    @Override
    public void showViewerList() {
        // The viewer list is opened in anchor mode, using the current room and the logged-in user
        // as anchor.
        Bundle bundle = new Bundle();
        bundle.putLong("room_id", mRoomId);
        bundle.putLong("anchor_id",UserMgr.getInstance().getUserUdbId());
        bundle.putBoolean("is_anchor",true);
        NikoViewerListDialog dialog = new NikoViewerListDialog();
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), NikoViewerListDialog.class.getName());
        NikoTrackerManager.getInstance().onEvent(EventEnum.LIVING_ROOM_AUDIENCE_LIST_CLICK);
    }

    /**
     * The image is picked in order: the given imageUrl, else the user's avatar URL, else the
     * placeholder drawable. The listener is stored for callActivityResult. The consumer maps false
     * to onFailed and true to onTwitterShareUI.
     */
    @Override
    public void shareToTwitter(String content, String imageUrl, String link, final NikoAnchorLiveSettingFragment.TwitterShareListener listener) {
        mPendingShareTwitterListener = listener;
        final Consumer<Boolean> consumer = new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (!aBoolean) {
                    listener.onFailed();
                } else {
                    listener.onTwitterShareUI();
                }
            }
        };
        if (TextUtils.isEmpty(imageUrl)) {
            if (TextUtils.isEmpty(UserMgr.getInstance().getUserInfo().avatarUrl)) {
                ShareUtil.shareToTwitterSilence(getActivity(), content,R.drawable.place_holder_recommend, link, consumer);
            } else {
                ShareUtil.shareToTwitterSilence(getActivity(), content, UserMgr.getInstance().getUserInfo().avatarUrl, link, consumer);
            }
        } else {
            ShareUtil.shareToTwitterSilence(getActivity(), content, imageUrl, link, consumer);
        }


    }

    /**
     * twitter分享
     *
     * @param content
     * @param uri
     * @param url
     * @param consumer
     */
    public void shareToTwitter(String content, Uri uri, String url, final Consumer<Boolean> consumer) {
        // Storing the consumer also marks a share in progress, which tells callActivityResult to
        // route the next result to ThirdLoginUtil.
        mPendingShareToTwitter = consumer;
        ShareUtil.shareToTwitter(getActivity(), content, uri, url, mPendingShareToTwitter);
    }

    @Override
    public void showLinkMicDialogGuide() {
        // The preference is written false before showing, so showLinkMicListDialog offers this
        // guide only once.
        SharedPreferenceManager.WriteBooleanPreferences("linkmic", "anchor_guide_dialog_shown", false);
        NikoLivingRookieGuideDialog dialog = NikoLivingRookieGuideDialog.newInstance(1);
        dialog.setOnStartClickListener(new NikoLivingRookieGuideDialog.OnStartClickListener() {
            @Override
            public void onStartClick() {
                NikoTrackerManager.getInstance().onEvent(EventEnum.STREAMER_GUIDE_EXPERIENCE_NOW);
            }

            @Override
            public void onDismissClick() {
                NikoTrackerManager.getInstance().onEvent(EventEnum.STREAMER_GUIDE_CLOSE);
            }
        });
        dialog.showAllowingStateLoss(getFragmentManager(), null);
    }

    /**
     * 透传下行包分类处理
     * 被封禁
     *
     * @param packet
     */
    private void handlerPacket(TransDownPacketRspContent packet) {
        int id = packet.getPenaltyInformationId();
        switch (id) {
            case 1:   //封号
                NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_ENDLIVE_REASON, "reason", "account_exception");
                stopLiving(ERROR_CODE_ACCOUNT_BANNED);
                break;
            case 2:
                NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_ENDLIVE_REASON, "reason", "account_exception");
                if (mIsLiving) {
                    stopLiving(ERROR_ANCHOR_FROZON);
                }
                showAnchorFrozonDialog();
                break;
            case 9://卡流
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


    @Override
    public void showAnchorFrozonDialog() {
        // The dialog can't be closed by tapping outside. The positive button opens customer
        // service only for a logged-in user, and any dismissal finishes the activity.
        NikoNormalDialog normalDialog = new NikoNormalDialog(getActivity());
        normalDialog.setNegativeButtonVisible(false)
                .setPositiveButtonText(getString(R.string.official_service_center))
                .setOutsideCancelable(false)
                .showCloseButton(true)
                .setMessage(getString(R.string.message_anchor_living_channel_banned))
                .setListener(new NikoNormalDialog.Listener() {
                    @Override
                    public void onDismiss() {
                        getActivity().finish();
                    }

                    @Override
                    public void onPositiveButtonClick(View view) {
                        if (UserMgr.getInstance().isLogged()) {
                            Intent intent = new Intent(NikoAnchorLiveRoomFragmentBase.this.getActivity(), NewCustomerSystemActivity.class);
                            startActivity(intent);
                            NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_SETTING_SERVICE_CLICK);
                        }
                    }

                    @Override
                    public void onNegativeButtonClick(View view) {

                    }
                })
                .show();
    }


    @Override
    public void onUserAccountBanned() {
        // The activity is finished before the toast is shown.
        getActivity().finish();
        ToastUtil.showShort(R.string.sequence_closure_desc);
    }

    /**
     * Host callback set through setAnchorLiveListener. onLiveCountdownStart is called when the
     * countdown animation begins, and only if a listener was set.
     */
    protected AnchorLiveListener mAnchorLiveListener;
    public void setAnchorLiveListener(AnchorLiveListener listener){
        mAnchorLiveListener=listener;
    }

    public interface AnchorLiveListener{
        void onRealStartLive();
        void onLiveCountdownStart(int liveType);
    }

    /**
     * The host activity must forward its results here. Each pending Twitter target gets at most
     * one result and is then cleared. The preview is restarted after returning from the
     * third-party app, and ThirdShareManager receives every result.
     */
    public void callActivityResult(int requestCode, int resultCode, Intent data) {
        if (mPendingShareTwitterListener != null) {
            mPendingShareTwitterListener.onActivityResult(requestCode, resultCode, data);
            mPendingShareTwitterListener = null;
        }

        if (mPendingShareToTwitter != null) {
            ThirdLoginUtil.getInstance().onActivityResult(requestCode, resultCode, data);
            mPendingShareToTwitter = null;
        }
        //跳转到三方分享 返回后重新启动预览
        startPreview();
        ThirdShareManager.getInstance().onActivityResultForThirdShare(requestCode, resultCode, data);
    }

    /**
     * Empty implementations of the link-mic and beauty callbacks; subclasses override the ones
     * they support.
     */
    @Override
    public void requestUpMicClick() {

    }

    @Override
    public void stopLinkClick() {

    }


    @Override
    public void toggleBeautySettings() {

    }

    /**
     * A view set here is replaced the next time getCameraPushView runs inside a
     * NikoBroadcastGroupActivity.
     */
    public void setCameraPushView(CameraPushViewForOffScreenRender cameraPushView) {
        mCameraPushView = cameraPushView;
    }

    public CameraPushViewForOffScreenRender getCameraPushView() {
        // Prefers the host activity's push view and caches it. Outside that activity it returns
        // whatever was stored last, which may be null.
        if (getActivity()!=null&&getActivity() instanceof NikoBroadcastGroupActivity) {
            mCameraPushView = ((NikoBroadcastGroupActivity) getActivity()).mCameraPushView;
        }
        return mCameraPushView;
    }

}
