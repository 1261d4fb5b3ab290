/*
 * Maps a LiveRoomRsp to the fields a room card shows: ids, name, avatar, viewer count, a cover
 * image and a state code. The no-argument constructor makes an empty card, which the three-card
 * widget uses to pad a short group. The cover image comes from a fallback chain, and the state
 * code folds the live type into the same field as the PK state values.
 */
package com.dallevex.niko.dynamic.view.custom_ui.bean;

import com.duowan.Show.LiveRoomRsp;

import huya.com.libcommon.utils.CommonUtil;

public class NikoRoomCardBean {

    /**
     * 房间状态码。PK为pk状态码。
     */
    public static final int LIVE_STATE_OFFLINE = 0;
    /**
     * 正常在线
     */
    public static final int LIVE_STATE_ONLIVING = 1;
    /**
     * 连麦
     */
    public static final int LIVE_STATE_LINE = 2;
    /**
     * 跨区
     */
    public static final int LIVE_STATE_CROSS = 3;
    /**
     * PK
     */
    public static final int LIVE_STATE_PK = 4;

    /**
     * 语音
     */
    public static final int LIVE_STATE_AUDIO_LIVE = 1000;
    /**
     * 回播
     */
    public static final int LIVE_STATE_REPLAY = 1001;


    /**
     * 主播的用户ID，作为房间号码
     */
    public long mUId = 0;
    /**
     * 主播的UDB ID
     */
    public long mUdbId = 0;
    /**
     * 大厅返回Distance
     */
    public int mDistance = 0;
    /**
     * 房间主题
     */
    public String mRoomName = "";
    /**
     * 用户头像URL
     */
    public String mUserAvatarUrl = "";
    /**
     * 用户观众数量
     */
    public int mViewerNum = 0;
    /**
     * 房间截屏
     */
    public String mOpenScreenshot = "";
    /**
     * state:1: 正常在线， 0:offline,2:连麦，3:跨区，4:pk
     */
    public int mPkState = 0;
    /**
     * 卡片标签
     */
    public String mCardTag;

    /**
     * Raw extra data for tracking. It is null on cards from the no-argument constructor, which
     * makes NikoThreeCardBean.ResourceStatistic skip them.
     */
    public String mExtra;

    /**
     * Counter that NikoThreeCardBean.ResourceStatistic turns into a row and column, three per row.
     */
    public int mStatCount;

    /**
     * Empty card: numeric fields are 0, strings are empty, and mCardTag and mExtra are null.
     */
    public NikoRoomCardBean() {
    }

    public NikoRoomCardBean(LiveRoomRsp liveRoomRsp) {
        // A null response leaves the card in the same state as the empty constructor.
        if (liveRoomRsp == null) {
            return;
        }
        this.mUId = liveRoomRsp.lId;
        this.mDistance = liveRoomRsp.distance;
        this.mRoomName = liveRoomRsp.sRoomTheme;
        this.mUserAvatarUrl = liveRoomRsp.sAnchorAvatarUrl;
        this.mUdbId = liveRoomRsp.lAnchorId;
        this.mViewerNum = liveRoomRsp.iViewerNum;
        // Takes the first non-empty of open screenshot, last open screenshot and room screenshots,
        // else the avatar. Example: with open and last both empty and room screenshots set, room
        // screenshots is used.
        this.mOpenScreenshot = !CommonUtil.isEmpty(liveRoomRsp.getSOpenScreenshot()) ? liveRoomRsp.getSOpenScreenshot()
                : !CommonUtil.isEmpty(liveRoomRsp.getSLastOpenScreenshot()) ? liveRoomRsp.getSLastOpenScreenshot()
                : !CommonUtil.isEmpty(liveRoomRsp.getSRoomScreenshots()) ? liveRoomRsp.getSRoomScreenshots()
                : liveRoomRsp.getSAnchorAvatarUrl();

        // iLiveType 1 and 2 become 1000 and 1001, outside the 0 to 4 PK range, so live type and PK
        // state share mPkState without clashing. Any other type keeps iPkState.
        if (liveRoomRsp.iLiveType == 1) {
            this.mPkState = LIVE_STATE_AUDIO_LIVE;
        } else if (liveRoomRsp.iLiveType == 2){
            this.mPkState = LIVE_STATE_REPLAY;
        } else {
            this.mPkState = liveRoomRsp.iPkState;
        }
        this.mStatCount = liveRoomRsp.mStatCount;
        this.mExtra = liveRoomRsp.sExtra;
    }
    

    /**
     * Same mapping plus a card tag, except that only iLiveType 1 is remapped; type 2 keeps
     * iPkState here. A null response leaves mCardTag null as well.
     */
    public NikoRoomCardBean(LiveRoomRsp liveRoomRsp, String cardTag) {
        if (liveRoomRsp == null) {
            return;
        }
        this.mCardTag = cardTag;
        this.mUId = liveRoomRsp.lId;
        this.mDistance = liveRoomRsp.distance;
        this.mRoomName = liveRoomRsp.sRoomTheme;
        this.mUserAvatarUrl = liveRoomRsp.sAnchorAvatarUrl;
        this.mUdbId = liveRoomRsp.lAnchorId;
        this.mViewerNum = liveRoomRsp.iViewerNum;
        this.mOpenScreenshot = !CommonUtil.isEmpty(liveRoomRsp.getSOpenScreenshot()) ? liveRoomRsp.getSOpenScreenshot()
                : !CommonUtil.isEmpty(liveRoomRsp.getSLastOpenScreenshot()) ? liveRoomRsp.getSLastOpenScreenshot()
                : !CommonUtil.isEmpty(liveRoomRsp.getSRoomScreenshots()) ? liveRoomRsp.getSRoomScreenshots()
                : liveRoomRsp.getSAnchorAvatarUrl();

        if (liveRoomRsp.iLiveType == 1) {
            this.mPkState = LIVE_STATE_AUDIO_LIVE;
        } else {
            this.mPkState = liveRoomRsp.iPkState;
        }
        this.mStatCount = liveRoomRsp.mStatCount;
        this.mExtra = liveRoomRsp.sExtra;
    }


}
