/*
 * Wraps one UserInfo struct from the udb bean package as JCE tag 0, with a static sample instance
 * that readFrom creates once and reuses so the stream knows which type to decode.
 */
package com.duowan.Nimo;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public class GetUserInfoRsp extends JceStruct {
    public huya.com.libcommon.http.udb.bean.taf.UserInfo tUserInfo = null;

    static huya.com.libcommon.http.udb.bean.taf.UserInfo cache_tUserInfo;

    @Override
    public void writeTo(JceOutputStream _os) {
        // When tUserInfo is null nothing is written, which leaves an empty struct on the wire.
        if (tUserInfo != null) _os.write(tUserInfo, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tUserInfo == null) cache_tUserInfo = new huya.com.libcommon.http.udb.bean.taf.UserInfo();
        tUserInfo = (huya.com.libcommon.http.udb.bean.taf.UserInfo) _is.read(cache_tUserInfo, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tUserInfo, "tUserInfo");
    }
}
