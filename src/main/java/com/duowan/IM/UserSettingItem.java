package com.duowan.IM;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class UserSettingItem extends JceStruct {
    public int iValue = 0;

    public UserSettingItem() {
    }

    public int getIValue() {
        return iValue;
    }

    public void setIValue(int iValue) {
        this.iValue = iValue;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UserSettingItem other = (UserSettingItem) o;
        return JceUtil.equals(iValue, other.iValue);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iValue)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iValue, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        iValue = _is.read(iValue, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iValue, "iValue");
    }

    public String className() {
        return "IM.UserSettingItem";
    }

    public String fullClassName() {
        return "com.duowan.IM.UserSettingItem";
    }
}
