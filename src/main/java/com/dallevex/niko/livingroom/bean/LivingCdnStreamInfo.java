package com.dallevex.niko.livingroom.bean;

import com.duowan.Nimo.CodeLineInfo;
import com.duowan.Nimo.GetPullInfoRsp;

/**
 * The stream last pulled in the room: its pull info, line, room and CDN entry, so the floating
 * window can pull it again.
 */
public class LivingCdnStreamInfo {
    private final GetPullInfoRsp mGetPullInfoRsp;
    private final int mMultiCode;
    private final long mRoomId;
    private final CodeLineInfo mCdnInfo;

    public LivingCdnStreamInfo(GetPullInfoRsp getPullInfoRsp, int multiCode, long roomId, CodeLineInfo cdnInfo) {
        mGetPullInfoRsp = getPullInfoRsp;
        mMultiCode = multiCode;
        mRoomId = roomId;
        mCdnInfo = cdnInfo;
    }

    public GetPullInfoRsp getGetPullInfoRsp() {
        return mGetPullInfoRsp;
    }

    public int getMultiCode() {
        return mMultiCode;
    }

    public long getRoomId() {
        return mRoomId;
    }

    public CodeLineInfo getCdnInfo() {
        return mCdnInfo;
    }
}
