package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class UserActivityPrivilege extends JceStruct {
    public int iTypeId = 0;
    public String sPicUrl = "";

    public UserActivityPrivilege() {
    }

    public int getITypeId() {
        return iTypeId;
    }

    public void setITypeId(int iTypeId) {
        this.iTypeId = iTypeId;
    }

    public String getSPicUrl() {
        return sPicUrl;
    }

    public void setSPicUrl(String sPicUrl) {
        this.sPicUrl = sPicUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UserActivityPrivilege other = (UserActivityPrivilege) o;
        return JceUtil.equals(iTypeId, other.iTypeId)
                && JceUtil.equals(sPicUrl, other.sPicUrl);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iTypeId), JceUtil.hashCode(sPicUrl)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iTypeId, 0);
        if (sPicUrl != null) {
            _os.write(sPicUrl, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        iTypeId = _is.read(iTypeId, 0, false);
        sPicUrl = _is.readString(1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iTypeId, "iTypeId");
        _ds.display(sPicUrl, "sPicUrl");
    }

    public String className() {
        return "Show.UserActivityPrivilege";
    }

    public String fullClassName() {
        return "com.duowan.Show.UserActivityPrivilege";
    }
}
