/*
 * Runs the player area for a viewer who is on a mic slot: it plays the room host, shows up to two
 * mic users in slots 1 and 2, and publishes the viewer's own camera through the media SDK.
 * onCreate registers SDK handlers, marks the link as LINKED, copies the server's mic list and
 * joins the channel with the viewer's own push info. When the join succeeds, the host view and the
 * other mic users' views are laid out, and onJoinChannelSuccess adds the viewer's own preview.
 * After that, mic events keep mSmallAnchorList and the slot views in step, and a placeholder fills
 * a free slot. The cross-room status moves NONE to JOINING to SUCCEED to LEAVING and back to NONE,
 * advanced by doCrossRoomSuccess, stopCrossRoom and join-success callbacks.
 */
package com.dallevex.niko.livingroom.activity.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.Show.GetRoomPushUrlRsp;
import com.duowan.Show.McUser;
import com.duowan.Show.NoticeRoomMcEvent;
import com.duowan.Show.UserActivityPrivilege;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.broadcast.agora.MediaSDKWrapper;
import com.dallevex.niko.broadcast.report.ErrorAndWarningReportHandler;
import com.dallevex.niko.broadcast.report.LiveStreamReportHandler;
import com.dallevex.niko.broadcast.report.UserLinkType;
import com.dallevex.niko.comment.CommentMgr2;
import com.dallevex.niko.crossroom.NikoAnchorPKController;
import com.dallevex.niko.crossroom.bean.NikoCrossRoomInfo;
import com.dallevex.niko.crossroom.widget.NikoAgoraPlayerCrossRoomView;
import com.dallevex.niko.linkmic.LocalLinkerView;
import com.dallevex.niko.linkmic.RemoteLinkerView;
import com.dallevex.niko.livingroom.activity.fragment.base.NikoBaseLivingRoomPlayerAreaFragment;
import com.dallevex.niko.livingroom.manager.NikoAudienceLinkerMgr;
import com.dallevex.niko.livingroom.utils.LivingRoomUtil;
import com.dallevex.niko.usersystem.model.impl.NikoUserLevelModel;
import com.dallevex.sdk.proxy.HYInteractiveLiveProxy;

import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.log.LogManager;
import huya.com.libcommon.monitor.NikoLinkMicReport;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.ResourceUtils;
import huya.com.libcommon.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Player fragment used when the viewer is a linker; isAgoraPlayer returning true tells shared code
 * this variant is active, and initPlayerView, initListener and loadData do nothing here because
 * setup waits for the channel join.
 */
public class NikoAgoraPlayerFragment extends NikoBaseLivingRoomPlayerAreaFragment {
    private static final String TAG = "NikoAgoraPlayerFragment";

    /**
     * Host's stream key cast to int; it is the uid given to the big view and the one matched in
     * onRemoteVideoStateChanged.
     */
    private int mBigAnchorUid;
    /**
     * Local record of who sits on slots 1 and 2, the viewer included; addMyself and addSmallAnchor
     * drop any entry with the same uid before adding, so each uid appears at most once.
     */
    private List<McUser> mSmallAnchorList = new ArrayList<>(2);
    private ErrorAndWarningReportHandler errorAndWarningReportHandler = null;
    private LiveStreamReportHandler liveStreamReportHandler = null;
    /**
     * Cleared the first time the host's video reaches state 1; from then on addMyself sends the
     * link-success report itself, so that report goes out once on whichever of the two events
     * comes later.
     */
    private boolean mIsFirstVideoStart = true;

    private LocalLinkerView mMyVideoView;
    private RemoteLinkerView mBigAnchorView;
    private RemoteLinkerView mSmallAnchor1;
    private RemoteLinkerView mSmallAnchor2;

    private NikoAgoraPlayerCrossRoomView mCrossRoomView;
    /**
     * Cross-room state shared by doCrossRoomSuccess, stopCrossRoom and the SDK callbacks;
     * onJoinChannelSuccess reads it to decide whether a join was a cross-room join or a return to
     * the own channel.
     */
    private NikoAnchorPKController.CrossRoomStatus mCrossRoomStatus = NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_NONE;

    @Override
    public boolean isAgoraPlayer() {
        return true;
    }

    @Override
    protected void initPlayerView() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Undoes the cross-room layout: it detaches the combined view, rebuilds the host view
     * (showCrossRoomView had nulled it), and puts a placeholder back in slot 1.
     */
    private void hideCrossRoomView() {
        if (mCrossRoomView != null && mCrossRoomView.getParent() != null) {
            ((ViewGroup) mCrossRoomView.getParent()).removeView(mCrossRoomView);
            mCrossRoomView = null;
        }
        addBigAnchor();
        addEmptyMicLinkerView(1);
        // stopCrossRoom runs from here only while the status is SUCCEED.
        doCrossRoomNone();
    }

    private void showCrossRoomView() {
        // Acts only during JOINING, so a join success in any other state never builds the combined
        // view.
        if (mCrossRoomStatus == NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_JOINING) {
            if (mBigAnchorView != null && mBigAnchorView.getParent() == mRootView) {
                mRootView.removeView(mBigAnchorView);
                // Nulling the field lets addBigAnchor build a fresh host view later, because it
                // only creates one when the field is null.
                mBigAnchorView = null;
            }
            NikoCrossRoomInfo nikoCrossRoomInfo = NikoAnchorPKController.getInstance().getNikoCrossRoomInfo();
            mCrossRoomView = new NikoAgoraPlayerCrossRoomView(getContext());
            // Needs cross-room info from the controller, because it is dereferenced without a null
            // check; stream keys become int view uids, and this room and the other room are passed
            // in pairs.
            mCrossRoomView.init((int) nikoCrossRoomInfo.getThisRoomCrossPkUser().sStreamKey,
                    (int) nikoCrossRoomInfo.getOtherRoomCrossPkUser().sStreamKey, nikoCrossRoomInfo.getThisRoomCrossPkUser().lUid, nikoCrossRoomInfo.getOtherRoomCrossPkUser().lUid,
                    nikoCrossRoomInfo.getThisRoomCrossPkUser().lRoomId, nikoCrossRoomInfo.getOtherRoomCrossPkUser().lRoomId);
            // Index 0 draws the combined view beneath the other children, so the slot views and
            // placeholder stay on top.
            mRootView.addView(mCrossRoomView, 0);
        }
    }

    private void stopCrossRoom() {
        // Status becomes LEAVING before the SDK call, so the next join success is treated as the
        // return to the own channel: its report is sent and the own preview is not rebuilt.
        mCrossRoomStatus = NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_LEAVING;
        MediaSDKWrapper.getInstance().stopCrossRoom();
    }


    @Override
    protected void doCrossRoomNone() {
        // Any other status, JOINING included, makes this a no-op.
        if (mCrossRoomStatus == NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_SUCCEED) {
            KLog.info(TAG, "LivingRoom-->link mic doCrossRoomNone");
            stopCrossRoom();
        }
    }

    @Override
    protected void doCrossRoomSuccess() {
        if (mCrossRoomStatus == NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_NONE) {//只在没进行跨房的时候去触发跨房
            GetRoomPushUrlRsp myPushInfo = NikoAudienceLinkerMgr.getInstance().getMyPushUrlInfo();
            // The viewer's push stream key is passed into the cross-room call; without push info
            // nothing starts and the status stays NONE.
            if (myPushInfo != null) {
                KLog.info(TAG, "LivingRoom-->link mic 连麦者接收到主播取消连麦，并进行跨房");
                // Set before startCrossRoom so the join-success callback that follows goes to the
                // JOINING branch.
                mCrossRoomStatus = NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_JOINING;
                NikoCrossRoomInfo nikoCrossRoomInfo = NikoAnchorPKController.getInstance().getNikoCrossRoomInfo();
                // Joins the other room's channel with the controller's token and channel name; the
                // literal 2 is the same value onCreate passes to join.
                MediaSDKWrapper.getInstance().startCrossRoom(
                        nikoCrossRoomInfo.getOtherRoomCrossPkUser().lRoomId,
                        nikoCrossRoomInfo.getOtherRoomCrossPkUser().lUid, 2,
                        nikoCrossRoomInfo.mToken, nikoCrossRoomInfo.mChannelName, null, (int) myPushInfo.getSStreamKey(), null);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Handlers are registered before join is called, so callbacks raised by the join reach
        // this fragment.
        MediaSDKWrapper.getInstance().addHandler(mSimpleAgoraHandler);
        // Both report handlers are keyed by room id, the viewer's own id and the LINKER link type;
        // addMyself later sets the stream report's fps and bitrate.
        errorAndWarningReportHandler = new ErrorAndWarningReportHandler(mRoomId, UserMgr.getInstance().getUserUdbId(), UserLinkType.LINKER);
        liveStreamReportHandler = new LiveStreamReportHandler(mRoomId, UserMgr.getInstance().getUserUdbId(), UserLinkType.LINKER, 0, 0);
        MediaSDKWrapper.getInstance().addHandler(errorAndWarningReportHandler);
        MediaSDKWrapper.getInstance().addHandler(liveStreamReportHandler);

        NikoAudienceLinkerMgr.getInstance().setIsAgoraPlayer(true);
        NikoAudienceLinkerMgr.getInstance().setLinkState(NikoAudienceLinkerMgr.LinkState.LINKED);
        // getRoomMcInfo must be non-null here, since it is dereferenced directly.
        mBigAnchorUid = (int) NikoAudienceLinkerMgr.getInstance().getRoomMcInfo().getSStreamKey();
        // A null or empty server list leaves mSmallAnchorList empty, so getLeftMic then returns 1.
        if (NikoAudienceLinkerMgr.getInstance().getRoomMcInfo().vUserList != null && NikoAudienceLinkerMgr.getInstance().getRoomMcInfo().vUserList.size() > 0) {
            KLog.info(TAG, "LivingRoom-->link mic 跳转过来连麦:" + NikoAudienceLinkerMgr.getInstance().getRoomMcInfo().vUserList.size());
            mSmallAnchorList.addAll(NikoAudienceLinkerMgr.getInstance().getRoomMcInfo().vUserList);
        }

        for (McUser mcUser : mSmallAnchorList) {
            KLog.info(TAG, "LivingRoom-->link mic 跳转过来连麦,麦上用户:" + mcUser.sName);
        }
        GetRoomPushUrlRsp myPushInfo = NikoAudienceLinkerMgr.getInstance().getMyPushUrlInfo();
        // Without push info no join is attempted, so startPlayerView never runs and only the empty
        // fragment shows.
        if (myPushInfo != null) {
            LogManager.i(TAG, "LivingRoom-->NikoBaseLivingRoomPlayerAreaFragment:joinChannel %s %d", myPushInfo.getSChannelName(), myPushInfo.getSStreamKey());
            MediaSDKWrapper.getInstance().join(mRoomId, 2, myPushInfo.sToken, myPushInfo.getSChannelName(), null, (int) myPushInfo.getSStreamKey(), new MediaSDKWrapper.IMediaSDKCallback() {
                @Override
                public void onSuccess() {
                    // The views are built only after the SDK confirms the join, not in onCreate.
                    startPlayerView();
                    CommentMgr2.getInstance().putUser(4, 0L, false);
                }
            });
        }
    }

    /**
     * Finds the slot a user holds, or 1 when nobody is recorded; e.g. list [{uid 7, iIndex 2}]
     * gives 2 for uid 7 and 0 for uid 9, since a missing uid keeps the initial 0.
     */
    private int getLeftMic(long userId) {
        if (mSmallAnchorList == null || mSmallAnchorList.size() == 0) {
            return 1;
        }
        int leftMic = 0;
        for (McUser mcUser : mSmallAnchorList) {
            if (mcUser.lUid == userId) {
                leftMic = mcUser.iIndex;
                break;
            }
        }
        return leftMic;
    }

    private void addMyself(int index) {
        // Does nothing when both remote slots are filled, when the fragment is detached, or when
        // no user info is loaded.
        if ((mSmallAnchor1 != null && mSmallAnchor2 != null) || getContext() == null || UserMgr.getInstance().getUserInfo() == null) {
            return;
        }
        // 自己很小的视图
        GetRoomPushUrlRsp myPushInfo = NikoAudienceLinkerMgr.getInstance().getMyPushUrlInfo();
        // getMyPushUrlInfo must be non-null here; its stream key starts the link-mic timing
        // record.
        NikoLinkMicReport.getInstance().startRecord((int) myPushInfo.sStreamKey);
        removeEmptyMicLinkerView();

        // Removing the old own entry first keeps one entry per uid when addMyself runs again.
        removeSmallAnchorInfo(UserMgr.getInstance().getUserUdbId());
        ArrayList<UserActivityPrivilege> userActivityPrivileges = new ArrayList<>();
        if (!FP.empty(UserMgr.getInstance().getUserInfo().privilegeList)) {
            userActivityPrivileges.addAll(UserMgr.getInstance().getUserInfo().privilegeList);
        }
        // The entry copies the privilege list into a new list so later changes to user info do not
        // reach it; an empty or null list gives an empty copy.
        mSmallAnchorList.add(new McUser(UserMgr.getInstance().getUserUdbId(), UserMgr.getInstance().getUserInfo().nickName,
                "", index, myPushInfo.sStreamKey, 0, 0, "", NikoUserLevelModel.getInstance().getLevel(), null, userActivityPrivileges));

        // The local preview takes its size, fps, bitrate and room id from the push info the server
        // returned.
        mMyVideoView = new LocalLinkerView.Builder(getContext())
                .videoWidth(myPushInfo.iWidth).videoHeight(myPushInfo.iHeight)
                .fps(myPushInfo.iFps).bitrate(myPushInfo.iVideoBitrate).roomId(myPushInfo.lRoomId).build();

        liveStreamReportHandler.setOfps(myPushInfo.iFps);
        // Integer division truncates: a bitrate of 800500 is reported as 800.
        liveStreamReportHandler.setObps(myPushInfo.iVideoBitrate / 1000);

        mMyVideoView.setMyAgoraId((int) myPushInfo.sStreamKey);
        mMyVideoView.setNickName(UserMgr.getInstance().getUserInfo().nickName);
        mMyVideoView.setZOrderMediaOverlay(true);
        // The view is attached to its slot before it is resumed and before the camera opens and
        // publishing starts.
        addLinkerView(mMyVideoView, index);
        mMyVideoView.onResume();
        mMyVideoView.setAvatar(UserMgr.getInstance().getUserInfo().avatarUrl);
        mMyVideoView.openCamera();
        mMyVideoView.startPublishing();
        // The preview's stop action runs doStopLinkMic, which asks the server to stop and removes
        // the view at once.
        mMyVideoView.setListener(new LocalLinkerView.Listener() {
            @Override
            public void stopLinkMic() {
                doStopLinkMic();
            }

            @Override
            public void onClick() {
                NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_GUESTLIVE_ON, "click", "video area");
            }

            @Override
            public void requestCameraPermission() {

            }
        });
        mMyVideoView.startCountdown();
        NikoAudienceLinkerMgr.getInstance().setLinkState(NikoAudienceLinkerMgr.LinkState.LINKED);
        // On the first start the SDK handler sends this report after the host's video appears;
        // later starts report here.
        if (!mIsFirstVideoStart) {
            NikoLinkMicReport.getInstance().report(2, 0, false, true, (int) myPushInfo.sStreamKey);
        }
        KLog.info(TAG, "LivingRoom-->link mic 添加自己的视图,index:" + index);
    }

    @Override
    protected void doMicConfigChange(boolean autoMic, boolean visibleMic) {
        KLog.info(TAG, "doMicConfigChange autoMic:" + autoMic + " visibleMic:" + visibleMic);
        // When visible, the placeholder slot is chosen from the server list: no users gives slot
        // 1, one user on slot 1 gives slot 2, one user elsewhere gives slot 1, and two or more add
        // none.
        if (visibleMic) {
            // vUserList must be non-null here; size() is called on it directly.
            List<McUser> mcUserList = NikoAudienceLinkerMgr.getInstance().getRoomMcInfo().vUserList;
            if (mcUserList.size() == 0) {
                addEmptyMicLinkerView(1);
            } else if (mcUserList.size() == 1) {//只有一个连麦用户
                if (mcUserList.get(0).iIndex == 1) {
                    addEmptyMicLinkerView(2);
                } else {
                    addEmptyMicLinkerView(1);
                }
            }
        } else {
            removeEmptyMicLinkerView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The own preview exists only while on mic, so lifecycle calls go to it only then.
        if (mMyVideoView != null) {
            mMyVideoView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMyVideoView != null) {
            mMyVideoView.onPause();
        }
    }

    /**
     * Linear scan by uid over at most a few entries; mSmallAnchorList is the source of truth, not
     * the views.
     */
    private boolean isOnMic(long udbUserId) {
        for (McUser mcUser : mSmallAnchorList) {
            if (mcUser.lUid == udbUserId) {
                KLog.info(TAG, "LivingRoom-->link mic isOnMic 在麦位上"+mcUser.sName);
                return true;
            }
        }
        KLog.info(TAG, "LivingRoom-->link mic isOnMic 不在麦位上");
        return false;
    }


    @Override
    protected void doUpMic(long udbId, long lAnchorId, String sAnchorNick, int iIndex, int sStreamKey, int anchorLevel, List<UserActivityPrivilege> privilegeList) {
        if (getContext() == null) {
            return;
        }
        KLog.info(TAG, "LivingRoom-->link mic doUpMic方法:" + sAnchorNick + "   麦位:" + iIndex);
        // A repeated up-mic event for someone already recorded is ignored, so no second view is
        // built.
        if (isOnMic(lAnchorId)) {
            return;
        }

        // The viewer's own up-mic builds the local preview in the given slot; everyone else gets a
        // remote view.
        if (lAnchorId == UserMgr.getInstance().getUserUdbId()) {
            addMyself(iIndex);
        } else {
            KLog.info(TAG, "LivingRoom-->link mic 有人上麦了:" + sAnchorNick + "   麦位:" + iIndex);
            removeEmptyMicLinkerView();
            // The first argument ends up as the view's room id; startPlayerView passes mRoomId in
            // that position.
            addSmallAnchor(udbId, lAnchorId, sStreamKey, sAnchorNick, iIndex,anchorLevel,privilegeList);
            // If only one user is recorded, the other slot gets the placeholder: a new user on
            // slot 1 puts it in slot 2, any other slot puts it in slot 1.
            if (mSmallAnchorList.size() < 2) {
                if (iIndex == 1) {
                    addEmptyMicLinkerView(2);
                } else {
                    addEmptyMicLinkerView(1);
                }
            }
        }
    }

    @Override
    protected void doDownMic(NoticeRoomMcEvent event) {
        if (event.lUid != UserMgr.getInstance().getUserUdbId()) {
            removeSmallAnchorInfo(event.lUid);
        }
        if (event.lUid == UserMgr.getInstance().getUserUdbId()) {
            // Reason 1 shows the kicked-out toast and reason 2 the time-out toast; other reasons
            // remove the viewer silently.
            if (event.iReason == 1) {
                ToastUtil.showLong(ResourceUtils.getString(R.string.linker_kick_out));
            } else if (event.iReason == 2) {
                ToastUtil.showLong(ResourceUtils.getString(R.string.link_mic_time_out));
            }
            KLog.info(TAG, "LivingRoom-->link mic 自己下麦,index = %s anchorId = %s myId = %s  reason = %s", String.valueOf(event.iIndex), String.valueOf(mAnchorId), String.valueOf(UserMgr.getInstance().getUserUdbId()), String.valueOf(event.iReason));
            removeMySelf();
        } else {
            KLog.info(TAG, "LivingRoom-->link mic 另外一个小主播被踢下麦,index = %s anchorId = %s myId = %s", String.valueOf(event.iIndex), String.valueOf(mAnchorId), String.valueOf(UserMgr.getInstance().getUserUdbId()));
            // Another user left: the view for that slot is dropped.
            removeSmallAnchorView(event.iIndex);
            removeSmallAnchorInfo(event.lUid);
            // A placeholder appears only while the viewer is off mic; e.g. A on slot 1 and B on
            // slot 2, B leaves, the list becomes [A] and slot 2 gets the placeholder.
            if (!isOnMic(UserMgr.getInstance().getUserUdbId())) {
                if (mSmallAnchorList.size() == 0) {
                    addEmptyMicLinkerView(1);
                } else {
                    addEmptyMicLinkerView(event.iIndex);
                }
            }
        }
    }

    private void removeSmallAnchorInfo(long udbUserId) {
        // The loop exits right after remove; going on with the for-each after changing the list
        // would throw ConcurrentModificationException.
        for (McUser mcUser : mSmallAnchorList) {
            if (mcUser.lUid == udbUserId) {
                KLog.info(TAG, "LivingRoom-->link mi removeSmallAnchorInfo:" + mcUser.sName);
                mSmallAnchorList.remove(mcUser);
                break;
            }
        }
    }


    @Override
    protected void loadData() {
        //ignore
    }

    @Override
    public void onGetMyPushInfoSuccess(GetRoomPushUrlRsp info) {
        // Once the viewer has push info it is taking a slot, so the free-slot placeholder is
        // removed.
        removeEmptyMicLinkerView();
    }

    private void removeMySelf() {
        // The slot is read before the entry is removed, since getLeftMic finds it by searching the
        // list.
        int leftMic = getLeftMic(UserMgr.getInstance().getUserUdbId());
        removeSmallAnchorInfo(UserMgr.getInstance().getUserUdbId());
        if (mMyVideoView != null) {
            KLog.info(TAG, "LivingRoom-->link mic 删除自己的视图,index:" + leftMic);
            // State changes and the placeholder returns only if a preview existed; otherwise only
            // the list entry is dropped.
            NikoAudienceLinkerMgr.getInstance().setLinkState(NikoAudienceLinkerMgr.LinkState.NO_LINK);
            removeLinkerView(mMyVideoView);
            mMyVideoView.stopPublishing();
            mMyVideoView = null;
            // With nobody left the placeholder goes to slot 1, otherwise to the slot the viewer
            // freed.
            if (mSmallAnchorList.size() == 0) {
                addEmptyMicLinkerView(1);
            } else {
                addEmptyMicLinkerView(leftMic);
            }
        }
    }

    /**
     * Guarded because it runs from the join callback, which can arrive after the fragment has
     * detached.
     */
    private void startPlayerView() {
        if (getContext() == null) {
            return;
        }
        addBigAnchor();
        // addSmallAnchor skips the viewer's own entry, so the own preview is added only by
        // addMyself; vUserList must be non-null.
        for (McUser mcUser : NikoAudienceLinkerMgr.getInstance().getRoomMcInfo().vUserList) {
            addSmallAnchor(mRoomId, mcUser.lUid, (int) mcUser.sStreamKey, mcUser.sName, mcUser.iIndex,mcUser.iLevel,mcUser.vPrivilegeList);
        }
    }

    private void addBigAnchor() {
        if (getContext() == null) {
            return;
        }
        // Idempotent: an existing host view is kept, which lets hideCrossRoomView call this
        // safely.
        if (mBigAnchorView == null) {
            mBigAnchorView = new RemoteLinkerView(getContext());
            mBigAnchorView.setUid(mBigAnchorUid);
            mBigAnchorView.setUdbUserId(mAnchorId);
            mBigAnchorView.setRoomId(mRoomId);
            mBigAnchorView.showNickname(false);
            // Index 0 places the full-size host view beneath the slot views.
            mRootView.addView(mBigAnchorView, 0);
        }
    }

    private void removeSmallAnchorView(int iIndex) {
        KLog.info(TAG, "LivingRoom-->link mic 删除小主播的视图:" + iIndex);
        // Only slots 1 and 2 exist; any other index is ignored.
        if (iIndex == 1) {
            if (mSmallAnchor1 != null) {
                removeLinkerView(mSmallAnchor1);
                mSmallAnchor1 = null;
            }
        } else if (iIndex == 2) {
            if (mSmallAnchor2 != null) {
                removeLinkerView(mSmallAnchor2);
                mSmallAnchor2 = null;
            }
        }
    }

    private void addSmallAnchor(long udbId, long lAnchorId, int sStreamKey, String name, int iIndex, int anchorLevel,List<UserActivityPrivilege> privilegeList) {
        // The viewer's own id and a detached fragment are skipped; an index other than 1 or 2 adds
        // neither a view nor a list entry.
        if (getContext() == null || lAnchorId == UserMgr.getInstance().getUserUdbId()) {
            return;
        }
        KLog.info(TAG, "LivingRoom-->link mic 添加小主播的视图:" + iIndex);
        if (iIndex == 1) {
            mSmallAnchor1 = new RemoteLinkerView(getContext());
            mSmallAnchor1.setUid(sStreamKey);
            mSmallAnchor1.setNickname(name);
            mSmallAnchor1.setUdbUserId(lAnchorId);
            mSmallAnchor1.setRoomId(udbId);
            mSmallAnchor1.setZOrderMediaOverlay(true);
            mSmallAnchor1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at click time and may have been nulled by
                    // removeSmallAnchorView, hence the check.
                    if (mSmallAnchor1 != null) {
                        LivingRoomUtil.showUserDataCardDialog(getChildFragmentManager(), mSmallAnchor1.getUdbUserId(), "living_room", true);
                    }
                }
            });
            addLinkerView(mSmallAnchor1, iIndex);
            // Same replace-then-add step as in addMyself, keeping one entry per uid.
            removeSmallAnchorInfo(lAnchorId);
            ArrayList<UserActivityPrivilege> userActivityPrivileges = new ArrayList<>();
            if (!FP.empty(privilegeList)) {
                userActivityPrivileges.addAll(privilegeList);
            }
            mSmallAnchorList.add(new McUser(lAnchorId, name, "", iIndex, sStreamKey, 0, 0, "", anchorLevel, null, userActivityPrivileges));
        } else if (iIndex == 2) {
            mSmallAnchor2 = new RemoteLinkerView(getContext());
            mSmallAnchor2.setUid(sStreamKey);
            mSmallAnchor2.setNickname(name);
            mSmallAnchor2.setUdbUserId(lAnchorId);
            mSmallAnchor2.setRoomId(udbId);
            mSmallAnchor2.setZOrderMediaOverlay(true);
            mSmallAnchor2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSmallAnchor2 != null) {
                        LivingRoomUtil.showUserDataCardDialog(getChildFragmentManager(), mSmallAnchor2.getUdbUserId(), "living_room", true);
                    }
                }
            });
            addLinkerView(mSmallAnchor2, iIndex);
            removeSmallAnchorInfo(lAnchorId);
            ArrayList<UserActivityPrivilege> userActivityPrivileges = new ArrayList<>();
            if (!FP.empty(privilegeList)) {
                userActivityPrivileges.addAll(privilegeList);
            }
            mSmallAnchorList.add(new McUser(lAnchorId, name, "", iIndex, 0L, 0, 0, "", anchorLevel, null, userActivityPrivileges));
        }
    }

    private MediaSDKWrapper.SimpleEventHandler mSimpleAgoraHandler = new MediaSDKWrapper.SimpleEventHandler() {
        @Override
        public void onRemoteVideoStateChanged(HYInteractiveLiveProxy.UserId uid, int remoteVideoState) {
            // Only the host's first switch to state 1 counts, and the flag makes the report fire
            // once.
            if (uid.equals(mBigAnchorUid) && remoteVideoState == 1 && mIsFirstVideoStart) {
                mIsFirstVideoStart = false;
                GetRoomPushUrlRsp myPushInfo = NikoAudienceLinkerMgr.getInstance().getMyPushUrlInfo();

                if (null != myPushInfo) {
                    NikoLinkMicReport.getInstance().report(2, 0, false, true, (int) myPushInfo.getSStreamKey());
                }
            }
        }

        @Override
        public void onJoinChannelSuccess(String channel, HYInteractiveLiveProxy.UserId uid) {
            LogManager.i(TAG, "LivingRoom-->onJoinChannelSuccess channel:" + channel + " uid:" + uid);
            // The placeholder is removed on every join; the NONE and LEAVING path then re-adds
            // slot 1 through hideCrossRoomView, and addMyself removes it again in the NONE case.
            removeEmptyMicLinkerView();
            // JOINING means this join was into the other room, so the combined view is shown and
            // the status moves to SUCCEED; a join while SUCCEED changes nothing else.
            if (mCrossRoomStatus == NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_JOINING) {
                showCrossRoomView();
                mCrossRoomStatus = NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_SUCCEED;
            } else if (mCrossRoomStatus == NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_LEAVING || mCrossRoomStatus == NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_NONE) {
                presenter.reportJoinChannel(mRoomId, UserMgr.getInstance().getUserUdbId());
                hideCrossRoomView();
                // After leaving a cross room the own preview is not rebuilt; a first join builds
                // it in the viewer's slot, or slot 1 if the list is empty.
                if (mCrossRoomStatus != NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_LEAVING) {
                    addMyself(getLeftMic(UserMgr.getInstance().getUserUdbId()));
                }
                mCrossRoomStatus = NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_NONE;
            }
        }

        @Override
        public void onError(int error) {
            super.onError(error);
            // Errors are reported only while the own preview exists, keyed by its stream id.
            if (mMyVideoView != null) {
                NikoLinkMicReport.getInstance().report(1, error, false, true, mMyVideoView.getMyAgoraId());
            }
        }

        @Override
        public void onUserOffline(HYInteractiveLiveProxy.UserId uid) {
            // While a cross room is active, either PK user going offline ends it; missing
            // cross-room info is ignored.
            if (mCrossRoomStatus == NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_SUCCEED) {
                NikoCrossRoomInfo nikoCrossRoomInfo = NikoAnchorPKController.getInstance().getNikoCrossRoomInfo();
                if (nikoCrossRoomInfo != null && (uid.equals(nikoCrossRoomInfo.getThisRoomCrossPkUser().lUid) || uid.equals(nikoCrossRoomInfo.getOtherRoomCrossPkUser().lUid))) {
                    stopCrossRoom();
                }
            }
        }
    };

    @Override
    public void doStopLinkMic() {
        // The local view is removed right away, without waiting for the server to confirm the
        // stop.
        presenter.requestStopMic(mRoomId);
        removeMySelf();
    }

    @Override
    public void onDestroy() {
        // The leave report is sent only when push info exists, the same condition under which
        // onCreate joined.
        if (NikoAudienceLinkerMgr.getInstance().getMyPushUrlInfo() != null) {
            presenter.reportLeaveChannel(mRoomId, UserMgr.getInstance().getUserUdbId());
        }
        presenter.requestStopMic(mRoomId);
        // Handlers are removed before publishing stops and the channel is left, so callbacks from
        // that teardown no longer reach this fragment.
        MediaSDKWrapper.getInstance().removeHandler(mSimpleAgoraHandler);
        MediaSDKWrapper.getInstance().removeHandler(errorAndWarningReportHandler);
        MediaSDKWrapper.getInstance().removeHandler(liveStreamReportHandler);
        NikoAudienceLinkerMgr.getInstance().setLinkState(NikoAudienceLinkerMgr.LinkState.NO_LINK);
        NikoAudienceLinkerMgr.getInstance().setIsAgoraPlayer(false);
        MediaSDKWrapper.getInstance().stopPublish();
        MediaSDKWrapper.getInstance().leave();
        super.onDestroy();
    }
}
