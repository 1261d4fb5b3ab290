/*
 * Holds a request for a page of fan uids: a UserId, a uid, a starting aim uid, a count and a page
 * key. It converts that request to and from the Jce tagged binary format. writeTo emits the fields
 * under tags 0 through 4 and readFrom reads them back under the same tags, so both methods must
 * change together whenever a field is added or renumbered. The static cache_tId is shared by every
 * instance and only serves as the type prototype handed to the stream for tag 0.
 */
package com.duowan.IM;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class SubscribeFansListReq extends JceStruct implements Cloneable {
    /**
     * Created lazily on the first readFrom call and reused by every later read as the prototype
     * passed for tag 0.
     */
    static UserId cache_tId;
    public UserId tId = null;

    public long lUid = 0;

    public long lBeginAimUid = 0;

    public int iCount = 0;

    public long lPageKey = 0;

    /**
     * Runs each field's default through its setter, leaving tId null and the numeric fields at
     * zero.
     */
    public SubscribeFansListReq() {
        setTId(this.tId);
        setLUid(this.lUid);
        setLBeginAimUid(this.lBeginAimUid);
        setICount(this.iCount);
        setLPageKey(this.lPageKey);
    }

    public SubscribeFansListReq(UserId tId, long lUid, long lBeginAimUid, int iCount, long lPageKey) {
        setTId(tId);
        setLUid(lUid);
        setLBeginAimUid(lBeginAimUid);
        setICount(iCount);
        setLPageKey(lPageKey);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public long getLBeginAimUid() {
        return this.lBeginAimUid;
    }

    public void setLBeginAimUid(long lBeginAimUid) {
        this.lBeginAimUid = lBeginAimUid;
    }

    public int getICount() {
        return this.iCount;
    }

    public void setICount(int iCount) {
        this.iCount = iCount;
    }

    public long getLPageKey() {
        return this.lPageKey;
    }

    public void setLPageKey(long lPageKey) {
        this.lPageKey = lPageKey;
    }

    /**
     * All five fields are compared through JceUtil.equals, so two requests are equal only when the
     * UserId, both uids, the count and the page key all match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        SubscribeFansListReq SubscribeFansListReq = (SubscribeFansListReq) o;

        if (!JceUtil.equals(this.tId, SubscribeFansListReq.tId))
            return false;
        if (!JceUtil.equals(this.lUid, SubscribeFansListReq.lUid))
            return false;
        if (!JceUtil.equals(this.lBeginAimUid, SubscribeFansListReq.lBeginAimUid))
            return false;
        if (!JceUtil.equals(this.iCount, SubscribeFansListReq.iCount))
            return false;
        if (!JceUtil.equals(this.lPageKey, SubscribeFansListReq.lPageKey))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Prints a stack trace on every call and then returns 0 for every instance, so equal and
        // unequal requests hash alike.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        // Object.clone copies fields shallowly, so the copy shares the same UserId object as the
        // original; the empty catch leaves null as the result if cloning were refused.
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null tId is left out of the stream entirely, and readFrom passes false for tag 0 so
        // that field is not required when decoding.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        _os.write(this.lUid, 1);
        _os.write(this.lBeginAimUid, 2);
        _os.write(this.iCount, 3);
        _os.write(this.lPageKey, 4);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));
        // Each primitive read passes the current field value, which the stream hands back as the
        // result when that tag is absent.
        setLUid(_is.read(this.lUid, 1, false));
        setLBeginAimUid(_is.read(this.lBeginAimUid, 2, false));
        setICount(_is.read(this.iCount, 3, false));
        setLPageKey(_is.read(this.lPageKey, 4, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.lUid, "lUid");
        _ds.display(this.lBeginAimUid, "lBeginAimUid");
        _ds.display(this.iCount, "iCount");
        _ds.display(this.lPageKey, "lPageKey");
    }

    /**
     * These name strings are reported for the struct and differ from its Java package, so renaming
     * the Java class does not change them.
     */
    public String className() {
        return "Show.SubscribeFansListReq";
    }

    public String fullClassName() {
        return "com.dallevex.oversea.nimo.server.model.wup.Show.SubscribeFansListReq";
    }
}
