/*
 * Message with three strings, an int iActionType and a string-to-string map, encoded at JCE tags 0
 * to 4. writeTo always writes the action type and skips any null string or null map. readFrom
 * reads all five as optional fields and decodes the map against a shared template.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class IMMsgSysType extends JceStruct {
    public String sTitle = "";
    public String sUrl = "";
    public String sBody = "";
    public int iActionType = 0;
    public Map<String,String> mAttribute = null;

    public String getSTitle() {
        return sTitle;
    }

    public void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String getSUrl() {
        return sUrl;
    }

    public void setSUrl(String sUrl) {
        this.sUrl = sUrl;
    }

    public String getSBody() {
        return sBody;
    }

    public void setSBody(String sBody) {
        this.sBody = sBody;
    }

    public int getIActionType() {
        return iActionType;
    }

    public void setIActionType(int iActionType) {
        this.iActionType = iActionType;
    }

    public Map<String,String> getMAttribute() {
        return mAttribute;
    }

    public void setMAttribute(Map<String,String> mAttribute) {
        this.mAttribute = mAttribute;
    }

    /**
     * Template map shared by all instances and built once in readFrom; it is never written out and
     * is not what the getter returns.
     */
    static Map<String,String> cache_mAttribute;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (sTitle != null) _os.write(sTitle, 0);
        if (sUrl != null) _os.write(sUrl, 1);
        if (sBody != null) _os.write(sBody, 2);
        _os.write(iActionType, 3);
        if (mAttribute != null) _os.write(mAttribute, 4);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        sTitle = _is.readString(0, false);
        sUrl = _is.readString(1, false);
        sBody = _is.readString(2, false);
        // Read order follows the tags, with the action type at tag 3 between the strings and the
        // map.
        iActionType = _is.read(iActionType, 3, false);
        // The single empty-string key and value give the reader a sample entry, from which it
        // takes the key and value types (both String here).
        if (cache_mAttribute == null) {
            cache_mAttribute = new HashMap<String, String>();
            cache_mAttribute.put("", "");
        }
        mAttribute = (Map<String,String>) _is.read(cache_mAttribute, 4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sTitle, "sTitle");
        _ds.display(sUrl, "sUrl");
        _ds.display(sBody, "sBody");
        _ds.display(iActionType, "iActionType");
        _ds.display(mAttribute, "mAttribute");
    }
}
