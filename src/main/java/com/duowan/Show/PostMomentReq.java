/*
 * Builds a request to post a moment under tags 0 to 10. It holds a user id, a room id, title and
 * content text, a type code, a video, lists of images, tags and keywords, a position and an
 * image-sync value. Callers fill it through the setters, then writeTo encodes every non-null field
 * under its fixed tag; null objects, strings and lists are skipped, so the receiver sees them as
 * absent. readFrom mirrors this, decoding each tag without requiring it and using static
 * prototypes to learn the types of nested records and list elements.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;

public final class PostMomentReq extends JceStruct {
    public UserId tId = null;
    public long lRoomId = 0;
    public String sTitle = "";
    public String sContent = "";
    public int iType = 0;
    public VideoInfo tVideo = null;
    public ArrayList<ImageInfo> vImageUrl = null;
    public ArrayList<String> vTags = null;
    public ArrayList<String> vKeyWords = null;
    public LocationPos tPosition = null;
    public int iSyncImage = 0;

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public long getLRoomId() {
        return lRoomId;
    }

    public void setLRoomId(long lRoomId) {
        this.lRoomId = lRoomId;
    }

    public String getSTitle() {
        return sTitle;
    }

    public void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String getSContent() {
        return sContent;
    }

    public void setSContent(String sContent) {
        this.sContent = sContent;
    }

    public int getIType() {
        return iType;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public void setTVideo(VideoInfo tVideo) {
        this.tVideo = tVideo;
    }

    public void setVImageUrl(ArrayList<ImageInfo> vImageUrl) {
        this.vImageUrl = vImageUrl;
    }

    public void setVTags(ArrayList<String> vTags) {
        this.vTags = vTags;
    }

    public void setVKeyWords(ArrayList<String> vKeyWords) {
        this.vKeyWords = vKeyWords;
    }

    public void setTPosition(LocationPos tPosition) {
        this.tPosition = tPosition;
    }

    public void setISyncImage(int iSyncImage) {
        this.iSyncImage = iSyncImage;
    }

    /**
     * Decoding templates shared by every instance, each created the first time readFrom needs it;
     * they are never assigned to the instance fields but handed to the stream as type markers.
     */
    static UserId cache_tId;
    static VideoInfo cache_tVideo;
    static ArrayList<ImageInfo> cache_vImageUrl;
    static ArrayList<String> cache_vTags;
    static ArrayList<String> cache_vKeyWords;
    static LocationPos cache_tPosition;

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tags 0 to 10 must stay identical to readFrom and to the receiver, so a new field would
        // need a tag outside that range to avoid colliding with an existing one.
        if (tId != null) _os.write(tId, 0);
        _os.write(lRoomId, 1);
        if (sTitle != null) _os.write(sTitle, 2);
        if (sContent != null) _os.write(sContent, 3);
        _os.write(iType, 4);
        if (tVideo != null) _os.write(tVideo, 5);
        if (vImageUrl != null) _os.write(vImageUrl, 6);
        if (vTags != null) _os.write(vTags, 7);
        if (vKeyWords != null) _os.write(vKeyWords, 8);
        if (tPosition != null) _os.write(tPosition, 9);
        _os.write(iSyncImage, 10);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) cache_tId = new UserId();
        tId = (UserId) _is.read(cache_tId, 0, false);
        lRoomId = _is.read(lRoomId, 1, false);
        // The two text fields come from readString with no default, while the room id and type
        // around them fall back to their current values.
        sTitle = _is.readString(2, false);
        sContent = _is.readString(3, false);
        iType = _is.read(iType, 4, false);
        if (cache_tVideo == null) cache_tVideo = new VideoInfo();
        tVideo = (VideoInfo) _is.read(cache_tVideo, 5, false);
        if (cache_vImageUrl == null) {
            cache_vImageUrl = new ArrayList<ImageInfo>();
            cache_vImageUrl.add(new ImageInfo());
        }
        vImageUrl = (ArrayList<ImageInfo>) _is.read(cache_vImageUrl, 6, false);
        if (cache_vTags == null) {
            cache_vTags = new ArrayList<String>();
            // The empty string placeholder marks the list's elements as strings; the keyword list
            // below uses the same pattern.
            cache_vTags.add("");
        }
        vTags = (ArrayList<String>) _is.read(cache_vTags, 7, false);
        if (cache_vKeyWords == null) {
            cache_vKeyWords = new ArrayList<String>();
            cache_vKeyWords.add("");
        }
        vKeyWords = (ArrayList<String>) _is.read(cache_vKeyWords, 8, false);
        if (cache_tPosition == null) cache_tPosition = new LocationPos();
        tPosition = (LocationPos) _is.read(cache_tPosition, 9, false);
        // This is the last tag read. A sender that never sets iSyncImage still writes 0 under tag
        // 10, since writeTo emits primitives unconditionally.
        iSyncImage = _is.read(iSyncImage, 10, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(lRoomId, "lRoomId");
        _ds.display(sTitle, "sTitle");
        _ds.display(sContent, "sContent");
        _ds.display(iType, "iType");
        _ds.display(tVideo, "tVideo");
        _ds.display(vImageUrl, "vImageUrl");
        _ds.display(vTags, "vTags");
        _ds.display(vKeyWords, "vKeyWords");
        _ds.display(tPosition, "tPosition");
        _ds.display(iSyncImage, "iSyncImage");
    }
}
