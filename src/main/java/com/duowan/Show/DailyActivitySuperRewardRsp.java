package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class DailyActivitySuperRewardRsp extends JceStruct {
    public int iSuperRewardGold = 0;

    public DailyActivitySuperRewardRsp() {
    }

    public int getISuperRewardGold() {
        return iSuperRewardGold;
    }

    public void setISuperRewardGold(int iSuperRewardGold) {
        this.iSuperRewardGold = iSuperRewardGold;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DailyActivitySuperRewardRsp other = (DailyActivitySuperRewardRsp) o;
        return JceUtil.equals(iSuperRewardGold, other.iSuperRewardGold);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iSuperRewardGold)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iSuperRewardGold, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        iSuperRewardGold = _is.read(iSuperRewardGold, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iSuperRewardGold, "iSuperRewardGold");
    }

    public String className() {
        return "Show.DailyActivitySuperRewardRsp";
    }

    public String fullClassName() {
        return "com.duowan.Show.DailyActivitySuperRewardRsp";
    }
}
