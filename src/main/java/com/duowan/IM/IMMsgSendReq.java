/*
 * Holds a request made of a sender identity struct, a receiver number, a data type code, a byte
 * payload, a client-side message id and a string-to-string property map. These go at tags 0 to 5
 * of the JceStruct tagged form, in field order. writeTo leaves out the identity, the payload and
 * the map when they are null, and writes the three numbers every time. readFrom reads the same
 * tags back in the same order through the setters. Three static templates, a UserId, a one-byte
 * array and a one-entry map, are each created on the first read and then shared by every instance.
 */
package com.duowan.IM;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class IMMsgSendReq extends JceStruct implements Cloneable {

    /**
     * Used as the template for tag 0. It is created by the first readFrom call and reused
     * afterwards.
     */
    static UserId cache_tUserId = null;
    /**
     * Used as the template for tag 3. It is created once with a single zero byte.
     */
    static byte[] cache_vData = null;
    /**
     * Used as the template for tag 5. It is created once with a single String-to-String entry.
     */
    static Map<String, String> cache_mMsgProperty = null;

    /**
     * The identity, payload and map all start null, so a default request writes only tags 1, 2 and
     * 4.
     */
    public IMMsgSendReq() {
        this.tUserId = null;
        this.lRcvrUid = 0;
        this.iDataType = 0;
        this.vData = null;
        this.lClientMsgId = 0;
        this.mMsgProperty = null;
    }

    public UserId tUserId;
    public long lRcvrUid;
    public int iDataType;
    public byte[] vData;
    public long lClientMsgId;
    public Map<String, String> mMsgProperty;

    /**
     * The identity, the array and the map are stored by reference and stay shared with the caller.
     */
    public IMMsgSendReq(UserId userId, long lRcvrUid, int iDataType, byte[] vData, long lClientMsgId, Map<String, String> map) {
        this.tUserId = userId;
        this.lRcvrUid = lRcvrUid;
        this.iDataType = iDataType;
        this.vData = vData;
        this.lClientMsgId = lClientMsgId;
        this.mMsgProperty = map;
    }

    public UserId getTUserId() {
        return this.tUserId;
    }

    public void setTUserId(UserId userId) {
        this.tUserId = userId;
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

    public long getLClientMsgId() {
        return this.lClientMsgId;
    }

    public void setLClientMsgId(long lClientMsgId) {
        this.lClientMsgId = lClientMsgId;
    }

    public Map<String, String> getMMsgProperty() {
        return this.mMsgProperty;
    }

    public void setMMsgProperty(Map<String, String> map) {
        this.mMsgProperty = map;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        IMMsgSendReq iMMsgSendReq = (IMMsgSendReq) obj;
        return JceUtil.equals(this.tUserId, iMMsgSendReq.tUserId) && JceUtil.equals(this.lRcvrUid, iMMsgSendReq.lRcvrUid) && JceUtil.equals(this.iDataType, iMMsgSendReq.iDataType) && JceUtil.equals(this.vData, iMMsgSendReq.vData) && JceUtil.equals(this.lClientMsgId, iMMsgSendReq.lClientMsgId) && JceUtil.equals(this.mMsgProperty, iMMsgSendReq.mMsgProperty);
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
            // The copy is shallow: the clone shares the UserId, the payload array and the property
            // map with the original.
            return (IMMsgSendReq) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Example: a request with its identity set and a null payload and map encodes tags 0, 1, 2
        // and 4.
        UserId userId = this.tUserId;
        if (userId != null) {
            jceOutputStream.write((JceStruct) userId, 0);
        }
        jceOutputStream.write(this.lRcvrUid, 1);
        jceOutputStream.write(this.iDataType, 2);
        byte[] data = this.vData;
        if (data != null) {
            jceOutputStream.write(data, 3);
        }
        jceOutputStream.write(this.lClientMsgId, 4);
        Map<String, String> map = this.mMsgProperty;
        if (map != null) {
            // The raw Map cast picks the map overload of write for tag 5.
            jceOutputStream.write((Map) map, 5);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tUserId == null) {
            cache_tUserId = new UserId();
        }
        // The false argument makes tag 0 optional, and the returned struct replaces tUserId
        // through the setter.
        setTUserId((UserId) jceInputStream.read((JceStruct) cache_tUserId, 0, false));
        setLRcvrUid(jceInputStream.read(this.lRcvrUid, 1, false));
        setIDataType(jceInputStream.read(this.iDataType, 2, false));
        if (cache_vData == null) {
            byte[] data = new byte[1];
            cache_vData = data;
            data[0] = 0;
        }
        setVData(jceInputStream.read(cache_vData, 3, false));
        setLClientMsgId(jceInputStream.read(this.lClientMsgId, 4, false));
        // The single entry, an empty key with an empty value, gives the template map its String
        // key and value types. The map is built once and then reused.
        if (cache_mMsgProperty == null) {
            cache_mMsgProperty = new HashMap<>();
            cache_mMsgProperty.put("", "");
        }
        // The raw cast is unchecked. The map the stream returns replaces mMsgProperty through the
        // setter.
        setMMsgProperty((Map) jceInputStream.read(cache_mMsgProperty, 5, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display((JceStruct) this.tUserId, "tUserId");
        jceDisplayer.display(this.lRcvrUid, "lRcvrUid");
        jceDisplayer.display(this.iDataType, "iDataType");
        jceDisplayer.display(this.vData, "vData");
        jceDisplayer.display(this.lClientMsgId, "lClientMsgId");
        // The map is displayed through the Map overload, under the same name as the field.
        jceDisplayer.display((Map) this.mMsgProperty, "mMsgProperty");
    }

    public String className() {
        return "Show.IMMsgSendReq";
    }

    public String fullClassName() {
        return "com.dallevex.oversea.nimo.server.model.wup.Show.IMMsgSendReq";
    }
}
