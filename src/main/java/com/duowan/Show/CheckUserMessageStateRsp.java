/*
 * Holds one boolean flag as JCE tag 0. It is always written, and a new instance read from input
 * lacking that tag keeps false. display prints it under the name bIsForbid.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class CheckUserMessageStateRsp extends JceStruct {
    public boolean bIsForbid = false;

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(bIsForbid, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        bIsForbid = _is.read(bIsForbid, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(bIsForbid, "bIsForbid");
    }
}
