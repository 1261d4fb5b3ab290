package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class MomentSumRsp extends JceStruct {
    public int iRet = 0;
    public int iCommentCount = 0;
    public int iFavorCount = 0;
    public int iIsBlackThisMen = 0;

    public MomentSumRsp() {
    }

    public int getIRet() {
        return iRet;
    }

    public void setIRet(int iRet) {
        this.iRet = iRet;
    }

    public int getICommentCount() {
        return iCommentCount;
    }

    public void setICommentCount(int iCommentCount) {
        this.iCommentCount = iCommentCount;
    }

    public int getIFavorCount() {
        return iFavorCount;
    }

    public void setIFavorCount(int iFavorCount) {
        this.iFavorCount = iFavorCount;
    }

    public int getIIsBlackThisMen() {
        return iIsBlackThisMen;
    }

    public void setIIsBlackThisMen(int iIsBlackThisMen) {
        this.iIsBlackThisMen = iIsBlackThisMen;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MomentSumRsp other = (MomentSumRsp) o;
        return JceUtil.equals(iRet, other.iRet)
                && JceUtil.equals(iCommentCount, other.iCommentCount)
                && JceUtil.equals(iFavorCount, other.iFavorCount)
                && JceUtil.equals(iIsBlackThisMen, other.iIsBlackThisMen);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iRet), JceUtil.hashCode(iCommentCount), JceUtil.hashCode(iFavorCount), JceUtil.hashCode(iIsBlackThisMen)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iRet, 0);
        _os.write(iCommentCount, 1);
        _os.write(iFavorCount, 2);
        _os.write(iIsBlackThisMen, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        iRet = _is.read(iRet, 0, false);
        iCommentCount = _is.read(iCommentCount, 1, false);
        iFavorCount = _is.read(iFavorCount, 2, false);
        iIsBlackThisMen = _is.read(iIsBlackThisMen, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iRet, "iRet");
        _ds.display(iCommentCount, "iCommentCount");
        _ds.display(iFavorCount, "iFavorCount");
        _ds.display(iIsBlackThisMen, "iIsBlackThisMen");
    }

    public String className() {
        return "Show.MomentSumRsp";
    }

    public String fullClassName() {
        return "com.duowan.Show.MomentSumRsp";
    }
}
