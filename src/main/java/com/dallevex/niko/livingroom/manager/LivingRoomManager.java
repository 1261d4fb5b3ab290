/*
 * Holds the state of the living room currently being shown in one process-wide instance. It keeps
 * room and anchor ids, anchor country info, room type, flags, timestamps and player size as plain
 * fields. Values that other code reads through getters sit in DependencyProperty holders, most of
 * which get a starting value in the constructor or where they are declared. setRoomInfo begins a
 * new room by calling clearRoomInfo first, which zeroes the ids and resets the follow, room,
 * hot-word and pre-chat values. The timing, type and flag fields are not touched by that reset, so
 * they keep whatever was last set.
 */
package com.dallevex.niko.livingroom.manager;

import com.duowan.Show.MessageNotice;
import com.dallevex.niko.common.websocket.bean.LivingRoomMessageEvent;
import com.dallevex.niko.homepage.data.bean.LoadingBean;
import com.dallevex.niko.homepage.data.bean.RoomBean;
import com.dallevex.niko.livingroom.bean.LivingCdnStreamInfo;
import com.dallevex.niko.livingroom.bean.StreamInfoBean;
import com.dallevex.niko.livingroom.manager.status.LivingRoomPlayerEvent;
import com.dallevex.niko.livingroom.manager.status.LivingRoomRankEvent;

import huya.com.libcommon.bind.DependencyProperty;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 存放直播间的一些临时数据 请及时清理
 */
public class LivingRoomManager {
    /**
     * Marked volatile so that the double-checked locking in getInstance never hands another thread
     * a reference to an instance whose constructor has not finished.
     */
    private static volatile LivingRoomManager mInstance;
    private long mRoomId;
    private long mAnchorId;
    private String mAnchorCountryCode;
    private boolean mAnchorHasRank;
    /**
     * Left null here and created on first call to getRoomInfo, so other methods, clearRoomInfo
     * included, reach it through that getter rather than the field.
     */
    private DependencyProperty<RoomBean> mRoomInfo;
    /**
     * Created where it is declared. Field initializers run before the constructor body, so the
     * constructor can set mLoading's value without creating it first.
     */
    private DependencyProperty<Boolean> mSendSuccess = DependencyProperty.create();
    private DependencyProperty<LoadingBean> mLoading = DependencyProperty.create();
    private DependencyProperty<Boolean> mIsFollow;
    private DependencyProperty<Integer> mChangePage;
    private DependencyProperty<Boolean> mIsInLottery;
    private DependencyProperty<String> mLotteryBarrage;
    private boolean mIsBroadcasting;
    private DependencyProperty<List<String>> mHotWords;
    private DependencyProperty<MessageNotice> mPreChatMsg;
    private DependencyProperty<LivingRoomRankEvent> mRankEvent;
    private DependencyProperty<StreamInfoBean> mStreamStateProperty;
    private DependencyProperty<String> mFansNameProperty;

    public DependencyProperty<String> getFansNameProperty() {
        return mFansNameProperty;
    }

    public void setFansName(String fansName){
        mFansNameProperty.setPropertiesValue(fansName);
    }

    public DependencyProperty<StreamInfoBean> getStreamStateProperty() {
        return mStreamStateProperty;
    }

    /**
     * Room type codes compared against mLivingRoomType by the three is...Room methods.
     */
    private static final int AUDIO_ROOM = 1;
    private static final int VIDEO_ROOM = 0;
    private static final int REPLAY_ROOM = 2;
    /**
     * Starts at 0, which equals VIDEO_ROOM, so isVideoLiveRoom is true until setLivingRoomType is
     * called.
     */
    private int mLivingRoomType;

    /**
     * No range check is made: setLivingRoomType(1) makes only isAudioLiveRoom true, while a value
     * such as 3 makes all three type checks false.
     */
    public void setLivingRoomType(int type){
        mLivingRoomType = type;
    }

    public int getLivingRoomType() {
        return mLivingRoomType;
    }

    public boolean isAudioLiveRoom(){
        return mLivingRoomType == AUDIO_ROOM;
    }

    public boolean isVideoLiveRoom(){
        return mLivingRoomType == VIDEO_ROOM;
    }

    public boolean isReplayRoom() {
        return mLivingRoomType == REPLAY_ROOM;
    }

    private boolean mIsInLivingRoom;

    public boolean isInLivingRoom(){
        return mIsInLivingRoom;
    }

    public void setIsInLivingRoom(boolean isInLivingRoom){
        mIsInLivingRoom = isInLivingRoom;
    }

    private boolean mIsSwitchLivingRoom;

    public boolean isSwitchLivingRoom(){
        return mIsSwitchLivingRoom;
    }

    public void setIsSwitchLivingRoom(boolean isSwitchLivingRoom){
        mIsSwitchLivingRoom = isSwitchLivingRoom;
    }

    public void resetStreamStateProperty(){
        // Puts a new empty StreamInfoBean into the holder rather than null, the same starting
        // value the constructor gives.
        mStreamStateProperty.setPropertiesValue(new StreamInfoBean());
    }

    public static LivingRoomManager getInstance() {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each building an instance.
        if (mInstance == null) {
            synchronized (LivingRoomManager.class) {
                if (mInstance == null) {
                    mInstance = new LivingRoomManager();
                }
            }
        }
        return mInstance;
    }

    private LivingRoomManager() {
        // Gives the loading holder, created at its declaration, a fresh LoadingBean so that
        // readers start with a value rather than null.
        mLoading.setPropertiesValue(new LoadingBean());
        mIsFollow = DependencyProperty.create();
        mIsFollow.setPropertiesValue(false);
        mChangePage = DependencyProperty.create();
        mIsInLottery = DependencyProperty.create();
        mIsInLottery.setPropertiesValue(false);
        mLotteryBarrage = DependencyProperty.create();
        mLotteryBarrage.setPropertiesValue("");
        mChangePage.setPropertiesValue(0);
        mHotWords = DependencyProperty.create();
        mPreChatMsg = DependencyProperty.create();
        mRankEvent = DependencyProperty.create();
        mHotWords.setPropertiesValue(new ArrayList<>());
        // Built with createDefault, unlike the holders above, which are created empty and then
        // set.
        mStreamStateProperty = DependencyProperty.createDefault(new StreamInfoBean());
        mFansNameProperty = DependencyProperty.create();
    }

    private String mFrom = "";
    private long mEnterLivingRoomTime;

    public void setEnterLivingRoomTime(long playBackTime) {
        mEnterLivingRoomTime = playBackTime;
    }

    public long getEnterLivingRoomTime() {
        return mEnterLivingRoomTime;
    }

    private long mStartPullStreamTime;

    public void setStartPullStreamTime(long mStartPullStreamTime) {
        this.mStartPullStreamTime = mStartPullStreamTime;
    }

    public long getStartPullStreamTime() {
        return mStartPullStreamTime;
    }

    private int mPlayerContainerWidth;
    private int mPlayerContainerHeight;

    public void setPlayerContainerWidthAndHeight(int playerContainerWidth, int playerContainerHeight) {
        this.mPlayerContainerWidth = playerContainerWidth;
        this.mPlayerContainerHeight = playerContainerHeight;
    }

    public int getPlayerContainerWidth() {
        return mPlayerContainerWidth;
    }

    public int getPlayerContainerHeight() {
        return mPlayerContainerHeight;
    }

    public void setIsBroadcast(boolean broadcasting) {
        mIsBroadcasting = broadcasting;
    }

    public boolean isBroadcast() {
        return mIsBroadcasting;
    }

    /**
     * Null until setLivingRoomMessageEventList is called. The setter stores the caller's list as
     * passed, so later changes the caller makes to it show here too.
     */
    private LinkedList<LivingRoomMessageEvent> livingRoomMessageEventList;

    /**
     * Resets per-room data when leaving or switching rooms. Room type, timestamps, player size,
     * the broadcast flag and the stream and player holders are left as they are.
     */
    public void clearRoomInfo() {
        mAnchorId = 0;
        mRoomId = 0;
        mAnchorCountryCode = "";
        mAnchorHasRank = false;
        mIsFollow.setPropertiesValue(false);
        // Goes through getRoomInfo so the holder is created if this runs before anyone has asked
        // for it.
        getRoomInfo().setPropertiesValue(new RoomBean());
        if (mHotWords != null && mHotWords.getPropertiesValue() != null) {
            // Clears the existing list in place rather than replacing it, so any code holding that
            // same list sees it become empty.
            mHotWords.getPropertiesValue().clear();
        }
        if (mPreChatMsg.getPropertiesValue() != null) {
            // Keeps the last pre-chat message and only sets its room id to 0, so it no longer
            // carries the id of the room being left.
            mPreChatMsg.getPropertiesValue().setLRoomId(0L);
        }
    }

    public DependencyProperty<List<String>> getHotsWords() {
        return mHotWords;
    }

    public void setRoomInfo(long roomId, long uid) {
        // Clearing must come first, because clearRoomInfo zeroes both ids. For example,
        // setRoomInfo(123, 456) clears to 0 and 0, then sets room 123 and anchor 456; in the
        // reverse order both would end up 0.
        clearRoomInfo();
        mRoomId = roomId;
        mAnchorId = uid;
    }

    public String getFrom() {
        return mFrom;
    }

    public void setFrom(String from) {
        mFrom = from;
    }

    public long getRoomId() {
        return mRoomId;
    }

    public long getAnchorId() {
        return mAnchorId;
    }

    public void setAnchorCountryInfo(String tag, boolean hasRank) {
        mAnchorCountryCode = tag;
        mAnchorHasRank = hasRank;
    }

    public boolean hasAnchorCountryRank() {
        return mAnchorHasRank;
    }

    public String getAnchorCountryCode() {
        return mAnchorCountryCode;
    }

    public DependencyProperty<RoomBean> getRoomInfo() {
        // Lazy creation without locking; the holder starts with no value until a caller sets one.
        if (mRoomInfo == null) {
            mRoomInfo = DependencyProperty.create();
        }
        return mRoomInfo;
    }

    public DependencyProperty<LivingRoomRankEvent> getRankEvent() {
        return mRankEvent;
    }

    public DependencyProperty<Boolean> getSendSuccess() {
        return mSendSuccess;
    }

    public DependencyProperty<LoadingBean> getLoading() {
        return mLoading;
    }

    public DependencyProperty<Boolean> getIsFollow() {
        return mIsFollow;
    }

    public boolean isFollow() {
        // Returns false when the holder's value is null; the constructor sets false, so that case
        // arises only if null is set later.
        if (mIsFollow != null && mIsFollow.getPropertiesValue() != null) {
            return mIsFollow.getPropertiesValue();
        }
        return false;
    }

    public void setIsFollow(boolean isFollow) {
        mIsFollow.setPropertiesValue(isFollow);
    }

    public DependencyProperty<MessageNotice> getPreChatMsg() {
        return mPreChatMsg;
    }

    public LinkedList<LivingRoomMessageEvent> getLivingRoomMessageEventList() {
        return livingRoomMessageEventList;
    }

    public void setLivingRoomMessageEventList(LinkedList<LivingRoomMessageEvent> livingRoomMessageEventList) {
        // Replaces the stored list reference outright; passing null makes
        // getLivingRoomMessageEventList return null again.
        this.livingRoomMessageEventList = livingRoomMessageEventList;
    }

    public DependencyProperty<String> getLotteryBarrage() {
        return mLotteryBarrage;
    }
    private long mLivingRoomOnCreateTime;

    public long getLivingRoomOnCreateTime() {
        return mLivingRoomOnCreateTime;
    }

    public void setLivingRoomOnCreateTime(long onCreateTime) {
        mLivingRoomOnCreateTime = onCreateTime;
    }

    private long mVideoStreamArrivedTime;

    public long getVideoStreamArrivedTime() {
        return mVideoStreamArrivedTime;
    }

    public void setVideoStreamArrivedTime(long videoStreamArrivedTime) {
        mVideoStreamArrivedTime = videoStreamArrivedTime;
    }

    /**
     * These holders are final and created where they are declared, so their getters never return
     * null. The flag holders start at false and the line name starts empty.
     */
    private final DependencyProperty<LivingRoomPlayerEvent> mPlayerEvent = DependencyProperty.create();
    private final DependencyProperty<Boolean> mFullScreen = DependencyProperty.createDefault(false);
    private final DependencyProperty<Boolean> mPlayStatus = DependencyProperty.createDefault(false);
    private final DependencyProperty<Boolean> mPullStream = DependencyProperty.createDefault(false);
    private final DependencyProperty<String> mMultiLine = DependencyProperty.createDefault("");
    private final DependencyProperty<Object> mRecommendBean = DependencyProperty.create();
    private LivingCdnStreamInfo mLivingCdnStreamInfo;
    private boolean mShowGameZilch;

    public DependencyProperty<LivingRoomPlayerEvent> getPlayerEvent() {
        return mPlayerEvent;
    }

    public void setPlayerEvent(LivingRoomPlayerEvent event) {
        mPlayerEvent.setPropertiesValue(event);
    }

    public DependencyProperty<Boolean> getFullScreen() {
        return mFullScreen;
    }

    /**
     * true while the stream plays, false once it stops.
     */
    public DependencyProperty<Boolean> getPlayStatus() {
        return mPlayStatus;
    }

    public DependencyProperty<Boolean> getPullStream() {
        return mPullStream;
    }

    /**
     * The name of the stream line (definition) being played.
     */
    public DependencyProperty<String> getMultiLine() {
        return mMultiLine;
    }

    /**
     * The room recommended when this one ends (a LivingRecommendBean).
     */
    public DependencyProperty<Object> getRecommendBean() {
        return mRecommendBean;
    }

    /**
     * Stored as a plain field, not a holder, so setting it reaches only callers that read it
     * through this getter.
     */
    public LivingCdnStreamInfo getLivingCdnStreamInfo() {
        return mLivingCdnStreamInfo;
    }

    public void setLivingCdnStreamInfo(LivingCdnStreamInfo info) {
        mLivingCdnStreamInfo = info;
    }

    public void setShowGameZilch(boolean show) {
        mShowGameZilch = show;
    }
}
