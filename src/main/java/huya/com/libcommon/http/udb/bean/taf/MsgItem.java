/*
 * Holds one message between two users: ids for the message, sender and receiver, a type code, raw
 * payload bytes, a time value and a source message id, under Jce tags 0 to 6. writeTo and readFrom
 * use the same tag numbers, and readFrom decodes the payload with the help of a static one-byte
 * sample array created on first use. Identity rests on lMsgId alone: equals, hashCode and
 * compareTo all look only at it, so two items with the same id count as one message whatever their
 * other fields hold.
 */
package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class MsgItem extends JceStruct implements Comparable<MsgItem>, Cloneable {

    /**
     * Initializers run first, so the setters receive 0 for every number and null for vData.
     */
    public MsgItem() {
        setLMsgId(this.lMsgId);
        setLSndrUid(this.lSndrUid);
        setLRcvrUid(this.lRcvrUid);
        setIDataType(this.iDataType);
        setVData(this.vData);
        setLTime(this.lTime);
        setLSrcMsgId(this.lSrcMsgId);
    }

    /**
     * The byte array is kept exactly as passed, so later changes the caller makes to it show up in
     * vData.
     */
    public MsgItem(long lMsgId, long lSndrUid, long lRcvrUid, int iDataType, byte[] vData, long lTime,
                   long lSrcMsgId) {
        setLMsgId(lMsgId);
        setLSndrUid(lSndrUid);
        setLRcvrUid(lRcvrUid);
        setIDataType(iDataType);
        setVData(vData);
        setLTime(lTime);
        setLSrcMsgId(lSrcMsgId);
    }

    public String className() {
        return "Nimo.MsgItem";
    }

    public String fullClassName() {
        return "com.duowan.Nimo.MsgItem";
    }

    // 消息ID
    public long lMsgId = 0;

    public long getLMsgId() {
        return this.lMsgId;
    }

    public void setLMsgId(long lMsgId) {
        this.lMsgId = lMsgId;
    }

    // 消息发送者ID
    public long lSndrUid = 0;

    public long getLSndrUid() {
        return this.lSndrUid;
    }

    public void setLSndrUid(long lSndrUid) {
        this.lSndrUid = lSndrUid;
    }

    // 消息接受者ID
    public long lRcvrUid = 0;

    public long getLRcvrUid() {
        return this.lRcvrUid;
    }

    public void setLRcvrUid(long lRcvrUid) {
        this.lRcvrUid = lRcvrUid;
    }

    // 消息类型
    public int iDataType = 0;

    public int getIDataType() {
        return this.iDataType;
    }

    public void setIDataType(int iDataType) {
        this.iDataType = iDataType;
    }

    // 消息内容
    public byte[] vData = null;

    public byte[] getVData() {
        return this.vData;
    }

    public void setVData(byte[] vData) {
        this.vData = vData;
    }

    // 时间戳
    public long lTime = 0;

    public long getLTime() {
        return this.lTime;
    }

    public void setLTime(long lTime) {
        this.lTime = lTime;
    }

    public long lSrcMsgId = 0;

    public long getLSrcMsgId() {
        return this.lSrcMsgId;
    }

    public void setLSrcMsgId(long lSrcMsgId) {
        this.lSrcMsgId = lSrcMsgId;
    }

    /**
     * Orders items by lMsgId alone: an item with id 5 sorts before one with id 9. Two items that
     * share an id compare as 0 even if their payloads differ, which matches equals.
     */
    public int compareTo(MsgItem t) {
        int ret = 0;
        ret = JceUtil.compareTo(lMsgId, t.lMsgId);
        if (0 != ret) {
            return ret;
        }
        return 0;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || this.getClass() != o.getClass()) return false;

        MsgItem other = (MsgItem) o;
        return JceUtil.equals(this.lMsgId, other.lMsgId);
    }

    /**
     * The single-element array hash works out to 31 plus the JceUtil hash of the id, so it agrees
     * with equals, which also looks only at lMsgId.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lMsgId)});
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
     * vData is the only field that can be skipped: when it is null, tag 4 is left out, while the
     * six numeric fields are always written.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.lMsgId, 0);
        _os.write(this.lSndrUid, 1);
        _os.write(this.lRcvrUid, 2);
        _os.write(this.iDataType, 3);
        if (null != this.vData) {
            _os.write(this.vData, 4);
        }
        _os.write(this.lTime, 5);
        _os.write(this.lSrcMsgId, 6);
    }

    public void readFrom(JceInputStream _is) {
        // Each read passes false, marking its tag as optional, and passes the current field value
        // as the fallback for an absent tag.
        this.setLMsgId(_is.read(this.lMsgId, 0, false));

        this.setLSndrUid(_is.read(this.lSndrUid, 1, false));

        this.setLRcvrUid(_is.read(this.lRcvrUid, 2, false));

        this.setIDataType(_is.read(this.iDataType, 3, false));

        // The sample array tells the reader to expect a byte array under tag 4. It is built once
        // and shared by all instances.
        if (null == vDataCache) {
            vDataCache = new byte[1];
            vDataCache[0] = 0;
        }
        this.setVData(_is.read(vDataCache, 4, false));

        this.setLTime(_is.read(this.lTime, 5, false));

        this.setLSrcMsgId(_is.read(this.lSrcMsgId, 6, false));

    }

    /**
     * Renders all seven fields with their names, in tag order, at indentation depth _level.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);

        _ds.display(this.lMsgId, "lMsgId");
        _ds.display(this.lSndrUid, "lSndrUid");
        _ds.display(this.lRcvrUid, "lRcvrUid");
        _ds.display(this.iDataType, "iDataType");
        _ds.display(this.vData, "vData");
        _ds.display(this.lTime, "lTime");
        _ds.display(this.lSrcMsgId, "lSrcMsgId");

    }

    static byte[] vDataCache;

}
