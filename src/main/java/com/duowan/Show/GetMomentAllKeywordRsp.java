/*
 * Carries a list of strings as a JCE struct: writeTo puts the list under tag 0 only when it is
 * non-null, readFrom takes it back from the same tag as an optional field, and display prints it
 * for debugging.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetMomentAllKeywordRsp extends JceStruct {
    public ArrayList<String> vKeyword = null;

    /**
     * Read template built on the first readFrom and shared by every instance; its single
     * empty-string element tells the reader the list holds strings.
     */
    static ArrayList<String> cache_vKeyword;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (vKeyword != null) _os.write(vKeyword, 0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        if (cache_vKeyword == null) {
            cache_vKeyword = new ArrayList<String>();
            cache_vKeyword.add("");
        }
        vKeyword = (ArrayList<String>) _is.read(cache_vKeyword, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vKeyword, "vKeyword");
    }
}
