/*
 * Response struct with a type at tag 0, a sort value at tag 1 and a list of Lang values at tag 2.
 * display prints all three.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;

public final class WholeConfigRsp extends JceStruct {
    public int iType = 0;
    public int iSort = 0;
    public ArrayList<Lang> vValueLang = null;

    public int getIType() {
        return iType;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    static ArrayList<Lang> cache_vValueLang;

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iType, 0);
        _os.write(iSort, 1);
        if (vValueLang != null) _os.write(vValueLang, 2);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        iType = _is.read(iType, 0, false);
        iSort = _is.read(iSort, 1, false);
        // The stream needs a sample list holding one Lang to know the element type at tag 2. The
        // sample is built once and kept in the static field for all instances.
        if (cache_vValueLang == null) {
            cache_vValueLang = new ArrayList<Lang>();
            cache_vValueLang.add(new Lang());
        }
        vValueLang = (ArrayList<Lang>) _is.read(cache_vValueLang, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iType, "iType");
        _ds.display(iSort, "iSort");
        _ds.display(vValueLang, "vValueLang");
    }
}
