/*
 * Keeps one process-wide store of the signalling session identity (uid, guid, token, token type,
 * UA string, app id) and of push-registration state. The single instance is created lazily by
 * getInstance, and callers read and write its fields through plain accessors. getUserId turns the
 * current identity fields into a fresh UserId each time it is called. Push state has three parts:
 * a uid registration, a channel-or-group registration with its listener, and a keyed map of group
 * registrations. Whether that map is empty decides isGroupPushMsgRegisterred.
 */
package com.dallevex.hysignalwrapper;

import com.dallevex.hysignalwrapper.jce.UserId;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @Description: Taf 数据中心
 */
public class TafDataCenter {

    private long mUid;
    private String mGuid;
    private String mToken;
    private String mUdbAppId;
    private String mHuYaUA;
    private int mTokenType;
    private RegMsgPushInfo mLastUidRegMsgPushInfo;
    private boolean mUidPushMsgRegisterred;
    private RegMsgPushInfo mLastChannelOrGroupRegMsgPushInfo;
    private boolean mChannelOrGroupPushMsgRegisterred;
    private RegisterPushMsgListener mChannelOrGroupPushMsgRegListener;
    /**
     * Keyed group registrations in a ConcurrentHashMap, so a null key or value throws
     * NullPointerException and a repeated key replaces the earlier entry.
     */
    private Map<String, PushRegister> mGroupPushRegisterMap;

    /**
     * Strings start empty rather than null and numbers start at zero, so getUserId can be called
     * before any login data is set; the last-registration records and the listener stay null until
     * set.
     */
    private TafDataCenter() {
        mUid = 0;
        mGuid = "";
        mToken = "";
        mUdbAppId = "";
        mHuYaUA = "";
        mTokenType = 0;
        mUidPushMsgRegisterred = false;
        mChannelOrGroupPushMsgRegisterred = false;
        mGroupPushRegisterMap = new ConcurrentHashMap<>();
    }


    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance; the
     * second null check inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    private static volatile TafDataCenter sInstance;

    public static TafDataCenter getInstance() {
        if (sInstance == null) {
            synchronized (TafDataCenter.class) {
                if (sInstance == null) {
                    sInstance = new TafDataCenter();
                }
            }
        }
        return sInstance;
    }

    public long getUid() {
        return mUid;
    }

    public void setUid(long uid) {
        this.mUid = uid;
    }

    public String getGuid() {
        return mGuid;
    }

    public void setGuid(String guid) {
        this.mGuid = guid;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        this.mToken = token;
    }

    public String getUdbAppId() {
        return mUdbAppId;
    }

    public void setUdbAppId(String udbAppId) {
        this.mUdbAppId = udbAppId;
    }
    public String getHuYaUA() {
        return mHuYaUA;
    }

    public void setHuYaUA(String huYaUA) {
        this.mHuYaUA = huYaUA;
    }

    public RegMsgPushInfo getLastUidRegMsgPushInfo() {
        return mLastUidRegMsgPushInfo;
    }

    public void setLastUidRegMsgPushInfo(RegMsgPushInfo uidRegMsgPushInfo) {
        this.mLastUidRegMsgPushInfo = uidRegMsgPushInfo;
    }

    public boolean isUidPushMsgRegisterred() {
        return mUidPushMsgRegisterred;
    }

    public void setUidPushMsgRegisterred(boolean mUidPushMsgRegisterred) {
        this.mUidPushMsgRegisterred = mUidPushMsgRegisterred;
    }

    public RegMsgPushInfo getLastChannelOrGroupRegMsgPushInfo() {
        return mLastChannelOrGroupRegMsgPushInfo;
    }

    public void setLastChannelOrGroupRegMsgPushInfo(RegMsgPushInfo channelOrGroupRegMsgPushInfo) {
        this.mLastChannelOrGroupRegMsgPushInfo = channelOrGroupRegMsgPushInfo;
    }

    public boolean isChannelOrGroupPushMsgRegisterred() {
        return mChannelOrGroupPushMsgRegisterred;
    }

    public void setChannelOrGroupPushMsgRegisterred(boolean mChannelOrGroupPushMsgRegisterred) {
        this.mChannelOrGroupPushMsgRegisterred = mChannelOrGroupPushMsgRegisterred;
    }

    public void setChannelOrGroupPushMsgRegListener(RegisterPushMsgListener channelOrGroupPushMsgRegListener) {
        this.mChannelOrGroupPushMsgRegListener = channelOrGroupPushMsgRegListener;
    }

    public RegisterPushMsgListener getChannelOrGroupPushMsgRegListener() {
        return mChannelOrGroupPushMsgRegListener;
    }

    /**
     * True as soon as any group key is registered and false again only once every key has been
     * removed; it does not depend on the channel-or-group flag.
     */
    public boolean isGroupPushMsgRegisterred() {
        return !mGroupPushRegisterMap.isEmpty();
    }

    public void addGroupPushRegister(String key, PushRegister pushRegister) {
        mGroupPushRegisterMap.put(key, pushRegister);
    }

    public void removeGroupPushRegister(String key) {
        mGroupPushRegisterMap.remove(key);
    }

    /**
     * Returns the live map, not a copy, so changes made by the caller alter this store's state and
     * the result of isGroupPushMsgRegisterred.
     */
    public Map<String, PushRegister> getGroupPushRegisterMap() {
        return mGroupPushRegisterMap;
    }

    /**
     * Only sets the UA string; uid, guid, token and token type keep their defaults until their own
     * setters run.
     */
    public void init(String huYaUA) {
        setHuYaUA(huYaUA);
    }

    /**
     * Builds a new UserId on each call from the current fields, so later setter calls do not
     * change an object already returned; the app id is not copied into it.
     */
    public UserId getUserId() {
        UserId taf_userId = new UserId();
        taf_userId.setLUid(mUid);
        taf_userId.setSGuid(mGuid);
        taf_userId.setSToken(mToken);
        taf_userId.setITokenType(mTokenType);
        taf_userId.setSHuYaUA(mHuYaUA);
        return taf_userId;
    }

    public void setTokenType(int tokenType) {
        this.mTokenType = tokenType;
    }

    /**
     * Value record of one push registration request; its public fields end up holding the
     * constructor arguments and can be changed directly afterwards.
     */
    public static class RegMsgPushInfo {
        public int mPushType;
        public long mTid;
        public long mSid;
        public long mUid;
        public long mGroupId;
        public long mGroupType;


        public RegMsgPushInfo(int type, long tid, long sid, long uid, long groupID, long groupType) {
            this.mPushType = 0;
            this.mTid = 0L;
            this.mSid = 0L;
            this.mUid = 0L;
            this.mGroupId = 0L;
            this.mGroupType = 0L;
            this.mPushType = type;
            this.mTid = tid;
            this.mSid = sid;
            this.mUid = uid;
            this.mGroupId = groupID;
            this.mGroupType = groupType;
        }
    }
}
