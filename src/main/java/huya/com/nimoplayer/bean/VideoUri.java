/*
 * Fixed stream identity built from uid, sid and sub sid. The combined id is derived from the sub
 * sid alone.
 */
package huya.com.nimoplayer.bean;

public class VideoUri extends VideoSource{

    protected long mUid = 0;
    protected long mSid = 0;
    protected long mSubSid = 0;
    protected long mId = 0;

    public VideoUri(long uid, long sid, long subSid){
        mUid = uid;
        mSid = sid;
        mSubSid = subSid;
        // Puts the sub sid in the upper 32 bits and leaves the lower 32 bits zero; sub sid 5 gives
        // 21474836480. Bits of the sub sid above bit 31 are shifted out.
        mId = mSubSid << 32;
    }

    @Override
    public long getUid() {
        return mUid;
    }

    @Override
    public long getSid() {
        return mSid;
    }

    @Override
    public long getSubId() {
        return mSubSid;
    }

    @Override
    public long getId() {
        return mId;
    }

    public void resetUid(long uid){
        mUid    = uid;
        // Recomputes the same value as before, because uid is not part of mId.
        mId     = mSubSid << 32;
    }

    @Override
    public String toString() {
        // sid is not included in this text.
        return String.format("uid:%d,subsid:%d,Id:%d", mUid, mSubSid, mId);
    }
}
