/*
 * Eight-field JCE struct: two long ids, a server-info string, a nested RoomListUserInfo, a list of
 * ImageInfo, a VideoInfo and two ints, under tags 0 to 7. writeTo skips null references, readFrom
 * decodes the nested struct, list and video through static prototypes, and display prints all
 * eight. MomentInfoMore nests this struct at its own tag 0.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;

public class MomentInfo extends JceStruct {
    public long lMomId = 0;
    public long lUid = 0;
    public String sServerInfo = "";
    public RoomListUserInfo userInfo = null;
    /**
     * Null by default, so tag 4 is left out of the encoding until a list is set; an empty list is
     * still written.
     */
    public ArrayList<ImageInfo> vImageUrl = null;
    public VideoInfo tVideoInfo = null;
    public int iOpt = 0;
    public int iFavorCount = 0;

    public long getLMomId() {
        return lMomId;
    }

    public void setLMomId(long lMomId) {
        this.lMomId = lMomId;
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public RoomListUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(RoomListUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setVImageUrl(ArrayList<ImageInfo> vImageUrl) {
        this.vImageUrl = vImageUrl;
    }

    public int getIOpt() {
        return iOpt;
    }

    public void setIOpt(int iOpt) {
        this.iOpt = iOpt;
    }

    /**
     * Prototypes shared across instances; the list prototype holds one ImageInfo so the stream
     * knows each element's type.
     */
    static RoomListUserInfo cache_userInfo;
    static ArrayList<ImageInfo> cache_vImageUrl;
    static VideoInfo cache_tVideoInfo;

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lMomId, 0);
        _os.write(lUid, 1);
        if (sServerInfo != null) _os.write(sServerInfo, 2);
        if (userInfo != null) _os.write(userInfo, 3);
        if (vImageUrl != null) _os.write(vImageUrl, 4);
        if (tVideoInfo != null) _os.write(tVideoInfo, 5);
        _os.write(iOpt, 6);
        _os.write(iFavorCount, 7);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        lMomId = _is.read(lMomId, 0, false);
        lUid = _is.read(lUid, 1, false);
        sServerInfo = _is.readString(2, false);
        if (cache_userInfo == null) cache_userInfo = new RoomListUserInfo();
        userInfo = (RoomListUserInfo) _is.read(cache_userInfo, 3, false);
        if (cache_vImageUrl == null) {
            cache_vImageUrl = new ArrayList<ImageInfo>();
            cache_vImageUrl.add(new ImageInfo());
        }
        vImageUrl = (ArrayList<ImageInfo>) _is.read(cache_vImageUrl, 4, false);
        if (cache_tVideoInfo == null) cache_tVideoInfo = new VideoInfo();
        tVideoInfo = (VideoInfo) _is.read(cache_tVideoInfo, 5, false);
        // The two ints trail the nested values and keep their current values when their tags are
        // missing.
        iOpt = _is.read(iOpt, 6, false);
        iFavorCount = _is.read(iFavorCount, 7, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lMomId, "lMomId");
        _ds.display(lUid, "lUid");
        _ds.display(sServerInfo, "sServerInfo");
        _ds.display(userInfo, "userInfo");
        _ds.display(vImageUrl, "vImageUrl");
        _ds.display(tVideoInfo, "tVideoInfo");
        _ds.display(iOpt, "iOpt");
        _ds.display(iFavorCount, "iFavorCount");
    }
}
