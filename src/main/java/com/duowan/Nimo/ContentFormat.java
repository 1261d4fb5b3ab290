/*
 * Stores font colour, font size and popup style as integers and maps them to JCE tags 0, 1 and 2
 * for writing, reading and display. All three are primitives, so writeTo always emits every tag.
 * readFrom keeps a field's current value when its tag is missing from the input.
 */
package com.duowan.Nimo;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public class ContentFormat extends JceStruct {
    public int iFontColor = 0;
    public int iFontSize = 0;
    public int iPopupStyle = 0;

    public ContentFormat() {
    }

    /**
     * Fills the three fields in the order of their tags.
     */
    public ContentFormat(int iFontColor, int iFontSize, int iPopupStyle) {
        this.iFontColor = iFontColor;
        this.iFontSize = iFontSize;
        this.iPopupStyle = iPopupStyle;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iFontColor, 0);
        _os.write(iFontSize, 1);
        _os.write(iPopupStyle, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        iFontColor = _is.read(iFontColor, 0, false);
        iFontSize = _is.read(iFontSize, 1, false);
        iPopupStyle = _is.read(iPopupStyle, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iFontColor, "iFontColor");
        _ds.display(iFontSize, "iFontSize");
        _ds.display(iPopupStyle, "iPopupStyle");
    }
}
