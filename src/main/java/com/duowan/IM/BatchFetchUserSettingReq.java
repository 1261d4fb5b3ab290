/*
 * Holds a caller UserId, a list of long ids and a string key, and converts them to and from the
 * JCE tagged binary format under tags 0, 1 and 2. writeTo emits each non-null field under its tag,
 * and readFrom reads the same tags back as optional values and stores them through the setters.
 * Static prototype objects, created on the first decode and shared by all instances, tell the
 * stream which types to build. equals compares all three fields, and display prints them by name.
 */
package com.duowan.IM;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class BatchFetchUserSettingReq extends JceStruct  implements Cloneable {

    /**
     * Tag 0 on the wire; a null value is left out of the encoding entirely.
     */
    public UserId tId = null;
    public ArrayList<Long> vUids = null;
    /**
     * Starts as an empty string rather than null, so unlike the other two fields it is written
     * even when never set.
     */
    public String sKey = "";

    /**
     * Passes each field's own initializer back through its setter, so a new instance keeps tId and
     * vUids null and sKey empty.
     */
    public BatchFetchUserSettingReq() {
        setTId(tId);
        setVUids(vUids);
        setSKey(sKey);
    }

    public BatchFetchUserSettingReq(UserId tId, ArrayList<Long> vUids, String sKey) {
        setTId(tId);
        setVUids(vUids);
        setSKey(sKey);
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public ArrayList<Long> getVUids() {
        return vUids;
    }

    public void setVUids(ArrayList<Long> vUids) {
        this.vUids = vUids;
    }

    public String getSKey() {
        return sKey;
    }

    public void setSKey(String sKey) {
        this.sKey = sKey;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BatchFetchUserSettingReq other = (BatchFetchUserSettingReq) o;

        return
                JceUtil.equals(tId, other.tId) &&
                        JceUtil.equals(vUids, other.vUids) &&
                        JceUtil.equals(sKey, other.sKey);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null field writes no tag at all; tags 0 to 2 here must stay in step with readFrom and
        // with the peer's definition of this struct.
        if (null != tId) {
            _os.write(tId, 0);
        }
        if (null != vUids) {
            _os.write(vUids, 1);
        }
        if (null != sKey) {
            _os.write(sKey, 2);
        }
    }

    /**
     * Shared by every instance and created once on first decode; they are handed to the stream
     * only to name the expected type.
     */
    static UserId cache_tId;
    static ArrayList<Long> cache_vUids;

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));
        if (null == cache_vUids) {
            cache_vUids = new ArrayList<Long>();
            // The single 0L entry marks the list's element type as long for the decoder.
            cache_vUids.add(0l);
        }
        setVUids((ArrayList<Long>) _is.read(cache_vUids, 1, false));
        // Every read passes false, so an encoding that lacks a tag still decodes.
        setSKey(_is.readString(2, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(vUids, "vUids");
        _ds.display(sKey, "sKey");
    }

    public String className() {
        return "Show.BatchFetchUserSettingReq";
    }

    public String fullClassName() {
        return "com.dallevex.oversea.nimo.server.model.wup.Show.BatchFetchUserSettingReq";
    }
}
