/*
 * Response struct with a single nickname string on tag 0, which defaults to the empty string.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class GetNickNameRsp extends JceStruct {
    public String sNickName = "";

    public String getSNickName() {
        return sNickName;
    }

    public void setSNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (sNickName != null) _os.write(sNickName, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // readString takes no fallback value, so an absent tag yields the stream's own result
        // instead of the field's "" default; setting sNickName to null makes writeTo omit the tag.
        sNickName = _is.readString(0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sNickName, "sNickName");
    }
}
