/*
 * Presenter for the anchor's live-content screen that reacts to cross-room (duet and PK) state and
 * to server push notices. On subscribe it registers for EventBus, listens twice to the PK
 * controller's cross-room status subject (one listener starts or ends the cross-room view, the
 * other shows or hides the PK fragment) and asks for the fans' nickname to set a fans-name status.
 * Notices for invites, cancels, PK invites and version updates arrive on the main thread and are
 * passed on to the view. The latest cross-room invite is kept so that acceptInvite and
 * rejectInvite can answer it. unsubscribe undoes the registrations and clears the fans name.
 */
package com.dallevex.niko.broadcast.presenter;

import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.duowan.Show.CrossInvitaResultRsp;
import com.duowan.Show.GetNickNameReq;
import com.duowan.Show.NoticeCrossCancel;
import com.duowan.Show.NoticeCrossInvita;
import com.duowan.Show.NoticeCrossPkCancel;
import com.duowan.Show.NoticeCrossPkInvita;
import com.duowan.Show.NoticeVersionUpdate;
import com.duowan.Show.UserActivityPrivilege;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.broadcast.view.INikoAnchorLiveContentView;
import com.dallevex.niko.crossroom.NikoAnchorPKController;
import com.dallevex.niko.crossroom.api.CrossRoomApi;
import com.dallevex.niko.crossroom.bean.NikoCrossRoomInfo;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.serviceapi.api.NikoAnchorFansService;
import com.dallevex.niko.livingroom.utils.LivingRoomAttendeeCache;

import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.http.exception.TafException;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.utils.ToastUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NikoAnchorLiveContentPresenter extends AbsBasePresenter<INikoAnchorLiveContentView> {
    private static final String TAG = NikoAnchorLiveContentPresenter.class.getName();
    private long mRoomId;

    /**
     * Counts rejections in a row; only acceptInvite sets it back to 0.
     */
    private int mTimesRejectCrossRoom = 0;

    /**
     * The fans-name status stays DEFAULT until the nickname request answers, then becomes NONE for
     * an empty name or SET for a non-empty one.
     */
    public static final int FANS_NAME_STATUS_DEFAULT = -1;
    public static final int FANS_NAME_STATUS_NONE = 0;
    public static final int FANS_NAME_STATUS_SET = 1;

    /**
     * Marker annotation put on the field and getter that hold one of the three FANS_NAME_STATUS
     * values.
     */
    public @interface FansNameStatus {
    }

    @FansNameStatus
    private int mFansNameStatus = FANS_NAME_STATUS_DEFAULT;

    /**
     * Set only by an accepted invite notice; responseCrossRoom reads its ids, so accept or reject
     * must come after an invite has been stored here.
     */
    private NoticeCrossInvita mNoticeCrossInvita;

    private Disposable mLuckPoolOpenCountdownDisposable;
    /**
     * Makes sure the notice-settings prompt is shown at most once for each presenter instance.
     */
    private boolean isShowDuetInvitationNotiConfirmDialog;


    @Override
    public void subscribe() {
        super.subscribe();
        EventBusManager.register(this);
        LivingRoomAttendeeCache.getInstance().subscribeEventBus();
        pkIconListener();

        // Only NONE and SUCCEED change the view here; every other status is ignored by this
        // listener.
        addDisposable(NikoAnchorPKController.getInstance().getCrossRoomStatusSubject()
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(status -> {
                    switch (status) {
                        case CROSS_ROOM_NONE:
                            getView().endCrossRoom();
                            break;
                        case CROSS_ROOM_SUCCEED:
                            getView().startCrossRoom();
                            break;
                    }
                }, throwable -> KLog.error(TAG, throwable)));

        // Asks for the nickname using the current user's udb id; if the request fails it is only
        // logged, and the status stays DEFAULT.
        addDisposable(RetrofitManager.getInstance().get(NikoAnchorFansService.class).getNickName(new GetNickNameReq(UserMgr.getInstance().getUserUdbId()))
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(nickNameRsp -> {
                    LogUtils.i(nickNameRsp);
                    // A non-empty name is saved in LivingRoomManager and marks the status SET
                    // right away.
                    if (!TextUtils.isEmpty(nickNameRsp.sNickName)) {
                        LivingRoomManager.getInstance().setFansName(nickNameRsp.sNickName);
                        mFansNameStatus = FANS_NAME_STATUS_SET;
                    } else {
                        mFansNameStatus = FANS_NAME_STATUS_NONE;
                        // With no name yet, the fans-name property is watched so that a name set
                        // later turns the status to SET; errors from this watch are ignored.
                        addDisposable(LivingRoomManager.getInstance().getFansNameProperty().subscribe((fansNameRsp) -> {
                            if (!TextUtils.isEmpty(fansNameRsp)) {
                                mFansNameStatus = FANS_NAME_STATUS_SET;
                            } else {
                                mFansNameStatus = FANS_NAME_STATUS_NONE;
                            }
                        }, (e) -> {
                        }));
                    }
                }, e -> KLog.error("NikoLivingRoomTopViewPresenter", e)));
    }

    @FansNameStatus
    public int getFansNameStatus() {
        return mFansNameStatus;
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        EventBusManager.unregister(this);
        LivingRoomAttendeeCache.getInstance().unsubscribeEventBus();
        // Clears the fans name that subscribe may have saved in the shared LivingRoomManager.
        LivingRoomManager.getInstance().setFansName("");
    }

    public void setRoomId(long roomId) {
        mRoomId = roomId;
    }

    private void pkIconListener() {
        addDisposable(NikoAnchorPKController.getInstance().getCrossRoomStatusSubject()
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(new Consumer<NikoAnchorPKController.CrossRoomStatus>() {
                    @Override
                    public void accept(NikoAnchorPKController.CrossRoomStatus status) throws Exception {
                        // Every status but SUCCEED hides the PK fragment; for example INVITING or
                        // WAITING hides it, and SUCCEED shows it.
                        switch (status) {
                            case CROSS_ROOM_NONE:
                            case CROSS_ROOM_INVITING:
                            case CROSS_ROOM_INVITED_FAILED:
                            case CROSS_ROOM_JOINING:
                            case CROSS_ROOM_WAITING:
                                getView().hidePkFragment();
                                break;
                            case CROSS_ROOM_SUCCEED:
                                getView().showPkFragment();
                                break;
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.error(TAG, throwable);
                    }
                }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoticeVersionUpdate updateRsp) {
        KLog.info("LivingRoom-->接收到版本过低通知");
        getView().showOldVersionDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoticeCrossInvita noticeCrossInvita) {
        // An invite is handled only when the controller's receive-notice flag is on.
        if (noticeCrossInvita != null && NikoAnchorPKController.getInstance().isMIsReceiveLinkAnchorNotice()) {
            KLog.info(TAG, "LivingRoom-->接收到跨房邀请,name:" + noticeCrossInvita.getSName());
            // While this anchor is itself inviting, the incoming invite is dropped and "open" is
            // tracked; the early return stops a second tracking event at the end.
            if (NikoAnchorPKController.getInstance().getCrossRoomStatus() == NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_INVITING) {
                NikoTrackerManager.getInstance().onEvent(EventEnum.CROSS_ROOM_NOTICE_STATE, "result", "open");
                return;
            }
            // The invite is stored before the dialog opens, so the dialog's accept or reject
            // answers this invite; the inviter's uid is also handed to the controller.
            mNoticeCrossInvita = noticeCrossInvita;
            getView().showCrossRoomInviteDialog(noticeCrossInvita.sImageUrl, noticeCrossInvita.sName,
                    noticeCrossInvita.vPrivilegeList, noticeCrossInvita.iTimeOut);
            NikoAnchorPKController.getInstance().setInviterUid(noticeCrossInvita.lUid);
        }
        // Reached for null invites and when notices are off too, so the tracked state is "close"
        // whenever the flag is off.
        String state = NikoAnchorPKController.getInstance().isMIsReceiveLinkAnchorNotice() ? "open" : "close";
        NikoTrackerManager.getInstance().onEvent(EventEnum.CROSS_ROOM_NOTICE_STATE, "result", state);
    }

    public boolean isLinkingCrossing() {
        return NikoAnchorPKController.getInstance().isCrossRoom() ||
                NikoAnchorPKController.getInstance().isLinkMic();
    }


    public void acceptInvite() {
        // Accepting resets the rejection count before the answer is sent.
        mTimesRejectCrossRoom = 0;
        responseCrossRoom(true);
    }

    public void rejectInvite() {
        responseCrossRoom(false);
        mTimesRejectCrossRoom++;

        // For example, after the third rejection in a row the count is 3 and the prompt is shown;
        // a fourth rejection does not show it again because the flag is already set.
        if (mTimesRejectCrossRoom >= 3 && !isShowDuetInvitationNotiConfirmDialog) {
            isShowDuetInvitationNotiConfirmDialog = true;
            getView().showDuetInvitationNotiConfirmDialog();
        }
    }

    public void ignoreInvite() {
    }

    private void responseCrossRoom(final boolean isAccept) {
        // Answers with the invite's cross-room id, this room's id from LivingRoomManager, the
        // inviter's room id and uid, and the accept flag.
        addDisposable(CrossRoomApi.getInstance().CrossInvitaResult(mNoticeCrossInvita.lCrossRoomId, LivingRoomManager.getInstance()
                .getRoomId(), mNoticeCrossInvita.lRoomId, mNoticeCrossInvita.lUid, isAccept)
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(new Consumer<CrossInvitaResultRsp>() {
                    @Override
                    public void accept(CrossInvitaResultRsp rsp) throws Exception {
                        if (isAccept) {
                            KLog.info(TAG, "LivingRoom-->应答跨房邀请，同意,ret:" + rsp.iRet);
                            // iRet 0 starts the cross room; iRet 1 and 2 are both treated as a
                            // cancelled invite; any other value is only logged.
                            if (rsp.iRet == 0) {
                                NikoCrossRoomInfo bean = new NikoCrossRoomInfo(rsp);
                                ArrayList<UserActivityPrivilege> noticePrivilegeList = mNoticeCrossInvita.vPrivilegeList;
                                // The user's own privileges are copied into a new list, or passed
                                // as null when empty, then merged with the inviter's privileges
                                // from the notice.
                                ArrayList<UserActivityPrivilege> localPrivilegeList =
                                        FP.empty(UserMgr.getInstance().getUserInfo().privilegeList) ? null : new ArrayList<>(UserMgr.getInstance().getUserInfo().privilegeList);
                                bean.updatePrivilegeList(localPrivilegeList, noticePrivilegeList);
                                NikoAnchorPKController.getInstance().setNikoCrossRoomInfo(bean);
                                // Info is stored in the controller before startCrossRoom, and the
                                // PK invite handler later reads it from there.
                                NikoAnchorPKController.getInstance().startCrossRoom(rsp.sToken, rsp.sChannelName, rsp.lRedRoomId);
                            } else if (rsp.iRet == 1) {
                                inviteBeenCancel();
                            } else if (rsp.iRet == 2) {
                                inviteBeenCancel();
                            }
                        } else {
                            KLog.info(TAG, "LivingRoom-->应答跨房邀请，拒绝,ret:" + rsp.iRet);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A TafException is treated as a cancelled invite and closes the dialog;
                        // any other error only shows a network-error toast, and both cases are
                        // logged.
                        if (throwable instanceof TafException) {
                            inviteBeenCancel();
                        } else {
                            ToastUtil.showShort(R.string.network_error);
                        }
                        KLog.info(TAG, "LivingRoom-->应答跨房邀请出错:" + throwable.getMessage());
                    }
                }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoticeCrossCancel noticeCrossCancel) {
        if (noticeCrossCancel == null) {
            return;
        }
        int iReason = noticeCrossCancel.iReason;
        // The invite is treated as cancelled when notices are on, or when the cancel names this
        // room even if notices are off.
        if (NikoAnchorPKController.getInstance().isMIsReceiveLinkAnchorNotice() ||
                noticeCrossCancel.lRoomId == LivingRoomManager.getInstance().getRoomId()) {
            inviteBeenCancel();
        }
    }

    /**
     * Shows a toast saying the invite was cancelled and closes the invite dialog.
     */
    private void inviteBeenCancel() {
        ToastUtil.showShort(R.string.niko_cross_room_invite_been_cancel);
        getView().dismissCrossRoomInviteDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoticeCrossPkInvita invita) {
        // Expects the controller to already hold cross-room info, which an accepted invite sets;
        // this room's PK user's privileges are merged with the invite's before the dialog opens.
        NikoCrossRoomInfo info = NikoAnchorPKController.getInstance().getNikoCrossRoomInfo();
        info.updatePrivilegeList(info.getThisRoomCrossPkUser().vPrivilegeList, invita.vPrivilegeList);
        getView().showPkInviteDialog(invita.sComment, invita.iTimeOut);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoticeCrossPkCancel cancel) {
        // Closes the PK invite dialog without checking which PK invite was cancelled.
        getView().hidePkInviteDialog();
    }
}
