/*
 * Single-string JCE struct: the content at tag 0 is written only when non-null and read back with
 * readString.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/** The text of a moment. */
public final class MomentContentRsp extends JceStruct {
    public String sContent = "";

    @Override
    public void writeTo(JceOutputStream _os) {
        if (sContent != null) _os.write(sContent, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        sContent = _is.readString(0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // The displayer serves this one field only, so no local variable is kept.
        new JceDisplayer(_os, _level).display(sContent, "sContent");
    }
}
