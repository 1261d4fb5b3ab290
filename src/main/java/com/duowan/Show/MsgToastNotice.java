/*
 * Nine-field JCE struct: three ints (message type, client type, duration) at tags 0 to 2, then a
 * title, a content string and two label-and-link string pairs at tags 3 to 8. The ints are always
 * written and each string only when non-null; readFrom and display follow the same tag order.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class MsgToastNotice extends JceStruct {
    public int iMsgType = 0;
    public int iClientType = 0;
    public int iDuration = 0;
    public String sTitle = "";
    public String sContent = "";
    public String sLBtnLabel = "";
    public String sLBtnLink = "";
    public String sRBtnLabel = "";
    public String sRBtnLink = "";

    public int getIMsgType() {
        return iMsgType;
    }

    public void setIMsgType(int iMsgType) {
        this.iMsgType = iMsgType;
    }

    public int getIClientType() {
        return iClientType;
    }

    public void setIClientType(int iClientType) {
        this.iClientType = iClientType;
    }

    public String getSTitle() {
        return sTitle;
    }

    public void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String getSContent() {
        return sContent;
    }

    public void setSContent(String sContent) {
        this.sContent = sContent;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iMsgType, 0);
        _os.write(iClientType, 1);
        _os.write(iDuration, 2);
        // Strings go out one null check at a time, so any subset of tags 3 to 8 may be missing
        // from an encoding while tags 0 to 2 are always present.
        if (sTitle != null) _os.write(sTitle, 3);
        if (sContent != null) _os.write(sContent, 4);
        if (sLBtnLabel != null) _os.write(sLBtnLabel, 5);
        if (sLBtnLink != null) _os.write(sLBtnLink, 6);
        if (sRBtnLabel != null) _os.write(sRBtnLabel, 7);
        if (sRBtnLink != null) _os.write(sRBtnLink, 8);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        iMsgType = _is.read(iMsgType, 0, false);
        iClientType = _is.read(iClientType, 1, false);
        iDuration = _is.read(iDuration, 2, false);
        // For tags 3 to 8 readFrom calls readString, which takes no current value, unlike the int
        // reads above that pass one in.
        sTitle = _is.readString(3, false);
        sContent = _is.readString(4, false);
        sLBtnLabel = _is.readString(5, false);
        sLBtnLink = _is.readString(6, false);
        sRBtnLabel = _is.readString(7, false);
        sRBtnLink = _is.readString(8, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Fields print in tag order, ints first, so the display mirrors the encoding layout.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iMsgType, "iMsgType");
        _ds.display(iClientType, "iClientType");
        _ds.display(iDuration, "iDuration");
        _ds.display(sTitle, "sTitle");
        _ds.display(sContent, "sContent");
        _ds.display(sLBtnLabel, "sLBtnLabel");
        _ds.display(sLBtnLink, "sLBtnLink");
        _ds.display(sRBtnLabel, "sRBtnLabel");
        _ds.display(sRBtnLink, "sRBtnLink");
    }
}
