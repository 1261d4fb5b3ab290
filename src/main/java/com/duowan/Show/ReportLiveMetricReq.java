/*
 * Carries ten report values and maps them to fixed JCE tags 0 to 9 in declaration order. writeTo
 * emits them in that order, readFrom reads the same tags back through the setters, and display
 * prints them in the same order. Every tag is optional on read, so a tag missing from the input
 * keeps the value the object already holds.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 发流质量数据上报相关
 */
public final class ReportLiveMetricReq extends JceStruct implements Cloneable {
    /**
     * Fields are public and their setters only assign, so writing a field directly and calling its
     * setter have the same effect.
     */
    public int iCdn = 0;
    public long lRoomId = 0L;
    public long lUid = 0L;
    public int fps = 0;
    public int ofps = 0;
    public int bps = 0;
    public int obps = 0;
    public int delay = 0;
    public float lfps = 0.0F;
    public String clientIp = "";

    /**
     * Passes each field's initializer back through its setter, so a new object holds zeros, 0.0
     * for lfps and an empty clientIp.
     */
    public ReportLiveMetricReq() {
        setICdn(iCdn);
        setLRoomId(lRoomId);
        setLUid(lUid);
        setFps(fps);
        setOfps(ofps);
        setBps(bps);
        setObps(obps);
        setDelay(delay);
        setLfps(lfps);
        setClientIp(clientIp);
    }

    public ReportLiveMetricReq(int iCdn, long lRoomId, long lUid, int fps, int ofps, int bps, int obps, int delay, float lfps, String clientIp) {
        setICdn(iCdn);
        setLRoomId(lRoomId);
        setLUid(lUid);
        setFps(fps);
        setOfps(ofps);
        setBps(bps);
        setObps(obps);
        setDelay(delay);
        setLfps(lfps);
        setClientIp(clientIp);
    }

    public int getICdn() {
        return iCdn;
    }

    public void setICdn(int iCdn) {
        this.iCdn = iCdn;
    }

    public long getLRoomId() {
        return lRoomId;
    }

    public void setLRoomId(long lRoomId) {
        this.lRoomId = lRoomId;
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getOfps() {
        return ofps;
    }

    public void setOfps(int ofps) {
        this.ofps = ofps;
    }

    public int getBps() {
        return bps;
    }

    public void setBps(int bps) {
        this.bps = bps;
    }

    public int getObps() {
        return obps;
    }

    public void setObps(int obps) {
        this.obps = obps;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public float getLfps() {
        return lfps;
    }

    public void setLfps(float lfps) {
        this.lfps = lfps;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    /**
     * Two reports are equal only when they are of exactly this class and all ten fields match,
     * including the float lfps and the clientIp string.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ReportLiveMetricReq other = (ReportLiveMetricReq) o;
        return JceUtil.equals(iCdn, other.iCdn) && JceUtil.equals(lRoomId, other.lRoomId) && JceUtil.equals(lUid, other.lUid) && JceUtil.equals(fps, other.fps) && JceUtil.equals(ofps, other.ofps) && JceUtil.equals(bps, other.bps) && JceUtil.equals(obps, other.obps) && JceUtil.equals(delay, other.delay) && JceUtil.equals(lfps, other.lfps) && JceUtil.equals(clientIp, other.clientIp);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Object.clone makes a field-by-field copy, and every field here is a primitive or an
     * immutable String, so the copy shares no mutable state with the original.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {}
        return o;
    }

    /**
     * The tag numbers are the wire contract: changing one here without the matching change in
     * readFrom breaks decoding between writer and reader.
     */
    public void writeTo(JceOutputStream os) {
        os.write(iCdn, 0);
        os.write(lRoomId, 1);
        os.write(lUid, 2);
        os.write(fps, 3);
        os.write(ofps, 4);
        os.write(bps, 5);
        os.write(obps, 6);
        os.write(delay, 7);
        os.write(lfps, 8);
        // A null clientIp is left out of the output, so tag 9 is absent rather than written as an
        // empty string.
        if (null != clientIp) os.write(clientIp, 9);
    }

    /**
     * Each read passes the current field value as the fallback, so on a freshly constructed object
     * a missing tag leaves that field at zero.
     */
    public void readFrom(JceInputStream is) {
        setICdn(is.read(iCdn, 0, false));
        setLRoomId(is.read(lRoomId, 1, false));
        setLUid(is.read(lUid, 2, false));
        setFps(is.read(fps, 3, false));
        setOfps(is.read(ofps, 4, false));
        setBps(is.read(bps, 5, false));
        setObps(is.read(obps, 6, false));
        setDelay(is.read(delay, 7, false));
        setLfps(is.read(lfps, 8, false));
        setClientIp(is.readString(9, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(iCdn, "iCdn");
        _ds.display(lRoomId, "lRoomId");
        _ds.display(lUid, "lUid");
        _ds.display(fps, "fps");
        _ds.display(ofps, "ofps");
        _ds.display(bps, "bps");
        _ds.display(obps, "obps");
        _ds.display(delay, "delay");
        _ds.display(lfps, "lfps");
        _ds.display(clientIp, "clientIp");
    }

    /**
     * Both names are string literals, so renaming or moving the class does not change what these
     * methods return.
     */
    public String className() {
        return "Show.ReportLiveMetricReq";
    }

    public String fullClassName() {
        return "huya.com.libcommon.http.udb.bean.taf.ReportLiveMetricReq";
    }
}
