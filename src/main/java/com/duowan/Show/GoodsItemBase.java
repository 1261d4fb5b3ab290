/*
 * Describes an item by a long id, an int type, an int count and three strings, serialized at JCE
 * tags 0 to 5 in declaration order. writeTo always emits the three numbers and emits each string
 * only when it is non-null. readFrom reads the same tags back as optional fields, and display
 * prints all six.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class GoodsItemBase extends JceStruct {
    public long lId = 0;
    public int iType = 0;
    public int iCount = 0;
    /**
     * This field has no accessor, but it is still written at tag 3, read back and displayed like
     * the other strings.
     */
    public String sDesc = "";
    public String sUrl = "";
    public String sName = "";

    public long getLId() {
        return lId;
    }

    public void setLId(long lId) {
        this.lId = lId;
    }

    public int getIType() {
        return iType;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public int getICount() {
        return iCount;
    }

    public void setICount(int iCount) {
        this.iCount = iCount;
    }

    public String getSUrl() {
        return sUrl;
    }

    public void setSUrl(String sUrl) {
        this.sUrl = sUrl;
    }

    public String getSName() {
        return sName;
    }

    public void setSName(String sName) {
        this.sName = sName;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lId, 0);
        _os.write(iType, 1);
        _os.write(iCount, 2);
        if (sDesc != null) _os.write(sDesc, 3);
        if (sUrl != null) _os.write(sUrl, 4);
        if (sName != null) _os.write(sName, 5);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each numeric read passes the field's current value, which the reader returns when the
        // tag is absent because the field is optional.
        lId = _is.read(lId, 0, false);
        iType = _is.read(iType, 1, false);
        iCount = _is.read(iCount, 2, false);
        sDesc = _is.readString(3, false);
        sUrl = _is.readString(4, false);
        sName = _is.readString(5, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lId, "lId");
        _ds.display(iType, "iType");
        _ds.display(iCount, "iCount");
        _ds.display(sDesc, "sDesc");
        _ds.display(sUrl, "sUrl");
        _ds.display(sName, "sName");
    }
}
