/*
 * Coordinates a single cross-room link and PK match between two anchors' rooms, on both the
 * broadcasting anchor's side and the viewer's side. Server notices arrive through the event bus
 * handlers. Together with the invite, cancel and stop requests, they drive two state fields, and
 * each field is mirrored to a BehaviorSubject so observers get the latest value. The cross-room
 * info, the set of linked stream keys and the saved transcoding parameters are shared across these
 * paths, and a reset of the cross-room status to NONE also clears the info and the PK state.
 * Anchors also run a periodic friend-online query and rebuild the mixed two-tile stream layout
 * when PK starts or ends. init must run before use; it first calls release, which cancels timers
 * and subscriptions and unregisters from the event bus.
 */
package com.dallevex.niko.crossroom;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import com.apkfuns.logutils.LogUtils;
import com.duowan.Show.CrossInvitaCancelRsp;
import com.duowan.Show.CrossInvitaUpMcRsp;
import com.duowan.Show.CrossStopLiveRsp;
import com.duowan.Show.NoticeCrossCancel;
import com.duowan.Show.NoticeCrossPkCancel;
import com.duowan.Show.NoticeCrossPkEvent;
import com.duowan.Show.NoticeCrossPkResult;
import com.duowan.Show.NoticeCrossResult;
import com.duowan.Show.SetRoomConfigReq;
import com.duowan.Show.SetRoomConfigRsp;
import com.duowan.Show.UserActivityPrivilege;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.broadcast.agora.MediaSDKWrapper;
import com.dallevex.niko.broadcast.api.LiveInterService;
import com.dallevex.niko.common.bean.TransDownFriendLivingRsp;
import com.dallevex.niko.common.utils.TransDownPacketUtils;
import com.dallevex.niko.common.websocket.bean.LivingRoomMessageEvent;
import com.dallevex.niko.crossroom.api.CrossRoomApi;
import com.dallevex.niko.crossroom.bean.HasFriendOnLineResponse;
import com.dallevex.niko.crossroom.bean.NikoChannelInfo;
import com.dallevex.niko.crossroom.bean.NikoCrossRoomInfo;
import com.dallevex.niko.crossroom.bean.NikoCrossRoomVideoInfoBean;
import com.dallevex.niko.crossroom.bean.NikoPenddingInviteeInfo;
import com.dallevex.niko.crossroom.bean.NoticeCrossPkEventBean;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.manager.NikoAudienceLinkerMgr;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.proxy.HYInteractiveLiveProxy;

import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.udb.util.UdbUtil;
import huya.com.libcommon.monitor.NikoLinkMicReport;
import huya.com.libcommon.udb.EventCodeConst;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.GsonUtil;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.utils.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NikoAnchorPKController {

    // PK交互查询好友的时间间隔，单位毫秒
    private static final int QUERY_FRIENDS_TIMER_PRIO = 5 * 60 * 1000;

    /**
     * After construction, changed only inside changeCrossRoomStatus, so every change is also
     * emitted on the status subject.
     */
    private CrossRoomStatus mCrossRoomStatus = CrossRoomStatus.CROSS_ROOM_NONE;
    /**
     * After construction, changed only inside changePKStatus, which also emits each change on the
     * PK subject.
     */
    private PKStatus mPKStatus = PKStatus.PK_NONE;
    /**
     * 当前是否正在连麦中
     */
    private boolean mIsLinkMic;

    /**
     * Both status subjects are BehaviorSubjects, so a new subscriber immediately receives the most
     * recently emitted status.
     */
    private Subject<CrossRoomStatus> mCrossRoomStatusSubject;
    private Subject<PKStatus> mPKStatusSubject;
    private Subject<Boolean> mLivingActivitiesStatusSubject;
    /**
     * Non-null only while the repeating friend-online query is scheduled; replaced or cleared
     * under the object lock.
     */
    private Timer mQueryFriendsTimer;
    /**
     * Non-null while a three-second run-away countdown is pending; doRunAway checks it so a second
     * countdown is not started.
     */
    private Timer mRunAwayTimer;

    /**
     * Set together with mVideoHeight by setPKPluginYPosition and returned unchanged by
     * getPkWidgetMarginTop for anchors.
     */
    private int mPKPluginYPosition;
    private int mVideoHeight;
    private int mIjkPlayerContainerViewHeight;
    private boolean mIsAnchor;
    private boolean mIsFriendListDialogShowing;
    private NikoChannelInfo mChannelInfo;
    /**
     * Last arguments passed to setLiveTranscoding that got past its guard; changePKStatus replays
     * them to rebuild the layout. They stay zero until such a call.
     */
    private int mOutputHeight, mOutputWidth, mFps, mBitrate;

    /**
     * 与当前主播pk的uid列表
     */
    private List<Integer> mPkUidList = new ArrayList<>(2);

    private int mFitSystemPaddingTop;
    private NikoPenddingInviteeInfo mNikoPenddingInviteeInfo;

    /**
     * Holds every request and status subscription; release disposes and nulls it, and
     * addDisposable creates a new one on demand.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Both sides of the current link. Cleared only when the status resets to CROSS_ROOM_NONE, and
     * rebuilt by inviteAnchor or by the cross-start and PK-start notices.
     */
    private NikoCrossRoomInfo mNikoCrossRoomInfo;
    private boolean mIsReceiveLinkAnchorNotice = true; // 收到主播的连麦通知，默认是可以接收其他主播的连麦申请请求

    private String mPublishStreamUrl;
    /**
     * Set to the local user's id after a successful invite and reset to 0 by release; isInviter
     * compares against it.
     */
    private long mInviterUid;

    /**
     * Default background image URLs for the mixed stream; setCrossRoomBackgroundImage replaces
     * them only with non-empty values.
     */
    private String mCrossRoomBg = "https://cdn.example/8188770079DE248380BC057D8CE24528_cross_room_bg.png";
    private String mPKBg = "https://cdn.example/BE0B35F0743FE302DC76094B6D4481FF_pk_bg.png";

    private IUrlActionHandler mUrlActionHandler;

    /**
     * Private so the class is reached only through getInstance.
     */
    private NikoAnchorPKController() {
        mCrossRoomStatusSubject = BehaviorSubject.create();
        mPKStatusSubject = BehaviorSubject.create();
        mPKStatus = PKStatus.PK_NONE;
    }

    public Subject<CrossRoomStatus> getCrossRoomStatusSubject() {
        return mCrossRoomStatusSubject;
    }

    public Subject<PKStatus> getPKStatusSubject() {
        return mPKStatusSubject;
    }

    /**
     * Created on first use instead of in the constructor; as a BehaviorSubject it replays the last
     * living-activities flag to new subscribers.
     */
    public Subject<Boolean> getLivingActivitiesStatusSubject() {
        if (mLivingActivitiesStatusSubject == null) {
            mLivingActivitiesStatusSubject = BehaviorSubject.create();
        }
        return mLivingActivitiesStatusSubject;
    }

    public void changeLivingActivitesStatus(boolean isOnLiving) {
        getLivingActivitiesStatusSubject().onNext(isOnLiving);
    }


    public void setInviterUid(long inviterUid) {
        mInviterUid = inviterUid;
    }

    /**
     * 改变跨房状态
     *
     * @param newStatus 新的状态
     */
    public void changeCrossRoomStatus(CrossRoomStatus newStatus) {
        // Compare, emit and store happen under the lock, so two concurrent callers cannot both
        // emit the same transition. The subject is notified before the field is written, so a
        // subscriber calling getCrossRoomStatus during onNext still sees the old value.
        synchronized (this) {
            if (mCrossRoomStatus == newStatus) return;

            mCrossRoomStatusSubject.onNext(newStatus);
            mCrossRoomStatus = newStatus;
        }

        // Resetting to NONE drops the info before the PK reset. The resulting setLiveTranscoding
        // call therefore finds null info and returns without touching the mixed stream.
        if (mCrossRoomStatus == CrossRoomStatus.CROSS_ROOM_NONE) {
            mNikoCrossRoomInfo = null;
            changePKStatus(PKStatus.PK_NONE);
        }
    }

    /**
     * 设置待邀请主播信息
     */
    public void setPenddingInviteeInfo(NikoPenddingInviteeInfo nikoPenddingInviteeInfo) {
        mNikoPenddingInviteeInfo = nikoPenddingInviteeInfo;
    }

    public NikoPenddingInviteeInfo getPenddingInviteeInfo() {
        return mNikoPenddingInviteeInfo;
    }

    /**
     * Entering a link-mic session stops the friend-online query and leaving one restarts it; for
     * non-anchors the restart does nothing.
     */
    public synchronized void setIsLinkMic(boolean isLinkMic) {
        if (mIsLinkMic == isLinkMic) return;

        mIsLinkMic = isLinkMic;
        // 开启或停止查询好友定时器
        if (mIsLinkMic) {
            cancelQueryFriendsTimer();
        } else {
            startQueryFriendsTimer();
        }
    }

    public boolean isLinkMic() {
        return mIsLinkMic;
    }

    public boolean isAnchor() {
        return mIsAnchor;
    }

    /**
     * Uses the same emit-before-store order as changeCrossRoomStatus. On PKING or PK_NONE the
     * layout is rebuilt from the saved size, fps and bitrate, so the background switches between
     * the PK image and the cross-room image. PK_PUNISHMENT and PK_RUN_AWAY keep the current
     * layout.
     */
    public synchronized void changePKStatus(PKStatus newStatus) {
        if (mPKStatus == newStatus) return;

        mPKStatusSubject.onNext(newStatus);
        mPKStatus = newStatus;
        if (mPKStatus == PKStatus.PKING || mPKStatus == PKStatus.PK_NONE) {
            setLiveTranscoding(mOutputWidth, mOutputHeight, mFps, mBitrate);
        }
    }

    /**
     * 是否处于跨房成功状态
     */
    public boolean isCrossRoom() {
        return mCrossRoomStatus == CrossRoomStatus.CROSS_ROOM_SUCCEED;
    }

    /**
     * Anchors, and viewers for whom the linker manager's isAgoraPlayer check is true, get the
     * values stored by setPKPluginYPosition. Other viewers derive them from the container height:
     * video height is 240/640 of it, and the margin is 18.75% of the plugin height minus the gap
     * between container and plugin. Example: a 1280 container and a 1200 plugin give video 480,
     * diffY 80 and margin 225 − 80 = 145.
     */
    public NikoCrossRoomVideoInfoBean getPkWidgetMarginTop(View mPkPluginView) {
        if (mIsAnchor || NikoAudienceLinkerMgr.getInstance().isAgoraPlayer()) {
            return new NikoCrossRoomVideoInfoBean(mVideoHeight, mPKPluginYPosition);
        } else {
            int videoHeight = (int) (mIjkPlayerContainerViewHeight * 240 * 1.0f / 640 + 0.5f);
            int diffY = mIjkPlayerContainerViewHeight - mPkPluginView.getHeight();
            int pkPluginMarginTop = (int) (mPkPluginView.getHeight() * 0.1875f + 0.5f) - diffY;
            return new NikoCrossRoomVideoInfoBean(videoHeight, pkPluginMarginTop);
        }
    }

    public void setIjkPlayerContainerViewHeight(int ijkPlayerContainerViewHeight) {
        this.mIjkPlayerContainerViewHeight = ijkPlayerContainerViewHeight;
    }

    public void setPKPluginYPosition(int pkPluginYPosition, int videoHeight) {
        this.mPKPluginYPosition = pkPluginYPosition;
        this.mVideoHeight = videoHeight;
    }

    public void setFitSystemPaddingTop(int fitSystemPaddingTop) {
        this.mFitSystemPaddingTop = fitSystemPaddingTop;
    }

    public int getFitSystemPaddingTop() {
        return mFitSystemPaddingTop;
    }

    /**
     * 获取对方主播信息View的位置
     *
     * @param playerContainerView 播放器容器View
     * @return xy坐标
     */
    public Pair<Integer, Integer> getOtherPartyAnchorInfoViewPosition(View playerContainerView) {
        int[] location = new int[2];
        // 获取在当前窗口内的绝对坐标
        playerContainerView.getLocationInWindow(location);
        // x is the horizontal centre plus 8 dp. y is 17.5% of the height left after subtracting
        // the view's top within the window, rounded; a height of 1920 with top 0 gives y = 336.
        int x = (playerContainerView.getWidth() / 2) + CommonUtil.dp2px(8);
        int y = (int) ((playerContainerView.getHeight() - location[1]) * 0.175F + 0.5);
        return new Pair<>(x, y);
    }

    public boolean isPKing() {
        return mPKStatus == PKStatus.PKING;
    }

    public CrossRoomStatus getCrossRoomStatus() {
        return mCrossRoomStatus;
    }

    public PKStatus getPKStatus() {
        return mPKStatus;
    }

    // 使用单例模式
    private static volatile NikoAnchorPKController mInstance = null;

    /**
     * Double-checked locking. The volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads from each creating one.
     */
    public static NikoAnchorPKController getInstance() {
        if (mInstance == null) {
            synchronized (NikoAnchorPKController.class) {
                if (mInstance == null) {
                    mInstance = new NikoAnchorPKController();
                }
            }
        }
        return mInstance;
    }

    /**
     * A null argument is ignored, so this method cannot clear the info; only a reset in
     * changeCrossRoomStatus does that.
     */
    public void setNikoCrossRoomInfo(NikoCrossRoomInfo NikoCrossRoomInfo) {
        if (NikoCrossRoomInfo != null) {
            mNikoCrossRoomInfo = NikoCrossRoomInfo;
        }
    }

    public NikoCrossRoomInfo getNikoCrossRoomInfo() {
        return mNikoCrossRoomInfo;
    }

    /**
     * On acceptance, the current privilege lists are read before update(result) and reapplied
     * afterwards, so the lists known before the notice stay on the updated info; then the media
     * join starts. On refusal, the reason is stored and the status becomes
     * CROSS_ROOM_INVITED_FAILED. Reason 0 is tracked as a refusal and any other value as a
     * timeout.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(NoticeCrossResult result) {
        if (result != null) {
            if (result.isOk) {
                KLog.info("LivingRoom--> PK 跨房邀请成功");
                ArrayList<UserActivityPrivilege> thisRoomPrivileges = mNikoCrossRoomInfo.getThisRoomCrossPkUser().vPrivilegeList;
                ArrayList<UserActivityPrivilege> otherRoomPrivileges = mNikoCrossRoomInfo.getOtherRoomCrossPkUser().vPrivilegeList;
                mNikoCrossRoomInfo.update(result);
                mNikoCrossRoomInfo.updatePrivilegeList(thisRoomPrivileges, otherRoomPrivileges);
                LogUtils.i(mNikoCrossRoomInfo.getThisRoomCrossPkUser());
                LogUtils.i(mNikoCrossRoomInfo.getOtherRoomCrossPkUser());
                startCrossRoom(result.sToken, result.sChannelName, result.lBlueRoomId);
                NikoTrackerManager.getInstance().onEvent(EventEnum.CROSS_ROOM_BUTTON_INVITE, "result", "success");
            } else {
                KLog.info("LivingRoom-->跨房邀请被拒绝");
                mNikoCrossRoomInfo.setCrossRoomFailedReason(result.iReason);
                NikoAnchorPKController.getInstance().changeCrossRoomStatus(NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_INVITED_FAILED);
                // 拒绝和过期都算失败
                if (result.iReason == 0) {
                    NikoTrackerManager.getInstance().onEvent(EventEnum.CROSS_ROOM_BUTTON_INVITE, "result", "faild[refuse]");
                } else {
                    NikoTrackerManager.getInstance().onEvent(EventEnum.CROSS_ROOM_BUTTON_INVITE, "result", "faild[overtime]");
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(NoticeCrossCancel result) {
        // Reason 0 resets to NONE only when no info is held or the notice's cross-room id matches
        // the current one, so a cancel for another link is ignored. Reason 1 marks the invite
        // failed when link requests are accepted or the notice names the current room. Other
        // reasons are only logged.
        if (result != null) {
            KLog.info("LivingRoom-->跨房邀请被取消，取消原因:" + result.iReason);
            switch (result.iReason) {
                case 0:
                    if (mNikoCrossRoomInfo == null || result.getLCrossRoomId() == mNikoCrossRoomInfo.mCrossRoomId) {
                        changeCrossRoomStatus(CrossRoomStatus.CROSS_ROOM_NONE);
                    }
                    break;
                case 1:
                    if (isMIsReceiveLinkAnchorNotice() || result.lRoomId == LivingRoomManager.getInstance().getRoomId()) {
                        NikoAnchorPKController.getInstance().changeCrossRoomStatus(CrossRoomStatus.CROSS_ROOM_INVITED_FAILED);
                    }
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(NoticeCrossPkEvent result) {
        // iEvent codes: 1 cross start, 2 cross end, 3 PK start, 4 punishment, 5 PK end, 6 PK
        // failed, 7 network error, 8 player left. The JSON payload may parse to null, and then
        // codes 1, 3, 4, 7 and 8 skip their info updates.
        NoticeCrossPkEventBean message = GsonUtil.fromJson(result.sJson, NoticeCrossPkEventBean.class);
        KLog.info("LivingRoom-->接收到跨房PK事件，状态:" + result.iEvent);
        switch (result.iEvent) {
            case 1: // 跨房开始
                // Only viewers move to CROSS_ROOM_SUCCEED on this event; the anchor's cross-room
                // status is left as it is here.
                if (!mIsAnchor) {
                    getInstance().changeCrossRoomStatus(CrossRoomStatus.CROSS_ROOM_SUCCEED);
                }

                if (message != null) {
                    // Privilege lists from the previous info are carried onto the rebuilt info;
                    // when there is no previous info, null lists are passed.
                    ArrayList<UserActivityPrivilege> thisRoomPrivileges = null;
                    ArrayList<UserActivityPrivilege> otherRoomPrivileges = null;
                    if (mNikoCrossRoomInfo != null) {
                        thisRoomPrivileges = mNikoCrossRoomInfo.getThisRoomCrossPkUser().vPrivilegeList;
                        otherRoomPrivileges = mNikoCrossRoomInfo.getOtherRoomCrossPkUser().vPrivilegeList;
                    }
                    NikoCrossRoomInfo newNikoCrossRoomInfo = new NikoCrossRoomInfo(message, result.lCrossRoomId);
                    setNikoCrossRoomInfo(newNikoCrossRoomInfo);
                    mNikoCrossRoomInfo.updatePrivilegeList(thisRoomPrivileges, otherRoomPrivileges);
                }
                break;
            case 3: // PK开始
                if (message != null) {
                    ArrayList<UserActivityPrivilege> thisRoomPrivileges = null;
                    ArrayList<UserActivityPrivilege> otherRoomPrivileges = null;
                    if (mNikoCrossRoomInfo != null) {
                        thisRoomPrivileges = mNikoCrossRoomInfo.getThisRoomCrossPkUser().vPrivilegeList;
                        otherRoomPrivileges = mNikoCrossRoomInfo.getOtherRoomCrossPkUser().vPrivilegeList;
                    }
                    // Viewers rebuild the info from the payload and mark the link as succeeded.
                    // The anchor keeps its info and only updates the duration and the punishment
                    // comment, and swaps which side is red based on the red room id.
                    if (!mIsAnchor) {
                        setNikoCrossRoomInfo(new NikoCrossRoomInfo(message, result.lCrossRoomId));
                        getInstance().changeCrossRoomStatus(CrossRoomStatus.CROSS_ROOM_SUCCEED);
                    } else {
                        mNikoCrossRoomInfo.update(message.durtime, message.comment);
                        mNikoCrossRoomInfo.changeRedBlue(message.getRed().getlRoomId());
                    }
                    mNikoCrossRoomInfo.updatePrivilegeList(thisRoomPrivileges, otherRoomPrivileges);
                    getInstance().changePKStatus(PKStatus.PKING);
                    KLog.info("pk_plugin-->   redRoomId:" + mNikoCrossRoomInfo.getRedCrossPkUser().lRoomId
                            + "  blueRoomId:" + mNikoCrossRoomInfo.getBlueCrossPkUser().lRoomId
                            + "  pkTime:" + getInstance().getNikoCrossRoomInfo().mPkTime
                            + "  comment:" + getInstance().getNikoCrossRoomInfo().mPunishmentComment);
                }
                break;
            case 4: // 惩罚阶段
                if (mNikoCrossRoomInfo != null && message != null) {
                    // Marks punishing and stores the payload's durtime as mPkTime before the
                    // status change, so observers of PK_PUNISHMENT read the new values.
                    mNikoCrossRoomInfo.mIsPunishing = true;
                    mNikoCrossRoomInfo.mPkTime = message.durtime;
                    KLog.info("pk_plugin--> pkTime:" + mNikoCrossRoomInfo.mPkTime);
                    getInstance().changePKStatus(PKStatus.PK_PUNISHMENT);
                }
                break;
            case 5: // PK结束
            case 6: // PK失败
                // PK end and PK failure both reset the status and wipe the punishment flag,
                // comment and time, keeping the rest of the cross-room info.
                getInstance().changePKStatus(PKStatus.PK_NONE);
                clearPkInfo();
                break;
            case 7: // 网络异常
                // No break here: after the anchor side tracks the network error, control falls
                // through to the player-left handling.
                if (mIsAnchor) {
                    NikoTrackerManager.getInstance().onEvent(EventEnum.CROSS_ROOM_END_REASON, "reason", "network_anomaly");
                }
            case 8: // 玩家离开
                if (message != null) {
                    doRunAway(message);
                }
                break;
            case 2: // 跨房结束
                // The anchor ends the link with force, which bypasses the PK-state guard in
                // endCrossRoom; mChannelInfo must have been set by init.
                if (mIsAnchor) {
                    if (isCrossRoom()) {
                        LogUtils.i("LivingRoom-->主播接收到结束跨房通知，进行结束跨房操作");
                    }
                    endCrossRoom(mChannelInfo.mStreamKey, true);
                }
                // 如果不是逃跑状态就重置状态
                if (!mIsAnchor && mPKStatus != PKStatus.PK_RUN_AWAY) {
                    getInstance().changeCrossRoomStatus(CrossRoomStatus.CROSS_ROOM_NONE);
                }
                break;
        }
    }

    /**
     * If the leaver's room is the current room, the link ends at once. Otherwise a three-second
     * countdown starts, and further leave notices are ignored while one is pending.
     */
    private void doRunAway(NoticeCrossPkEventBean message) {
        // 当前房间玩家跑了
        if (message.getLeaver().getlRoomId() == LivingRoomManager.getInstance().getRoomId()) {
            if (mIsAnchor) {
                endCrossRoom(mChannelInfo.mStreamKey, true);
            } else {
                getInstance().changeCrossRoomStatus(CrossRoomStatus.CROSS_ROOM_NONE);
            }
            return;
        }
        // 否则为对方玩家跑了，开启定时器，3s后判定为跑了
        if (mRunAwayTimer != null) {
            return;
        }
        startRunAwayTimer();
    }

    /**
     * Keeps the info object and both users, and resets only the PK-phase fields.
     */
    private void clearPkInfo() {
        KLog.info("pk_plugin-->state: clear info");
        if (mNikoCrossRoomInfo != null) {
            mNikoCrossRoomInfo.mIsPunishing = false;
            mNikoCrossRoomInfo.mPunishmentComment = "";
            mNikoCrossRoomInfo.mPkTime = 0L;
        }
    }

    /**
     * 开启跑了状态计时器
     */
    private void startRunAwayTimer() {
        KLog.info("LivingRoom-->开启逃跑状态计时器");
        // PK_RUN_AWAY is set before scheduling. During the countdown, non-forced endCrossRoom
        // calls are therefore refused, and a viewer's cross-end notice does not reset the status.
        getInstance().changePKStatus(PKStatus.PK_RUN_AWAY);
        cancelRunAwayTimer();

        // java.util.Timer runs the task on its own background thread, so the end or reset below,
        // and the subject emissions it causes, happen off the scheduling thread. The delay is 1000
        // × 3 = 3000 ms.
        mRunAwayTimer = new Timer();
        mRunAwayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                KLog.info("LivingRoom-->逃跑状态计时器结束,结束跨房");

                if (mIsAnchor) {
                    endCrossRoom(mChannelInfo.mStreamKey, true);
                } else {
                    getInstance().changeCrossRoomStatus(CrossRoomStatus.CROSS_ROOM_NONE);
                }

                // Clearing the field lets a later leave notice start a new countdown.
                mRunAwayTimer = null;
            }
        }, 1000 * 3);
    }

    private void cancelRunAwayTimer() {
        if (mRunAwayTimer != null) {
            mRunAwayTimer.cancel();
            mRunAwayTimer = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(NoticeCrossPkResult result) {
        KLog.info("LivingRoom-->接收到PK邀请通知:" + result.isOk);
        // A refused PK result returns to PK_NONE; an accepted result changes nothing here.
        if (!result.isOk) {
            changePKStatus(PKStatus.PK_NONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(NoticeCrossPkCancel result) {
        if (result != null) {
            KLog.info("LivingRoom-->接收到PK邀请取消通知:" + result.lCrossRoomId);
        }
        // The PK state is reset even when the notice is null; only the log line needs the object.
        changePKStatus(PKStatus.PK_NONE);
    }

    public void init(String publishStreamUrl, NikoChannelInfo channelInfo, boolean isAnchor) {
        // release runs first, so a second init drops the previous session's state, timers and bus
        // registration before registering again. mChannelInfo set here is later read for its
        // stream key by every path that ends a link.
        release();
        mIsAnchor = isAnchor;
        mPublishStreamUrl = publishStreamUrl;
        mChannelInfo = channelInfo;

        EventBusManager.register(this);
        initTimer();

        mIsReceiveLinkAnchorNotice = true;
    }

    public void setCrossRoomBackgroundImage(String backgroundImage, String pkbackgroundImage) {
        // Null or empty arguments keep the current URL, so either image can be changed on its own.
        if (!TextUtils.isEmpty(backgroundImage)) {
            this.mCrossRoomBg = backgroundImage;
        }

        if (!TextUtils.isEmpty(pkbackgroundImage)) {
            this.mPKBg = pkbackgroundImage;
        }
    }

    public String getCrossRoomBg() {
        return mCrossRoomBg;
    }

    public String getPKBg() {
        return mPKBg;
    }

    public int getPkStreamWidth() {
        // Half of the big anchor's width; a width of 720 gives 360 per side.
        return NikoAudienceLinkerMgr.getInstance().getBigAnchorWidthAndHeight().first / 2;
    }

    public int getPkStreamHeight() {
        // Derived from that width through calPkHeight; 360 gives 480.
        return calPkHeight(getPkStreamWidth());
    }

    public void addPkUid(int streamKey) {
        // Keeps the list free of duplicates; endCrossRoom proceeds only for keys present here.
        if (!mPkUidList.contains(streamKey)) {
            mPkUidList.add(streamKey);
        }
    }

    public void removePkUid(int streamKey) {
        if (mPkUidList.contains(streamKey)) {
            // indexOf is needed because List<Integer>.remove(int) would treat the key itself as a
            // position.
            mPkUidList.remove(mPkUidList.indexOf(streamKey));
        }
    }

    private void addDisposable(Disposable disposable) {
        // A new container is made after release has disposed the old one, since RxJava disposes
        // anything added to a disposed CompositeDisposable right away.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    public synchronized void startCrossRoom(String token, String channelName, long otherChannelId) {

        // Without init there is no local stream key, so nothing is started.
        if (mChannelInfo == null) {
            return;
        }
        NikoLinkMicReport.getInstance().
                startRecord((int) mNikoCrossRoomInfo.getThisRoomCrossPkUser().sStreamKey);

        KLog.info("LivingRoom-->startCrossRoom, channelName = %s ,streamKey = %d",
                channelName, mChannelInfo.mStreamKey);

        // Registers the local key so a later endCrossRoom accepts it. The join below uses the
        // other room id and uid, and the token and channel name stored on the cross-room info.
        addPkUid(mChannelInfo.mStreamKey);
        // 设置当前的跨房状态为加入房间中
        getInstance().changeCrossRoomStatus(CrossRoomStatus.CROSS_ROOM_JOINING);

        if (mNikoCrossRoomInfo != null) {
            MediaSDKWrapper.getInstance().startCrossRoom(
                    mNikoCrossRoomInfo.getOtherRoomCrossPkUser().lRoomId,
                    mNikoCrossRoomInfo.getOtherRoomCrossPkUser().lUid,
                    1,
                    mNikoCrossRoomInfo.mToken,
                    mNikoCrossRoomInfo.mChannelName,
                    null,
                    mChannelInfo.mStreamKey,
                    null);
        }
    }

    public synchronized void endCrossRoom(int streamKey, boolean forceDisconnect) {
        if (forceDisconnect) {
            if (isInviter()) {
                NikoTrackerManager.getInstance().onEvent(EventEnum.CROSS_ROOM_END_CLICK, "from", "inviter");
            } else {
                NikoTrackerManager.getInstance().onEvent(EventEnum.CROSS_ROOM_END_CLICK, "from", "acceptor");
            }
        }

        // Without force, an end request is ignored while PKING, in punishment or during the
        // run-away countdown.
        if (!forceDisconnect && (mPKStatus == PKStatus.PKING
                || mPKStatus == PKStatus.PK_PUNISHMENT
                || mPKStatus == PKStatus.PK_RUN_AWAY)) {
            KLog.info("LivingRoom-->endCrossRoom,正在PK或者惩罚:" + mPKStatus);
            return;
        }

        // The key must have been added by startCrossRoom. Because the list is cleared below, a
        // second end for the same link stops here.
        if (!mPkUidList.contains(streamKey)) {
            KLog.info("LivingRoom-->endCrossRoom,but mPkUidList does not contain uid: " + streamKey);
            return;
        }

        KLog.info("LivingRoom-->endCrossRoom,crossRoomStatus:" + mCrossRoomStatus);

        // LEAVING is emitted before the media stop; for anchors, the status subscription from
        // initTimer restarts the friend-online query on this value.
        changeCrossRoomStatus(CrossRoomStatus.CROSS_ROOM_LEAVING);
        mPkUidList.clear();
        MediaSDKWrapper.getInstance().stopCrossRoom();
    }

    public void setLiveTranscoding(int outputWidth, int outputHeight, int fps, int bitRate) {
        // 此方法仅适用于主播端
        if (!mIsAnchor || mNikoCrossRoomInfo == null) {
            return;
        }

        // Saved only after the guard, so changePKStatus replays the last parameters that were
        // actually applied.
        mOutputHeight = outputHeight;
        mOutputWidth = outputWidth;
        mFps = fps;
        mBitrate = bitRate;
        // 设置视频合流的参数
        int singleWidth = isCrossRoom() ? getPkStreamWidth() : outputWidth;
        int singleHeight = isCrossRoom() ? getPkStreamHeight() : outputHeight;
        int yPosition = isCrossRoom() ? (int) (outputHeight * 0.1875f + 0.5f) : 0;
        Vector<HYInteractiveLiveProxy.MixMediaInput> inputsVector = new Vector<HYInteractiveLiveProxy.MixMediaInput>();

        // 主播1
        HYInteractiveLiveProxy.MixMediaInput input1 = new HYInteractiveLiveProxy.MixMediaInput();
        input1.width = singleWidth;
        input1.height = singleHeight;
        input1.x = 0;
        input1.y = yPosition;// 2分屏PK时，大主播的Y轴位置
        input1.zOrder = 0;
        input1.uid = MediaSDKWrapper.getInstance().getUid();
        inputsVector.add(input1);

        // 主播2
        HYInteractiveLiveProxy.MixMediaInput input2 = new HYInteractiveLiveProxy.MixMediaInput();
        input2.width = singleWidth;
        input2.height = singleHeight;
        input2.x = singleWidth;
        input2.y = yPosition;
        input2.zOrder = 1;

        // The second input is whichever PK user is not the local uid, so the same layout works on
        // both the inviting and the accepting side.
        if (mNikoCrossRoomInfo.getThisRoomCrossPkUser().lUid == input1.uid) {
            input2.uid = mNikoCrossRoomInfo.getOtherRoomCrossPkUser().lUid;
        } else {
            input2.uid = mNikoCrossRoomInfo.getThisRoomCrossPkUser().lUid;
        }

        inputsVector.add(input2);

        // 背景图片
        Vector<HYInteractiveLiveProxy.MixResInput> res_inputsVector = new Vector<HYInteractiveLiveProxy.MixResInput>();
        HYInteractiveLiveProxy.MixResInput inputres = new HYInteractiveLiveProxy.MixResInput();
        inputres.x = 0;
        inputres.y = 0;
        inputres.width = outputWidth;
        inputres.height = outputHeight;
        // PK uses the PK background and a plain cross room uses the cross-room background; outside
        // both, the url field is left unset.
        if (mPKStatus == PKStatus.PKING) {
            inputres.url = mPKBg;
        } else if (isCrossRoom()) {
            inputres.url = mCrossRoomBg;
        }

        res_inputsVector.add(inputres);

        /* 调用更新合流接口 */
        MediaSDKWrapper.getInstance().updateMixstream(inputsVector, res_inputsVector);
    }

    public void mixStream(Vector<HYConstant.cloudMixMediaInputInfo> mediaInputsVector, int defWith, int defHeight) {
        KLog.info("PKController", "mixStream, pk");
        // Appends two video tiles to the caller's vector with the same geometry as
        // setLiveTranscoding, as left/right/top/bottom edges. For example, defHeight 1280 with
        // 360×480 tiles gives spans 0–360 and 360–720 across and 240–720 down. Nothing is added
        // when no info or local PK user is held.
        if (mNikoCrossRoomInfo == null || mNikoCrossRoomInfo.getThisRoomCrossPkUser() == null) {
            KLog.info("PKController", "mixStream, pk null");
            return;
        }
        int singleWidth = isCrossRoom() ? getPkStreamWidth() : defWith;
        int singleHeight = isCrossRoom() ? getPkStreamHeight() : defHeight;
        int yPosition = isCrossRoom() ? (int) (defHeight * 0.1875f + 0.5f) : 0;

        HYConstant.CloudMixPosInfo mixPosInfo0 = new HYConstant.CloudMixPosInfo();
        mixPosInfo0.left = 0;
        mixPosInfo0.right = singleWidth;
        mixPosInfo0.top = yPosition; // 2分屏PK时，大主播的Y轴位置
        mixPosInfo0.bottom = mixPosInfo0.top + singleHeight;

        HYConstant.cloudMixMediaInputInfo peerVideoInput0 = new HYConstant.cloudMixMediaInputInfo();
        peerVideoInput0.anchorUid = MediaSDKWrapper.getInstance().getUid();
        peerVideoInput0.tPutPos = mixPosInfo0;
        peerVideoInput0.zOrder = 1;
        peerVideoInput0.model = 0;
        peerVideoInput0.scaleModel = HYConstant.cloudMixMediaInputInfo.scaleType.aspectFill;
        peerVideoInput0.isCrop = false;
        mediaInputsVector.add(peerVideoInput0);

        HYConstant.CloudMixPosInfo mixPosInfo1 = new HYConstant.CloudMixPosInfo();
        mixPosInfo1.left = singleWidth;
        mixPosInfo1.right = 2 * singleWidth;
        mixPosInfo1.top = yPosition;
        mixPosInfo1.bottom = mixPosInfo1.top + singleHeight;

        HYConstant.cloudMixMediaInputInfo peerVideoInput1 = new HYConstant.cloudMixMediaInputInfo();
        peerVideoInput1.tPutPos = mixPosInfo1;
        peerVideoInput1.zOrder = 1;
        peerVideoInput1.model = 0;
        peerVideoInput1.scaleModel = HYConstant.cloudMixMediaInputInfo.scaleType.aspectFill;
        peerVideoInput1.isCrop = false;
        if (mNikoCrossRoomInfo.getThisRoomCrossPkUser().lUid == peerVideoInput0.anchorUid) {
            peerVideoInput1.anchorUid = mNikoCrossRoomInfo.getOtherRoomCrossPkUser().lUid;
        } else {
            peerVideoInput1.anchorUid = mNikoCrossRoomInfo.getThisRoomCrossPkUser().lUid;
        }
        mediaInputsVector.add(peerVideoInput1);
        KLog.info("PKController", "mixStream, pk %d:%d", peerVideoInput0.anchorUid, peerVideoInput1.anchorUid);
    }

    public void mixBackground(Vector<HYConstant.cloudMixResourceInputInfo> mediaResVector, int defaultPkWidth, int defaultPkHeight, String backgroundImageUrl) {
        LogUtils.i("mixBackground, pk 1");
        // Adds one full-frame image resource from (0,0) to the given size at zOrder 0, while
        // mixStream's video tiles use zOrder 1; a null URL becomes an empty string.
        HYConstant.cloudMixResourceInputInfo peerResInput = new HYConstant.cloudMixResourceInputInfo();
        peerResInput.tPutPos.left = 0;
        peerResInput.tPutPos.top = 0;
        peerResInput.tPutPos.right = defaultPkWidth;
        peerResInput.tPutPos.bottom = defaultPkHeight;
        peerResInput.resourceType = HYConstant.ResourceType.image.getValue();
        peerResInput.isCrop = false;
        peerResInput.zOrder = 0;
        peerResInput.content = backgroundImageUrl != null ? backgroundImageUrl : "";
        peerResInput.sName = "";
        LogUtils.i("mixBackground, pk 2 url:" + backgroundImageUrl);
        mediaResVector.add(peerResInput);
    }


    public NikoChannelInfo getChannelInfo() {
        // Throws a RuntimeException when init has not supplied channel info.
        if (mChannelInfo == null) {
            throw new RuntimeException("The mRoomStatusInfo must be not null!");
        }
        return mChannelInfo;
    }

    public void release() {
        // Stops the media link only when cross-room info exists. Subscriptions are disposed before
        // the status resets, so the initTimer subscription does not see this reset. If the status
        // was already NONE, the explicit PK reset is what clears the PK state, and unregistering
        // last stops further server notices.
        if (mNikoCrossRoomInfo != null) {
            MediaSDKWrapper.getInstance().stopCrossRoom();
        }
        mInviterUid = 0;
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
        mPkUidList.clear();
        mIsReceiveLinkAnchorNotice = true;
        mIsFriendListDialogShowing = false;
        mNikoPenddingInviteeInfo = null;

        changeCrossRoomStatus(CrossRoomStatus.CROSS_ROOM_NONE);
        changePKStatus(PKStatus.PK_NONE);
        cancelQueryFriendsTimer();
        cancelRunAwayTimer();
        disposeDisposable();
        EventBusManager.unregister(this);
    }

    private void initTimer() {
        // Anchor only. The status subscription stops the friend-online query on CROSS_ROOM_SUCCEED
        // and restarts it on CROSS_ROOM_LEAVING. Being a BehaviorSubject, it also delivers the
        // latest status immediately on subscribe.
        if (!mIsAnchor) {
            return;
        }

        addDisposable(getCrossRoomStatusSubject().subscribe(new Consumer<CrossRoomStatus>() {
            @Override
            public void accept(CrossRoomStatus crossRoomStatus) throws Exception {
                // 跨房成功后停止查询好友定时器，离开跨房后重新开启
                if (crossRoomStatus == CrossRoomStatus.CROSS_ROOM_SUCCEED) {
                    cancelQueryFriendsTimer();
                } else if (crossRoomStatus == CrossRoomStatus.CROSS_ROOM_LEAVING) {
                    startQueryFriendsTimer();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.e(throwable);
            }
        }));

        startQueryFriendsTimer();
    }

    public boolean isMIsReceiveLinkAnchorNotice() {
        return mIsReceiveLinkAnchorNotice;
    }

    public void setMIsReceiveLinkAnchorNotice(boolean mIsReceiveLinkAnchorNotice) {
        // Only a real change is sent. The local flag is updated before the request and is not
        // restored if the request fails. The server config uses type 3 with value 1 to accept or 0
        // to refuse, retries once on error, and only logs the result.
        if (this.mIsReceiveLinkAnchorNotice == mIsReceiveLinkAnchorNotice) return;

        this.mIsReceiveLinkAnchorNotice = mIsReceiveLinkAnchorNotice;

        addDisposable(RetrofitManager.getInstance().get(LiveInterService.class).SetRoomConfig(
                new SetRoomConfigReq(
                        UdbUtil.createRequestUserId(),
                        LivingRoomManager.getInstance().getRoomId(),
                        3, // 固定传3
                        mIsReceiveLinkAnchorNotice ? 1 : 0,
                        "")).compose(RxThreadComposeUtil.applySchedulers()).retry(1).subscribe(new Consumer<SetRoomConfigRsp>() {
            @Override
            public void accept(SetRoomConfigRsp setRoomConfigRsp) {
                LogUtils.e(setRoomConfigRsp);
                KLog.info("LivingRoom-->SetRoomConfig iRet is " + setRoomConfigRsp.iRet);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                LogUtils.e(throwable);
                KLog.info("LivingRoom-->SetRoomConfig failed " + throwable.getMessage());
            }
        }));

        NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_AGORA_ERROR, "", "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCenter event) {
        // Runs on the main thread. A friend-started-live push is forwarded to the living room as
        // TYPE_FRIEND_START_LIVE only for an anchor not in PK or punishment; the packet is decoded
        // before that check.
        switch (event.getEventCode()) {
            case EventCodeConst.EVENT_CODE_FRIEND_LIVING: // 好友开播
                TransDownFriendLivingRsp rsp = (TransDownFriendLivingRsp) TransDownPacketUtils.getDownPacket(event);
                if (mIsAnchor && mPKStatus != PKStatus.PKING && mPKStatus != PKStatus.PK_PUNISHMENT) {
                    LivingRoomMessageEvent livingRoomMessageEvent = new LivingRoomMessageEvent();
                    livingRoomMessageEvent.messageType = LivingRoomMessageEvent.TYPE_FRIEND_START_LIVE;
                    livingRoomMessageEvent.friendLivingRsp = rsp;
                    EventBusManager.post(livingRoomMessageEvent);
                    NikoTrackerManager.getInstance().onEvent(EventEnum.CROSS_ROOM_REMIND1_SHOW);
                }
                break;
        }
    }

    /**
     * 开启每隔5分钟查询好友是否开播的定时器
     */
    private synchronized void startQueryFriendsTimer() {
        // Any existing timer is cancelled first so only one query timer runs. The first run comes
        // after one full period, later runs repeat at a fixed rate, and each run is skipped while
        // the friend-list dialog is showing.
        if (!mIsAnchor) {
            return;
        }

        cancelQueryFriendsTimer();
        mQueryFriendsTimer = new Timer();
        mQueryFriendsTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (!mIsFriendListDialogShowing) {
                    queryHasFriendLiving();
                }
            }
        }, QUERY_FRIENDS_TIMER_PRIO, QUERY_FRIENDS_TIMER_PRIO);
    }

    private void queryHasFriendLiving() {
        // A response code other than 200 counts as no friend online; otherwise canFriendLine equal
        // to 1 means yes. The dialog flag is checked again when the result arrives, because the
        // dialog may have opened while the request was pending.
        addDisposable(CrossRoomApi.getInstance().queryHasFriendsOnLine(UserMgr.getInstance().getUserUdbId())
                .map(new Function<HasFriendOnLineResponse, Boolean>() {
                    @Override
                    public Boolean apply(HasFriendOnLineResponse hasFriendOnLineResponse) {
                        if (hasFriendOnLineResponse.getCode() != 200) {
                            return false;
                        }
                        return hasFriendOnLineResponse.getData().getCanFriendLine() == 1;
                    }
                }).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean hasFriendOnline) {
                        if (!mIsFriendListDialogShowing) {
                            if (hasFriendOnline) {
                                LivingRoomMessageEvent livingRoomMessageEvent = new LivingRoomMessageEvent();
                                livingRoomMessageEvent.messageType = LivingRoomMessageEvent.TYPE_FRIEND_LIVING;
                                EventBusManager.post(livingRoomMessageEvent);
                                NikoTrackerManager.getInstance().onEvent(EventEnum.CROSS_ROOM_REMIND2_SHOW);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e(throwable);
                    }
                }));
    }

    private synchronized void cancelQueryFriendsTimer() {
        // Synchronized with the start method so a cancel cannot interleave with a timer being
        // replaced.
        if (mQueryFriendsTimer != null) {
            mQueryFriendsTimer.cancel();
            mQueryFriendsTimer = null;
        }
    }

    private void disposeDisposable() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
    }

    public void setFriendListDialogShowing(boolean showing) {
        // While true, both scheduled queries and late query results are suppressed.
        this.mIsFriendListDialogShowing = showing;
    }

    /**
     * 邀请主播2
     *
     * @param otherChannelId 房间号
     * @param otherUid       用户ID
     */
    public void inviteAnchor(final String token, final String channelName, final long otherChannelId, final long otherUid, final List<UserActivityPrivilege> otherCrossPkPrivileges,
                             Consumer<CrossInvitaUpMcRsp> onSuccess, Consumer<Throwable> onError) {

        // Replaces the cross-room info before the request, with the local anchor and room on one
        // side and the invitee on the other, so the result handlers and later notices have both
        // users. The failure reason is reset to 0 for each attempt.
        NikoCrossRoomInfo crossRoomInfo = new NikoCrossRoomInfo(LivingRoomManager.getInstance().getAnchorId(),
                LivingRoomManager.getInstance().getRoomId(), otherChannelId, otherUid, token, channelName,
                UserMgr.getInstance().getUserInfo().privilegeList, otherCrossPkPrivileges);
        setNikoCrossRoomInfo(crossRoomInfo);
        Log.i("==", "###    inviteAnchor");

        // 失败原因初始化
        mNikoCrossRoomInfo.setCrossRoomFailedReason(0);

        addDisposable(CrossRoomApi.getInstance().CrossInvitaUpMc(LivingRoomManager.getInstance().getRoomId(),
                otherChannelId,
                otherUid)
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(new Consumer<com.duowan.Show.CrossInvitaUpMcRsp>() {
                    @Override
                    public void accept(CrossInvitaUpMcRsp crossInvitaUpMcRsp) throws Exception {
                        KLog.info("LivingRoom-->inviteAnchor iRet is " + crossInvitaUpMcRsp.iRet);
                        // On iRet 0 the status becomes CROSS_ROOM_INVITING and the server's
                        // cross-room id is stored. The inviter uid is recorded only after
                        // onSuccess returns, so isInviter inside that callback reflects the
                        // previous value.
                        if (crossInvitaUpMcRsp.iRet == 0) { // 发起端邀请成功
                            // 设置当前的跨房状态为跨房邀请中
                            getInstance().changeCrossRoomStatus(CrossRoomStatus.CROSS_ROOM_INVITING);
                            // 更新跨房房间号
                            mNikoCrossRoomInfo.update(crossInvitaUpMcRsp.lCrossRoomId);

                            if (onSuccess != null) {
                                onSuccess.accept(crossInvitaUpMcRsp);
                            }

                            setInviterUid(UserMgr.getInstance().getUserUdbId());
                        } else { // 失败，或者过期
                            // iRet 5 only shows the old-version toast, 2 and 4 set failure reason
                            // 1, and other codes keep reason 0. Every non-zero code ends in
                            // CROSS_ROOM_INVITED_FAILED and still goes to onSuccess, so callers
                            // must check iRet.
                            if (crossInvitaUpMcRsp.iRet == 5) {
                                //兼容新老版本
                                ToastUtil.showMedium(com.dallevex.niko.R.string.niko_cross_room_friend_old_version_tips);
                            } else if (crossInvitaUpMcRsp.iRet == 2) {
                                mNikoCrossRoomInfo.setCrossRoomFailedReason(1);
                            } else if (crossInvitaUpMcRsp.iRet == 4) {
                                mNikoCrossRoomInfo.setCrossRoomFailedReason(1);
                            }
                            NikoAnchorPKController.getInstance().changeCrossRoomStatus(CrossRoomStatus.CROSS_ROOM_INVITED_FAILED);
                            if (onSuccess != null) {
                                onSuccess.accept(crossInvitaUpMcRsp);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A transport error also marks the invite failed before the caller's
                        // onError runs.
                        NikoAnchorPKController.getInstance().changeCrossRoomStatus(CrossRoomStatus.CROSS_ROOM_INVITED_FAILED);

                        if (onError != null) {
                            onError.accept(throwable);
                        }
                        KLog.info("LivingRoom-->inviteAnchor failed:" + throwable.getMessage());
                    }
                }));
    }

    /**
     * 主播取消邀请
     */
    public void cancelInviting(Consumer<CrossInvitaCancelRsp> onSuccess, Consumer<Throwable> onError) {
        // The cancel response only reaches the callbacks, the log and the tracker, where it counts
        // as a cancelled invite; no status changes here.
        addDisposable(CrossRoomApi.getInstance()
                .CrossInvitaCancel()
                .subscribe(new Consumer<com.duowan.Show.CrossInvitaCancelRsp>() {
                               @Override
                               public void accept(CrossInvitaCancelRsp crossInvitaCancelRsp) throws Exception {
                                   if (onSuccess != null) {
                                       onSuccess.accept(crossInvitaCancelRsp);
                                   }
                                   KLog.info("LivingRoom-->cancelInviting iRet is " + crossInvitaCancelRsp.iRet);
                                   NikoTrackerManager.getInstance().onEvent(EventEnum.CROSS_ROOM_BUTTON_INVITE, "result", "faild[cancel]");
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (onError != null) {
                                    onError.accept(throwable);
                                }
                                KLog.info("LivingRoom-->cancelInviting failed:" + throwable.getMessage());
                            }
                        }));

        // The media link is stopped right away, without waiting for the cancel response, whenever
        // info is held.
        if (mNikoCrossRoomInfo != null) {
            MediaSDKWrapper.getInstance().stopCrossRoom();
        }
    }

    /**
     * 主动申请停止连线
     */
    public void requestStopCrossRoom() {
        if (mNikoCrossRoomInfo == null) {
            return;
        }
        // Both the success path and the error path end the link locally with force, so the anchor
        // leaves even when the server call fails. The end-button reason is tracked as soon as the
        // request is sent.
        addDisposable(CrossRoomApi.getInstance().stopCrossRoom(mNikoCrossRoomInfo.mCrossRoomId, LivingRoomManager.getInstance().getRoomId())
                .subscribe(new Consumer<CrossStopLiveRsp>() {
                               @Override
                               public void accept(CrossStopLiveRsp crossStopLiveRsp) throws Exception {
                                   KLog.info("LivingRoom-->结束连线成功:" + crossStopLiveRsp.iRet);
                                   endCrossRoom(mChannelInfo.mStreamKey, true);
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                KLog.info("LivingRoom-->结束连线失败:" + throwable.getMessage());
                                endCrossRoom(mChannelInfo.mStreamKey, true);
                            }
                        }));
        NikoTrackerManager.getInstance().onEvent(EventEnum.CROSS_ROOM_END_REASON, "reason", "end_button_click");
    }

    public boolean isInviter() {
        // Compares the uid stored by a successful invite with the current user; release sets the
        // stored uid back to 0.
        return mInviterUid == UserMgr.getInstance().getUserUdbId();
    }

    /**
     * 跨房状态
     */
    public enum CrossRoomStatus {
        /**
         * Entering this state clears the cross-room info and resets PK to PK_NONE.
         */
        CROSS_ROOM_NONE,
        CROSS_ROOM_INVITING,
        CROSS_ROOM_INVITED_FAILED,
        CROSS_ROOM_JOINING,
        CROSS_ROOM_WAITING,
        CROSS_ROOM_SUCCEED,
        /**
         * Set by endCrossRoom before the media link is stopped.
         */
        CROSS_ROOM_LEAVING
    }

    /**
     * PK状态
     */
    public enum PKStatus {
        PK_NONE,
        PKING,
        PK_INVITING,
        PK_PUNISHMENT,
        /**
         * Set when the other side leaves, and held through the three-second countdown before the
         * link ends.
         */
        PK_RUN_AWAY,
    }

    public interface IUrlActionHandler {
        boolean handleOpenUrl(int from, String nextUrl);
    }

    public boolean handleUrlOpenAction(int from, String nextUrl) {
        // Returns false when no handler is set; otherwise returns what the handler reports.
        return mUrlActionHandler != null && mUrlActionHandler.handleOpenUrl(from, nextUrl);
    }

    public void setUrlActionHandler(IUrlActionHandler urlActionHandler) {
        this.mUrlActionHandler = urlActionHandler;
    }

    public void removeUrlActionHandler(IUrlActionHandler handler) {
        // Clears only when the given handler is the current one, so an earlier owner cannot remove
        // a handler registered after it.
        if (mUrlActionHandler == handler) {
            mUrlActionHandler = null;
        }
    }

    public int calPkHeight(int pkWidth) {
        // Height for a given width at 240:180, rounded to nearest: 360 gives 480 and 270 gives
        // 360.
        return (int) (pkWidth * 1.0f * 240 / 180 + 0.5f);
    }
}
