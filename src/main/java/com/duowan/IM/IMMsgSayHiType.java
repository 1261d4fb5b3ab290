/*
 * Holds a nickname, a level, a sex code, a LocationPos struct and four int counters, and maps them
 * to tags 0 to 7 of the JceStruct tagged form in field order. writeTo leaves out the nickname and
 * the location when they are null, and writes the six ints every time. readFrom reads the same
 * tags back in the same order through the setters. A static LocationPos, built on the first read,
 * is shared by every instance as the template for tag 3. equals requires all eight fields to
 * match.
 */
package com.duowan.IM;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class IMMsgSayHiType extends JceStruct implements Cloneable {

    /**
     * Null until the first readFrom call creates it. From then on, every instance uses this one
     * object as the struct passed in for tag 3.
     */
    static LocationPos cache_tLatLng;

    /**
     * The nickname starts empty, so tag 0 is written. The location starts null, so tag 3 is left
     * out. Every counter starts at 0.
     */
    public IMMsgSayHiType() {
        this.sNickName = "";
        this.iLevel = 0;
        this.iSex = 0;
        this.tLatLng = null;
        this.iGiveDiamond = 0;
        this.iConsumeDiamond = 0;
        this.iFollowTime = 0;
        this.iWatchLiveTime = 0;
    }

    public String sNickName;
    public int iLevel;
    public int iSex;
    public LocationPos tLatLng;
    public int iGiveDiamond;
    public int iConsumeDiamond;
    public int iFollowTime;
    public int iWatchLiveTime;

    /**
     * The LocationPos argument is kept by reference, so the caller and this object share the same
     * location struct.
     */
    public IMMsgSayHiType(String sNickName, int iLevel, int iSex, LocationPos locationPos, int iGiveDiamond, int iConsumeDiamond, int iFollowTime, int iWatchLiveTime) {
        this.sNickName = sNickName;
        this.iLevel = iLevel;
        this.iSex = iSex;
        this.tLatLng = locationPos;
        this.iGiveDiamond = iGiveDiamond;
        this.iConsumeDiamond = iConsumeDiamond;
        this.iFollowTime = iFollowTime;
        this.iWatchLiveTime = iWatchLiveTime;
    }

    public String getSNickName() {
        return this.sNickName;
    }

    public void setSNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    public int getILevel() {
        return this.iLevel;
    }

    public void setILevel(int iLevel) {
        this.iLevel = iLevel;
    }

    public int getISex() {
        return this.iSex;
    }

    public void setISex(int iSex) {
        this.iSex = iSex;
    }

    public LocationPos getTLatLng() {
        return this.tLatLng;
    }

    public void setTLatLng(LocationPos locationPos) {
        this.tLatLng = locationPos;
    }

    public int getIGiveDiamond() {
        return this.iGiveDiamond;
    }

    public void setIGiveDiamond(int iGiveDiamond) {
        this.iGiveDiamond = iGiveDiamond;
    }

    public int getIConsumeDiamond() {
        return this.iConsumeDiamond;
    }

    public void setIConsumeDiamond(int iConsumeDiamond) {
        this.iConsumeDiamond = iConsumeDiamond;
    }

    public int getIFollowTime() {
        return this.iFollowTime;
    }

    public void setIFollowTime(int iFollowTime) {
        this.iFollowTime = iFollowTime;
    }

    public int getIWatchLiveTime() {
        return this.iWatchLiveTime;
    }

    public void setIWatchLiveTime(int iWatchLiveTime) {
        this.iWatchLiveTime = iWatchLiveTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        IMMsgSayHiType iMMsgSayHiType = (IMMsgSayHiType) obj;
        // The location is compared through JceUtil.equals on the two struct objects. A null
        // location on one side and a non-null one on the other make the result depend on that
        // call.
        return JceUtil.equals(this.sNickName, iMMsgSayHiType.sNickName) && JceUtil.equals(this.iLevel, iMMsgSayHiType.iLevel) && JceUtil.equals(this.iSex, iMMsgSayHiType.iSex) && JceUtil.equals(this.tLatLng, iMMsgSayHiType.tLatLng) && JceUtil.equals(this.iGiveDiamond, iMMsgSayHiType.iGiveDiamond) && JceUtil.equals(this.iConsumeDiamond, iMMsgSayHiType.iConsumeDiamond) && JceUtil.equals(this.iFollowTime, iMMsgSayHiType.iFollowTime) && JceUtil.equals(this.iWatchLiveTime, iMMsgSayHiType.iWatchLiveTime);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // The copy is shallow: the clone and the original share one tLatLng object.
            return (IMMsgSayHiType) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Example: with sNickName and tLatLng both null, the output holds tags 1, 2 and 4 through
        // 7 only.
        String nickName = this.sNickName;
        if (nickName != null) {
            jceOutputStream.write(nickName, 0);
        }
        jceOutputStream.write(this.iLevel, 1);
        jceOutputStream.write(this.iSex, 2);
        LocationPos locationPos = this.tLatLng;
        if (locationPos != null) {
            // The cast to JceStruct picks the struct overload of write, so the location is nested
            // as a struct at tag 3.
            jceOutputStream.write((JceStruct) locationPos, 3);
        }
        jceOutputStream.write(this.iGiveDiamond, 4);
        jceOutputStream.write(this.iConsumeDiamond, 5);
        jceOutputStream.write(this.iFollowTime, 6);
        jceOutputStream.write(this.iWatchLiveTime, 7);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Strings need no template, so tag 0 is read straight with readString and marked optional.
        setSNickName(jceInputStream.readString(0, false));
        setILevel(jceInputStream.read(this.iLevel, 1, false));
        setISex(jceInputStream.read(this.iSex, 2, false));
        // The template is built once; concurrent first reads share this single static field.
        if (cache_tLatLng == null) {
            cache_tLatLng = new LocationPos();
        }
        // The location the stream returns replaces tLatLng through the setter, with tag 3 marked
        // optional.
        setTLatLng((LocationPos) jceInputStream.read((JceStruct) cache_tLatLng, 3, false));
        setIGiveDiamond(jceInputStream.read(this.iGiveDiamond, 4, false));
        setIConsumeDiamond(jceInputStream.read(this.iConsumeDiamond, 5, false));
        setIFollowTime(jceInputStream.read(this.iFollowTime, 6, false));
        // The last read uses tag 7, which matches the last write in writeTo.
        setIWatchLiveTime(jceInputStream.read(this.iWatchLiveTime, 7, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sNickName, "sNickName");
        jceDisplayer.display(this.iLevel, "iLevel");
        jceDisplayer.display(this.iSex, "iSex");
        // The JceStruct cast picks the struct overload of display for the location field.
        jceDisplayer.display((JceStruct) this.tLatLng, "tLatLng");
        jceDisplayer.display(this.iGiveDiamond, "iGiveDiamond");
        jceDisplayer.display(this.iConsumeDiamond, "iConsumeDiamond");
        jceDisplayer.display(this.iFollowTime, "iFollowTime");
        jceDisplayer.display(this.iWatchLiveTime, "iWatchLiveTime");
    }

    public String className() {
        return "Show.IMMsgSayHiType";
    }
}
