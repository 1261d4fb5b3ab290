/*
 * Runs an anchor's live broadcast, from device checks through joining, publishing, cross-room PK
 * and link-mic slots. initView finds the views and builds the report handlers, and
 * initBeautyParams decides from the online config, memory and CPU load whether beauty rendering or
 * broadcasting at all is allowed. lazyLoad registers the media-SDK handlers. realStartLive stores
 * the stream settings, joins the channel and starts publishing once the join succeeds. The
 * media-SDK callbacks in mEventHandler move the shared cross-room state held by the
 * NikoAnchorPKController singleton, swap between the full-screen and left PK camera views, and ask
 * setLiveTranscoding to rebuild the stream mix. stopLiving, and release from onDestroy, undo this:
 * they stop monitoring, release link mic, stop publishing, leave the channel and unregister the
 * handlers.
 */
package com.dallevex.niko.broadcast.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.apkfuns.logutils.LogUtils;
import com.duowan.Show.SetRoomConfigReq;
import com.duowan.Show.UserDataRsp;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.broadcast.CrossRoomPKEvent;
import com.dallevex.niko.broadcast.CrossRoomStatusEvent;
import com.dallevex.niko.broadcast.agora.MediaSDKWrapper;
import com.dallevex.niko.broadcast.api.LiveInterService;
import com.dallevex.niko.broadcast.beautysdk.BeautyParam;
import com.dallevex.niko.broadcast.beautysdk.IBeautyHelper;
import com.dallevex.niko.broadcast.report.ErrorAndWarningReportHandler;
import com.dallevex.niko.broadcast.report.LiveStreamReportHandler;
import com.dallevex.niko.broadcast.report.UserLinkType;
import com.dallevex.niko.broadcast.util.NikoCameraOffscreenRenderHelper;
import com.dallevex.niko.broadcast.widget.CameraPushViewForOffScreenRender;
import com.dallevex.niko.common.event.LinkMicSlotChangeEvent;
import com.dallevex.niko.common.widget.NikoDataCardDialog;
import com.dallevex.niko.common.widget.NikoLivingRoomStateTipView;
import com.dallevex.niko.common.widget.NikoRoomManageDialog;
import com.dallevex.niko.crossroom.NikoAnchorPKController;
import com.dallevex.niko.crossroom.bean.NikoChannelInfo;
import com.dallevex.niko.crossroom.bean.NikoCrossRoomInfo;
import com.dallevex.niko.crossroom.bean.NikoPenddingInviteeInfo;
import com.dallevex.niko.crossroom.util.NikoCrossRoomDialogUtil;
import com.dallevex.niko.crossroom.widget.NikoCrossRoomNormalDialog;
import com.dallevex.niko.crossroom.widget.NikoOtherPKView;
import com.dallevex.niko.linkmic.AudioLiveBgHelper;
import com.dallevex.niko.livingroom.event.LivingRoomManageResultEvent;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.utils.LivingRoomUtil;
import com.dallevex.niko.livingroom.utils.ShareUtil;
import com.dallevex.niko.usersystem.manager.ShareDrawMgr;
import com.dallevex.sdk.proxy.HYInteractiveLiveProxy;

import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.udb.util.UdbUtil;
import huya.com.libcommon.log.LogManager;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.monitor.NikoLinkMicReport;
import huya.com.libcommon.monitor.NikoMonitorManager;
import huya.com.libcommon.monitor.NikoQualityLivePushCollector;
import huya.com.libcommon.permission.PermissionUtils;
import huya.com.libcommon.permission.RxPermissionHelper;
import huya.com.libcommon.systemstatus.SystemStatusHelper;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.ResourceUtils;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.utils.StatusBarUtil;
import huya.com.libcommon.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class NIkoAnchorLiveBaseFragment extends NikoAnchorLiveRoomFragmentBase
        implements NikoAnchorBeautySettingsDialog.Listener, AnchorLinkMicController.Listener, NikoDataCardDialog.Listener {

    /**
     * 视频的帧率
     */
    private int mFps = 15;
    /**
     * 推流的宽度
     */
    private int mOutputWidth = 480;
    /**
     * 推流的高度
     */
    private int mOutputHeight = 864;

    /**
     * 视频的码率
     */
    private int mBitrate = 1200000;

    /**
     * Null until initView builds it. initEngine registers it with MediaSDKWrapper and
     * realStartLive sets its room id, so initView has to run before either of them.
     */
    private ErrorAndWarningReportHandler errorAndWarningReportHandler = null;
    /**
     * Null until initView builds it. realStartLive gives it the room id, the output bitrate in
     * kbps and the fps.
     */
    private LiveStreamReportHandler mLiveStreamReportHandler = null;

    private static final String TAG = "NIkoAnchorLiveBaseFragment";
    private View mRootView;
    /**
     * Stream key received in realStartLive. Outside PK, setLiveTranscoding passes it to the
     * link-mic mixer.
     */
    private int mMyStreamKey;
    /**
     * Publish URL received in realStartLive. It feeds the link-mic mix and the forward-end report
     * sent by stopLiving.
     */
    private String mPublishStreamUrl;
    private NikoAnchorBeautySettingsDialog mBeautySettingsDialog;
    private LinearLayout mLLPkVideoPanel;
    /**
     * Camera view inside the PK panel. During a cross room, changeToCameraPushView moves rendering
     * from mCameraPushView to this view, and back again when the cross room ends.
     */
    private CameraPushViewForOffScreenRender mLeftCaraPushView;
    /**
     * Holds the other anchor's NikoOtherPKView while a cross room is active.
     * removeOtherPkVideoView empties it.
     */
    private FrameLayout mFlOtherPkPanel;
    /**
     * The two slot frames handed to AnchorLinkMicController in initLinkMicController.
     */
    private FrameLayout mLinkSlot1;
    private FrameLayout mLinkSlot2;

    /**
     * False means an audio-only broadcast. In that case the camera is never opened, an
     * AudioLiveBgHelper draws the picture instead, and the bitrate is halved in realStartLive.
     */
    protected abstract boolean isVideoLive();

    /**
     * Stays null until the first successful channel join creates it. Every caller except
     * setLiveTranscoding checks for null first.
     */
    private AnchorLinkMicController mLinkMicController;
    /**
     * The slot holders and close buttons are visible only between realStartLive and stopLiving.
     */
    private View mLinkSlotHolder1;
    private View mLinkSlotHolder2;
    private View mLinkSlotClose1;
    private View mLinkSlotClose2;

    /**
     * Inflated from a ViewStub the first time the guide is shown. Until then it is null.
     */
    private View mLinkMicGuide;
    /**
     * Timer that hides the guide after 10 seconds. A tap on the guide disposes it early.
     */
    private Disposable mDelayHideGuideDisposable;
    /**
     * Created only for audio broadcasts in realStartLive. onDestroy destroys it.
     */
    private AudioLiveBgHelper mAudioLiveBgHelper;
    /**
     * Set just before join. On join success, the join duration is now minus this value;
     * reportLivePush falls back to it when pushing never started.
     */
    private long mStartJoinChannelTime;
    /**
     * Set when the join succeeds and used to time publishing. While it is 0, reportLivePush
     * reports join timing instead.
     */
    private long mStartLivePushTime;

    /**
     * Set on the first join success and only logged on rejoin.
     */
    private boolean isJoinChannelSuccess;
    /**
     * Built in initView and destroyed in stopLiving, which means stopLiving expects initView to
     * have run.
     */
    private NikoLivingRoomStateTipView mNikoLivingRoomStateTipView;


    /**
     * Registered on MediaSDKWrapper by initEngine and removed by releaseEngine. Its callbacks
     * drive the cross-room state machine, mixing and push-quality reports.
     */
    private MediaSDKWrapper.SimpleEventHandler mEventHandler = new MediaSDKWrapper.SimpleEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, HYInteractiveLiveProxy.UserId userId) {
            KLog.info("LivingRoom-->onJoinChannelSuccess");
            setRoomConfigMediaSdk();

            // The guide appears only once per install, because showLinkMicGuide writes this flag.
            // The 1-second timer runs on the io scheduler, but the result is observed on the main
            // thread because showing the guide inflates views.
            boolean isShown = SharedPreferenceManager.ReadBooleanPreferences("linkmic", "anchor_guide_shown", false);
            if (!isShown) {
                addDisposable(
                        Observable.timer(1, TimeUnit.SECONDS, Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        showLinkMicGuide();
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        //什么也不做
                                    }
                                }));
            }

            // 设置本地信令交互接口的回调事件
            initLinkMicController();

            // Two transitions happen here. JOINING moves to WAITING, and the peer's arrival in
            // onUserJoined later moves it to SUCCEED. LEAVING moves to NONE, and the camera moves
            // back from the left PK view to the full-screen view.
            if (NikoAnchorPKController.getInstance().getCrossRoomStatus() ==
                    NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_JOINING) {
                KLog.info("LivingRoom-->onJoinChannelSuccess 更新状态为CROSS_ROOM_WAITING");
                NikoAnchorPKController.getInstance().changeCrossRoomStatus(NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_WAITING);
            } else if (NikoAnchorPKController.getInstance().getCrossRoomStatus() ==
                    NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_LEAVING) {

                KLog.info("LivingRoom-->onJoinChannelSuccess 更新状态为CROSS_ROOM_NONE");
                NikoAnchorPKController.getInstance().changeCrossRoomStatus(NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_NONE);

                //从跨房间回到房间
                changeToCameraPushView(mLeftCaraPushView, mCameraPushView);

                //如果跨房间结束时，有等待邀请对方主播，此时需要重新邀请
                if (NikoAnchorPKController.getInstance().getPenddingInviteeInfo() != null) {
                    // The pending invite is read and sent again with null for the last two
                    // arguments.
                    NikoPenddingInviteeInfo pendingInviteeInfo = NikoAnchorPKController.getInstance().getPenddingInviteeInfo();
                    NikoAnchorPKController.getInstance().inviteAnchor(pendingInviteeInfo.friendName, pendingInviteeInfo.avatarUrl,
                            pendingInviteeInfo.friendUdbId, pendingInviteeInfo.friendRoomId,
                            pendingInviteeInfo.friendPrivilegeList, null, null);
                }

                if (getContentFragment() != null) {
                    getContentFragment().dismissBottomPanel();
                }
            }

            // Cleared on every join success, whichever branch ran. A pending invite is therefore
            // re-sent at most once, and only on the way back from a cross room.
            NikoAnchorPKController.getInstance().setPenddingInviteeInfo(null);

            // Reported on every join success, including the join that returns from a cross room.
            AnchorLiveStateReporter.reportChannelCreateAndStreamStart(mRoomId);

            // Runs after initLinkMicController. Outside PK, setLiveTranscoding calls the link-mic
            // controller without a null check, so the controller has to exist by now.
            setLiveTranscoding();

            NikoMonitorManager.getInstance().getNikoQualityLivePushCollector().setSdkType(MediaSDKWrapper.getInstance().isUseHysdk());
            // The join duration is recorded with status "0". For example, a join started at T and
            // succeeding at T+850 ms records 850.
            NikoMonitorManager.getInstance().getNikoQualityLivePushCollector().setJoinInfo(System.currentTimeMillis() - mStartJoinChannelTime, "0");
            mStartLivePushTime = System.currentTimeMillis();

            isJoinChannelSuccess = true;
        }

        @Override
        public void onLeaveChannel() {
            // Emptying the other-anchor panel on leave means a later cross room adds a fresh
            // NikoOtherPKView rather than a second one next to the old one.
            removeOtherPkVideoView();
            KLog.info("LivingRoom-->onLeaveChannel,当前状态:" + NikoAnchorPKController.getInstance().getCrossRoomStatus());
            removeOtherPkVideoView();
        }

        @Override
        public void onStreamPublished(String url, int error) {
            KLog.info("LivingRoom-->onStreamPublished,error:" + error);
            // Error codes 0 and 19 both take the success path: forward start is reported, and the
            // push duration is recorded with status "0". Any other code reports forward end with
            // that code and records the push duration with status "2".
            if (error == 0 || error == 19) {
                AnchorLiveStateReporter.reportForwardStart(mRoomId, url);
                NikoQualityLivePushCollector pushCollector = NikoMonitorManager.getInstance().getNikoQualityLivePushCollector();
                pushCollector.setPushInfo(System.currentTimeMillis() - mStartLivePushTime, "0");
                pushCollector.report();
            } else {
                AnchorLiveStateReporter.reportForwardEnd(mRoomId, url, error);

                NikoQualityLivePushCollector pushCollector = NikoMonitorManager.getInstance().getNikoQualityLivePushCollector();
                pushCollector.setPushInfo(System.currentTimeMillis() - mStartLivePushTime, "2");
                pushCollector.report();
            }
        }

        @Override
        public void onStreamUnpublished(String url) {
            KLog.info("LivingRoom-->onStreamUnpublished");
        }

        @Override
        public void onRejoinChannelSuccess() {
            KLog.info("LivingRoom-->onRejoinChannelSuccess and isJoinChannelSuccess=" + isJoinChannelSuccess);
            // A rejoin sends the mix layout again, because the channel session was rebuilt.
            setLiveTranscoding();
        }

        @Override
        public void onUserJoined(HYInteractiveLiveProxy.UserId uid) {
            super.onUserJoined(uid);
            // A user joining while WAITING is taken as the other anchor arriving. The state
            // becomes SUCCEED, the own camera moves to the left half, the peer uid is recorded and
            // its view added, and then the mix is rebuilt. Joins that happen while already SUCCEED
            // only rebuild the mix, and joins in any other state do nothing here.
            if (NikoAnchorPKController.getInstance().getCrossRoomStatus() ==
                    NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_WAITING) {
                NikoAnchorPKController.getInstance().changeCrossRoomStatus(NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_SUCCEED);
                changeToCameraPushView(mCameraPushView, mLeftCaraPushView);
                LogUtils.i("LivingRoom-->onUserJoined 更新状态为CROSS_ROOM_SUCCEED,uid:" + uid);

                NikoAnchorPKController.getInstance().addPkUid(uid.getAgoraUid());
                addOtherPkVideoView(uid.getAgoraUid());

                setLiveTranscoding();

                NikoCrossRoomInfo nikoCrossRoomInfo = NikoAnchorPKController.getInstance().getNikoCrossRoomInfo();
                if (nikoCrossRoomInfo != null) {
                    // Reported only when cross-room info exists. This room's PK stream key is
                    // narrowed from long to int.
                    NikoLinkMicReport.getInstance().report(2,
                            0, NikoAnchorPKController.getInstance().isInviter(), false, (int) nikoCrossRoomInfo.getThisRoomCrossPkUser().sStreamKey);
                }
            } else if (NikoAnchorPKController.getInstance().getCrossRoomStatus() ==
                    NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_SUCCEED) {
                KLog.info("LivingRoom-->onUserJoined CROSS_ROOM_SUCCEED,uid:" + uid);
                setLiveTranscoding();
            }
        }

        @Override
        public void onUserOffline(HYInteractiveLiveProxy.UserId uid) {
            super.onUserOffline(uid);
            LogUtils.i("LivingRoom-->onUserOffline,uid:" + uid);
            // Any user going offline is passed to endCrossRoom with false. The cross-room state is
            // not checked here.
            NikoAnchorPKController.getInstance().endCrossRoom(uid.getAgoraUid(), false);
        }

        @Override
        public void onError(int err) {
            super.onError(err);
            KLog.info("LivingRoom-->onError,err:" + err);
        }
    };

    /**
     * Creates the controller only once. Later joins and rejoins reuse it, together with the slot
     * frames and the listener that initView and this fragment supplied.
     */
    private void initLinkMicController() {
        if (mLinkMicController == null) {
            mLinkMicController = new AnchorLinkMicController(mRoomId);
            mLinkMicController.setSlots(mLinkSlot1, mLinkSlot2);
            mLinkMicController.setListener(this);
            mLinkMicController.init(getActivity());
        }
    }

    /**
     * Reads the other anchor's uid, room id and name from the current cross-room info, which must
     * be non-null when this runs. The view is added to mFlOtherPkPanel, where
     * removeOtherPkVideoView clears it.
     */
    private void addOtherPkVideoView(int agoraUid) {
        NikoCrossRoomInfo nikoCrossRoomInfo = NikoAnchorPKController.getInstance().getNikoCrossRoomInfo();
        NikoOtherPKView nikoOtherPKView = new NikoOtherPKView(getActivity());
        nikoOtherPKView.init(agoraUid, nikoCrossRoomInfo.getOtherRoomCrossPkUser().lUid, nikoCrossRoomInfo.getOtherRoomCrossPkUser().lRoomId,
                nikoCrossRoomInfo.getOtherRoomCrossPkUser().sName, new NikoOtherPKView.OtherPKViewListener() {
                    @Override
                    public void onCloseClick() {
                        //退出当前跨房间的逻辑
                        showEndCrossRoomDialog();
                    }

                    @Override
                    public void showOtherAnchorDataCard() {
                        // The other anchor's uid is read again from the PK controller at click
                        // time, not captured when the view was built.
                        LivingRoomUtil.showUserDataCardDialog(getFragmentManager(),
                                NikoAnchorPKController.getInstance().getNikoCrossRoomInfo().getOtherRoomCrossPkUser().getLUid(), "cross_room", true);
                    }
                });
        mFlOtherPkPanel.addView(nikoOtherPKView);
    }

    private void removeOtherPkVideoView() {
        if (mFlOtherPkPanel != null) {
            mFlOtherPkPanel.removeAllViews();
        }
    }


    /**
     * Only the positive button does something: it asks the PK controller to stop the cross room.
     * While a PK is in progress, the end-PK dialog is shown and a disconnect event is tracked.
     * Otherwise the cross-room cancel dialog is shown.
     */
    private void showEndCrossRoomDialog() {
        NikoCrossRoomNormalDialog.Listener listener = new NikoCrossRoomNormalDialog.Listener() {
            @Override
            public void onPositiveButtonClick(View view) {
                NikoAnchorPKController.getInstance().requestStopCrossRoom();
            }

            @Override
            public void onNegativeButtonClick(View view) {

            }

            @Override
            public void onDismiss() {

            }
        };
        if (NikoAnchorPKController.getInstance().getPKStatus() == NikoAnchorPKController.PKStatus.PKING) {
            NikoCrossRoomDialogUtil.showEndPkConfirmDialog(getFragmentManager(), listener);
            NikoTrackerManager.getInstance().onEvent(EventEnum.PK_LINE_DISCONNECT, "from", "video window");
        } else {
            NikoCrossRoomDialogUtil.showCrossRoomCancelConfirmConfirmDialog(getFragmentManager(), listener);
        }
    }

    /**
     * Starts true and is only ever cleared. The blacklist, the memory floor and the CPU ceiling in
     * initBeautyParams can turn it off, and the `&` at the CPU step keeps it off once it is off.
     * onVisible and the CPU callback push it to the render helper.
     */
    private boolean mEnableBeauty = true;
    /**
     * Total and available memory in MiB, filled in by initBeautyParams. Both stay 0 until then.
     */
    private int mMemTotal = 0;
    private int mMemAvail = 0;
    /**
     * CPU load as a whole percent. It is set to 0 if sampling fails.
     */
    private int mCpuUsage = 0;

    /**
     * Applies the gates in order: user blacklist, then the total-memory floor for broadcasting,
     * which ends the activity, then the memory floor for beauty, then the asynchronous CPU check.
     * Every gate except the blacklist needs AnchorOnlineConfig.sModel to be non-null.
     */
    private void initBeautyParams() {
        AnchorOnlineConfig.Model model = AnchorOnlineConfig.sModel;
        if (null != model) {
            List<Long> blacklist = model.blacklist;
            // The blacklist holds user ids. The current user being on it turns beauty off.
            if (null != blacklist && !blacklist.isEmpty() && blacklist.contains(UserMgr.getInstance().getUserId())) {
                mEnableBeauty = false;
            }
        }

        ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        boolean isLowDevice = activityManager.isLowRamDevice();
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Bytes are converted to MiB by dividing twice by 1024. For example, 3221225472 bytes
        // gives 3072.
        mMemTotal = (int) (memoryInfo.totalMem / 1024 / 1024);
        mMemAvail = (int) (memoryInfo.availMem / 1024 / 1024);
        LogManager.i("MemInfo",
                "isLowRam %s, avail:%d total:%d lowMem:%s",
                String.valueOf(isLowDevice), mMemAvail, mMemTotal, String.valueOf(memoryInfo.lowMemory));

        if (null != model) {
            LogManager.i("MemInfo", "AnchorOnlineConfig.Model:" + model.toString());
            // A device below the publish floor has its activity finished, and the method returns
            // early. The CPU check and the background image are then skipped.
            if (mMemTotal < model.minPublishTotalMemory) {
                getActivity().finish();
                ToastUtil.showShort(R.string.device_can_not_support_broadcasting);
                return;
            }
            if (mMemTotal < model.minBeautyTotalMemory) {
                mEnableBeauty = false;
            }
        }

        // The fraction is scaled and truncated, so 0.457 becomes 45. With a model present, beauty
        // stays on only if the load is at most maxCpuUsage. On error the flag keeps its current
        // value. Either way the render helper receives the flag only once sampling ends.
        addDisposable(SystemStatusHelper.getCpuUsage()
                .compose(RxThreadComposeUtil.applySchedulers())
                .map(aDouble -> (int) (aDouble.doubleValue() * 100))
                .subscribe(usage -> {
                    mCpuUsage = usage;
                    LogManager.i("CpuUsage", "cpu is %d", mCpuUsage);
                    if (null != model) {
                        mEnableBeauty = mEnableBeauty & (mCpuUsage <= model.maxCpuUsage);
                    }
                    NikoCameraOffscreenRenderHelper.getInstance().setBeautyEnable(mEnableBeauty);
                }, throwable -> {
                    LogManager.e("CpuUsage", throwable.getMessage());
                    mCpuUsage = 0;
                    NikoCameraOffscreenRenderHelper.getInstance().setBeautyEnable(mEnableBeauty);
                }));

        //内存不足时改用纯色背景
        try {
            // If decoding the background image runs out of memory, the fallback is a 360×640 solid
            // fill.
            NikoCameraOffscreenRenderHelper.getInstance().setNoCameraBg(
                    BitmapFactory.decodeResource(getResources(), R.drawable.living_room_bg));
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            NikoCameraOffscreenRenderHelper.getInstance().setNoCameraBg(Color.parseColor("#612844"), 360, 640);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.d("Broadcast->onStart");
        // Only the left PK view's screen-on flag is handled here, and only while the PK panel is
        // showing.
        if (mLLPkVideoPanel.getVisibility() != View.GONE) {
            mLeftCaraPushView.setKeepScreenOn(true);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        LogUtils.d("Broadcast->onStop");
        // The camera is closed on stop only for video broadcasts. The matching keep-screen-on flag
        // is cleared so a backgrounded PK view does not hold the screen.
        if (isVideoLive()) {
            stopPreview();
        }
        if (mLLPkVideoPanel.getVisibility() != View.GONE) {
            mLeftCaraPushView.setKeepScreenOn(false);
        }

    }

    @Override
    public void onDestroy() {
        KLog.info("Broadcast->onDestroy");
        super.onDestroy();

        // The audio background helper is destroyed before release, because release ends the
        // broadcast.
        if (mAudioLiveBgHelper != null) {
            mAudioLiveBgHelper.destroy();
        }

        release();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        KLog.info("Broadcast->onDestroyView");
    }

    /**
     * The order is: release the PK controller, unregister from the event bus, stop living with
     * reason -1, then remove the SDK handlers. stopLiving does nothing if the broadcast already
     * ended, for example after an error stop.
     */
    public void release() {
        KLog.info("Broadcast->release");
        //关闭跨播相关资源
        NikoAnchorPKController.getInstance().release();

        EventBusManager.unregister(this);
        stopLiving(-1);
        releaseEngine();

        ShareDrawMgr.getInstance().dispose();
    }

    @Override
    protected void stopLiving(int reason) {
        // Returns immediately when mIsLiving is false, so repeated calls from release or the error
        // paths run the teardown only once.
        if (!mIsLiving) {
            return;
        }

        LogManager.i(TAG, "stopLiving %d", reason);

        if (mLiveMonitor != null) {
            mLiveMonitor.stop();
        }
        mNikoLivingRoomStateTipView.destroy();
        // The link-mic slots go back to the hidden state they had in initView.
        mLinkSlotHolder1.setVisibility(View.GONE);
        mLinkSlotHolder2.setVisibility(View.GONE);
        mLinkSlotClose1.setVisibility(View.INVISIBLE);
        mLinkSlotClose2.setVisibility(View.INVISIBLE);

        // Forward end and stream end are reported with the same reason that the caller passed in.
        AnchorLiveStateReporter.reportForwardEnd(mRoomId, mPublishStreamUrl, reason);
        AnchorLiveStateReporter.reportStreamEndAndChannelClose(mRoomId, reason);

        if (mLinkMicController != null) {
            mLinkMicController.release();
        }
        // Publishing stops and the broadcast flag is cleared before leaving the channel. The base
        // class runs last.
        MediaSDKWrapper.getInstance().stopPublish();
        LivingRoomManager.getInstance().setIsBroadcast(false);

        KLog.info(TAG, "LivingRoom-->stopLiving MediaSDKWrapper.leave");
        MediaSDKWrapper.getInstance().leave();

        super.stopLiving(reason);
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initView();

        LogUtils.d("Broadcast->initViewsAndEvents");
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void setLiveTranscoding() {
        // During a cross room or a PK, the PK controller builds the mixed layout. Otherwise the
        // link-mic controller mixes with this anchor's stream key and URL. Both receive the
        // current output size, fps and bitrate.
        if (NikoAnchorPKController.getInstance().isCrossRoom() || NikoAnchorPKController.getInstance().isPKing()) {
            NikoAnchorPKController.getInstance().setLiveTranscoding(mOutputWidth, mOutputHeight, mFps, mBitrate);
        } else {
            mLinkMicController.mixStream(mOutputWidth, mOutputHeight, mFps, mBitrate, mMyStreamKey, mPublishStreamUrl);
        }
    }

    public void setRoomConfigMediaSdk() {
        LogManager.i("NIkoAnchorLiveBaseFragment", "SetRoomConfig setRoomConfigMediaSdk");
        LiveInterService liveInterService = RetrofitManager.getInstance().get(LiveInterService.class);
        // Reports which media SDK is in use. The argument after 4 is 2 when hysdk is used and 1
        // otherwise. The response is only logged, and errors are printed.
        SetRoomConfigReq setRoomConfigReq = new SetRoomConfigReq(UdbUtil.createRequestUserId(), mRoomId, 4,
                MediaSDKWrapper.getInstance().isUseHysdk() ? 2 : 1, "");
        addDisposable(liveInterService.SetRoomConfig(setRoomConfigReq)
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(setRoomConfigRsp -> {
                    LogManager.i("NIkoAnchorLiveBaseFragment", "SetRoomConfig setRoomConfigMediaSdk %s", setRoomConfigRsp.toString());
                }, Throwable::printStackTrace));
    }

    @Override
    protected void realStartLive(String authAppId, String channelToken, long unionSid, String channelName, int streamKey, String publishStreamUrl, int width, int height, int fps, int bitrate) {
        // The push-quality collector is reset before the base class runs, so join and push timings
        // start fresh for this session.
        NikoQualityLivePushCollector pushCollector = NikoMonitorManager.getInstance().getNikoQualityLivePushCollector();
        pushCollector.reset();
        pushCollector.setRoomInfo(unionSid, getLiveType());

        super.realStartLive(authAppId, channelToken, unionSid, channelName, streamKey, publishStreamUrl, width, height, fps, bitrate);

        //初始化NikoAnchorPKController
        NikoAnchorPKController.getInstance().init(publishStreamUrl, new NikoChannelInfo(channelToken, streamKey, publishStreamUrl, unionSid, channelName), true);

        // For audio broadcasts, the helper draws the user's avatar into mCameraPushView and the
        // bitrate is halved. For example, 1200000 becomes 600000, and that halved value is what
        // gets reported and published.
        if (!isVideoLive()) {
            mAudioLiveBgHelper = new AudioLiveBgHelper(width, height, fps);
            mAudioLiveBgHelper.init(UserMgr.getInstance().getUserInfo().oldAvatarUrl, mCameraPushView);
            bitrate = bitrate / 2;
        }

        mChannelName = channelName;
        mToken = channelToken;
        mRoomId = unionSid;
        mMyStreamKey = streamKey;
        errorAndWarningReportHandler.setlRoomId(mRoomId);
        mLiveStreamReportHandler.setlRoomId(mRoomId);
        // Bits per second are turned into kbps, so 1200000 becomes 1200.
        mLiveStreamReportHandler.setObps(bitrate / 1000);
        mLiveStreamReportHandler.setOfps(fps);
        LogManager.d(TAG, "joinChannel %s %d", channelName, mMyStreamKey);
        mPublishStreamUrl = publishStreamUrl;
        // Short and long sides do not depend on orientation. For example, 480×864 and 864×480 both
        // give short 480 and long 864.
        int videoShortSize = Math.min(width, height);
        int videoLongSize = Math.max(width, height);
        // These fields replace the defaults and are what setLiveTranscoding and
        // changeToCameraPushView use from here on.
        mOutputWidth = width;
        mOutputHeight = height;
        mFps = fps;
        mBitrate = bitrate;

        // The render helper runs three frames above mFps, e.g. 15 + 3 = 18.
        NikoCameraOffscreenRenderHelper.getInstance().setFps(mFps + 3);

        // The publish configuration is set before join, because publishing starts from inside the
        // join callback.
        MediaSDKWrapper.getInstance().setPublishConfig(authAppId, publishStreamUrl, fps, bitrate, videoShortSize, videoLongSize);

        mStartJoinChannelTime = System.currentTimeMillis();
        // Publishing starts only after the join succeeds. If, when publishing succeeds, the
        // activity is gone or finishing, or the SDK reports that publishing is not allowed,
        // publishing is stopped at once. Otherwise the broadcast flag is set. No failure path is
        // handled here.
        MediaSDKWrapper.getInstance().join(mRoomId, 1, channelToken, channelName, "", streamKey, new MediaSDKWrapper.IMediaSDKCallback() {
            @Override
            public void onSuccess() {
                MediaSDKWrapper.getInstance().startPublish(new MediaSDKWrapper.IMediaSDKCallback() {
                    @Override
                    public void onSuccess() {
                        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing() || !MediaSDKWrapper.getInstance().isCanPublish()) {
                            MediaSDKWrapper.getInstance().stopPublish();
                        } else {
                            LivingRoomManager.getInstance().setIsBroadcast(true);
                        }
                    }
                });
            }
        });

        // A fresh monitor is created on each start, with this fragment as its listener. stopLiving
        // stops it.
        mLiveMonitor = new AnchorLiveMonitor(mRoomId);
        mLiveMonitor.setListener(this);
        mLiveMonitor.start();

        // The slots become usable while live, and stopLiving hides them again.
        mLinkSlotHolder1.setVisibility(View.VISIBLE);
        mLinkSlotHolder2.setVisibility(View.VISIBLE);
        mLinkSlotClose1.setVisibility(View.VISIBLE);
        mLinkSlotClose2.setVisibility(View.VISIBLE);

        ShareDrawMgr.getInstance().startliveOneMinuteTimer();

        startFpsReportTimer();

        if (mAnchorLiveListener != null) {
            mAnchorLiveListener.onRealStartLive();
        }

        KLog.info(TAG, "LivingRoom-->realStartLive channelName=%s key=%d", channelName, streamKey);
    }

    private void startFpsReportTimer() {
        // Fires every 20 seconds after a first 20-second delay, on a new thread. It reports only
        // after initView has found the PK panel.
        addDisposable(
                Observable.interval(20L, 20L, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                if (mLLPkVideoPanel != null) {
                                    reportFPS();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                //do nothing
                            }
                        }));
    }

    private void reportFPS() {
        // The render helper's fps is truncated to an int before it is reported.
        int fps = (int) NikoCameraOffscreenRenderHelper.getInstance().getFps();
        NikoMonitorManager.getInstance().getNikoVideoQualityCollector().reportFps(fps);
    }

    /**
     * Registers the same three handlers that releaseEngine removes.
     */
    private void initEngine() {
        MediaSDKWrapper.getInstance().addHandler(mEventHandler);
        MediaSDKWrapper.getInstance().addHandler(errorAndWarningReportHandler);
        MediaSDKWrapper.getInstance().addHandler(mLiveStreamReportHandler);
    }

    private void releaseEngine() {
        MediaSDKWrapper.getInstance().removeHandler(mEventHandler);
        MediaSDKWrapper.getInstance().removeHandler(errorAndWarningReportHandler);
        MediaSDKWrapper.getInstance().removeHandler(mLiveStreamReportHandler);

        // Stops publishing again here, which also covers the case where stopLiving returned early.
        MediaSDKWrapper.getInstance().stopPublish();
    }

    @Override
    protected void startPreview() {
        // The camera opens only for video broadcasts. stopPreview closes it in every case.
        if (isVideoLive()) {
            NikoCameraOffscreenRenderHelper.getInstance().openCamera();
        }
    }

    @Override
    protected void stopPreview() {
        NikoCameraOffscreenRenderHelper.getInstance().closeCamera();
    }

    @Override
    public void onUpdateSkinFactor(int factor) {
        // Each beauty slider sends its factor unchanged, tagged with its own beauty index.
        NikoCameraOffscreenRenderHelper.getInstance().setBeautyParam(new BeautyParam(IBeautyHelper.BeautyIndex.SMOOTH, factor));
    }

    @Override
    public void onUpdateWhiteFactor(int factor) {
        NikoCameraOffscreenRenderHelper.getInstance().setBeautyParam(new BeautyParam(IBeautyHelper.BeautyIndex.WHITE, factor));
    }

    @Override
    public void onUpdateEyeFactor(int factor) {
        NikoCameraOffscreenRenderHelper.getInstance().setBeautyParam(new BeautyParam(IBeautyHelper.BeautyIndex.BIG_EYE, factor));
    }

    @Override
    public void onUpdateFaceFactor(int factor) {

        NikoCameraOffscreenRenderHelper.getInstance().setBeautyParam(new BeautyParam(IBeautyHelper.BeautyIndex.THIN_FACE, factor));
    }

    @Override
    public void onFilterSelected(NikoAnchorBeautySettingConfig.Filter filter, float intensity, int position) {
        // A null filter or an empty path turns filtering off. Otherwise filtering is enabled
        // before the style and strength are set. The click is tracked with its position either
        // way.
        if (filter == null || TextUtils.isEmpty(filter.path)) {
            NikoCameraOffscreenRenderHelper.getInstance().enableFilter(false);
        } else {
            NikoCameraOffscreenRenderHelper.getInstance().enableFilter(true);
            NikoCameraOffscreenRenderHelper.getInstance().setFilterStyle(filter.path);
            NikoCameraOffscreenRenderHelper.getInstance().setFilterStrength(intensity);
        }
        NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_PHOTO_FILTER_ITEM_CLICK, "position", position + "");
    }

    @Override
    protected void onSwitchCamera() {
        NikoCameraOffscreenRenderHelper.getInstance().switchCamera();
    }

    @Override
    public void toggleBeautySettings() {
        // Reuses one dialog instance, so the listener is set only once. A second call while the
        // dialog is showing closes it.
        if (mBeautySettingsDialog != null && mBeautySettingsDialog.isShowing()) {
            mBeautySettingsDialog.dismiss();
        } else {
            if (mBeautySettingsDialog == null) {
                mBeautySettingsDialog = new NikoAnchorBeautySettingsDialog();
                mBeautySettingsDialog.setListener(this);
            }
            mBeautySettingsDialog.show(getActivity());
            NikoTrackerManager.getInstance().onEvent(EventEnum.LIVING_ROOM_FILTER_CLICK);
        }
    }

    @Override
    public void onMicResponse(long uid, String nickname, String avatar, boolean accepted) {
        // Only a refusal is shown to the anchor. An acceptance needs no toast here.
        if (!accepted) {
            ToastUtil.showMedium(getString(R.string.response_invite_up_mic_refuse, nickname));
        }
    }

    @Override
    public void onMicWaitListChanged() {
        // A wait-list change updates the queue count and posts a slot-change event. A user-list
        // change only posts the event.
        setLinkMicQueueListSize(mLinkMicController.getWaitQueueSize());
        EventBusManager.post(new LinkMicSlotChangeEvent());
    }

    @Override
    public void onMicUserListChanged() {
        EventBusManager.post(new LinkMicSlotChangeEvent());
    }

    @Override
    public void requestStreamMixer() {
        // The controller's request goes through setLiveTranscoding, so during a cross room or PK
        // the PK layout is used instead of the link-mic mix.
        setLiveTranscoding();
    }

    @Override
    public void onInviteGuest(long uid) {
        // Ignored before the first join, because the controller does not exist yet.
        if (mLinkMicController != null) {
            mLinkMicController.inviteGuest(uid);
        }
    }


    @Override
    public void onClickManageButton(UserDataRsp rsp) {
        if (rsp != null) {
            showRoomManageDialog(rsp);
        }
    }

    /**
     * 用户点击管理按钮后弹出对应的管理对话框
     */
    private void showRoomManageDialog(UserDataRsp rsp) {
        FragmentManager fm = getFragmentManager();
        // The dialog is looked up by tag, so repeated taps reuse one dialog, and the isAdded check
        // keeps it from being shown twice.
        NikoRoomManageDialog dialog = (NikoRoomManageDialog) fm.findFragmentByTag(NikoRoomManageDialog.class.getName());
        if (dialog == null) {
            dialog = NikoRoomManageDialog.newInstance(rsp);
        }
        if (!dialog.isAdded()) {
            dialog.show(fm, NikoRoomManageDialog.class.getName());
        }
    }

    /**
     * 处理管理设置结果回调
     *
     * @param event 管理设置事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LivingRoomManageResultEvent event) {
        if (event != null) {
            // Management results 1 and 2 are only logged, and any other value is ignored.
            switch (event.manage) {
                case 1:
                    KLog.debug(NIkoAnchorLiveBaseFragment.class.getSimpleName(), event.toString());
                    break;
                case 2:
                    KLog.debug(NIkoAnchorLiveBaseFragment.class.getSimpleName(), event.toString());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void stopLinkMic(long uid) {
        if (mLinkMicController != null) {
            mLinkMicController.kickUser(uid);
        }
    }

    @Override
    public void callActivityResult(int requestCode, int resultCode, Intent data) {
        super.callActivityResult(requestCode, resultCode, data);
        // The result is also forwarded to ShareUtil's share callback manager after the base class
        // handles it.
        ShareUtil.getFBShareCallbackManager().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLinkMicTimeout(long uid, String nickname, String avatar) {

    }

    @Override
    public void onMicRequest(long uid, String nickname, String avatar) {

    }

    @Override
    public void requestUpMicClick() {

    }

    @Override
    public void stopLinkClick() {

    }

    @Override
    public boolean showInviteGuestButton(long uid) {
        // The invite button shows only while fewer than two users are linked and this uid is not
        // one of them. For example, one linked user and an unlinked uid gives true, while two
        // linked users gives false. Without a controller it returns false.
        if (mLinkMicController != null) {
            int size = mLinkMicController.getLinkedListSize();
            boolean isInLinkedList = mLinkMicController.isInLinkedList(uid);
            if (size < 2 && !isInLinkedList) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public boolean showStopLinkMicButton(long uid) {
        if (mLinkMicController != null) {
            return mLinkMicController.isInLinkedList(uid);
        }
        return false;
    }

    @Override
    public void getCrossRoomStatus() {
        // Returns nothing. It subscribes to the PK controller's cross-room and PK status streams
        // and reposts each value on the event bus. The subscriptions go through addDisposable.
        addDisposable(NikoAnchorPKController.getInstance().getCrossRoomStatusSubject()
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(new Consumer<NikoAnchorPKController.CrossRoomStatus>() {
                    @Override
                    public void accept(NikoAnchorPKController.CrossRoomStatus crossRoomStatus) throws Exception {
                        EventBusManager.post(new CrossRoomStatusEvent(crossRoomStatus));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //do nothing
                    }
                }));

        addDisposable(NikoAnchorPKController.getInstance().getPKStatusSubject()
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(new Consumer<NikoAnchorPKController.PKStatus>() {
                    @Override
                    public void accept(NikoAnchorPKController.PKStatus pkStatus) throws Exception {
                        EventBusManager.post(new CrossRoomPKEvent(pkStatus));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //do nothing
                    }
                }));

    }


    @Override
    public void switchCamera() {
        // With no camera open, it opens the camera if permission is granted and the broadcast is
        // video. Without permission it shows the permission dialog. With a camera already open, it
        // flips to the other camera.
        if (NikoCameraOffscreenRenderHelper.getInstance().getCamera() == null) {
            if (PermissionUtils.hasSelfPermissions(getActivity(), Manifest.permission.CAMERA)) {
                if (isVideoLive()) {
                    NikoCameraOffscreenRenderHelper.getInstance().openCamera();
                }
            } else {
                showPermissionDialog(true, false);
            }
        } else {
            NikoCameraOffscreenRenderHelper.getInstance().switchCamera();
        }
    }

    private void showLiveEndExceptionActivity(final int error) {
        KLog.info("LivingRoom-->showLiveEndExceptionActivity,error:" + error);
        // The tracked reason is always "network_anomaly". The error code itself is passed to
        // stopLiving, and then the activity finishes and the exception screen starts.
        NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_ENDLIVE_REASON, "reason", "network_anomaly");
        stopLiving(error);
        getActivity().finish();
        startActivity(new Intent(getActivity(), AnchorLiveEndExceptionActivity.class));
    }


    private void showLinkMicGuide() {
        // The flag is written before the guide shows, so the guide will not be offered again.
        // Inflating replaces the ViewStub, so this depends on the preference gate in
        // onJoinChannelSuccess to run only once.
        SharedPreferenceManager.WriteBooleanPreferences("linkmic", "anchor_guide_shown", true);
        mLinkMicGuide = ((ViewStub) findViewById(R.id.guide_link_mic_slot)).inflate();
        mLinkMicGuide.setVisibility(View.VISIBLE);
        mLinkMicGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap cancels the auto-hide timer, hides the guide and opens the link-mic list.
                if (mDelayHideGuideDisposable != null) {
                    mDelayHideGuideDisposable.dispose();
                    mDelayHideGuideDisposable = null;
                }
                hideLinkMicGuide();
                showLinkMicListDialog();
            }
        });
        NikoAnchorLiveContentFragment nikoAnchorLiveContentFragment = getContentFragment();
        if (nikoAnchorLiveContentFragment != null) {
            nikoAnchorLiveContentFragment.showLinkMicGuide();
        }
        // The guide hides itself after 10 seconds unless a tap dismissed it first.
        addDisposable(
                mDelayHideGuideDisposable = Observable.timer(10, TimeUnit.SECONDS, Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                hideLinkMicGuide();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                //do nothing
                            }
                        }));
    }

    private void hideLinkMicGuide() {
        // When the guide was never inflated, only the content fragment's part is hidden.
        if (mLinkMicGuide != null) {
            mLinkMicGuide.setVisibility(View.GONE);
        }
        NikoAnchorLiveContentFragment nikoAnchorLiveContentFragment = getContentFragment();
        if (nikoAnchorLiveContentFragment != null) {
            nikoAnchorLiveContentFragment.hideLinkMicGuide();
        }
    }

    @Override
    public boolean onBackPress() {
        NikoAnchorLiveContentFragment liveContentFragment = getContentFragment();

        // The content fragment gets the back press first. Only when it does not consume it does
        // the base class handle it.
        if (liveContentFragment != null && liveContentFragment.onBackPress()) {
            return true;
        }
        return super.onBackPress();
    }

    @Override
    public void showLinkMicListDialog() {
        super.showLinkMicListDialog();
        // Opening the list from anywhere also hides the guide.
        hideLinkMicGuide();
    }

    @Override
    public void closeCamera() {
        NikoCameraOffscreenRenderHelper.getInstance().closeCamera();
    }

    @Override
    public int getPreviewWidth() {
        return NikoCameraOffscreenRenderHelper.getInstance().getPreviewWidth();
    }

    @Override
    public int getPreviewHeight() {
        return NikoCameraOffscreenRenderHelper.getInstance().getPreviewHeight();
    }

    @Override
    public boolean isBeautyEnable() {
        return mEnableBeauty;
    }

    private void changeToCameraPushView(CameraPushViewForOffScreenRender fromView, CameraPushViewForOffScreenRender toView) {
        fromView.setKeepScreenOn(false);
        fromView.setVisibility(View.GONE);

        // Moving away from the full-screen view means a PK is starting, so the PK panel is shown.
        // Moving back hides it.
        if (fromView == mCameraPushView) {
            mLLPkVideoPanel.setVisibility(View.VISIBLE);
        } else {
            mLLPkVideoPanel.setVisibility(View.GONE);
        }

        int videoLongSize = Math.max(mOutputWidth, mOutputHeight);
        int videoShortSize = Math.min(mOutputWidth, mOutputHeight);

        toView.setVisibility(View.VISIBLE);
        // The render helper takes the long side first, so 480×864 gives (864, 480).
        NikoCameraOffscreenRenderHelper.getInstance().setVideoSize(videoLongSize, videoShortSize);
        toView.setKeepScreenOn(true);

        // The camera is reopened after the swap for video broadcasts. In audio broadcasts, the
        // background helper is moved to the new view. Both paths end by pointing the SDK at the
        // video source again.
        if (isVideoLive()) {
            NikoCameraOffscreenRenderHelper.getInstance().openCamera();
        }

        if (mAudioLiveBgHelper != null) {
            mAudioLiveBgHelper.changeCamera(toView);
        }

        MediaSDKWrapper.getInstance().setVideoSource();

    }

    @Override
    public int getMemFree() {
        // Values in MiB from initBeautyParams. Both are 0 if it has not run.
        return mMemAvail;
    }

    @Override
    public int getMemTotal() {
        return mMemTotal;
    }


    @Override
    public void showExceptionHint(int errCode) {
        KLog.info(TAG, "Broadcast error,errCode : %d", errCode);
        // The error code is added to the localized tip. For example, code 12 appends " (12)".
        String tips = ResourceUtils.getString(R.string.living_room_end_network_error_tips) + String.format(" (%d)", errCode);
        mNikoLivingRoomStateTipView.showError(tips);
    }

    @Override
    public void hideExceptionHint() {
        mNikoLivingRoomStateTipView.showNormal(ResourceUtils.getString(R.string.network_reconnected));
    }

    @Override
    public void endLiveAndShowException(int errCode) {
        // The push-quality report is sent before stopLiving, so it still sees the running timers.
        reportLivePush(errCode);
        showLiveEndExceptionActivity(errCode);
    }

    @Override
    public void maybeVideoEncodingFailure() {
        // -8 is used both as the reported code and as the stop reason. Then the activity finishes,
        // a toast is shown and the room id is tracked.
        reportLivePush(-8);
        stopLiving(-8);
        getActivity().finish();
        ToastUtil.showShort(R.string.device_can_not_support_broadcasting);
        NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_ENCODE_ERROR, "roomId", String.valueOf(mRoomId));
    }

    private void reportLivePush(int errCode) {
        NikoQualityLivePushCollector pushCollector = NikoMonitorManager.getInstance().getNikoQualityLivePushCollector();
        // Push timing is reported once publishing has started. Otherwise join timing is reported
        // if a join has started. If neither has started, the report is sent with neither value
        // set.
        if (mStartLivePushTime > 0) {
            pushCollector.setPushInfo(System.currentTimeMillis() - mStartLivePushTime, String.valueOf(errCode));
        } else if (mStartJoinChannelTime > 0) {
            pushCollector.setJoinInfo(System.currentTimeMillis() - mStartJoinChannelTime, String.valueOf(errCode));
        }
        pushCollector.report();
    }

    @Override
    protected void lazyLoad() {
        KLog.info("Broadcast->lazyLoad");
        // The handlers are registered before the texture-encode check, so they stay registered
        // even when the activity finishes here. release removes them.
        initEngine();
        if (!MediaSDKWrapper.getInstance().isTextureEncodeSupport()) {
            KLog.info(TAG, "The device not support texture encode ");
            ToastUtil.showShort(R.string.device_can_not_support_broadcasting);
            getActivity().finish();
            return;
        }

        // After the encode check passes, status forwarding, the room info check and the permission
        // check run in that order.
        getCrossRoomStatus();
        checkLiveRoomInfo();
        checkPermissions();
        // The type is "live" when getLiveType() is 0 and "voicelive" otherwise.
        NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_READY_GOPOST_CATCH, "type", getLiveType() == 0 ? "live" : "voicelive");
    }

    @Override
    protected void onVisible() {

        // The current beauty flag is applied again each time the fragment becomes visible.
        NikoCameraOffscreenRenderHelper.getInstance().setBeautyEnable(mEnableBeauty);
    }

    private void initView() {
        mRootView = findViewById(R.id.root_view);
        // Returns false so touches keep reaching the views below. It only asks the settings
        // fragment, if present, to hide the soft keyboard.
        mRootView.setOnTouchListener((v, event) -> {
            NikoAnchorLiveSettingFragment mLiveSettingFragment = (NikoAnchorLiveSettingFragment) getFragmentManager().findFragmentByTag("SETTING_FRAGMENT_TAG");
            if (mLiveSettingFragment != null) {
                mLiveSettingFragment.hideSoftInputIfNeeded(getActivity(), event);
            }
            return false;
        });
        mFlOtherPkPanel = (FrameLayout) mRootView.findViewById(R.id.fl_other_pk_panel);
        mLLPkVideoPanel = (LinearLayout) mRootView.findViewById(R.id.ll_pk_video_panel);

        mLeftCaraPushView = (CameraPushViewForOffScreenRender) mRootView.findViewById(R.id.cpv_left);
        EventBusManager.register(this);

        // Posted so the camera view has its measured width. The PK panel height comes from half
        // that width. For example, a width of 1080 gives w = 540, and calPkHeight(540) sets the
        // height and the PK plugin position.
        mCameraPushView.post(new Runnable() {
            @Override
            public void run() {
                int w = mCameraPushView.getWidth() / 2;
                int h = NikoAnchorPKController.getInstance().calPkHeight(w);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mLLPkVideoPanel.getLayoutParams();
                lp.height = h;
                mLLPkVideoPanel.setLayoutParams(lp);
                NikoAnchorPKController.getInstance().setPKPluginYPosition(lp.topMargin, h);
            }
        });
        // The render helper starts with the default 480×864, passed as (864, 480). realStartLive
        // later replaces the fields.
        int videoLongSize = Math.max(mOutputWidth, mOutputHeight);
        int videoShortSize = Math.min(mOutputWidth, mOutputHeight);
        NikoCameraOffscreenRenderHelper.getInstance().setVideoSize(videoLongSize, videoShortSize);

        // This can finish the activity on low-memory devices, but initView still goes on to set up
        // the remaining views.
        initBeautyParams();
        mLinkSlot1 = (FrameLayout) mRootView.findViewById(R.id.link_slot_1);
        mLinkSlot2 = (FrameLayout) mRootView.findViewById(R.id.link_slot_2);

        mLinkSlotHolder1 = mRootView.findViewById(R.id.link_slot_holder_1);
        // The slot holders and close buttons pass slot 1 or 2 to the controller. Clicks before the
        // first join are ignored.
        mLinkSlotHolder1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLinkMicController != null) {
                    mLinkMicController.performMenu(1);
                }
            }
        });
        mLinkSlotHolder2 = mRootView.findViewById(R.id.link_slot_holder_2);
        mLinkSlotHolder2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLinkMicController != null) {
                    mLinkMicController.performMenu(2);
                }
            }
        });
        mLinkSlotClose1 = mRootView.findViewById(R.id.btn_close_holder_1);
        mLinkSlotClose1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLinkMicController != null) {
                    mLinkMicController.performClose(1);
                }
            }
        });
        mLinkSlotClose2 = mRootView.findViewById(R.id.btn_close_holder_2);
        mLinkSlotClose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLinkMicController != null) {
                    mLinkMicController.performClose(2);
                }
            }
        });
        // Hidden until realStartLive shows them.
        mLinkSlotHolder1.setVisibility(View.GONE);
        mLinkSlotHolder2.setVisibility(View.GONE);
        mLinkSlotClose1.setVisibility(View.INVISIBLE);
        mLinkSlotClose2.setVisibility(View.INVISIBLE);
        final NIkoAnchorLiveBaseFragment fragment = this;
        // The tip view is attached to the window's decor view. Its close button behaves like the
        // back key, and the delay time is 3.
        mNikoLivingRoomStateTipView = new NikoLivingRoomStateTipView.Builder()
                .withContext(getActivity())
                .withParentView((ViewGroup) getActivity().getWindow().getDecorView())
                .setNormalColor(R.color.color_00b359)
                .setErrorColor(R.color.color_ff5364)
                .setDelayTime(3)
                .setShowCloseBtn(true)
                .setOnCloseListener(v -> fragment.onBackPress())
                .build();

        // The status bar height is passed to the PK controller as the top padding.
        NikoAnchorPKController.getInstance().setFitSystemPaddingTop(StatusBarUtil.getStatusBarHeight(getActivity()));

        // Both handlers are built with the room id known at this point and the LINKER link type.
        // realStartLive updates the room id later.
        errorAndWarningReportHandler = new ErrorAndWarningReportHandler(mRoomId, UserMgr.getInstance().getUserUdbId(), UserLinkType.LINKER);
        mLiveStreamReportHandler = new LiveStreamReportHandler(mRoomId, UserMgr.getInstance().getUserUdbId(), UserLinkType.LINKER, 0, 0);
    }

    private void checkPermissions() {
        // A camera permission lets preview start at once. Without it, mPendingPreview marks the
        // preview to start later.
        mRxPermissionHelper = new RxPermissionHelper(getActivity());
        boolean hasCameraPermission = hasCameraPermission();
        boolean hasMicrophonePermission = hasMicrophonePermission();
        LogManager.i(TAG, "onCreate %d %d", hasCameraPermission ? 1 : 0, hasMicrophonePermission ? 1 : 0);
        if (hasCameraPermission) {
            startPreview();
        } else {
            mPendingPreview = true;
        }

        if (mHandler == null) {
            mHandler = new Handler();
        }
        final NIkoAnchorLiveBaseFragment fragment = this;
        // Posted to the handler so it runs after the current message. It asks for permissions only
        // when camera or microphone permission is missing.
        mHandler.post(() -> {
            if (!hasCameraPermission || !hasMicrophonePermission) {
                fragment.requestPermissionFirst(hasCameraPermission, hasMicrophonePermission);
            }
        });
    }
}
