package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public final class NoticeCrossPkInvita extends JceStruct {
    public String sComment = "";
    public int iTimeOut = 0;
    public ArrayList<UserActivityPrivilege> vPrivilegeList = null;

    public NoticeCrossPkInvita() {
    }

    public String getSComment() {
        return sComment;
    }

    public void setSComment(String sComment) {
        this.sComment = sComment;
    }

    public int getITimeOut() {
        return iTimeOut;
    }

    public void setITimeOut(int iTimeOut) {
        this.iTimeOut = iTimeOut;
    }

    public ArrayList<UserActivityPrivilege> getVPrivilegeList() {
        return vPrivilegeList;
    }

    public void setVPrivilegeList(ArrayList<UserActivityPrivilege> vPrivilegeList) {
        this.vPrivilegeList = vPrivilegeList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NoticeCrossPkInvita other = (NoticeCrossPkInvita) o;
        return JceUtil.equals(sComment, other.sComment)
                && JceUtil.equals(iTimeOut, other.iTimeOut)
                && JceUtil.equals(vPrivilegeList, other.vPrivilegeList);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sComment), JceUtil.hashCode(iTimeOut), JceUtil.hashCode(vPrivilegeList)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (sComment != null) {
            _os.write(sComment, 0);
        }
        _os.write(iTimeOut, 1);
        if (vPrivilegeList != null) {
            _os.write(vPrivilegeList, 2);
        }
    }

    static ArrayList<UserActivityPrivilege> cache_vPrivilegeList;

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        sComment = _is.readString(0, false);
        iTimeOut = _is.read(iTimeOut, 1, false);
        if (cache_vPrivilegeList == null) {
            cache_vPrivilegeList = new ArrayList<UserActivityPrivilege>();
            cache_vPrivilegeList.add(new UserActivityPrivilege());
        }
        vPrivilegeList = (ArrayList<UserActivityPrivilege>) _is.read(cache_vPrivilegeList, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sComment, "sComment");
        _ds.display(iTimeOut, "iTimeOut");
        _ds.display(vPrivilegeList, "vPrivilegeList");
    }

    public String className() {
        return "Show.NoticeCrossPkInvita";
    }

    public String fullClassName() {
        return "com.duowan.Show.NoticeCrossPkInvita";
    }
}
