/*
 * Holds a numeric name code and a list of CodeLineInfo entries, serialised as JCE tags 0 and 1;
 * GetPullInfoRsp decodes a list of these.
 */
package com.duowan.Nimo;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;

public final class CodeLine extends JceStruct {
    public int iNameCode = 0;
    public ArrayList<CodeLineInfo> vCdns = null;

    public int getINameCode() {
        return iNameCode;
    }

    public ArrayList<CodeLineInfo> getVCdns() {
        return vCdns;
    }

    /**
     * Prototype list shared by every instance and built once on the first readFrom; its single
     * empty CodeLineInfo only tells the stream which element type to decode under tag 1.
     */
    static ArrayList<CodeLineInfo> cache_vCdns;

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iNameCode, 0);
        // A null list is left off the wire rather than written as empty.
        if (vCdns != null) _os.write(vCdns, 1);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        iNameCode = _is.read(iNameCode, 0, false);
        if (cache_vCdns == null) {
            cache_vCdns = new ArrayList<CodeLineInfo>();
            cache_vCdns.add(new CodeLineInfo());
        }
        vCdns = (ArrayList<CodeLineInfo>) _is.read(cache_vCdns, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iNameCode, "iNameCode");
        _ds.display(vCdns, "vCdns");
    }
}
