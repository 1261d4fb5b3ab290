/*
 * Runs a viewer's up-mic, queue and down-mic requests and reports each outcome through LiveData
 * for the screen to observe. init stores the room and registers on the event bus, and
 * onDestroyView cancels pending requests and unregisters, so the two calls must be paired.
 * Requests go out through LiveInterService with thread scheduling applied, and they update the
 * shared NikoAudienceLinkerMgr link state. NikoLinkStateChanged notices become up-mic, down-mic or
 * kick-out signals, and mLinked and mLeaving tell the user's own leave apart from a removal.
 */
package com.dallevex.niko.livingroom.activity.fragment.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.duowan.Show.RequestStopMCReq;
import com.duowan.Show.RequestStopWaitReq;
import com.duowan.Show.RequestUpMcReq;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.broadcast.api.LiveInterService;
import com.dallevex.niko.livingroom.event.NikoLinkStateChanged;
import com.dallevex.niko.livingroom.manager.NikoAudienceLinkerMgr;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.http.api.ErrorCode;
import huya.com.libcommon.http.exception.TafException;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.udb.bean.UserInfoBean;
import huya.com.libcommon.http.udb.util.UdbUtil;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.utils.VersionUtil;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A viewer's mic in an audio room: asks to go up, waits, goes down, and tells the screen each
 * change. Going on and off the mic follows the room's link state.
 */
public class NikoLivingRoomFragmentForAudioViewModel extends ViewModel {
    /**
     * Carries the server or error code of a failed up-mic request to the screen.
     */
    public static class MatchUpMicErrorEntity {
        public final int mErrorCode;

        MatchUpMicErrorEntity(int errorCode) {
            mErrorCode = errorCode;
        }
    }

    private final MutableLiveData<Boolean> mUpMicSuccess = new MutableLiveData<>();
    private final MutableLiveData<MatchUpMicErrorEntity> mUpMicError = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mDownMicSuccess = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mStopWaitMicSuccess = new MutableLiveData<>();
    /**
     * Set to true once the server accepts an up-mic request.
     */
    private final MutableLiveData<Boolean> mWaitingUpMic = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mKickOut = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mSpeakChanged = new MutableLiveData<>();
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private long mRoomId;
    /**
     * True from a LINKED notice until the next NO_LINK, so a NO_LINK that was never preceded by a
     * link raises no signal.
     */
    private boolean mLinked;
    /**
     * True while the user's own stop-mic request is in flight, so the NO_LINK it causes counts as
     * a leave rather than a kick.
     */
    private boolean mLeaving;

    public void init(long roomId) {
        mRoomId = roomId;
        // Must be paired with onDestroyView, which unregisters.
        EventBusManager.register(this);
    }

    public void onDestroyView() {
        // clear cancels requests in flight, so their callbacks no longer fire.
        mDisposables.clear();
        EventBusManager.unregister(this);
    }

    public boolean isOnMic(long uid) {
        return NikoAudienceLinkerMgr.getInstance().isOnMic(uid);
    }

    // A request accepted by the server puts the viewer in the queue until the anchor takes them.
    public void requestUpMic(int requestType) {
        UserInfoBean user = UserMgr.getInstance().getUserInfo();
        // The state is set to LINKING before the call, so it is already in place when the reply or
        // a mic notice arrives; the player area checks for this state before fetching push info.
        NikoAudienceLinkerMgr.getInstance().setLinkState(NikoAudienceLinkerMgr.LinkState.LINKING);
        // Sex is sent as 99 when the user keeps it secret, and the app version code is sent as a
        // string.
        mDisposables.add(live().RequestUpMc(new RequestUpMcReq(requestType, UdbUtil.createRequestUserId(), mRoomId,
                user.nickName, user.avatarUrl, user.sexSecrecy == 1 ? 99 : user.sex, UserRegionLanguageMgr.getRegionCode(), 1,
                String.valueOf(VersionUtil.getVersionCode(CommonApplication.getContext()))))
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(rsp -> {
                    // iRet 0 means the request was accepted; any other code is handled as a
                    // failure.
                    if (rsp.iRet == 0) {
                        mWaitingUpMic.setValue(true);
                    } else {
                        upMicFailed(rsp.iRet);
                    }
                }, e -> upMicFailed(e instanceof TafException ? ((TafException) e).getResultCode() : ErrorCode.fromThrowable(e))));
    }

    private void upMicFailed(int code) {
        // Codes 1, 3, 4 and 7 leave the LINKING state in place, and any other code resets it to
        // NO_LINK. In every case the code is posted to the screen.
        if (code != 1 && code != 3 && code != 4 && code != 7) {
            NikoAudienceLinkerMgr.getInstance().setLinkState(NikoAudienceLinkerMgr.LinkState.NO_LINK);
        }
        mUpMicError.setValue(new MatchUpMicErrorEntity(code));
    }

    // On the mic it leaves the mic; still queued it leaves the queue.
    public void requestDownMic() {
        // The request sent depends on whether the linker manager already counts this user as on
        // the mic.
        if (isOnMic(UserMgr.getInstance().getUserUdbId())) {
            // Set before the request so the NO_LINK that follows is read as the user's own leave.
            mLeaving = true;
            mDisposables.add(live().RequestStopMC(new RequestStopMCReq(UdbUtil.createRequestUserId(), mRoomId))
                    .compose(RxThreadComposeUtil.applySchedulers())
                    .subscribe(rsp -> NikoAudienceLinkerMgr.getInstance().setLinkState(NikoAudienceLinkerMgr.LinkState.NO_LINK),
                            e -> {
                                // A failed leave clears the flag, so a later NO_LINK is reported
                                // as a kick.
                                mLeaving = false;
                                KLog.error("AudioRoomMic", e);
                            }));
        } else {
            mDisposables.add(live().RequestStopWaitReq(new RequestStopWaitReq(UdbUtil.createRequestUserId(), mRoomId))
                    .compose(RxThreadComposeUtil.applySchedulers())
                    .subscribe(rsp -> {
                        NikoAudienceLinkerMgr.getInstance().setLinkState(NikoAudienceLinkerMgr.LinkState.NO_LINK);
                        // Leaving the queue is reported directly: true on success and false on
                        // error, and on error the link state is left as it was.
                        mStopWaitMicSuccess.setValue(true);
                    }, e -> mStopWaitMicSuccess.setValue(false)));
        }
    }

    // Leaving the mic without asking means the anchor took the viewer off.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLinkStateChanged(NikoLinkStateChanged event) {
        if (event.state == NikoAudienceLinkerMgr.LinkState.LINKED) {
            // Every LINKED notice signals up-mic success, including a repeated one.
            mLinked = true;
            mUpMicSuccess.setValue(true);
        } else if (event.state == NikoAudienceLinkerMgr.LinkState.NO_LINK && mLinked) {
            mLinked = false;
            (mLeaving ? mDownMicSuccess : mKickOut).setValue(true);
            // Reset so the next link starts with no pending leave.
            mLeaving = false;
        }
    }

    private static LiveInterService live() {
        // Looks up the service from RetrofitManager on every call.
        return RetrofitManager.getInstance().get(LiveInterService.class);
    }

    public MutableLiveData<Boolean> getUpMicSuccess() {
        return mUpMicSuccess;
    }

    public MutableLiveData<MatchUpMicErrorEntity> getUpMicErrorLiveData() {
        return mUpMicError;
    }

    public MutableLiveData<Boolean> getDownMicSuccess() {
        return mDownMicSuccess;
    }

    public MutableLiveData<Boolean> getStopWaitMicSuccess() {
        return mStopWaitMicSuccess;
    }

    public MutableLiveData<Boolean> getWaitingUpMic() {
        return mWaitingUpMic;
    }

    public MutableLiveData<Boolean> getKickOutLiveData() {
        return mKickOut;
    }

    public MutableLiveData<Boolean> getSpeakChanged() {
        return mSpeakChanged;
    }
}
