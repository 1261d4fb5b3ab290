/*
 * Carries a read-position notice: an id under tag 0 and the latest message id read under tag 1,
 * both longs that default to 0. writeTo always emits both tags, readFrom treats each one as
 * optional, and equals requires both values to match.
 */
package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class MsgMarkReadNotify extends JceStruct implements Cloneable {

    /**
     * Initializers have already run, so both setters receive 0.
     */
    public MsgMarkReadNotify() {
        setLId(this.lId);
        setLLatestMsgId(this.lLatestMsgId);
    }

    public MsgMarkReadNotify(long lId, long lLatestMsgId) {
        setLId(lId);
        setLLatestMsgId(lLatestMsgId);
    }

    public String className() {
        return "Nimo.MsgMarkReadNotify";
    }

    public String fullClassName() {
        return "com.duowan.Nimo.MsgMarkReadNotify";
    }

    public long lId = 0;

    public long getLId() {
        return this.lId;
    }

    public void setLId(long lId) {
        this.lId = lId;
    }

    // 已读最新消息id
    public long lLatestMsgId = 0;

    public long getLLatestMsgId() {
        return this.lLatestMsgId;
    }

    public void setLLatestMsgId(long lLatestMsgId) {
        this.lLatestMsgId = lLatestMsgId;
    }

    /**
     * Both lId and lLatestMsgId are compared, so two notices for the same id but different read
     * positions are not equal.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || this.getClass() != o.getClass()) return false;

        MsgMarkReadNotify other = (MsgMarkReadNotify) o;
        return JceUtil.equals(this.lId, other.lId)
                && JceUtil.equals(this.lLatestMsgId, other.lLatestMsgId);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * Longs can never be null, so both tags are written every time; these tag numbers must match
     * the ones readFrom uses.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.lId, 0);
        _os.write(this.lLatestMsgId, 1);
    }

    /**
     * The false flag makes each tag optional, and the current value is passed as the fallback for
     * when a tag is absent.
     */
    public void readFrom(JceInputStream _is) {
        this.setLId(_is.read(this.lId, 0, false));

        this.setLLatestMsgId(_is.read(this.lLatestMsgId, 1, false));

    }

    /**
     * Appends both fields with their names at indentation depth _level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);

        _ds.display(this.lId, "lId");
        _ds.display(this.lLatestMsgId, "lLatestMsgId");

    }

}
