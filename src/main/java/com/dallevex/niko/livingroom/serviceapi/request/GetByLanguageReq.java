/*
 * Request struct carrying one numeric language id, written to and read from a Jce stream at tag 0.
 * Equality and hashing depend on that id alone. When reading, the current value is passed as the
 * default and the field is marked as not required.
 */
package com.dallevex.niko.livingroom.serviceapi.request;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetByLanguageReq extends JceStruct implements Cloneable {

    public long iLangId = 0;

    public GetByLanguageReq() {
        // Runs the field's default of 0 through the setter, so a new request holds id 0.
        setILangId(this.iLangId);
    }

    public GetByLanguageReq(long iLangId) {
        setILangId(iLangId);
    }

    public long getILangId() {
        return iLangId;
    }

    public void setILangId(long iLangId) {
        this.iLangId = iLangId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetByLanguageReq that = (GetByLanguageReq) o;

        // Compares only iLangId, after a class check so that subclasses never compare equal.
        return JceUtil.equals(this.iLangId, that.iLangId);
    }

    @Override
    public int hashCode() {
        // Wraps the single field hash in an array so the result follows Arrays.hashCode; for a
        // field hash h it gives 31 + h.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iLangId)});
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
    public void writeTo(JceOutputStream jos) {
        // Tag 0 must match the tag used in readFrom for the value to survive a round trip.
        jos.write(this.iLangId, 0);
    }

    @Override
    public void readFrom(JceInputStream jis) {
        // The existing value is passed as the default, and false marks the field as optional.
        setILangId(jis.read(this.iLangId, 0, false));
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jd = new JceDisplayer(sb, level);
        jd.display(this.iLangId, "iLangId");
    }
}
