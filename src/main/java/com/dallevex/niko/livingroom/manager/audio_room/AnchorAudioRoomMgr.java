/*
 * Process-wide singleton for the anchor's side of the mic queue. Bus notices keep mWaitingList in
 * step with the server. A mic request for this room adds an unseen uid, a room mic event removes a
 * listed uid, and each change is reported to the room listeners. A mic response cancels the invite
 * timer and tells the anchor listeners whether iRet was 0. Every seat action goes through operate,
 * one server call with an action code and a value. An invite arms a 30-second main-thread timer
 * only after the server accepts it. All requests and filters use LivingRoomManager's room id as
 * read at call time.
 */
package com.dallevex.niko.livingroom.manager.audio_room;

import android.os.Handler;
import android.os.Looper;

import com.duowan.Show.GetRoomMcInfoReq;
import com.duowan.Show.GetRoomMcInfoRsp;
import com.duowan.Show.GetRoomMcListReq;
import com.duowan.Show.GetRoomMcListRsp;
import com.duowan.Show.McUser;
import com.duowan.Show.NoticeMcResponse;
import com.duowan.Show.NoticeRoomMcEvent;
import com.duowan.Show.SetRoomConfigReq;
import com.duowan.Show.SetRoomConfigRsp;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.broadcast.agora.MediaSDKWrapper;
import com.dallevex.niko.broadcast.api.LiveInterService;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.manager.audio_room.listener.SimpleAudioRoomEventListener;
import com.dallevex.niko.livingroom.serviceapi.request.LivingRoomReq;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.http.base.annotation.ModuleParam;
import huya.com.libcommon.http.base.annotation.UdbParam;
import huya.com.libcommon.http.base.response.TafNoReturnRsp;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.udb.bean.taf.NoticeMcRequest;
import huya.com.libcommon.http.udb.util.UdbUtil;
import huya.com.libcommon.utils.RxThreadComposeUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The anchor's side of an audio room: who waits to go on mic, inviting, kicking, muting and
 * locking seats, and the answer to an invitation (or its timing out after
 * {@link #INVITE_TIMEOUT_MS}).
 */
public class AnchorAudioRoomMgr {
    /**
     * 30,000 ms is 30 s. Each accepted invite restarts it, and any response for this room cancels
     * it.
     */
    static final long INVITE_TIMEOUT_MS = 30_000L;
    private static final String TAG = "AnchorAudioRoomMgr";
    private static final AnchorAudioRoomMgr sInstance = new AnchorAudioRoomMgr();

    /**
     * Returned live by getWaitingList, so holders of that reference see later adds, removes and
     * replacements.
     */
    private final List<McUser> mWaitingList = new ArrayList<>();
    /**
     * Copy-on-write lets a listener remove itself while being notified without a
     * ConcurrentModificationException.
     */
    private final List<SimpleAudioRoomEventListener> mRoomListeners = new CopyOnWriteArrayList<>();
    private final List<OnAnchorEventListener> mAnchorListeners = new CopyOnWriteArrayList<>();
    /**
     * Bound to the main looper, so the invite timeout runs on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs once per armed invite unless a response comes first, and tells every anchor listener,
     * not only the caller that invited.
     */
    private final Runnable mInviteTimeout = () -> {
        for (OnAnchorEventListener listener : mAnchorListeners) {
            listener.onInviteResponseTimeOut();
        }
    };
    /**
     * Latest successful mic-info fetch; a failed fetch keeps the old value and only logs.
     */
    private GetRoomMcInfoRsp mMicConfig;

    public interface OnAnchorEventListener {
        void onInviteResponse(boolean agree, NoticeMcResponse response);

        void onInviteResponseTimeOut();
    }

    /**
     * Single POST carrying a LivingRoomReq; operate hands the TafNoReturnRsp unchanged to the
     * caller's onNext.
     */
    interface Service {
        @ModuleParam(moduleName = "NIMO_TAF")
        @UdbParam(functionName = "audioRoomOperate")
        @POST("https://wup.service.example")
        Observable<TafNoReturnRsp> operate(@Body LivingRoomReq req);
    }

    /**
     * Registering here means bus notices reach the singleton as soon as it is built at class
     * initialisation.
     */
    private AnchorAudioRoomMgr() {
        EventBusManager.register(this);
    }

    public static AnchorAudioRoomMgr getInstance() {
        return sInstance;
    }

    /**
     * Read on every call, so each request and notice filter uses the room current at that moment.
     */
    private static long roomId() {
        return LivingRoomManager.getInstance().getRoomId();
    }

    private static LiveInterService live() {
        return RetrofitManager.getInstance().get(LiveInterService.class);
    }

    public void addOnAudioRoomEventListener(SimpleAudioRoomEventListener listener) {
        mRoomListeners.add(listener);
    }

    public void removeOnAudioRoomEventListener(SimpleAudioRoomEventListener listener) {
        mRoomListeners.remove(listener);
    }

    public void addOnAnchorEventListener(OnAnchorEventListener listener) {
        mAnchorListeners.add(listener);
    }

    public void removeOnAnchorEventListener(OnAnchorEventListener listener) {
        mAnchorListeners.remove(listener);
    }

    public List<McUser> getWaitingList() {
        return mWaitingList;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMcRequest(NoticeMcRequest request) {
        // Drops notices for other rooms and uids already waiting, so a repeated request never adds
        // the same user twice.
        if (request.lRoomId != roomId() || indexOf(request.lUid) >= 0) {
            return;
        }
        // Built from the notice's uid, name and image URL only; other McUser fields keep their
        // defaults.
        McUser user = new McUser();
        user.lUid = request.lUid;
        user.sName = request.sName;
        user.sAvatarUrl = request.sImageUrl;
        mWaitingList.add(user);
        for (SimpleAudioRoomEventListener listener : mRoomListeners) {
            listener.onUserJoinWaitingList(user);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomMcEvent(NoticeRoomMcEvent event) {
        int index = indexOf(event.lUid);
        // Both tests must pass; a uid not waiting, such as one already removed, makes the notice a
        // no-op.
        if (event.lRoomId != roomId() || index < 0) {
            return;
        }
        // Removed by position, and the removed object is what listeners receive.
        McUser user = mWaitingList.remove(index);
        for (SimpleAudioRoomEventListener listener : mRoomListeners) {
            listener.onUserLeaveWaitingList(user);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMcResponse(NoticeMcResponse response) {
        if (response.lRoomId != roomId()) {
            return;
        }
        // Cancels the pending timeout for any response in this room, whichever user sent it, so
        // onInviteResponseTimeOut does not follow.
        mHandler.removeCallbacks(mInviteTimeout);
        for (OnAnchorEventListener listener : mAnchorListeners) {
            // iRet 0 counts as agreement and any other value as refusal; the full response is
            // passed along either way.
            listener.onInviteResponse(response.iRet == 0, response);
        }
    }

    /**
     * Linear scan by uid returning the first match, or -1 when absent.
     */
    private int indexOf(long uid) {
        for (int i = 0; i < mWaitingList.size(); i++) {
            if (mWaitingList.get(i).lUid == uid) {
                return i;
            }
        }
        return -1;
    }

    private void operate(int action, long targetUid, int value, Consumer<TafNoReturnRsp> onNext, Consumer<Throwable> onError) {
        // The caller's id and current room fill the request. For seat actions the target uid is 0
        // because they name a seat, not a user.
        LivingRoomReq req = new LivingRoomReq(UdbUtil.createRequestUserId(), roomId(), 0, targetUid);
        // Codes as the callers below use them: 1 invite, 2 kick, 3 mute and 4 unmute, 5 lock and 6
        // unlock. iCount carries the coin reward for an invite and the seat number for mute and
        // lock.
        req.iMode = action;
        req.iCount = value;
        // Callbacks go straight to subscribe on the schedulers from applySchedulers; the returned
        // Disposable is not kept.
        RetrofitManager.getInstance().get(Service.class).operate(req)
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(onNext, onError);
    }

    public void inviteUserUpMic(long targetUid, int coinReward, Consumer<TafNoReturnRsp> onNext, Consumer<Throwable> onError) {
        // The timer is armed only after the server accepts; a failed invite goes to onError and
        // starts no timeout.
        operate(1, targetUid, coinReward, rsp -> {
            // Removing first restarts the 30 s window when an earlier invite is still pending, so
            // at most one timeout is queued.
            mHandler.removeCallbacks(mInviteTimeout);
            mHandler.postDelayed(mInviteTimeout, INVITE_TIMEOUT_MS);
            onNext.accept(rsp);
        }, onError);
    }

    public void kickOutUser(long targetUid, Consumer<TafNoReturnRsp> onNext, Consumer<Throwable> onError) {
        operate(2, targetUid, 0, onNext, onError);
    }

    public void setIsAudioForbidden(boolean forbidden, int micSeat, Consumer<TafNoReturnRsp> onNext, Consumer<Throwable> onError) {
        // Code 3 mutes the seat and 4 unmutes it; the seat number travels as the value.
        operate(forbidden ? 3 : 4, 0, micSeat, onNext, onError);
    }

    public void setIsLockSeat(boolean lock, int micSeat, Consumer<TafNoReturnRsp> onNext, Consumer<Throwable> onError) {
        // Code 5 locks the seat and 6 unlocks it; the seat number travels as the value.
        operate(lock ? 5 : 6, 0, micSeat, onNext, onError);
    }

    public void setRoomConfig(int type, int value, Consumer<SetRoomConfigRsp> onNext, Consumer<Throwable> onError) {
        // Uses LiveInterService rather than operate; type and value are sent as given, with an
        // empty trailing string.
        live().SetRoomConfig(new SetRoomConfigReq(UdbUtil.createRequestUserId(), roomId(), type, value, ""))
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(onNext, onError);
    }

    public void getRoomMcWaitingList(Consumer<GetRoomMcListRsp> onNext, Consumer<Throwable> onError) {
        live().GetRoomMcList(new GetRoomMcListReq(UdbUtil.createRequestUserId(), roomId()))
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(rsp -> {
                    // Replaced only on success, so a failed fetch keeps the list built from
                    // notices; a null user list leaves it empty.
                    mWaitingList.clear();
                    if (rsp.vUserList != null) {
                        mWaitingList.addAll(rsp.vUserList);
                    }
                    // The list is replaced before the caller's onNext runs, so getWaitingList
                    // already reflects this response there.
                    onNext.accept(rsp);
                }, onError);
    }

    /**
     * Fetches the seats' state and keeps it.
     */
    public void getMicConfigInfo() {
        // Errors are logged under TAG and otherwise dropped.
        live().GetRoomMcInfo(new GetRoomMcInfoReq(UdbUtil.createRequestUserId(), roomId()))
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(rsp -> mMicConfig = rsp, e -> KLog.error(TAG, e));
    }

    public void switchAudio(boolean open) {
        // Same call as AudienceAudioRoomMgr.switchAudio; both pass the flag to MediaSDKWrapper.
        MediaSDKWrapper.getInstance().switchAudio(open);
    }
}
