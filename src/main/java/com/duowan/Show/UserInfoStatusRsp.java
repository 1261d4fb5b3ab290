/*
 * Response struct holding one int, iStatus, on JCE tag 0, with a getter and setter. Unlike most
 * structs here it is not final.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public class UserInfoStatusRsp extends JceStruct {
    public int iStatus = 0;

    public int getIStatus() {
        return iStatus;
    }

    public void setIStatus(int iStatus) {
        this.iStatus = iStatus;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iStatus, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // When tag 0 is missing, iStatus keeps its current value, which is 0 on a new object.
        iStatus = _is.read(iStatus, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iStatus, "iStatus");
    }
}
