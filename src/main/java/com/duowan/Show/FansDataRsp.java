/*
 * Response of five ints at tags 0 to 4, followed by a nickname string at tag 5. The ints are
 * always written, and the string only when non-null. readFrom reads them in the same tag order,
 * and each missing int keeps its prior value.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class FansDataRsp extends JceStruct {
    public int iStatus = 0;
    public int iGrade = 0;
    public int iNextGrade = 0;
    public int iFriendship = 0;
    public int iNextFriendship = 0;
    public String sNickName = "";

    public int getIStatus() {
        return iStatus;
    }

    public void setIStatus(int iStatus) {
        this.iStatus = iStatus;
    }

    public String getSNickName() {
        return sNickName;
    }

    public void setSNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Fields go out in ascending tag order, matching readFrom. A new field needs a tag that is
        // unused on both sides, such as 6 onward.
        _os.write(iStatus, 0);
        _os.write(iGrade, 1);
        _os.write(iNextGrade, 2);
        _os.write(iFriendship, 3);
        _os.write(iNextFriendship, 4);
        if (sNickName != null) _os.write(sNickName, 5);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        iStatus = _is.read(iStatus, 0, false);
        iGrade = _is.read(iGrade, 1, false);
        iNextGrade = _is.read(iNextGrade, 2, false);
        iFriendship = _is.read(iFriendship, 3, false);
        iNextFriendship = _is.read(iNextFriendship, 4, false);
        // Tag 5 is optional, so a response without a nickname still decodes and keeps the ints
        // already read.
        sNickName = _is.readString(5, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iStatus, "iStatus");
        _ds.display(iGrade, "iGrade");
        _ds.display(iNextGrade, "iNextGrade");
        _ds.display(iFriendship, "iFriendship");
        _ds.display(iNextFriendship, "iNextFriendship");
        _ds.display(sNickName, "sNickName");
    }
}
