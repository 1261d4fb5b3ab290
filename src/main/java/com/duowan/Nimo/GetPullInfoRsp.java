/*
 * Holds a stream-info string and a list of CodeLine entries, each with its own list of
 * CodeLineInfo, so reading tag 1 decodes two levels of nested lists.
 */
package com.duowan.Nimo;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetPullInfoRsp extends JceStruct {
    public String sStreamInfo = "";
    public ArrayList<CodeLine> vCodeLines = null;

    /**
     * Shared sample list, filled with one empty CodeLine on the first readFrom, which tells the
     * stream the element type for tag 1.
     */
    static ArrayList<CodeLine> cache_vCodeLines;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (sStreamInfo != null) _os.write(sStreamInfo, 0);
        if (vCodeLines != null) _os.write(vCodeLines, 1);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        sStreamInfo = _is.readString(0, false);
        if (cache_vCodeLines == null) {
            cache_vCodeLines = new ArrayList<CodeLine>();
            cache_vCodeLines.add(new CodeLine());
        }
        vCodeLines = (ArrayList<CodeLine>) _is.read(cache_vCodeLines, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sStreamInfo, "sStreamInfo");
        _ds.display(vCodeLines, "vCodeLines");
    }
}
