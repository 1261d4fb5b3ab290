package com.duowan.Nimo;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class ContentFormat extends JceStruct {
    public int iFontColor = 0;
    public int iFontSize = 0;
    public int iPopupStyle = 0;

    public ContentFormat() {
    }

    public ContentFormat(int iFontColor, int iFontSize, int iPopupStyle) {
        this.iFontColor = iFontColor;
        this.iFontSize = iFontSize;
        this.iPopupStyle = iPopupStyle;
    }

    public int getIFontColor() {
        return iFontColor;
    }

    public void setIFontColor(int iFontColor) {
        this.iFontColor = iFontColor;
    }

    public int getIFontSize() {
        return iFontSize;
    }

    public void setIFontSize(int iFontSize) {
        this.iFontSize = iFontSize;
    }

    public int getIPopupStyle() {
        return iPopupStyle;
    }

    public void setIPopupStyle(int iPopupStyle) {
        this.iPopupStyle = iPopupStyle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ContentFormat other = (ContentFormat) o;
        return JceUtil.equals(iFontColor, other.iFontColor)
                && JceUtil.equals(iFontSize, other.iFontSize)
                && JceUtil.equals(iPopupStyle, other.iPopupStyle);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iFontColor), JceUtil.hashCode(iFontSize), JceUtil.hashCode(iPopupStyle)});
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

    public String className() {
        return "Nimo.ContentFormat";
    }

    public String fullClassName() {
        return "com.duowan.Nimo.ContentFormat";
    }
}
