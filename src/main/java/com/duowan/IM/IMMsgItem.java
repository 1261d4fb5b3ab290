/*
 * Describes one message as an id, a sender number, a receiver number, a data type code, a byte
 * payload and a time value. These map to tags 0 to 5 of the JceStruct tagged form, in field order.
 * Identity rests on lMsgId alone: equals, hashCode and compareTo all look only at that field. So
 * two items with the same id but different payloads count as equal and take the same place in an
 * ordering. A static one-byte array, created on the first read, is shared as the template for the
 * payload tag.
 */
package com.duowan.IM;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class IMMsgItem extends JceStruct implements Cloneable, Comparable<IMMsgItem> {

    /**
     * Stays null until the first readFrom call. After that it is reused by all instances as the
     * array passed in for tag 4.
     */
    static byte[] cache_vData;

    /**
     * The numbers start at 0 and the payload starts null, so a default item writes tags 0, 1, 2, 3
     * and 5 but not tag 4.
     */
    public IMMsgItem() {
        this.lMsgId = 0;
        this.lSndrUid = 0;
        this.lRcvrUid = 0;
        this.iDataType = 0;
        this.vData = null;
        this.lTime = 0;
    }

    public long lMsgId;
    public long lSndrUid;
    public long lRcvrUid;
    public int iDataType;
    public byte[] vData;
    public long lTime;

    /**
     * The payload array is stored by reference, so later changes to the caller's array show up in
     * this item and in its encoding.
     */
    public IMMsgItem(long lMsgId, long lSndrUid, long lRcvrUid, int iDataType, byte[] vData, long lTime) {
        this.lMsgId = lMsgId;
        this.lSndrUid = lSndrUid;
        this.lRcvrUid = lRcvrUid;
        this.iDataType = iDataType;
        this.vData = vData;
        this.lTime = lTime;
    }

    public long getLMsgId() {
        return this.lMsgId;
    }

    public void setLMsgId(long lMsgId) {
        this.lMsgId = lMsgId;
    }

    public long getLSndrUid() {
        return this.lSndrUid;
    }

    public void setLSndrUid(long lSndrUid) {
        this.lSndrUid = lSndrUid;
    }

    public long getLRcvrUid() {
        return this.lRcvrUid;
    }

    public void setLRcvrUid(long lRcvrUid) {
        this.lRcvrUid = lRcvrUid;
    }

    public int getIDataType() {
        return this.iDataType;
    }

    public void setIDataType(int iDataType) {
        this.iDataType = iDataType;
    }

    public byte[] getVData() {
        return this.vData;
    }

    public void setVData(byte[] vData) {
        this.vData = vData;
    }

    public long getLTime() {
        return this.lTime;
    }

    public void setLTime(long lTime) {
        this.lTime = lTime;
    }

    @Override // java.lang.Comparable
    public int compareTo(IMMsgItem iMMsgItem) {
        // Only lMsgId decides the result. Example: two items with id 7 give 0 whatever their
        // senders, payloads or times are.
        int compareTo = JceUtil.compareTo(this.lMsgId, iMMsgItem.lMsgId);
        if (compareTo != 0) {
            return compareTo;
        }
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Only lMsgId is compared, which matches compareTo and hashCode, so equality and ordering
        // agree.
        return JceUtil.equals(this.lMsgId, ((IMMsgItem) obj).lMsgId);
    }

    @Override
    public int hashCode() {
        // The hash of the id is wrapped in a one-element array, so equal ids always give equal
        // hashes, as equals requires.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lMsgId)});
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // The copy is shallow, so the clone and the original share one vData array.
            return (IMMsgItem) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // The tags follow field order, and readFrom must use the same number for each field or
        // values land in the wrong fields.
        jceOutputStream.write(this.lMsgId, 0);
        jceOutputStream.write(this.lSndrUid, 1);
        jceOutputStream.write(this.lRcvrUid, 2);
        jceOutputStream.write(this.iDataType, 3);
        byte[] data = this.vData;
        // A null payload leaves out tag 4. The five numeric fields have no null case and are
        // written every time.
        if (data != null) {
            jceOutputStream.write(data, 4);
        }
        jceOutputStream.write(this.lTime, 5);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        setLMsgId(jceInputStream.read(this.lMsgId, 0, false));
        setLSndrUid(jceInputStream.read(this.lSndrUid, 1, false));
        setLRcvrUid(jceInputStream.read(this.lRcvrUid, 2, false));
        setIDataType(jceInputStream.read(this.iDataType, 3, false));
        // The zero byte makes this a one-element byte array. The array is built once and then
        // passed in as the template for tag 4 on every read.
        if (cache_vData == null) {
            byte[] data = new byte[1];
            cache_vData = data;
            data[0] = 0;
        }
        // The array the stream returns replaces vData through the setter, and tag 4 is marked
        // optional like every other tag here.
        setVData(jceInputStream.read(cache_vData, 4, false));
        setLTime(jceInputStream.read(this.lTime, 5, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.lMsgId, "lMsgId");
        jceDisplayer.display(this.lSndrUid, "lSndrUid");
        jceDisplayer.display(this.lRcvrUid, "lRcvrUid");
        jceDisplayer.display(this.iDataType, "iDataType");
        jceDisplayer.display(this.vData, "vData");
        jceDisplayer.display(this.lTime, "lTime");
    }

    public String className() {
        return "Show.IMMsgItem";
    }

    public String fullClassName() {
        return "com.dallevex.oversea.nimo.server.model.wup.Show.IMMsgItem";
    }
}
