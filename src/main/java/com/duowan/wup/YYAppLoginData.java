package com.duowan.wup;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class YYAppLoginData extends JceStruct {
    public long yyuid = 0;
    public String passport = "";

    public YYAppLoginData() {
    }

    public long getYyuid() {
        return yyuid;
    }

    public void setYyuid(long yyuid) {
        this.yyuid = yyuid;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        YYAppLoginData other = (YYAppLoginData) o;
        return JceUtil.equals(yyuid, other.yyuid)
                && JceUtil.equals(passport, other.passport);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(yyuid), JceUtil.hashCode(passport)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(yyuid, 0);
        if (passport != null) {
            _os.write(passport, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        yyuid = _is.read(yyuid, 0, false);
        passport = _is.readString(1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(yyuid, "yyuid");
        _ds.display(passport, "passport");
    }

    public String className() {
        return "wup.YYAppLoginData";
    }

    public String fullClassName() {
        return "com.duowan.wup.YYAppLoginData";
    }
}
