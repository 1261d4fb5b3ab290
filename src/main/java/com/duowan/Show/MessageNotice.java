/*
 * JCE struct holding a SenderInfo, a room id, content text and two formatting structs from the
 * Nimo package under tags 0 to 4. Every reference field is null-guarded on write and decoded
 * through a static prototype of its type, while the room id is always written.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class MessageNotice extends JceStruct {
    public SenderInfo tUserInfo = null;
    public long lRoomId = 0;
    public String sContent = "";
    public com.duowan.Nimo.ContentFormat tFormat = null;
    public com.duowan.Nimo.BulletFormat tBulletFormat = null;
    /**
     * Outside every tag: writeTo, readFrom and display ignore it, so it never enters the encoding
     * and readFrom leaves it unchanged.
     */
    public boolean reported;

    public long getLRoomId() {
        return lRoomId;
    }

    public void setLRoomId(long lRoomId) {
        this.lRoomId = lRoomId;
    }

    public String getSContent() {
        return sContent;
    }

    public void setSContent(String sContent) {
        this.sContent = sContent;
    }

    public com.duowan.Nimo.ContentFormat getTFormat() {
        return tFormat;
    }

    public void setTFormat(com.duowan.Nimo.ContentFormat tFormat) {
        this.tFormat = tFormat;
    }

    public com.duowan.Nimo.BulletFormat getTBulletFormat() {
        return tBulletFormat;
    }

    public void setTBulletFormat(com.duowan.Nimo.BulletFormat tBulletFormat) {
        this.tBulletFormat = tBulletFormat;
    }

    /**
     * Three lazily created prototypes, one per nested struct type, shared by all instances and
     * passed to the stream on decode.
     */
    static SenderInfo cache_tUserInfo;
    static com.duowan.Nimo.ContentFormat cache_tFormat;
    static com.duowan.Nimo.BulletFormat cache_tBulletFormat;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (tUserInfo != null) _os.write(tUserInfo, 0);
        _os.write(lRoomId, 1);
        // Content is skipped when null, so the encoding then has no tag 2 at all rather than an
        // empty string.
        if (sContent != null) _os.write(sContent, 2);
        if (tFormat != null) _os.write(tFormat, 3);
        if (tBulletFormat != null) _os.write(tBulletFormat, 4);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each prototype is created just before its own read, so the first readFrom builds all
        // three in tag order.
        if (cache_tUserInfo == null) cache_tUserInfo = new SenderInfo();
        tUserInfo = (SenderInfo) _is.read(cache_tUserInfo, 0, false);
        lRoomId = _is.read(lRoomId, 1, false);
        sContent = _is.readString(2, false);
        if (cache_tFormat == null) cache_tFormat = new com.duowan.Nimo.ContentFormat();
        tFormat = (com.duowan.Nimo.ContentFormat) _is.read(cache_tFormat, 3, false);
        if (cache_tBulletFormat == null) cache_tBulletFormat = new com.duowan.Nimo.BulletFormat();
        tBulletFormat = (com.duowan.Nimo.BulletFormat) _is.read(cache_tBulletFormat, 4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tUserInfo, "tUserInfo");
        _ds.display(lRoomId, "lRoomId");
        _ds.display(sContent, "sContent");
        _ds.display(tFormat, "tFormat");
        _ds.display(tBulletFormat, "tBulletFormat");
    }
}
