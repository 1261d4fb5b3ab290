/*
 * Process-wide singleton keeping the viewer's mic-link data for one room. init resets the
 * room-scoped fields on entry, and destroy does the same on leaving while also clearing the player
 * flag. Video line and anchor size survive both calls. setLinkState posts NikoLinkStateChanged
 * only on a real change, and setRoomInfo forwards the waiting list as
 * NikoMcUserWaitingListChangedEvent. isOnMic answers from both the viewer's own link state and the
 * room's mic list.
 */
package com.dallevex.niko.livingroom.manager;

import android.util.Pair;

import com.duowan.Show.GetRoomMcInfoRsp;
import com.duowan.Show.GetRoomPushUrlRsp;
import com.duowan.Show.McUser;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.livingroom.bean.RoomMcAndPushInfoBean;
import com.dallevex.niko.livingroom.event.NikoLinkStateChanged;
import com.dallevex.niko.livingroom.event.NikoMcUserWaitingListChangedEvent;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.udb.UserMgr;

/**
 * Mic-link state of the viewer in the current room: the room's mic info, the viewer's own push
 * info once granted, and the link state, posted as {@link NikoLinkStateChanged} on each change.
 */
public class NikoAudienceLinkerMgr {
    private static final String TAG = "NikoAudienceLinkerMgr";
    private static final NikoAudienceLinkerMgr sInstance = new NikoAudienceLinkerMgr();

    /**
     * In isOnMic, LINKED and RELINKING count as on mic for the viewer; NO_LINK and LINKING do not.
     */
    public enum LinkState {
        NO_LINK, LINKING, LINKED, RELINKING
    }

    private long mRoomId;
    private LinkState mLinkState = LinkState.NO_LINK;
    /**
     * Starts as an empty response rather than null, so getRoomMcInfo returns an object before any
     * info arrives; init and destroy restore this.
     */
    private GetRoomMcInfoRsp mRoomMcInfo = new GetRoomMcInfoRsp();
    private GetRoomPushUrlRsp mMyPushUrlInfo;
    private boolean mIsAgoraPlayer;
    private String mVideoLine;
    /**
     * Defaults to 0 by 0 until a size is set.
     */
    private Pair<Integer, Integer> mBigAnchorWidthAndHeight = new Pair<>(0, 0);

    public static NikoAudienceLinkerMgr getInstance() {
        return sInstance;
    }

    public void init(long roomId) {
        mRoomId = roomId;
        // Writes the field directly instead of calling setLinkState, so a reset posts no
        // NikoLinkStateChanged even when the state was linked.
        mLinkState = LinkState.NO_LINK;
        mRoomMcInfo = new GetRoomMcInfoRsp();
        mMyPushUrlInfo = null;
    }

    public void destroy() {
        mRoomId = 0;
        // As in init, this reset is silent; subscribers are not told the link ended.
        mLinkState = LinkState.NO_LINK;
        mRoomMcInfo = new GetRoomMcInfoRsp();
        mMyPushUrlInfo = null;
        mIsAgoraPlayer = false;
    }

    public void setLinkState(LinkState state) {
        // Logged before the equality check, so repeated calls with the same state still log but
        // post nothing.
        KLog.info(TAG, "setLinkState " + mLinkState + " -> " + state);
        if (mLinkState != state) {
            // Field is updated before posting, so a subscriber calling getLinkState sees the new
            // state.
            mLinkState = state;
            EventBusManager.post(new NikoLinkStateChanged(state));
        }
    }

    public LinkState getLinkState() {
        return mLinkState;
    }

    public void setRoomInfo(RoomMcAndPushInfoBean bean) {
        // A null part keeps the previous mic info instead of clearing it.
        if (bean.roomMicInfo != null) {
            mRoomMcInfo = bean.roomMicInfo;
        }
        // The waiting list is not stored here, only forwarded. It is posted only when both the
        // list holder and its user list are non-null, so a missing list sends nothing rather than
        // an empty list.
        if (bean.roomMicList != null && bean.roomMicList.vUserList != null) {
            EventBusManager.post(new NikoMcUserWaitingListChangedEvent(bean.roomMicList.vUserList));
        }
    }

    public GetRoomMcInfoRsp getRoomMcInfo() {
        return mRoomMcInfo;
    }

    public void setMyPushUrlInfo(GetRoomPushUrlRsp info) {
        mMyPushUrlInfo = info;
    }

    public GetRoomPushUrlRsp getMyPushUrlInfo() {
        return mMyPushUrlInfo;
    }

    public boolean isOnMic(long uid) {
        // The link state is this viewer's own, so it answers only for the viewer's uid.
        if ((mLinkState == LinkState.LINKED || mLinkState == LinkState.RELINKING) && uid == UserMgr.getInstance().getUserUdbId()) {
            return true;
        }
        // Other users count only if listed in the room's mic info. For example, uid 42 under
        // NO_LINK is on mic only when some McUser has lUid 42.
        if (mRoomMcInfo != null && mRoomMcInfo.vUserList != null) {
            for (McUser user : mRoomMcInfo.vUserList) {
                if (user.lUid == uid) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setIsAgoraPlayer(boolean isAgoraPlayer) {
        mIsAgoraPlayer = isAgoraPlayer;
    }

    public boolean isAgoraPlayer() {
        return mIsAgoraPlayer;
    }

    public void setVideoLine(String videoLine) {
        mVideoLine = videoLine;
    }

    public void setBigAnchorWidthAndHeight(Pair<Integer, Integer> widthAndHeight) {
        mBigAnchorWidthAndHeight = widthAndHeight;
    }

    public Pair<Integer, Integer> getBigAnchorWidthAndHeight() {
        return mBigAnchorWidthAndHeight;
    }
}
