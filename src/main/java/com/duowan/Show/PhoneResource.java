/*
 * Wraps one icon string under tag 0. writeTo omits the tag when sIcon is null, and readFrom fills
 * sIcon from readString, which takes no default value.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class PhoneResource extends JceStruct {
    public String sIcon = "";

    @Override
    public void writeTo(JceOutputStream _os) {
        if (sIcon != null) _os.write(sIcon, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        sIcon = _is.readString(0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sIcon, "sIcon");
    }
}
