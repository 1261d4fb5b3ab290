/*
 * Holds three numbers: a free bullet message count under JCE tag 0, an int reason under tag 1 and
 * a long retTime under tag 2. All three are primitives, so writeTo always emits them. readFrom
 * leaves a field unchanged when its tag is missing.
 */
package com.duowan.Nimo;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class SendMessageRsp extends JceStruct {
    public int iFreeBulletMsgCnt = 0;
    public int reason = 0;
    public long retTime = 0;

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iFreeBulletMsgCnt, 0);
        _os.write(reason, 1);
        _os.write(retTime, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        iFreeBulletMsgCnt = _is.read(iFreeBulletMsgCnt, 0, false);
        reason = _is.read(reason, 1, false);
        retTime = _is.read(retTime, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iFreeBulletMsgCnt, "iFreeBulletMsgCnt");
        _ds.display(reason, "reason");
        _ds.display(retTime, "retTime");
    }
}
