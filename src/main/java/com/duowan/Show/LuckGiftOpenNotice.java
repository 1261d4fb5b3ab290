package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class LuckGiftOpenNotice extends JceStruct {
    public long lTotalPoolSize = 0;

    public LuckGiftOpenNotice() {
    }

    public long getLTotalPoolSize() {
        return lTotalPoolSize;
    }

    public void setLTotalPoolSize(long lTotalPoolSize) {
        this.lTotalPoolSize = lTotalPoolSize;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LuckGiftOpenNotice other = (LuckGiftOpenNotice) o;
        return JceUtil.equals(lTotalPoolSize, other.lTotalPoolSize);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lTotalPoolSize)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lTotalPoolSize, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        lTotalPoolSize = _is.read(lTotalPoolSize, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lTotalPoolSize, "lTotalPoolSize");
    }

    public String className() {
        return "Show.LuckGiftOpenNotice";
    }

    public String fullClassName() {
        return "com.duowan.Show.LuckGiftOpenNotice";
    }
}
