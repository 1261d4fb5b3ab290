package com.dallevex.niko.crossroom.bean;

import com.duowan.Show.CrossInvitaResultRsp;
import com.duowan.Show.NoticeCrossResult;
import com.duowan.Show.UserActivityPrivilege;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One cross-room link: its id, media channel and token, the red (inviting) and blue sides, and the
 * PK state. "This room" is the side whose room is the one being watched or hosted.
 */
public class NikoCrossRoomInfo {
    public long mCrossRoomId;
    public String mToken;
    public String mChannelName;
    public long mPkTime;
    public String mPunishmentComment = "";
    public boolean mIsPunishing;
    private int mCrossRoomFailedReason;
    private PkUser mRed = new PkUser();
    private PkUser mBlue = new PkUser();

    /**
     * A side of the link: its room, anchor, media stream key and privileges.
     */
    public static class PkUser {
        public long lRoomId;
        public long lUid;
        public long sStreamKey;
        public String sName = "";
        public String sImageUrl = "";
        public ArrayList<UserActivityPrivilege> vPrivilegeList;

        public long getLUid() {
            return lUid;
        }
    }

    /**
     * Built by the inviting anchor: this room is red, the invited one blue. The channel and token
     * come later, with the cross result notice.
     */
    public NikoCrossRoomInfo(long anchorId, long roomId, long otherRoomId, long otherUid, String otherName, String otherAvatarUrl,
                             List<UserActivityPrivilege> myPrivileges, List<UserActivityPrivilege> otherPrivileges) {
        mRed.lUid = anchorId;
        mRed.lRoomId = roomId;
        mBlue.lUid = otherUid;
        mBlue.lRoomId = otherRoomId;
        mBlue.sName = otherName;
        mBlue.sImageUrl = otherAvatarUrl;
        updatePrivilegeList(myPrivileges, otherPrivileges);
    }

    /**
     * Built by the invited anchor on accepting: the inviter is red, this room blue.
     */
    public NikoCrossRoomInfo(CrossInvitaResultRsp rsp) {
        mRed.lRoomId = rsp.lRedRoomId;
        mBlue.lRoomId = LivingRoomManager.getInstance().getRoomId();
        mBlue.lUid = LivingRoomManager.getInstance().getAnchorId();
        mToken = rsp.sToken;
        mChannelName = rsp.sChannelName;
    }

    /**
     * Built from a PK event, as viewers see the link.
     */
    public NikoCrossRoomInfo(NoticeCrossPkEventBean message, long crossRoomId) {
        mCrossRoomId = crossRoomId;
        mRed = from(message.red);
        mBlue = from(message.blue);
        mPkTime = message.durtime;
        mPunishmentComment = message.comment == null ? "" : message.comment;
    }

    private static PkUser from(NoticeCrossPkEventBean.PkUser user) {
        PkUser pkUser = new PkUser();
        if (user != null) {
            pkUser.lRoomId = user.lRoomId;
            pkUser.lUid = user.lUid;
            pkUser.sStreamKey = user.sStreamKey;
            pkUser.sName = user.sName;
            pkUser.sImageUrl = user.sImageUrl;
        }
        return pkUser;
    }

    public void update(NoticeCrossResult result) {
        mToken = result.sToken;
        mChannelName = result.sChannelName;
        mBlue.lRoomId = result.lBlueRoomId;
    }

    public void update(long crossRoomId) {
        mCrossRoomId = crossRoomId;
    }

    public void update(long pkTime, String comment) {
        mPkTime = pkTime;
        mPunishmentComment = comment == null ? "" : comment;
    }

    /**
     * Makes the side of room redRoomId red.
     */
    public void changeRedBlue(long redRoomId) {
        if (mBlue.lRoomId == redRoomId) {
            PkUser red = mBlue;
            mBlue = mRed;
            mRed = red;
        }
    }

    public void updatePrivilegeList(List<UserActivityPrivilege> thisRoom, List<UserActivityPrivilege> otherRoom) {
        getThisRoomCrossPkUser().vPrivilegeList = thisRoom == null ? null : new ArrayList<>(thisRoom);
        getOtherRoomCrossPkUser().vPrivilegeList = otherRoom == null ? null : new ArrayList<>(otherRoom);
    }

    public PkUser getRedCrossPkUser() {
        return mRed;
    }

    public PkUser getBlueCrossPkUser() {
        return mBlue;
    }

    public PkUser getThisRoomCrossPkUser() {
        return mBlue.lRoomId == LivingRoomManager.getInstance().getRoomId() ? mBlue : mRed;
    }

    public PkUser getOtherRoomCrossPkUser() {
        return getThisRoomCrossPkUser() == mRed ? mBlue : mRed;
    }

    public int getCrossRoomFailedReason() {
        return mCrossRoomFailedReason;
    }

    public void setCrossRoomFailedReason(int reason) {
        mCrossRoomFailedReason = reason;
    }
}
