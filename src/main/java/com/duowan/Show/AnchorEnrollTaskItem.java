package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class AnchorEnrollTaskItem extends JceStruct {
    public int iTotalNum = 0;
    public int iAwardDollar = 0;

    public AnchorEnrollTaskItem() {
    }

    public int getITotalNum() {
        return iTotalNum;
    }

    public void setITotalNum(int iTotalNum) {
        this.iTotalNum = iTotalNum;
    }

    public int getIAwardDollar() {
        return iAwardDollar;
    }

    public void setIAwardDollar(int iAwardDollar) {
        this.iAwardDollar = iAwardDollar;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AnchorEnrollTaskItem other = (AnchorEnrollTaskItem) o;
        return JceUtil.equals(iTotalNum, other.iTotalNum)
                && JceUtil.equals(iAwardDollar, other.iAwardDollar);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iTotalNum), JceUtil.hashCode(iAwardDollar)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iTotalNum, 0);
        _os.write(iAwardDollar, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        iTotalNum = _is.read(iTotalNum, 0, false);
        iAwardDollar = _is.read(iAwardDollar, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iTotalNum, "iTotalNum");
        _ds.display(iAwardDollar, "iAwardDollar");
    }

    public String className() {
        return "Show.AnchorEnrollTaskItem";
    }

    public String fullClassName() {
        return "com.duowan.Show.AnchorEnrollTaskItem";
    }
}
