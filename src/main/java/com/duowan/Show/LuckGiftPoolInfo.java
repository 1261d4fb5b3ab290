package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class LuckGiftPoolInfo extends JceStruct {
    public long lPoolSize = 0;
    public int iPropsId = 0;

    public LuckGiftPoolInfo() {
    }

    public long getLPoolSize() {
        return lPoolSize;
    }

    public void setLPoolSize(long lPoolSize) {
        this.lPoolSize = lPoolSize;
    }

    public int getIPropsId() {
        return iPropsId;
    }

    public void setIPropsId(int iPropsId) {
        this.iPropsId = iPropsId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LuckGiftPoolInfo other = (LuckGiftPoolInfo) o;
        return JceUtil.equals(lPoolSize, other.lPoolSize)
                && JceUtil.equals(iPropsId, other.iPropsId);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lPoolSize), JceUtil.hashCode(iPropsId)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lPoolSize, 0);
        _os.write(iPropsId, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        lPoolSize = _is.read(lPoolSize, 0, false);
        iPropsId = _is.read(iPropsId, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lPoolSize, "lPoolSize");
        _ds.display(iPropsId, "iPropsId");
    }

    public String className() {
        return "Show.LuckGiftPoolInfo";
    }

    public String fullClassName() {
        return "com.duowan.Show.LuckGiftPoolInfo";
    }
}
