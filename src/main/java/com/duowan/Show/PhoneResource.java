package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class PhoneResource extends JceStruct {
    public String sIcon = "";

    public PhoneResource() {
    }

    public String getSIcon() {
        return sIcon;
    }

    public void setSIcon(String sIcon) {
        this.sIcon = sIcon;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PhoneResource other = (PhoneResource) o;
        return JceUtil.equals(sIcon, other.sIcon);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sIcon)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (sIcon != null) {
            _os.write(sIcon, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        sIcon = _is.readString(0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sIcon, "sIcon");
    }

    public String className() {
        return "Show.PhoneResource";
    }

    public String fullClassName() {
        return "com.duowan.Show.PhoneResource";
    }
}
