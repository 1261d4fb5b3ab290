/*
 * Runs an anchor's live broadcast: it captures camera frames, feeds them to the media SDK wrapper,
 * joins the anchor's own channel and publishes the stream. Two CameraPushView instances share the
 * camera role. The full-width one serves normal broadcasting, and the left one in the PK video
 * panel serves cross-room sessions. Whether that panel is GONE decides which view is active for
 * every lifecycle, beauty and camera call. SDK callbacks in mEventHandler drive the cross-room
 * state kept in the NikoAnchorPKController singleton and swap views as that state moves. The
 * link-mic controller, live monitor and stream mixing are set up after realStartLive and the first
 * channel join.
 */
package com.dallevex.niko.broadcast.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManager;

import com.apkfuns.logutils.LogUtils;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.broadcast.agora.AgoraSdk;
import com.dallevex.niko.broadcast.agora.MediaSDKWrapper;
import com.dallevex.niko.broadcast.api.LiveInterService;
import com.dallevex.niko.broadcast.beautysdk.BeautyParam;
import com.dallevex.niko.broadcast.beautysdk.IBeautyHelper;
import com.dallevex.niko.broadcast.report.ErrorAndWarningReportHandler;
import com.dallevex.niko.broadcast.report.LiveStreamReportHandler;
import com.dallevex.niko.broadcast.report.UserLinkType;
import com.dallevex.niko.broadcast.widget.CameraPushView;
import com.dallevex.niko.common.event.LinkMicSlotChangeEvent;
import com.dallevex.niko.common.websocket.bean.LivingRoomDrawNoviceGuideEvent;
import com.dallevex.niko.common.widget.NikoDataCardDialog;
import com.dallevex.niko.common.widget.NikoRoomManageDialog;
import com.dallevex.niko.crossroom.NikoAnchorPKController;
import com.dallevex.niko.crossroom.bean.NikoChannelInfo;
import com.dallevex.niko.crossroom.bean.NikoCrossRoomInfo;
import com.dallevex.niko.crossroom.bean.NikoPenddingInviteeInfo;
import com.dallevex.niko.crossroom.util.NikoCrossRoomDialogUtil;
import com.dallevex.niko.crossroom.widget.NikoCrossRoomNormalDialog;
import com.dallevex.niko.crossroom.widget.NikoOtherPKView;
import com.duowan.Show.UserDataRsp;
import com.dallevex.niko.livingroom.event.LivingRoomManageResultEvent;
import com.dallevex.niko.livingroom.manager.LivingRoomDrawNoviceGuideManager;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.utils.LivingRoomUtil;
import com.dallevex.niko.livingroom.utils.ShareUtil;

import huya.com.image.manager.ImageLoadManager;
import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.http.manager.RetrofitManager;
import com.duowan.Show.SetRoomConfigReq;
import com.duowan.Show.SetRoomConfigRsp;
import huya.com.libcommon.http.udb.util.UdbUtil;
import huya.com.libcommon.log.LogManager;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.monitor.NikoMonitorManager;
import huya.com.libcommon.permission.PermissionUtils;
import huya.com.libcommon.systemstatus.SystemStatusHelper;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.DensityUtil;
import huya.com.libcommon.utils.ResourceUtils;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.utils.ToastUtil;

import io.agora.rtc.video.VideoEncoderConfiguration;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NikoAnchorLiveRoomActivityAgora extends NikoAnchorLiveRoomActivityBase
        implements CameraPushView.FrameListener, NikoAnchorBeautySettingsDialog.Listener,
        AnchorLinkMicController.Listener, NikoDataCardDialog.Listener,
        AnchorLiveMonitor.Listener {

    /**
     * Log tag used with LogManager and KLog.
     */
    private static final String TAG = "NikoAnchorLiveRoomActivityAgora";

    /**
     * Output encode settings. These defaults hold until realStartLive replaces them with server
     * values. mFps is always one of 10, 15, 24 or 30, so the render-timer period 1000 / mFps never
     * divides by zero.
     */
    private int mFps = 15;
    private int mOutputWidth = 480;
    private int mOutputHeight = 864;
    private int mBitrate = 1200000;

    /**
     * Both report handlers are built in onCreate before initEngine, so they already exist when
     * registered as SDK handlers. They are removed again in releaseEngine.
     */
    private ErrorAndWarningReportHandler errorAndWarningReportHandler = null;
    private LiveStreamReportHandler liveStreamReportHandler = null;

    /**
     * Disposed only in onDestroy, because it is not added through addDisposable.
     */
    private Disposable liveOneMinuteTimer;
    private ImageView mIvBg;
    private View mRootView;
    /**
     * Publish URL from realStartLive. It is re-added after a rejoin, removed in stopLiving, and
     * passed to the mixer when no cross-room or PK is active.
     */
    private String mPublishStreamUrl;
    /**
     * Full-width preview. It is the active capture view while mLLPkVideoPanel is GONE.
     */
    private CameraPushView mCameraPushView;
    private FrameLayout mLinkSlot1;
    private FrameLayout mLinkSlot2;
    private View mLinkSlotHolder1;
    private View mLinkSlotHolder2;
    private NikoAnchorBeautySettingsDialog mBeautySettingsDialog;
    private TextView mNetworkHint;
    /**
     * Pending 3-second auto-hide of the network hint. It is disposed when a new error hint appears
     * so the error stays shown.
     */
    private Disposable mDelayHideNetworkHintTimer;

    /**
     * Created lazily on the first channel join in initLinkMicController. It stays null before
     * that, which is why the slot click handlers and guest callbacks check for null.
     */
    private AnchorLinkMicController mLinkMicController;
    private View mLinkMicGuide;
    private Disposable mDelayHideGuideDisposable;

    /**
     * Stream key from realStartLive. It is passed as the uid argument every time this anchor joins
     * a channel.
     */
    private int mMyStreamKey;
    /**
     * java.util.Timer that requests a render from the active CameraPushView at the output frame
     * rate. At most one exists, because startRenderTimer always cancels the old one first.
     */
    private Timer mRenderTimer;
    private View mLinkSlotClose1;
    private View mLinkSlotClose2;

    private FrameLayout mFlOtherPkPanel;
    /**
     * Left-side capture view inside the PK video panel. It is active while mLLPkVideoPanel is
     * VISIBLE.
     */
    private CameraPushView mLeftCaraPushView;
    private LinearLayout mLLPkVideoPanel;
    private AnchorLiveMonitor mLiveMonitor;
    /**
     * Top system-window inset in pixels, also handed to the PK controller for plugin positioning.
     */
    private int mFitSystemTomMargin;
    private View mFitSystemWindowContainer;

    /**
     * SDK event handler registered in initEngine. Its join, leave and user callbacks carry the
     * cross-room state machine: JOINING becomes WAITING on join, WAITING becomes SUCCEED when the
     * peer appears, and LEAVING becomes NONE after the own channel is rejoined.
     */
    private AgoraSdk.IAgoraHandler mEventHandler = new AgoraSdk.SimpleAgoraHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid) {
            // The link-mic guide is scheduled only while the "anchor_guide_shown" flag is false.
            // showLinkMicGuide sets that flag at once, so the guide appears once per install
            // rather than once per join.
            if (!SharedPreferenceManager.ReadBooleanPreferences("linkmic", "anchor_guide_shown", false)) {
                addDisposable(Observable.timer(1, TimeUnit.SECONDS, Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                showLinkMicGuide();
                            }
                        }));
            }
            // Safe to call on every join, because the controller is created only when
            // mLinkMicController is still null.
            initLinkMicController();
            // A join while JOINING means the cross-room channel was entered, so the state waits
            // for the peer. A join while LEAVING means the own channel was re-entered, so capture
            // moves back to the full-width view.
            if (NikoAnchorPKController.getInstance().getCrossRoomStatus() == NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_JOINING) {
                LogUtils.i("LivingRoom-->onJoinChannelSuccess 更新状态为CROSS_ROOM_WAITING");
                NikoAnchorPKController.getInstance().changeCrossRoomStatus(NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_WAITING);
            } else if (NikoAnchorPKController.getInstance().getCrossRoomStatus() == NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_LEAVING) {
                LogUtils.i("LivingRoom-->onJoinChannelSuccess 更新状态为CROSS_ROOM_NONE");
                NikoAnchorPKController.getInstance().changeCrossRoomStatus(NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_NONE);
                changeToCameraPushView(mLeftCaraPushView, mCameraPushView);
                // An invitation queued while the previous cross room was ending is sent now that
                // the anchor is back in its own channel.
                if (NikoAnchorPKController.getInstance().getPenddingInviteeInfo() != null) {
                    NikoPenddingInviteeInfo nikoCrossInviteeBean = NikoAnchorPKController.getInstance().getPenddingInviteeInfo();
                    NikoAnchorPKController.getInstance().inviteAnchor(nikoCrossInviteeBean.friendName, nikoCrossInviteeBean.avatarUrl, nikoCrossInviteeBean.friendUdbId,
                            nikoCrossInviteeBean.friendRoomId, nikoCrossInviteeBean.friendPrivilegeList, null, null);
                }
            }
            // Cleared on every join, so a pending invitee is used at most once, and only on the
            // LEAVING path.
            NikoAnchorPKController.getInstance().setPenddingInviteeInfo(null);
            AnchorLiveStateReporter.reportChannelCreateAndStreamStart(mRoomId);
            // Runs after initLinkMicController, so mLinkMicController is non-null when
            // setLiveTranscoding takes the mixing path.
            setLiveTranscoding();
        }

        @Override
        public void onLeaveChannel() {
            // Clears the peer's video view before deciding which channel to join next.
            removeOtherPkVideoView();
            LogUtils.i("LivingRoom-->onLeaveChannel,当前状态:" + NikoAnchorPKController.getInstance().getCrossRoomStatus());
            removeOtherPkVideoView();
            // Leaving while JOINING means the anchor left its own channel to enter the cross-room
            // one. The upstream type of the other room is fetched first, and the join happens only
            // in the success callback.
            if (NikoAnchorPKController.getInstance().getCrossRoomStatus() == NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_JOINING) {
                final NikoCrossRoomInfo nikoCrossRoomInfo = NikoAnchorPKController.getInstance().getNikoCrossRoomInfo();
                if (nikoCrossRoomInfo != null){
                    MediaSDKWrapper.getInstance().getUpStreamType(nikoCrossRoomInfo.getOtherRoomCrossPkUser().lRoomId, new MediaSDKWrapper.IMediaSDKCallback() {
                        @Override
                        public void onSuccess() {
                            setRoomConfigMediaSdk();
                            // Joins the cross-room channel with the cross-room token and name but
                            // keeps this anchor's own stream key as uid.
                            MediaSDKWrapper.getInstance().joinChannel(nikoCrossRoomInfo.mToken,
                                    nikoCrossRoomInfo.mChannelName, null, mMyStreamKey);
                            MediaSDKWrapper.getInstance().joinChannelHysdk(nikoCrossRoomInfo.getOtherRoomCrossPkUser().lRoomId,true);
                        }
                    });
                }else {
                    NikoAnchorPKController.getInstance().changeCrossRoomStatus(NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_NONE);
                }
            } else if (NikoAnchorPKController.getInstance().getCrossRoomStatus() == NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_LEAVING) {
                // Leaving while LEAVING means the cross-room channel was exited, so the anchor
                // rejoins its own channel with the saved token and name.
                MediaSDKWrapper.getInstance().joinChannel(mToken, mChannelName, null, mMyStreamKey);
                // When the wrapper reports isUseHysdk, the join-success path is run directly here.
                // That applies the LEAVING to NONE transition, the view swap and the transcoding
                // setup.
                if (MediaSDKWrapper.getInstance().isUseHysdk()) {
                    onJoinChannelSuccess(mChannelName, mMyStreamKey);
                }
            }
        }

        @Override
        public void onStreamPublished(String url, int error) {
            LogUtils.i("LivingRoom-->onStreamPublished,error:" + error);
            // Error 0 or 19 is counted as a started forward. Any other code is reported as a
            // forward end carrying that code.
            if (error == 0 || error == 19) {
                //success, go on
                AnchorLiveStateReporter.reportForwardStart(mRoomId, url);
            } else {
                //failed
                AnchorLiveStateReporter.reportForwardEnd(mRoomId, url, error);
            }
        }

        @Override
        public void onStreamUnpublished(String url) {
            LogUtils.i("LivingRoom-->onStreamUnpublished");
        }

        @Override
        public void onRejoinChannelSuccess() {
            LogUtils.i("LivingRoom-->onRejoinChannelSuccess");

            // A rejoin re-registers the publish URL, when one is known, and re-applies
            // transcoding.
            if (!TextUtils.isEmpty(mPublishStreamUrl)) {
                MediaSDKWrapper.getInstance().addPublishStreamUrl(mPublishStreamUrl);
            }
            setLiveTranscoding();
        }

        @Override
        public void onUserJoined(int uid) {
            super.onUserJoined(uid);
            // While WAITING, the first remote user is taken as the cross-room peer. The state
            // becomes SUCCEED, capture moves to the left view, the uid is registered with the PK
            // controller, and the peer's view is added. If the state is already SUCCEED, only the
            // mix layout is refreshed.
            if (NikoAnchorPKController.getInstance().getCrossRoomStatus() == NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_WAITING) {
                NikoAnchorPKController.getInstance().changeCrossRoomStatus(NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_SUCCEED);
                changeToCameraPushView(mCameraPushView, mLeftCaraPushView);
                LogUtils.i("LivingRoom-->onUserJoined 更新状态为CROSS_ROOM_SUCCEED,uid:" + uid);
                NikoAnchorPKController.getInstance().addPkUid(uid);
                addOtherPkVideoView(uid);
                setLiveTranscoding();
            } else if (NikoAnchorPKController.getInstance().getCrossRoomStatus() == NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_SUCCEED) {
                LogUtils.i("LivingRoom-->onUserJoined CROSS_ROOM_SUCCEED,uid:" + uid);
                setLiveTranscoding();
            }
        }

        @Override
        public void onUserOffline(int uid) {
            super.onUserOffline(uid);
            LogUtils.i("LivingRoom-->onUserOffline,uid:" + uid);
            // Any remote user going offline is passed to the PK controller, which decides whether
            // it ends the cross room.
            NikoAnchorPKController.getInstance().endCrossRoom(uid, false);
        }

        @Override
        public void onError(int error) {
            super.onError(error);
            LogUtils.i("LivingRoom-->onError,err:" + error);
        }


    };

    /**
     * Builds the peer's video view from the current cross-room info, so that info must be non-null
     * when a user joins in WAITING state. The close button asks for confirmation, and the
     * data-card action opens the peer anchor's card.
     */
    private void addOtherPkVideoView(int uid) {
        NikoCrossRoomInfo nikoCrossRoomInfo = NikoAnchorPKController.getInstance().getNikoCrossRoomInfo();
        final NikoOtherPKView nikoOtherPKView = new NikoOtherPKView(this);
        nikoOtherPKView.init(uid, nikoCrossRoomInfo.getOtherRoomCrossPkUser().lUid, nikoCrossRoomInfo.getOtherRoomCrossPkUser().sName, new NikoOtherPKView.OtherPKViewListener() {
            @Override
            public void onCloseClick() {
                showEndCrossRoomDialog();
            }

            @Override
            public void showOtherAnchorDataCard() {
                LivingRoomUtil.showUserDataCardDialog(getSupportFragmentManager(), NikoAnchorPKController.getInstance().getNikoCrossRoomInfo().getOtherRoomCrossPkUser().getLUid(), "cross_room", true);
            }
        });
        mFlOtherPkPanel.addView(nikoOtherPKView);
    }

    /**
     * Null-checked because onLeaveChannel can fire before onCreate has bound the panel.
     */
    private void removeOtherPkVideoView() {
        if (mFlOtherPkPanel != null) {
            mFlOtherPkPanel.removeAllViews();
        }
    }

    /**
     * Only the positive button acts: it asks the PK controller to stop the cross room. The dialog
     * chosen depends on state: an end-PK confirmation with a tracking event while PKING, and a
     * cancel-cross-room confirmation otherwise.
     */
    private void showEndCrossRoomDialog() {
        NikoCrossRoomNormalDialog.Listener listener = new NikoCrossRoomNormalDialog.Listener() {
            @Override
            public void onPositiveButtonClick(View v) {
                NikoAnchorPKController.getInstance().requestStopCrossRoom();
            }

            @Override
            public void onNegativeButtonClick(View v) {

            }

            @Override
            public void onDismiss() {

            }
        };
        if (NikoAnchorPKController.getInstance().getPKStatus() == NikoAnchorPKController.PKStatus.PKING) {
            NikoCrossRoomDialogUtil.showEndPkConfirmDialog(getSupportFragmentManager(), listener);
            NikoTrackerManager.getInstance().onEvent(EventEnum.PK_LINE_DISCONNECT, "from", "video window");
        } else {
            NikoCrossRoomDialogUtil.showCrossRoomCancelConfirmConfirmDialog(getSupportFragmentManager(), listener);
        }
    }

    /**
     * Creates the controller once and gives it both slot containers. init(this) runs after the
     * listener is set, so any callbacks during init reach this activity.
     */
    private void initLinkMicController() {
        if (mLinkMicController == null) {
            mLinkMicController = new AnchorLinkMicController(mRoomId);
            mLinkMicController.setSlots(mLinkSlot1, mLinkSlot2);
            mLinkMicController.setListener(this);
            mLinkMicController.init(this);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        LogManager.i(TAG, "onCreate");
        // super.onCreate must run first: the base class sets up the content view from
        // getContentViewLayoutID and supplies mBtnClose, so the findViewById calls below depend on
        // it.
        super.onCreate(savedInstanceState);

        mRootView = findViewById(R.id.root_view);
        mIvBg = mRootView.findViewById(R.id.iv_bg);
        mFlOtherPkPanel = mRootView.findViewById(R.id.fl_other_pk_panel);
        mLLPkVideoPanel = mRootView.findViewById(R.id.ll_pk_video_panel);
        mLeftCaraPushView = mRootView.findViewById(R.id.cpv_left);
        EventBusManager.register(this);
        mCameraPushView = (CameraPushView) mRootView.findViewById(R.id.camera_push_view);
        mCameraPushView.addFrameListener(this);

        // The preview stays hidden until first layout. The posted runnable runs after measurement,
        // so getWidth returns the real width.
        mCameraPushView.setVisibility(View.INVISIBLE);
        mCameraPushView.post(new Runnable() {
            @Override
            public void run() {
                mCameraPushView.setVisibility(View.VISIBLE);
                // The PK panel height comes from half the preview width. For example, a 1080 px
                // preview gives a half width of 540, which goes to calPkHeight. The panel's top
                // margin and height are then passed on so the PK plugin can line up with it.
                int videoHalfWidth = mCameraPushView.getWidth() / 2;
                int height = NikoAnchorPKController.getInstance().calPkHeight(videoHalfWidth);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mLLPkVideoPanel.getLayoutParams();
                lp.height = height;
                mLLPkVideoPanel.setLayoutParams(lp);
                NikoAnchorPKController.getInstance().setPKPluginYPosition(lp.topMargin, height);
            }
        });
        // The preview gets the larger side as width. With the defaults 480 and 864, setVideoSize
        // receives (864, 480).
        int width = Math.max(mOutputWidth, mOutputHeight);
        int height = Math.min(mOutputWidth, mOutputHeight);
        mCameraPushView.setVideoSize(width, height);
        // Must follow the view lookups above, because initBeautyParams configures both push views.
        initBeautyParams();
        mLinkSlot1 = (FrameLayout) mRootView.findViewById(R.id.link_slot_1);
        mLinkSlot2 = (FrameLayout) mRootView.findViewById(R.id.link_slot_2);

        mLinkSlotHolder1 = mRootView.findViewById(R.id.link_slot_holder_1);
        // Holder and close clicks pass slot numbers 1 and 2 to the controller. Before the first
        // join they do nothing because the controller is null.
        mLinkSlotHolder1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLinkMicController != null) {
                    mLinkMicController.performMenu(1);
                }
            }
        });
        mLinkSlotHolder2 = mRootView.findViewById(R.id.link_slot_holder_2);
        mLinkSlotHolder2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLinkMicController != null) {
                    mLinkMicController.performMenu(2);
                }
            }
        });

        mLinkSlotClose1 = mRootView.findViewById(R.id.btn_close_holder_1);
        mLinkSlotClose1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLinkMicController != null) {
                    mLinkMicController.performClose(1);
                }
            }
        });
        mLinkSlotClose2 = mRootView.findViewById(R.id.btn_close_holder_2);
        mLinkSlotClose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLinkMicController != null) {
                    mLinkMicController.performClose(2);
                }
            }
        });

        // The link slots stay hidden until realStartLive shows them, and stopLiving hides them
        // again.
        mLinkSlotHolder1.setVisibility(View.GONE);
        mLinkSlotHolder2.setVisibility(View.GONE);

        mLinkSlotClose1.setVisibility(View.INVISIBLE);
        mLinkSlotClose2.setVisibility(View.INVISIBLE);
        mFitSystemWindowContainer = mRootView.findViewById(R.id.fit_system_window_container);
        mNetworkHint = mRootView.findViewById(R.id.txt_network_hint);

        // On API 21 and later, the top inset is read from window insets as they arrive. On older
        // releases it is read once from the platform status_bar_height dimen and applied the same
        // way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.setOnApplyWindowInsetsListener(mNetworkHint, new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                    // The hint's top padding is the status-bar inset plus 10dp, so its text sits
                    // below the status bar.
                    mNetworkHint.setPadding(0, insets.getSystemWindowInsetTop() + DensityUtil.dip2px(NikoAnchorLiveRoomActivityAgora.this, 10)
                            , 0, DensityUtil.dip2px(NikoAnchorLiveRoomActivityAgora.this, 10));
                    return insets;
                }
            });
            ViewCompat.setOnApplyWindowInsetsListener(mFitSystemWindowContainer, new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                    LogManager.d("WindowInsets", "%d %d", insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetBottom());
                    mFitSystemWindowContainer.setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
                    mFitSystemTomMargin = insets.getSystemWindowInsetTop();
                    NikoAnchorPKController.getInstance().setFitSystemPaddingTop(mFitSystemTomMargin);
                    return insets;
                }
            });
            ViewCompat.setOnApplyWindowInsetsListener(mBtnClose, new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mBtnClose.getLayoutParams();
                    // The close button's top margin is 18dp in pixels plus the top inset. With an
                    // inset of 63 px, that is 63 px more than 18dp.
                    layoutParams.topMargin = DensityUtil.dip2px(v.getContext(), 18) + insets.getSystemWindowInsetTop();
                    mBtnClose.setLayoutParams(layoutParams);
                    return insets;
                }
            });
        } else {
            int statusBarHeight = 0;
            Resources resources = getResources();
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the dimen is missing. In that case statusBarHeight
            // stays 0 and only the dp offsets apply.
            if (resourceId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resourceId);
            }
            mNetworkHint.setPadding(0, DensityUtil.dip2px(this, 10) + statusBarHeight
                    , 0, DensityUtil.dip2px(this, 10));
            mFitSystemWindowContainer.setPadding(0, DensityUtil.dip2px(this, 10) + statusBarHeight, 0, DensityUtil.dip2px(this, 0));
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mBtnClose.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dip2px(this, 18) + statusBarHeight;
            mBtnClose.setLayoutParams(layoutParams);
        }

        // Both handlers start with mRoomId as known at creation, and realStartLive updates their
        // room id later.
        errorAndWarningReportHandler = new ErrorAndWarningReportHandler(mRoomId, UserMgr.getInstance().getUserUdbId(), UserLinkType.LINKER);
        liveStreamReportHandler = new LiveStreamReportHandler(mRoomId, UserMgr.getInstance().getUserUdbId(), UserLinkType.LINKER, 0, 0);
        // initEngine registers the report handlers built just above, so it must come after them.
        initEngine();
        // The activity closes at once when the wrapper reports no texture encode support.
        if (!MediaSDKWrapper.getInstance().isTextureEncodeSupport()) {
            KLog.info(TAG, "The device not support texture encode ");
            ToastUtil.showShort(R.string.device_can_not_support_broadcasting);
            finish();
        }
    }

    /**
     * Beauty starts enabled. A uid on the config blacklist, total memory under
     * minBeautyTotalMemory, or CPU usage over maxCpuUsage turns it off, and nothing in this class
     * turns it back on.
     */
    private boolean mEnableBeauty = true;
    private int mMemTotal = 0;
    private int mMemAvail = 0;
    private int mCpuUsage = 0;

    /**
     * Decides whether beauty is enabled and loads the saved beauty and filter settings into both
     * push views. When the device's total memory is under minPublishTotalMemory, the method
     * finishes the activity and returns early, skipping the CPU check and the beauty setup.
     */
    private void initBeautyParams() {
        AnchorOnlineConfig.Model model = AnchorOnlineConfig.sModel;
        if (model != null) {
            List<Long> blacklist = model.blacklist;
            if (blacklist != null && !blacklist.isEmpty()) {
                long uid = UserMgr.getInstance().getUserId();
                if (blacklist.contains(uid)) {
                    mEnableBeauty = false;
                }
            }
        }
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        boolean isLow = am.isLowRamDevice();
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // totalMem and availMem are bytes, and dividing twice by 1024 gives whole megabytes. For
        // example, 3,221,225,472 bytes becomes 3072.
        mMemTotal = (int) (mi.totalMem / 1024 / 1024);
        mMemAvail = (int) (mi.availMem / 1024 / 1024);
        LogManager.i("MemInfo", "isLowRam %s, avail:%d total:%d lowMem:%s", String.valueOf(isLow), mMemAvail, mMemTotal, String.valueOf(mi.lowMemory));
        if (model != null) {
            LogManager.i("MemInfo", "AnchorOnlineConfig.Model:" + model.toString());
            if (mMemTotal < model.minPublishTotalMemory) {
                finish();
                ToastUtil.showShort(R.string.device_can_not_support_broadcasting);
                return;
            }
            if (mMemTotal < model.minBeautyTotalMemory) {
                mEnableBeauty = false;
            }
        }
        // The CPU fraction is scaled to a percentage and truncated, so 0.427 becomes 42. Beauty is
        // pushed to both views only once this async result or its error arrives.
        addDisposable(SystemStatusHelper.getCpuUsage().compose(RxThreadComposeUtil.applySchedulers())
                .map(new Function<Double, Integer>() {
                    @Override
                    public Integer apply(@NonNull Double aDouble) throws Exception {
                        return (int) (aDouble * 100);
                    }
                })
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(@NonNull Integer cpu) throws Exception {
                        mCpuUsage = cpu;
                        LogManager.i("CpuUsage", "cpu is %d", mCpuUsage);
                        if (model != null) {
                            // &= can only clear the flag, so a high CPU reading never re-enables
                            // beauty that the blacklist or a memory check has turned off.
                            mEnableBeauty &= mCpuUsage <= model.maxCpuUsage;
                        }
                        mCameraPushView.setBeautyEnable(mEnableBeauty);
                        mLeftCaraPushView.setBeautyEnable(mEnableBeauty);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        LogManager.e("CpuUsage", throwable.getMessage());
                        // On failure, usage is recorded as 0 and the flag decided so far is
                        // applied unchanged.
                        mCpuUsage = 0;
                        mCameraPushView.setBeautyEnable(mEnableBeauty);
                        mLeftCaraPushView.setBeautyEnable(mEnableBeauty);
                    }
                }));

        // When decoding the placeholder bitmap runs out of memory, both views fall back to a solid
        // colour background of 360 by 640.
        try {
            mCameraPushView.setNoCameraBg(BitmapFactory.decodeResource(getResources(), R.drawable.living_room_bg));
            mLeftCaraPushView.setNoCameraBg(BitmapFactory.decodeResource(getResources(), R.drawable.living_room_bg));
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            mCameraPushView.setNoCameraBg(Color.parseColor("#612844"), 360, 640);
            mLeftCaraPushView.setNoCameraBg(Color.parseColor("#612844"), 360, 640);
        }
        // Both views receive the same four saved factors, so whichever view becomes active starts
        // with the anchor's last settings.
        mCameraPushView.setBeautyParam(new BeautyParam(IBeautyHelper.BeautyIndex.SMOOTH,
                NikoAnchorBeautySettingConfig.getInstance(this).getSkinFactor()));
        mCameraPushView.setBeautyParam(new BeautyParam(IBeautyHelper.BeautyIndex.WHITE,
                NikoAnchorBeautySettingConfig.getInstance(this).getWhiteFactor()));
        mCameraPushView.setBeautyParam(new BeautyParam(IBeautyHelper.BeautyIndex.BIG_EYE,
                NikoAnchorBeautySettingConfig.getInstance(this).getEyeFactor()));
        mCameraPushView.setBeautyParam(new BeautyParam(IBeautyHelper.BeautyIndex.THIN_FACE,
                NikoAnchorBeautySettingConfig.getInstance(this).getFaceFactor()));

        mLeftCaraPushView.setBeautyParam(new BeautyParam(IBeautyHelper.BeautyIndex.SMOOTH,
                NikoAnchorBeautySettingConfig.getInstance(this).getSkinFactor()));
        mLeftCaraPushView.setBeautyParam(new BeautyParam(IBeautyHelper.BeautyIndex.WHITE,
                NikoAnchorBeautySettingConfig.getInstance(this).getWhiteFactor()));
        mLeftCaraPushView.setBeautyParam(new BeautyParam(IBeautyHelper.BeautyIndex.BIG_EYE,
                NikoAnchorBeautySettingConfig.getInstance(this).getEyeFactor()));
        mLeftCaraPushView.setBeautyParam(new BeautyParam(IBeautyHelper.BeautyIndex.THIN_FACE,
                NikoAnchorBeautySettingConfig.getInstance(this).getFaceFactor()));

        NikoAnchorBeautySettingConfig.Filter filter = NikoAnchorBeautySettingConfig.getInstance(this).getFilter();
        // The saved filter is applied only when one exists. A null filter leaves filtering at the
        // views' own default.
        if (filter != null) {
            mCameraPushView.enableFilter(true);
            mCameraPushView.setFilterStyle(filter.path);
            mCameraPushView.setFilterStrength(NikoAnchorBeautySettingConfig.getInstance(this).getFilterStrength());

            mLeftCaraPushView.enableFilter(true);
            mLeftCaraPushView.setFilterStyle(filter.path);
            mLeftCaraPushView.setFilterStrength(NikoAnchorBeautySettingConfig.getInstance(this).getFilterStrength());


        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only the active view, chosen by panel visibility, is resumed and kept awake. The render
        // timer is restarted at the current mFps.
        if (mLLPkVideoPanel.getVisibility()==View.GONE){
            mCameraPushView.setKeepScreenOn(true);
            mCameraPushView.onResume();
        }else {
            mLeftCaraPushView.setKeepScreenOn(true);
            mLeftCaraPushView.onResume();
        }

        startRenderTimer();
    }

    @Override
    protected void onStop() {
        // Mirror of onStart: the render timer is stopped first, then the active view is paused and
        // stops keeping the screen on.
        super.onStop();
        stopRenderTimer();
        if (mLLPkVideoPanel.getVisibility()==View.GONE){
            mCameraPushView.setKeepScreenOn(false);
            mCameraPushView.onPause();
        }else {
            mLeftCaraPushView.setKeepScreenOn(false);
            mLeftCaraPushView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        LogManager.i(TAG, "onDestroy");
        super.onDestroy();
        // Releases the PK controller and unregisters from the event bus before stopping the live
        // session and tearing down the SDK.
        NikoAnchorPKController.getInstance().release();
        EventBusManager.unregister(this);
        stopLiving(0);
        releaseEngine();
        if (liveOneMinuteTimer != null && !liveOneMinuteTimer.isDisposed()){
            liveOneMinuteTimer.dispose();
        }
    }

    @Override
    public void finish() {
        LogManager.i(TAG, "finish");
        super.finish();
        NikoAnchorPKController.getInstance().release();
        stopLiving(0);
        releaseEngine();

    }

    /**
     * Returns at once when mIsLiving is false. Otherwise it stops the monitor and hint timer,
     * resets the slot UI, reports stream and channel end with the reason, releases link mic, stops
     * publishing, removes the publish URL and leaves the channel. The base class runs last.
     */
    @Override
    protected void stopLiving(int reason) {
        if (!this.mIsLiving) {
            return;
        }
        LogManager.i(TAG, "stopLiving %d", reason);
        if (mLiveMonitor != null) {
            mLiveMonitor.stop();
        }
        if (mDelayHideNetworkHintTimer != null) {
            mDelayHideNetworkHintTimer.dispose();
        }
        mNetworkHint.setVisibility(View.INVISIBLE);

        mLinkSlotHolder1.setVisibility(View.GONE);
        mLinkSlotHolder2.setVisibility(View.GONE);

        mLinkSlotClose1.setVisibility(View.INVISIBLE);
        mLinkSlotClose2.setVisibility(View.INVISIBLE);

        AnchorLiveStateReporter.reportForwardEnd(mRoomId, mPublishStreamUrl, reason);
        AnchorLiveStateReporter.reportStreamEndAndChannelClose(mRoomId, reason);
        if (null != mLinkMicController) {
            mLinkMicController.release();
        }
        MediaSDKWrapper.getInstance().stopPublish();
        LivingRoomManager.getInstance().setIsBroadcast(false);
        if (!TextUtils.isEmpty(mPublishStreamUrl)) {
            MediaSDKWrapper.getInstance().removePublishStreamUrl(mPublishStreamUrl);
        }

        MediaSDKWrapper.getInstance().leaveChannel();
        super.stopLiving(reason);
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Both subscriptions redraw the shared background image view, so whichever status changed
        // last decides what mIvBg shows.
        addDisposable(NikoAnchorPKController.getInstance().getCrossRoomStatusSubject().compose(RxThreadComposeUtil.<NikoAnchorPKController.CrossRoomStatus>applySchedulers()).subscribe(new Consumer<NikoAnchorPKController.CrossRoomStatus>() {
            @Override
            public void accept(@NonNull NikoAnchorPKController.CrossRoomStatus crossRoomStatus) throws Exception {
                setCrossRoomBg(crossRoomStatus);
            }
        }));
        addDisposable(NikoAnchorPKController.getInstance().getPKStatusSubject().compose(RxThreadComposeUtil.<NikoAnchorPKController.PKStatus>applySchedulers()).subscribe(new Consumer<NikoAnchorPKController.PKStatus>() {
            @Override
            public void accept(@NonNull NikoAnchorPKController.PKStatus pkStatus) throws Exception {
                setPKBg(pkStatus);
            }
        }));
    }

    /**
     * NONE hides and clears the background. SUCCEED shows the cross-room image URL, or the bundled
     * link-mic drawable when the URL is empty. Any other state leaves the background as it is.
     */
    private void setCrossRoomBg(NikoAnchorPKController.CrossRoomStatus crossRoomStatus) {
        switch (crossRoomStatus) {
            case CROSS_ROOM_NONE:
                mIvBg.setVisibility(View.GONE);
                mIvBg.setBackgroundResource(0);
                break;
            case CROSS_ROOM_SUCCEED:
                mIvBg.setVisibility(View.VISIBLE);
                String crossRoomBg = NikoAnchorPKController.getInstance().getCrossRoomBg();
                if (!TextUtils.isEmpty(crossRoomBg)) {
                    ImageLoadManager.getInstance().with(getApplicationContext()).url(crossRoomBg).into(mIvBg);
                } else {
                    ImageLoadManager.getInstance().with(getApplicationContext()).res(R.drawable.bg_link_mic).into(mIvBg);
                }
                break;
        }
    }

    /**
     * PKING shows the PK background, falling back to the same bundled drawable. PK_NONE re-applies
     * the cross-room background for the current cross-room state, so ending a PK inside a cross
     * room restores that image. Other states change nothing.
     */
    private void setPKBg(NikoAnchorPKController.PKStatus pkStatus){
        switch (pkStatus){
            case PKING:
                mIvBg.setVisibility(View.VISIBLE);
                String pkBg = NikoAnchorPKController.getInstance().getPKBg();
                if (!TextUtils.isEmpty(pkBg)) {
                    ImageLoadManager.getInstance().with(getApplicationContext()).url(pkBg).into(mIvBg);
                } else {
                    ImageLoadManager.getInstance().with(getApplicationContext()).res(R.drawable.bg_link_mic).into(mIvBg);
                }
                break;
            case PK_NONE:
                setCrossRoomBg(NikoAnchorPKController.getInstance().getCrossRoomStatus());
                break;
        }
    }

    /**
     * Solo or link-mic broadcasting mixes through the link-mic controller using this anchor's key
     * and publish URL. During a cross room or PK, the PK controller builds the layout from the
     * same size, fps and bitrate.
     */
    private void setLiveTranscoding() {
        if (!NikoAnchorPKController.getInstance().isCrossRoom() && !NikoAnchorPKController.getInstance().isPKing()) {
            mLinkMicController.mixStream(mOutputWidth, mOutputHeight, mFps, mBitrate, mMyStreamKey, mPublishStreamUrl);
        } else {
            NikoAnchorPKController.getInstance().setLiveTranscoding(mOutputWidth, mOutputHeight, mFps, mBitrate);
        }
    }

    public void setRoomConfigMediaSdk() {
        LogManager.i(TAG, "SetRoomConfig setRoomConfigMediaSdk");
        LiveInterService service = RetrofitManager.getInstance().get(LiveInterService.class);
        SetRoomConfigReq req = new SetRoomConfigReq(
                UdbUtil.createRequestUserId(), mRoomId, 4, MediaSDKWrapper.getInstance().isUseHysdk() ? 2 :1, "");

        service.SetRoomConfig(req).compose(RxThreadComposeUtil.<SetRoomConfigRsp>applySchedulers()).subscribe(new Consumer<SetRoomConfigRsp>() {
                    @Override
                    public void accept(@NonNull SetRoomConfigRsp rsp) throws Exception {
                        LogManager.i(TAG, "SetRoomConfig setRoomConfigMediaSdk %s", rsp.toString());
                    }
                },new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }


    /**
     * The parameters shadow the fields of the same names, so the fields are set through this. The
     * PK controller is initialised with the anchor's own channel info, which it uses to return
     * here after a cross room.
     */
    @Override
    protected void realStartLive(final String publishExtra, final String tokenSW, long mRoomId, final String channelNameSW, final int keySW,
                                 final String mPublishStreamUrl, int mOutputWidth, int mOutputHeight, final int frameRate, final int bitrate) {
        super.realStartLive(publishExtra, tokenSW, mRoomId, channelNameSW, keySW, mPublishStreamUrl, mOutputWidth, mOutputHeight, frameRate, bitrate);
        NikoAnchorPKController.getInstance().init(mPublishStreamUrl, new NikoChannelInfo(tokenSW, keySW, mPublishStreamUrl, mRoomId, channelNameSW), true);
        this.mChannelName = channelNameSW;
        this.mToken = tokenSW;
        this.mRoomId = mRoomId;
        this.mMyStreamKey = keySW;
        errorAndWarningReportHandler.setlRoomId(this.mRoomId);
        liveStreamReportHandler.setlRoomId(this.mRoomId);
        // The report handler takes kbps, so a bitrate of 1200000 becomes 1200.
        liveStreamReportHandler.setObps(bitrate / 1000);
        liveStreamReportHandler.setOfps(frameRate);
        LogManager.d(TAG, "joinChannel %s %s %d", channelNameSW, tokenSW, keySW);
        this.mPublishStreamUrl = mPublishStreamUrl;
        // Unlike onCreate, the smaller side is used as width here. For 480 by 864 that gives
        // publish width 480 and height 864. These locals are computed from the parameters before
        // the fields change.
        int width = Math.min(mOutputWidth, mOutputHeight);
        int height = Math.max(mOutputWidth, mOutputHeight);
        this.mOutputWidth = mOutputWidth;
        this.mOutputHeight = mOutputHeight;
        this.mBitrate = bitrate;
        // The requested rate rounds down to a supported bucket. For example, 20 falls to 15 and 28
        // to 24, and anything under 15, including 0 or negatives, becomes 10. Only mFps is kept;
        // the local rate value is not used.
        if (frameRate >= 30) {
            VideoEncoderConfiguration.FRAME_RATE rate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30;
            mFps = 30;
        } else if (frameRate >= 24) {
            VideoEncoderConfiguration.FRAME_RATE rate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24;
            mFps = 24;
        } else if (frameRate >= 15) {
            VideoEncoderConfiguration.FRAME_RATE rate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
            mFps = 15;
        } else {
            VideoEncoderConfiguration.FRAME_RATE rate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_10;
            mFps = 10;
        }
        // Restarted so the render period follows the new mFps. At 24 fps the period is 1000 / 24 =
        // 41 ms.
        startRenderTimer();
        MediaSDKWrapper.getInstance().getPublishInfo(this.mRoomId, publishExtra, mPublishStreamUrl, frameRate, bitrate,
                width, height, 1, new MediaSDKWrapper.IMediaSDKCallback() {
                    @Override
                    public void onSuccess() {
                        // The callback may arrive after the activity is gone, so it checks
                        // isDestroyed, isFinishing and isCanPublish before any SDK work.
                        if (!isDestroyed() && !isFinishing() && MediaSDKWrapper.getInstance().isCanPublish()) {
                            // Order here: report the room config, bind the video source, join the
                            // channel, join the Hysdk room, start publishing, then mark the room
                            // as broadcasting.
                            setRoomConfigMediaSdk();
                            MediaSDKWrapper.getInstance().setVideoSource();
                            MediaSDKWrapper.getInstance().joinChannel(tokenSW, channelNameSW, "", keySW);
                            MediaSDKWrapper.getInstance().joinChannelHysdk(NikoAnchorLiveRoomActivityAgora.this.mRoomId);
                            MediaSDKWrapper.getInstance().startPublish();
                            LivingRoomManager.getInstance().setIsBroadcast(true);
                        }
                    }
                });
        // A new monitor is created per start. Its callbacks arrive through the
        // AnchorLiveMonitor.Listener methods further down, and stopLiving stops it.
        mLiveMonitor = new AnchorLiveMonitor(mRoomId);
        mLiveMonitor.setListener(this);
        mLiveMonitor.start();
        mLinkSlotHolder1.setVisibility(View.VISIBLE);
        mLinkSlotHolder2.setVisibility(View.VISIBLE);

        mLinkSlotClose1.setVisibility(View.VISIBLE);
        mLinkSlotClose2.setVisibility(View.VISIBLE);
        startliveOneMinuteTimer();
        startFpsReportTimer();
    }

    /**
     * Every 20 seconds, with the first tick after 20 seconds, the fps of the active view is
     * reported. The subscription lives on a new thread and is disposed with the other disposables.
     */
    private void startFpsReportTimer() {
        addDisposable(Observable.interval(20, 20, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Long aLong) throws Exception {
                        if (mLLPkVideoPanel != null) {
                            if (mLLPkVideoPanel.getVisibility() == View.GONE) {
                                reportFPS(mCameraPushView);
                            } else {
                                reportFPS(mLeftCaraPushView);
                            }
                        }
                    }
                }));
    }

    /**
     * The fps is truncated to an int before reporting, so 14.8 is reported as 14. The parameter
     * shadows the field, so it reports the view passed in.
     */
    private void reportFPS(CameraPushView mCameraPushView) {
        if (mCameraPushView != null) {
            int fps = (int) mCameraPushView.getFps();
            NikoMonitorManager.getInstance().getNikoVideoQualityCollector().reportFps(fps);
        }
    }

    /**
     * Schedules requestRender on the Timer's own thread, starting at once and repeating every 1000
     * / mFps ms. That is 33 ms at 30 fps and 100 ms at 10. Each tick re-reads panel visibility, so
     * a view swap takes effect without a restart.
     */
    private void startRenderTimer() {
        stopRenderTimer();

        mRenderTimer = new Timer();

        mRenderTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (mLLPkVideoPanel.getVisibility()==View.GONE){
                    mCameraPushView.requestRender();
                }else {
                    mLeftCaraPushView.requestRender();
                }
            }
        }, 0, 1000 / mFps);
    }

    private void stopRenderTimer() {
        if (mRenderTimer != null) {
            mRenderTimer.cancel();
            mRenderTimer = null;
        }
    }

    /**
     * Initialises the SDK and registers the event handler plus both report handlers, all of which
     * receive SDK callbacks from then on.
     */
    private void initEngine() {
        MediaSDKWrapper.getInstance().initAgora();
        MediaSDKWrapper.getInstance().addHandler(mEventHandler);
        MediaSDKWrapper.getInstance().addHandler(errorAndWarningReportHandler);
        MediaSDKWrapper.getInstance().addHandler(liveStreamReportHandler);
    }

    /**
     * Unregisters the same three handlers before stopping publishing and uninitialising, so no
     * callback reaches them during teardown.
     */
    private void releaseEngine() {
        MediaSDKWrapper.getInstance().removeHandler(mEventHandler);
        MediaSDKWrapper.getInstance().removeHandler(errorAndWarningReportHandler);
        MediaSDKWrapper.getInstance().removeHandler(liveStreamReportHandler);
        MediaSDKWrapper.getInstance().stopPublish();
        MediaSDKWrapper.getInstance().uninitAgora();
    }

    @Override
    protected void startPreview() {
        if (mLLPkVideoPanel.getVisibility()==View.GONE){
            mCameraPushView.openCamera();
        }else {
            mLeftCaraPushView.openCamera();
        }
    }

    @Override
    protected void stopPreview() {
        if (mLLPkVideoPanel.getVisibility()==View.GONE){
            mCameraPushView.closeCamera();
        }else {
            mLeftCaraPushView.closeCamera();
        }
    }

    /**
     * Only views that have this activity as frame listener call this. changeToCameraPushView moves
     * the listener along with the active role, so the SDK gets frames from one view at a time.
     */
    @Override
    public void onFrameUpdate(int textureId, int width, int height, long timestamp) {
        MediaSDKWrapper.getInstance().onFrameUpdate(textureId, width, height, timestamp);
    }

    /**
     * Beauty updates from the settings dialog apply only to the active view. The inactive view
     * keeps the factors it had.
     */
    @Override
    public void onUpdateSkinFactor(int factor) {
        if (mLLPkVideoPanel.getVisibility()==View.GONE){
            mCameraPushView.setBeautyParam(new BeautyParam(IBeautyHelper.BeautyIndex.SMOOTH, factor));
        }else {
            mLeftCaraPushView.setBeautyParam(new BeautyParam(IBeautyHelper.BeautyIndex.SMOOTH, factor));
        }

    }

    @Override
    public void onUpdateWhiteFactor(int factor) {
        if (mLLPkVideoPanel.getVisibility()==View.GONE){
            mCameraPushView.setBeautyParam(new BeautyParam(IBeautyHelper.BeautyIndex.WHITE, factor));
        }else {
            mLeftCaraPushView.setBeautyParam(new BeautyParam(IBeautyHelper.BeautyIndex.WHITE, factor));
        }

    }

    @Override
    public void onUpdateEyeFactor(int factor) {
        if (mLLPkVideoPanel.getVisibility()==View.GONE){
            mCameraPushView.setBeautyParam(new BeautyParam(IBeautyHelper.BeautyIndex.BIG_EYE, factor));
        }else {
            mLeftCaraPushView.setBeautyParam(new BeautyParam(IBeautyHelper.BeautyIndex.BIG_EYE, factor));
        }

    }

    @Override
    public void onUpdateFaceFactor(int factor) {
        if (mLLPkVideoPanel.getVisibility() == View.GONE) {
            mCameraPushView.setBeautyParam(new BeautyParam(IBeautyHelper.BeautyIndex.THIN_FACE, factor));
        } else {
            mLeftCaraPushView.setBeautyParam(new BeautyParam(IBeautyHelper.BeautyIndex.THIN_FACE, factor));
        }

    }

    /**
     * A null filter or an empty path disables filtering on the active view. Otherwise the view
     * gets the style and strength.
     */
    @Override
    public void onFilterSelected(NikoAnchorBeautySettingConfig.Filter filter, float strength) {
        if (mLLPkVideoPanel.getVisibility()==View.GONE){
            if (filter == null || TextUtils.isEmpty(filter.path)) {
                mCameraPushView.enableFilter(false);
            } else {
                mCameraPushView.enableFilter(true);
                mCameraPushView.setFilterStyle(filter.path);
                mCameraPushView.setFilterStrength(strength);

            }
        }else {
            if (filter == null || TextUtils.isEmpty(filter.path)) {
                mLeftCaraPushView.enableFilter(false);
            } else {
                mLeftCaraPushView.enableFilter(true);
                mLeftCaraPushView.setFilterStyle(filter.path);
                mLeftCaraPushView.setFilterStrength(strength);

            }
        }

    }

    /**
     * Unlike the other camera methods, this one chooses the view by isCrossRoom rather than by
     * panel visibility.
     */
    @Override
    protected void onSwitchCamera() {
        if (NikoAnchorPKController.getInstance().isCrossRoom()) {
            if (mLeftCaraPushView != null) {
                mLeftCaraPushView.switchCamera();
            }
        } else {
            if (mCameraPushView != null) {
                mCameraPushView.switchCamera();
            }
        }
    }

    /**
     * The dialog is created once, given this activity as listener, and reused. A second call while
     * it is showing dismisses it.
     */
    @Override
    public void toggleBeautySettings() {
        if (mBeautySettingsDialog != null && mBeautySettingsDialog.isShowing()) {
            mBeautySettingsDialog.dismiss();
        } else {
            if (mBeautySettingsDialog == null) {
                mBeautySettingsDialog = new NikoAnchorBeautySettingsDialog();
                mBeautySettingsDialog.setListener(NikoAnchorLiveRoomActivityAgora.this);
            }
            mBeautySettingsDialog.show(NikoAnchorLiveRoomActivityAgora.this);
            NikoTrackerManager.getInstance().onEvent(EventEnum.LIVING_ROOM_FILTER_CLICK);
        }
    }

    /**
     * Only a refusal gives feedback, as a toast with the guest's nickname.
     */
    @Override
    public void onMicResponse(long udbId, String nickname, String extraData, boolean accept) {
        if (!accept) {
            ToastUtil.showMedium(getString(R.string.response_invite_up_mic_refuse, nickname));
        }
    }

    @Override
    public void onMicRequest(long udbId, String nickname, String extraData) {

    }

    /**
     * Updates the waiting-queue badge in the base class and posts a slot-change event for other
     * screens.
     */
    @Override
    public void onMicWaitListChanged() {
        setLinkMicQueueListSize(mLinkMicController.getWaitQueueSize());
        EventBusManager.post(new LinkMicSlotChangeEvent());
    }

    @Override
    public void onMicUserListChanged() {
        EventBusManager.post(new LinkMicSlotChangeEvent());
    }

    @Override
    public void onLinkMicTimeout(long udbId, String nickname, String avatarUrl) {

    }

    /**
     * The link-mic controller asks for a new mix layout, for example when slot occupancy changes.
     * It goes through the same cross-room and PK branching as SDK events.
     */
    @Override
    public void requestStreamMixer() {
        setLiveTranscoding();
    }

    @Override
    public void onInviteGuest(long udbId) {
        if (mLinkMicController != null) {
            mLinkMicController.inviteGuest(udbId);
        }
    }

    @Override
    public void stopLinkMic(long udbId) {
        if (mLinkMicController != null) {
            mLinkMicController.kickUser(udbId);
        }
    }

    @Override
    public void stopLinkClick() {

    }

    @Override
    public void requestUpMicClick() {

    }

    /**
     * The invite button shows only while fewer than two guests are linked and this user is not one
     * of them. With one linked guest and a new user it shows; with two linked it does not. Before
     * the controller exists it is always hidden.
     */
    @Override
    public boolean showInviteGuestButton(long udbId) {
        if (mLinkMicController != null) {
            return mLinkMicController.getLinkedListSize() < 2 && !mLinkMicController.isInLinkedList(udbId);
        }
        return false;
    }

    @Override
    public boolean showStopLinkMicButton(long udbId) {
        if (mLinkMicController != null) {
            return mLinkMicController.isInLinkedList(udbId);
        }
        return false;
    }

    @Override
    public void onClickManageButton(UserDataRsp data) {

        if (data != null) {
            //只有当对象不为空的情况下弹出数据对象
            showRoomManageDialog(data);
        }
    }

    /**
     * Reuses the dialog already in the fragment manager under its class-name tag and shows it only
     * if it is not added, so repeated taps never stack two copies.
     */
    private void showRoomManageDialog(UserDataRsp data) {

        final FragmentManager fragmentManager = getSupportFragmentManager();
        NikoRoomManageDialog manageDialog = (NikoRoomManageDialog) fragmentManager.findFragmentByTag(NikoRoomManageDialog.class.getName());
        if (manageDialog == null) {
            manageDialog = NikoRoomManageDialog.newInstance(data);
        }
        if (!manageDialog.isAdded()) {
            manageDialog.show(fragmentManager, NikoRoomManageDialog.class.getName());
        }
    }



    /**
     * Manage results 1 and 2 are only logged, and other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LivingRoomManageResultEvent event) {
        if (event != null) {
            switch (event.manage) {
                case 1:
                    if (event.result == LivingRoomManageResultEvent.SUCCESS) {

                    }
                    KLog.debug(NikoAnchorLiveRoomActivityAgora.class.getSimpleName(), event.toString());
                    break;
                case 2:
                    if (event.result == LivingRoomManageResultEvent.SUCCESS) {

                    }
                    KLog.debug(NikoAnchorLiveRoomActivityAgora.class.getSimpleName(), event.toString());

                    break;
            }
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_activity_anchor_live_room_agora;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the share callback manager so a share started from this room
        // can finish.
        ShareUtil.getFBShareCallbackManager().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * When the active view has no open camera, it opens one if CAMERA permission is granted and
     * asks for permission otherwise. With a camera already open it switches between cameras.
     */
    @Override
    public void switchCamera() {
        if (mLLPkVideoPanel.getVisibility()==View.GONE){
            if (null == mCameraPushView.getCamera()) {
                if (PermissionUtils.hasSelfPermissions(this, Manifest.permission.CAMERA)) {
                    mCameraPushView.openCamera();
                } else {
                    showPermissionDialog(true, false);
                }
            } else {
                mCameraPushView.switchCamera();
            }
        }else {
            if (null == mLeftCaraPushView.getCamera()) {
                if (PermissionUtils.hasSelfPermissions(this, Manifest.permission.CAMERA)) {
                    mLeftCaraPushView.openCamera();
                } else {
                    showPermissionDialog(true, false);
                }
            } else {
                mLeftCaraPushView.switchCamera();
            }
        }

    }

    /**
     * Order matters: the live session is stopped with the error as reason and the activity
     * finished before the end-exception screen is started.
     */
    private void showLiveEndExceptionActivity(int error) {
        LogUtils.i("LivingRoom-->showLiveEndExceptionActivity,error:"+error);
        NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_ENDLIVE_REASON, "reason", "network_anomaly");
        stopLiving(error);
        finish();
        startActivity(new Intent(this, AnchorLiveEndExceptionActivity.class));
    }

    /**
     * The flag is written first so the guide never repeats. The ViewStub leaves the view tree on
     * inflate, so this must run at most once per activity. A tap cancels the 10-second auto-hide,
     * hides the guide and opens the link-mic list.
     */
    private void showLinkMicGuide() {
        SharedPreferenceManager.WriteBooleanPreferences("linkmic", "anchor_guide_shown", true);
        mLinkMicGuide = ((ViewStub) findViewById(R.id.guide_link_mic_slot)).inflate();
        mLinkMicGuide.setVisibility(View.VISIBLE);
        mLinkMicGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDelayHideGuideDisposable != null) {
                    mDelayHideGuideDisposable.dispose();
                    mDelayHideGuideDisposable = null;
                }
                hideLinkMicGuide();
                showLinkMicListDialog();
            }
        });
        NikoAnchorLiveContentFragment fragment = getContentFragment();
        if (fragment != null) {
            fragment.showLinkMicGuide();
        }
        addDisposable(mDelayHideGuideDisposable = Observable.timer(10, TimeUnit.SECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        hideLinkMicGuide();
                    }
                }));
    }

    /**
     * Hides both the overlay and the content fragment's own guide. The overlay is null-checked
     * because it exists only after inflation.
     */
    private void hideLinkMicGuide() {
        if (mLinkMicGuide != null) {
            mLinkMicGuide.setVisibility(View.GONE);
        }
        NikoAnchorLiveContentFragment fragment = getContentFragment();
        if (fragment != null) {
            fragment.hideLinkMicGuide();
        }
    }

    @Override
    public void onBackPressed() {
        // The content fragment gets the first chance to handle back, and the activity handles it
        // only when the fragment is absent or returns false.
        NikoAnchorLiveContentFragment fragment = getContentFragment();
        if (fragment == null || !fragment.onBackPress()) {
            super.onBackPressed();
        }
    }

    /**
     * Opening the list from anywhere also dismisses the guide.
     */
    @Override
    public void showLinkMicListDialog() {
        super.showLinkMicListDialog();
        hideLinkMicGuide();
    }

    /**
     * Any earlier pending hide is disposed, so the hint hides 3 seconds after the latest call.
     */
    private void delayHideNetworkHint() {
        if (mDelayHideNetworkHintTimer != null) {
            mDelayHideNetworkHintTimer.dispose();
        }
        addDisposable(mDelayHideNetworkHintTimer = Observable.timer(3, TimeUnit.SECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mNetworkHint.setVisibility(View.INVISIBLE);
                    }
                }));
    }

    @Override
    public void closeCamera() {
        if (mLLPkVideoPanel.getVisibility()==View.GONE){
            if (null != mCameraPushView) {
                mCameraPushView.closeCamera();
            }
        }else {
            if (null != mLeftCaraPushView) {
                mLeftCaraPushView.closeCamera();
            }
        }
    }

    /**
     * Reports the active view's preview size, or 0 when that view is null. getPreviewHeight below
     * follows the same rule.
     */
    @Override
    public int getPreviewWidth() {
        if (mLLPkVideoPanel.getVisibility()==View.GONE){
            if (null != mCameraPushView) {
                return mCameraPushView.getPreviewWidth();
            }
        }else {
            if (null != mLeftCaraPushView) {
                return mLeftCaraPushView.getPreviewWidth();
            }
        }

        return 0;
    }

    @Override
    public int getPreviewHeight() {
        if (mLLPkVideoPanel.getVisibility()==View.GONE){
            if (null != mCameraPushView) {
                return mCameraPushView.getPreviewHeight();
            }
        }else {
            if (null != mLeftCaraPushView) {
                return mLeftCaraPushView.getPreviewHeight();
            }
        }

        return 0;
    }

    @Override
    public boolean isBeautyEnable() {
        return mEnableBeauty;
    }

    @Override
    public int getMemFree() {
        return mMemAvail;
    }

    @Override
    public int getMemTotal() {
        return mMemTotal;
    }

    /**
     * Shows a red hint with the error code appended. Error 5, for example, adds " (5)". Cancelling
     * the pending hide keeps the hint on screen until hideExceptionHint runs.
     */
    @Override
    public void showExceptionHint(int error) {
        KLog.info(TAG, "Broadcast error,errCode : %d", error);
        String hint = ResourceUtils.getString(R.string.living_room_end_network_error_tips) + String.format(" (%d)", error);
        mNetworkHint.setText(hint);
        mNetworkHint.setBackgroundColor(getResources().getColor(R.color.color_ff5364));
        mNetworkHint.setVisibility(View.VISIBLE);
        if (mDelayHideNetworkHintTimer != null) {
            mDelayHideNetworkHintTimer.dispose();
        }
    }

    /**
     * Switches the same hint to a green reconnected message and hides it 3 seconds later.
     */
    @Override
    public void hideExceptionHint() {
        mNetworkHint.setText(R.string.network_reconnected);
        mNetworkHint.setBackgroundColor(getResources().getColor(R.color.color_00b359));
        mNetworkHint.setVisibility(View.VISIBLE);
        delayHideNetworkHint();
    }

    @Override
    public void endLiveAndShowException(int error) {
        showLiveEndExceptionActivity(error);
    }

    /**
     * Ends the live session with reason code 7, closes the activity and logs an encode-error event
     * with the room id.
     */
    @Override
    public void maybeVideoEncodingFailure() {
        stopLiving(7);
        finish();
        ToastUtil.showShort(R.string.device_can_not_support_broadcasting);
        NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_ENCODE_ERROR, "roomId", String.valueOf(mRoomId));
    }

    /**
     * One minute after the live session starts, a novice-guide event with action 2 is posted, but
     * only when the guide manager still reports a first-time user.
     */
    private void startliveOneMinuteTimer() {
        liveOneMinuteTimer = Observable.timer(60, TimeUnit.SECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (LivingRoomDrawNoviceGuideManager.getInstance().isFirst()){
                            LivingRoomDrawNoviceGuideEvent event = new LivingRoomDrawNoviceGuideEvent();
                            event.action = 2;
                            EventBusManager.post(event);
                        }
                    }
                });
    }

    /**
     * Moves capture from fromView to the other view. It first detaches the frame listener, pauses,
     * closes the camera and hides fromView. Then it flips the PK panel, which every other method
     * reads as the active-view flag. Last, it attaches, sizes, resumes and opens the target's
     * camera. The SDK video source is re-bound at the end so frames come from the new view.
     */
    private void changeToCameraPushView(CameraPushView fromView, CameraPushView camera_push_view) {
        fromView.removeFrameListener(this);

        fromView.setKeepScreenOn(false);
        fromView.onPause();
        fromView.closeCamera();
        fromView.setVisibility(View.GONE);
        // Moving away from the full-width view means entering cross-room layout, so the panel is
        // shown. Moving back hides it.
        if (fromView == mCameraPushView) {
            mLLPkVideoPanel.setVisibility(View.VISIBLE);
        } else {
            mLLPkVideoPanel.setVisibility(View.GONE);
        }

        camera_push_view.addFrameListener(this);
        // The same larger-side-first order as onCreate, so both views get identical video sizes.
        // The defaults give (864, 480).
        int width = Math.max(mOutputWidth, mOutputHeight);
        int height = Math.min(mOutputWidth, mOutputHeight);
        camera_push_view.setVisibility(View.VISIBLE);
        camera_push_view.setVideoSize(width, height);
        camera_push_view.setKeepScreenOn(true);
        camera_push_view.onResume();
        camera_push_view.openCamera();

        MediaSDKWrapper.getInstance().setVideoSource();
    }

}
