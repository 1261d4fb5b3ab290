package com.duowan.Nimo;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public final class GetPullInfoRsp extends JceStruct {
    public String sStreamInfo = "";
    public ArrayList<CodeLine> vCodeLines = null;

    public GetPullInfoRsp() {
    }

    public String getSStreamInfo() {
        return sStreamInfo;
    }

    public void setSStreamInfo(String sStreamInfo) {
        this.sStreamInfo = sStreamInfo;
    }

    public ArrayList<CodeLine> getVCodeLines() {
        return vCodeLines;
    }

    public void setVCodeLines(ArrayList<CodeLine> vCodeLines) {
        this.vCodeLines = vCodeLines;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetPullInfoRsp other = (GetPullInfoRsp) o;
        return JceUtil.equals(sStreamInfo, other.sStreamInfo)
                && JceUtil.equals(vCodeLines, other.vCodeLines);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sStreamInfo), JceUtil.hashCode(vCodeLines)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (sStreamInfo != null) {
            _os.write(sStreamInfo, 0);
        }
        if (vCodeLines != null) {
            _os.write(vCodeLines, 1);
        }
    }

    static ArrayList<CodeLine> cache_vCodeLines;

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

    public String className() {
        return "Nimo.GetPullInfoRsp";
    }

    public String fullClassName() {
        return "com.duowan.Nimo.GetPullInfoRsp";
    }
}
