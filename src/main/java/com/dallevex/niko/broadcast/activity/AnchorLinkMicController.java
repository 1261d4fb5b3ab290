/*
 * Keeps the room's linked guests and waiting users in step with the live service, and drives the
 * video slots and the stream mix from them. init registers on the event bus and calls refresh,
 * which requests the mic info and the mic list together and passes both lists to update. update
 * caps the linked list at the slot count, reports new waiters, replaces the stored lists and, when
 * the linked order changed, rebuilds the slots and asks for a new mix. Invites and kicks go
 * through sendResult, whose success triggers another refresh. Each invite also arms a timeout on
 * the main-thread handler, which a NoticeMcResponse for that uid cancels.
 */
package com.dallevex.niko.broadcast.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.duowan.Show.GetRoomMcInfoReq;
import com.duowan.Show.GetRoomMcListReq;
import com.duowan.Show.McReqResult;
import com.duowan.Show.McUser;
import com.duowan.Show.NoticeMcResponse;
import com.duowan.Show.NoticeRoomMcEvent;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.broadcast.agora.MediaSDKWrapper;
import com.dallevex.niko.broadcast.api.LiveInterService;
import com.dallevex.niko.livingroom.utils.LivingRoomUtil;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;
import com.dallevex.sdk.live.video.harddecode.HYMVideoLayout;
import com.dallevex.sdk.proxy.HYInteractiveLiveProxy;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.udb.bean.UserInfoBean;
import huya.com.libcommon.http.udb.util.UdbUtil;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The anchor's video co-hosts ("link mic"): the linked guests shown in up to two slots and mixed
 * into the stream, the waiting list, and the anchor's invites and kicks. Lists are read from the
 * live service and read again on each room mic notice.
 */
public class AnchorLinkMicController {
    private static final String TAG = "AnchorLinkMicController";
    /**
     * Thirty seconds after an invite, a guest who is still not in the linked list is reported
     * through onLinkMicTimeout.
     */
    static final long INVITE_TIMEOUT_MS = 30 * 1000;

    public interface Listener {
        void onMicRequest(long uid, String nickname, String avatar);

        void onMicResponse(long uid, String nickname, String avatar, boolean accepted);

        void onMicWaitListChanged();

        void onMicUserListChanged();

        void onLinkMicTimeout(long uid, String nickname, String avatar);

        /**
         * Called right after onMicUserListChanged whenever the linked list changed, so a mixStream
         * call made from here already sees the new mLinked.
         */
        void requestStreamMixer();
    }

    private final long mRoomId;
    /**
     * Holds at most mSlots.length users in server order; index i is played in slot i and mixed as
     * tile i.
     */
    private final List<McUser> mLinked = new ArrayList<>();
    /**
     * The previous waiting list; update compares the new list against it to find new requests.
     */
    private final List<McUser> mWaiting = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Holds one pending timeout per uid, so that a response or a repeated invite can cancel that
     * uid's timer.
     */
    private final Map<Long, Runnable> mInviteTimeouts = new HashMap<>();
    /**
     * Stays empty until setSlots, and while empty update caps the linked list to zero users.
     */
    private FrameLayout[] mSlots = new FrameLayout[0];
    private Listener mListener;
    private Context mContext;

    public AnchorLinkMicController(long roomId) {
        mRoomId = roomId;
    }

    public void setSlots(FrameLayout... slots) {
        mSlots = slots;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void init(Context context) {
        mContext = context;
        EventBusManager.register(this);
        refresh();
    }

    /**
     * clear disposes pending requests so their results no longer reach update; emptying mLinked
     * before updateSlots stops playback and removes the view in every filled slot.
     */
    public void release() {
        EventBusManager.unregister(this);
        mDisposables.clear();
        mHandler.removeCallbacksAndMessages(null);
        mInviteTimeouts.clear();
        mLinked.clear();
        updateSlots();
    }

    public int getWaitQueueSize() {
        return mWaiting.size();
    }

    public int getLinkedListSize() {
        return mLinked.size();
    }

    public boolean isInLinkedList(long uid) {
        return indexOf(mLinked, uid) >= 0;
    }

    /** Invites uid to link; the guest answers with a NoticeMcResponse, or times out. */
    public void inviteGuest(final long uid) {
        sendResult(uid, true);
        // The runnable reports only if uid is still not linked by then; name and avatar are passed
        // empty because none are known here.
        Runnable timeout = () -> {
            mInviteTimeouts.remove(uid);
            if (!isInLinkedList(uid) && mListener != null) {
                mListener.onLinkMicTimeout(uid, "", "");
            }
        };
        // put returns any earlier timeout for the same uid; cancelling it keeps one timer per uid,
        // so a repeated invite restarts the 30 seconds.
        Runnable previous = mInviteTimeouts.put(uid, timeout);
        if (previous != null) {
            mHandler.removeCallbacks(previous);
        }
        mHandler.postDelayed(timeout, INVITE_TIMEOUT_MS);
    }

    public void kickUser(long uid) {
        sendResult(uid, false);
    }

    /** The slot (1 or 2) was tapped: shows its guest's card. */
    public void performMenu(int slot) {
        // slot is 1-based: with one linked user, slot 1 reads index 0 and slot 2 gives index 1,
        // which equals the size, so no card is shown.
        McUser user = slot - 1 < mLinked.size() ? mLinked.get(slot - 1) : null;
        // The card needs a fragment manager, so it is shown only when the context passed to init
        // is a FragmentActivity.
        if (user != null && mContext instanceof FragmentActivity) {
            LivingRoomUtil.showUserDataCardDialog(((FragmentActivity) mContext).getSupportFragmentManager(), user.lUid, user.sName, true);
        }
    }

    /** The slot's close button: ends that guest's link. */
    public void performClose(int slot) {
        // Same 1-based bound; the guest leaves the slot only after the refresh that follows a
        // successful kick.
        if (slot - 1 < mLinked.size()) {
            kickUser(mLinked.get(slot - 1).lUid);
        }
    }

    /**
     * Mixes the anchor's picture at full size with each guest in a column of quarter-width tiles
     * on the right.
     */
    public void mixStream(int width, int height, int fps, int bitrate, int streamKey, String publishUrl) {
        // The anchor input goes first, keeps the default x and y, and takes the whole frame.
        Vector<HYInteractiveLiveProxy.MixMediaInput> inputs = new Vector<>();
        HYInteractiveLiveProxy.MixMediaInput anchor = new HYInteractiveLiveProxy.MixMediaInput();
        anchor.uid = MediaSDKWrapper.getInstance().getUid();
        anchor.width = width;
        anchor.height = height;
        inputs.add(anchor);
        int tileWidth = width / 4;
        int tileHeight = height / 4;
        for (int i = 0; i < mLinked.size(); i++) {
            HYInteractiveLiveProxy.MixMediaInput guest = new HYInteractiveLiveProxy.MixMediaInput();
            guest.uid = mLinked.get(i).lUid;
            guest.x = width - tileWidth;
            // Example: 720x1280 gives 180x320 tiles at x = 540; guest 0 sits at y = 320 and guest
            // 1 at y = 0, so the column ends at the vertical middle and grows upward.
            guest.y = height / 2 - (i + 1) * tileHeight;
            guest.width = tileWidth;
            guest.height = tileHeight;
            guest.zOrder = i + 1;
            inputs.add(guest);
        }
        // fps, bitrate, stream key and url are only logged; the SDK receives just the inputs and
        // an empty second vector.
        KLog.info(TAG, "mixStream %dx%d@%d %d key %d guests %d url %s", width, height, fps, bitrate, streamKey, mLinked.size(), publishUrl);
        MediaSDKWrapper.getInstance().updateMixstream(inputs, new Vector<HYInteractiveLiveProxy.MixResInput>());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NoticeRoomMcEvent event) {
        // Notices for other rooms are ignored; any notice for this room rereads both lists.
        if (event.lRoomId == mRoomId) {
            refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NoticeMcResponse response) {
        if (response.lRoomId != mRoomId) {
            return;
        }
        // The uid's timeout is cancelled whether the guest accepted or refused.
        Runnable timeout = mInviteTimeouts.remove(response.lUid);
        if (timeout != null) {
            mHandler.removeCallbacks(timeout);
        }
        // iRet 0 counts as accepted and any other value as refused; only an acceptance rereads the
        // lists.
        boolean accepted = response.iRet == 0;
        if (mListener != null) {
            mListener.onMicResponse(response.lUid, response.sName, response.sImageUrl, accepted);
        }
        if (accepted) {
            refresh();
        }
    }

    private void sendResult(long uid, boolean agree) {
        // Without user info, the request carries an empty name and avatar and sex 0.
        UserInfoBean me = UserMgr.getInstance().getUserInfo();
        LiveInterService service = RetrofitManager.getInstance().get(LiveInterService.class);
        // After either an invite or a kick succeeds, the lists are read again; a failure is only
        // logged.
        mDisposables.add(service.SendMcReqResult(new McReqResult(UdbUtil.createRequestUserId(), mRoomId, agree, uid,
                me == null ? "" : me.nickName, me == null ? "" : me.avatarUrl, me == null ? 0 : me.sex, UserRegionLanguageMgr.getRegionCode()))
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(rsp -> refresh(), throwable -> KLog.error(TAG, throwable)));
    }

    private void refresh() {
        LiveInterService service = RetrofitManager.getInstance().get(LiveInterService.class);
        // zip emits once both responses arrive: the info list becomes the linked list and the mic
        // list the waiting list. An error in either is only logged, and the stored lists stay as
        // they were.
        mDisposables.add(Observable.zip(
                service.GetRoomMcInfo(new GetRoomMcInfoReq(UdbUtil.createRequestUserId(), mRoomId)),
                service.GetRoomMcList(new GetRoomMcListReq(UdbUtil.createRequestUserId(), mRoomId)),
                (info, list) -> new Object[]{info.vUserList, list.vUserList})
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(lists -> update(users(lists[0]), users(lists[1])), throwable -> KLog.error(TAG, throwable)));
    }

    @SuppressWarnings("unchecked")
    private static List<McUser> users(Object list) {
        // A null list becomes an empty one, so update never sees null.
        return list == null ? new ArrayList<McUser>() : (List<McUser>) list;
    }

    /** Takes the lists read from the service and tells the listener what changed. */
    void update(List<McUser> linked, List<McUser> waiting) {
        // Users beyond the slot count are dropped; for example, three linked users with two slots
        // keep the first two.
        linked = linked.subList(0, Math.min(linked.size(), mSlots.length));
        boolean linkedChanged = !sameUsers(mLinked, linked);
        // Runs before mWaiting is replaced, so each uid absent from the old list fires
        // onMicRequest, including a uid that appears twice in the new list.
        for (McUser user : waiting) {
            if (indexOf(mWaiting, user.lUid) < 0 && mListener != null) {
                mListener.onMicRequest(user.lUid, user.sName, user.sAvatarUrl);
            }
        }
        // The comparison is by uid and order, so a reordered list also counts as changed.
        boolean waitingChanged = !sameUsers(mWaiting, waiting);
        // The service lists are copied into this controller's own lists rather than kept.
        mLinked.clear();
        mLinked.addAll(linked);
        mWaiting.clear();
        mWaiting.addAll(waiting);
        if (linkedChanged) {
            updateSlots();
            if (mListener != null) {
                mListener.onMicUserListChanged();
                mListener.requestStreamMixer();
            }
        }
        if (waitingChanged && mListener != null) {
            mListener.onMicWaitListChanged();
        }
    }

    private void updateSlots() {
        for (int i = 0; i < mSlots.length; i++) {
            FrameLayout slot = mSlots[i];
            // A slot's first child, if present, is taken to be the layout this method added,
            // tagged with its guest's uid.
            HYMVideoLayout shown = slot.getChildCount() > 0 ? (HYMVideoLayout) slot.getChildAt(0) : null;
            Long shownUid = shown == null ? null : (Long) shown.getTag();
            Long uid = i < mLinked.size() ? mLinked.get(i).lUid : null;
            // The old playback stops when the slot's uid changed or the slot is now empty.
            if (shownUid != null && !shownUid.equals(uid)) {
                MediaSDKWrapper.getInstance().stopPlayLinkMic(mRoomId, shownUid, shown);
                slot.removeAllViews();
            }
            // A uid that is already shown keeps playing. Example: linked [A, B] becoming [B] stops
            // A and starts B in slot 0, and stops B in slot 1.
            if (uid != null && !uid.equals(shownUid)) {
                HYMVideoLayout layout = new HYMVideoLayout(slot.getContext());
                layout.setTag(uid);
                slot.addView(layout);
                MediaSDKWrapper.getInstance().startPlayLinkMic(mRoomId, uid, mContext, layout);
            }
        }
    }

    private static int indexOf(List<McUser> users, long uid) {
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).lUid == uid) {
                return i;
            }
        }
        return -1;
    }

    /**
     * True only for the same length and the same uids at every index.
     */
    private static boolean sameUsers(List<McUser> a, List<McUser> b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i).lUid != b.get(i).lUid) {
                return false;
            }
        }
        return true;
    }
}
