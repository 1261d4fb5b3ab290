/*
 * Describes one live room with 29 serialized fields at JCE tags 0 to 28, assigned in declaration
 * order. writeTo always writes every numeric field and writes each string only when non-null.
 * readFrom reads the same tags back as optional fields, and display prints them in tag order. The
 * type is the element of the room lists in HomePageRecommendModuleRsp, HomePageWholeRsp and
 * LiveRoomPageRsp, and the nested room in HotPictureRsp. One extra counter field is kept outside
 * the encoding.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class LiveRoomRsp extends JceStruct {
    /**
     * Tag 0 is a 64-bit long, as is lAnchorId at tag 5; every other numeric field is a 32-bit int.
     */
    public long lId = 0;
    public String sRoomTheme = "";
    public String sAnchorName = "";
    public String sAnchorAvatarUrl = "";
    public String sAnchorAnnouncement = "";
    public long lAnchorId = 0;
    public int iViewerNum = 0;
    public int ifanCount = 0;
    public int iIsFollow = 0;
    public int iLiveStreamStatus = 0;
    public int iLcid = 0;
    public int iHeat = 0;
    public String sOpenScreenshot = "";
    public String sLastOpenScreenshot = "";
    public String sCountryCode = "";
    /**
     * iLx and iLy (tags 15 and 16) have setters but no getters; they are still written, read and
     * displayed.
     */
    public int iLx = 0;
    public int iLy = 0;
    public int iSex = 0;
    public String sStreamUrl = "";
    public String sRoomScreenshots = "";
    /**
     * This singular field is tag 20, separate from sRoomScreenshots at tag 19, and has no
     * accessor.
     */
    public String sRoomScreenshot = "";
    public int iPkState = 0;
    public String sExtra = "";
    public int iGoingSuperLv = 0;
    public int iStartLiveTime = 0;
    public String sStream = "";
    public int iLiveType = 0;
    public int iTreasureBox = 0;
    /**
     * Encoded like the others, at tag 28, the last tag in use.
     */
    public int distance = 0;
    /**
     * Not part of the encoding: writeTo, readFrom and display never touch it. A decode into an
     * existing instance leaves it unchanged, and it is 0 on a newly constructed one.
     */
    public int mStatCount;
    /**
     * Values set through these accessors are lost whenever the room is encoded and decoded into a
     * new object.
     */
    public int getStatCount() {
    return mStatCount;
    }
    public void setStatCount(int statCount) {
    this.mStatCount = statCount;
    }

    public long getLId() {
        return lId;
    }

    public void setLId(long lId) {
        this.lId = lId;
    }

    public String getSAnchorAvatarUrl() {
        return sAnchorAvatarUrl;
    }

    public long getLAnchorId() {
        return lAnchorId;
    }

    public void setLAnchorId(long lAnchorId) {
        this.lAnchorId = lAnchorId;
    }

    public int getILcid() {
        return iLcid;
    }

    public void setILcid(int iLcid) {
        this.iLcid = iLcid;
    }

    public String getSOpenScreenshot() {
        return sOpenScreenshot;
    }

    public String getSLastOpenScreenshot() {
        return sLastOpenScreenshot;
    }

    public String getSCountryCode() {
        return sCountryCode;
    }

    public void setSCountryCode(String sCountryCode) {
        this.sCountryCode = sCountryCode;
    }

    public void setILx(int iLx) {
        this.iLx = iLx;
    }

    public void setILy(int iLy) {
        this.iLy = iLy;
    }

    public int getISex() {
        return iSex;
    }

    public void setISex(int iSex) {
        this.iSex = iSex;
    }

    public String getSStreamUrl() {
        return sStreamUrl;
    }

    public String getSRoomScreenshots() {
        return sRoomScreenshots;
    }

    public String getSStream() {
        return sStream;
    }

    /**
     * No setter exists; apart from the public field, the value arrives through readFrom at tag 28.
     */
    public int getDistance() {
        return distance;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tags must stay unique and match readFrom one for one; a new field would take tag 29 or
        // above so existing tags keep their meaning.
        _os.write(lId, 0);
        // A null string drops its tag from the output. Numeric fields have no such check and are
        // always written, 0 included.
        if (sRoomTheme != null) _os.write(sRoomTheme, 1);
        if (sAnchorName != null) _os.write(sAnchorName, 2);
        if (sAnchorAvatarUrl != null) _os.write(sAnchorAvatarUrl, 3);
        if (sAnchorAnnouncement != null) _os.write(sAnchorAnnouncement, 4);
        _os.write(lAnchorId, 5);
        _os.write(iViewerNum, 6);
        _os.write(ifanCount, 7);
        _os.write(iIsFollow, 8);
        _os.write(iLiveStreamStatus, 9);
        _os.write(iLcid, 10);
        _os.write(iHeat, 11);
        if (sOpenScreenshot != null) _os.write(sOpenScreenshot, 12);
        if (sLastOpenScreenshot != null) _os.write(sLastOpenScreenshot, 13);
        if (sCountryCode != null) _os.write(sCountryCode, 14);
        _os.write(iLx, 15);
        _os.write(iLy, 16);
        _os.write(iSex, 17);
        if (sStreamUrl != null) _os.write(sStreamUrl, 18);
        if (sRoomScreenshots != null) _os.write(sRoomScreenshots, 19);
        if (sRoomScreenshot != null) _os.write(sRoomScreenshot, 20);
        _os.write(iPkState, 21);
        if (sExtra != null) _os.write(sExtra, 22);
        _os.write(iGoingSuperLv, 23);
        _os.write(iStartLiveTime, 24);
        if (sStream != null) _os.write(sStream, 25);
        _os.write(iLiveType, 26);
        _os.write(iTreasureBox, 27);
        _os.write(distance, 28);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each primitive read passes the field's current value as the fallback for a missing tag,
        // so decoding a partial message into a reused instance keeps the numbers it already held.
        lId = _is.read(lId, 0, false);
        // String reads take no fallback value, unlike the numeric reads around them.
        sRoomTheme = _is.readString(1, false);
        sAnchorName = _is.readString(2, false);
        sAnchorAvatarUrl = _is.readString(3, false);
        sAnchorAnnouncement = _is.readString(4, false);
        lAnchorId = _is.read(lAnchorId, 5, false);
        iViewerNum = _is.read(iViewerNum, 6, false);
        ifanCount = _is.read(ifanCount, 7, false);
        iIsFollow = _is.read(iIsFollow, 8, false);
        iLiveStreamStatus = _is.read(iLiveStreamStatus, 9, false);
        iLcid = _is.read(iLcid, 10, false);
        iHeat = _is.read(iHeat, 11, false);
        sOpenScreenshot = _is.readString(12, false);
        sLastOpenScreenshot = _is.readString(13, false);
        sCountryCode = _is.readString(14, false);
        iLx = _is.read(iLx, 15, false);
        iLy = _is.read(iLy, 16, false);
        iSex = _is.read(iSex, 17, false);
        sStreamUrl = _is.readString(18, false);
        sRoomScreenshots = _is.readString(19, false);
        sRoomScreenshot = _is.readString(20, false);
        iPkState = _is.read(iPkState, 21, false);
        sExtra = _is.readString(22, false);
        iGoingSuperLv = _is.read(iGoingSuperLv, 23, false);
        iStartLiveTime = _is.read(iStartLiveTime, 24, false);
        sStream = _is.readString(25, false);
        iLiveType = _is.read(iLiveType, 26, false);
        iTreasureBox = _is.read(iTreasureBox, 27, false);
        distance = _is.read(distance, 28, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Output follows tag order, so a dump lines up with the encoded layout; mStatCount does
        // not appear.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lId, "lId");
        _ds.display(sRoomTheme, "sRoomTheme");
        _ds.display(sAnchorName, "sAnchorName");
        _ds.display(sAnchorAvatarUrl, "sAnchorAvatarUrl");
        _ds.display(sAnchorAnnouncement, "sAnchorAnnouncement");
        _ds.display(lAnchorId, "lAnchorId");
        _ds.display(iViewerNum, "iViewerNum");
        _ds.display(ifanCount, "ifanCount");
        _ds.display(iIsFollow, "iIsFollow");
        _ds.display(iLiveStreamStatus, "iLiveStreamStatus");
        _ds.display(iLcid, "iLcid");
        _ds.display(iHeat, "iHeat");
        _ds.display(sOpenScreenshot, "sOpenScreenshot");
        _ds.display(sLastOpenScreenshot, "sLastOpenScreenshot");
        _ds.display(sCountryCode, "sCountryCode");
        _ds.display(iLx, "iLx");
        _ds.display(iLy, "iLy");
        _ds.display(iSex, "iSex");
        _ds.display(sStreamUrl, "sStreamUrl");
        _ds.display(sRoomScreenshots, "sRoomScreenshots");
        _ds.display(sRoomScreenshot, "sRoomScreenshot");
        _ds.display(iPkState, "iPkState");
        _ds.display(sExtra, "sExtra");
        _ds.display(iGoingSuperLv, "iGoingSuperLv");
        _ds.display(iStartLiveTime, "iStartLiveTime");
        _ds.display(sStream, "sStream");
        _ds.display(iLiveType, "iLiveType");
        _ds.display(iTreasureBox, "iTreasureBox");
        _ds.display(distance, "distance");
    }
}
