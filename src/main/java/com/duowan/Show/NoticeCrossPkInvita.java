/*
 * Carries a comment string, a timeout and a list of privileges under tags 0, 1 and 2, with the
 * list decoded through a shared template. The comment and the list are skipped on write when null,
 * so a receiver sees those tags as absent rather than empty.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;

public final class NoticeCrossPkInvita extends JceStruct {
    public String sComment = "";
    public int iTimeOut = 0;
    public ArrayList<UserActivityPrivilege> vPrivilegeList = null;

    public String getSComment() {
        return sComment;
    }

    public void setSComment(String sComment) {
        this.sComment = sComment;
    }

    /**
     * Built lazily on the first readFrom and shared by all instances; its contents only guide
     * decoding.
     */
    static ArrayList<UserActivityPrivilege> cache_vPrivilegeList;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (sComment != null) _os.write(sComment, 0);
        _os.write(iTimeOut, 1);
        if (vPrivilegeList != null) _os.write(vPrivilegeList, 2);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        sComment = _is.readString(0, false);
        // Reads the timeout with its current value as fallback, so a new object yields 0 when tag
        // 1 is missing.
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
}
