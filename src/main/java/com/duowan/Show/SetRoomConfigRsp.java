/*
 * Response struct holding a single integer result under JCE tag 0, exposed through a getter and
 * setter. The class is not final, so it can be subclassed.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public class SetRoomConfigRsp extends JceStruct {
    public int iRet = 0;

    public int getIRet() {
        return iRet;
    }

    public void setIRet(int iRet) {
        this.iRet = iRet;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iRet, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // When tag 0 is missing, iRet keeps its current value, 0 on a new object.
        iRet = _is.read(iRet, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iRet, "iRet");
    }
}
