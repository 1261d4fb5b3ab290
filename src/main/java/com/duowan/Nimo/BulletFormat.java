/*
 * Carries five integer styling settings for a bullet message and converts them to and from the
 * tagged JCE wire form. writeTo emits each field under tags 0 to 4, readFrom reads the same tags
 * back in the same order, and display prints them by name. The tag numbers are the contract with
 * the peer, so a change in one method must be mirrored in the other two.
 */
package com.duowan.Nimo;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public class BulletFormat extends JceStruct {
    public int iFontColor = 0;
    public int iFontSize = 0;
    public int iTextSpeed = 0;
    public int iTransitionType = 0;
    public int iBorderColor = 0;

    public BulletFormat() {
    }

    /**
     * Sets all five fields at once, and each argument lands in the field of the same name.
     */
    public BulletFormat(int iFontColor, int iFontSize, int iTextSpeed, int iTransitionType, int iBorderColor) {
        this.iFontColor = iFontColor;
        this.iFontSize = iFontSize;
        this.iTextSpeed = iTextSpeed;
        this.iTransitionType = iTransitionType;
        this.iBorderColor = iBorderColor;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iFontColor, 0);
        _os.write(iFontSize, 1);
        _os.write(iTextSpeed, 2);
        _os.write(iTransitionType, 3);
        _os.write(iBorderColor, 4);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        iFontColor = _is.read(iFontColor, 0, false);
        iFontSize = _is.read(iFontSize, 1, false);
        iTextSpeed = _is.read(iTextSpeed, 2, false);
        iTransitionType = _is.read(iTransitionType, 3, false);
        iBorderColor = _is.read(iBorderColor, 4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iFontColor, "iFontColor");
        _ds.display(iFontSize, "iFontSize");
        _ds.display(iTextSpeed, "iTextSpeed");
        _ds.display(iTransitionType, "iTransitionType");
        _ds.display(iBorderColor, "iBorderColor");
    }
}
