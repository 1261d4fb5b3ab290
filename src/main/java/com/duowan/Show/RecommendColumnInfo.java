/*
 * Struct holding jump type, tab type and title strings plus a string-to-string title map,
 * serialized under JCE tags 0 to 3. writeTo skips each null field, and readFrom decodes all four
 * without requiring any. display prints them in tag order.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class RecommendColumnInfo extends JceStruct {
    public String sJumpType = "";
    public String sTabType = "";
    public String sTitle = "";
    public Map<String,String> mTitle = null;

    public String getSJumpType() {
        return sJumpType;
    }

    public void setSTabType(String sTabType) {
        this.sTabType = sTabType;
    }

    public String getSTitle() {
        return sTitle;
    }

    public void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    /**
     * Prototype map for decoding tag 3, built on the first readFrom and shared across instances.
     */
    static Map<String,String> cache_mTitle;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (sJumpType != null) _os.write(sJumpType, 0);
        if (sTabType != null) _os.write(sTabType, 1);
        if (sTitle != null) _os.write(sTitle, 2);
        if (mTitle != null) _os.write(mTitle, 3);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        sJumpType = _is.readString(0, false);
        sTabType = _is.readString(1, false);
        sTitle = _is.readString(2, false);
        if (cache_mTitle == null) {
            cache_mTitle = new HashMap<String, String>();
            // The single empty key and value give the map decoder String types for both keys and
            // values; this entry belongs to the prototype, not to any instance's data.
            cache_mTitle.put("", "");
        }
        mTitle = (Map<String,String>) _is.read(cache_mTitle, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sJumpType, "sJumpType");
        _ds.display(sTabType, "sTabType");
        _ds.display(sTitle, "sTitle");
        _ds.display(mTitle, "mTitle");
    }
}
