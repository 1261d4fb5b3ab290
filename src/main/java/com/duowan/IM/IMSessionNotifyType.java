/*
 * Carries a notification body string, a list of action entries and an integer type through the JCE
 * tagged binary format. writeTo emits the fields under tags 0, 1 and 2, and readFrom reads back
 * the same tags, so the two methods must change together. readFrom uses a static list as the
 * element template for decoding the action list; that list is built on first use and shared by
 * every instance. equals compares all three fields, and display prints them in tag order.
 */
package com.duowan.IM;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class IMSessionNotifyType extends JceStruct implements Cloneable {
    static ArrayList<IMMsgCommAction> cache_vAction;
    public String sBody = "";
    public ArrayList<IMMsgCommAction> vAction = null;
    public int iMsgType = 0;

    /**
     * The no-argument constructor passes each field initializer through its setter, so a new
     * instance starts with an empty body, no action list and type 0.
     */
    public IMSessionNotifyType() {
        setSBody(sBody);
        setVAction(vAction);
        setIMsgType(iMsgType);
    }

    public IMSessionNotifyType(String sBody, ArrayList<IMMsgCommAction> vAction, int iMsgType) {
        setSBody(sBody);
        setVAction(vAction);
        setIMsgType(iMsgType);
    }

    public String getSBody() {
        return sBody;
    }

    public void setSBody(String sBody) {
        this.sBody = sBody;
    }

    public ArrayList<IMMsgCommAction> getVAction() {
        return vAction;
    }

    public void setVAction(ArrayList<IMMsgCommAction> vAction) {
        this.vAction = vAction;
    }

    public int getIMsgType() {
        return iMsgType;
    }

    public void setIMsgType(int iMsgType) {
        this.iMsgType = iMsgType;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null || getClass() != other.getClass())
            return false;
        IMSessionNotifyType t = (IMSessionNotifyType) other;
        return (JceUtil.equals(sBody, t.sBody)
                && JceUtil.equals(vAction, t.vAction)
                && JceUtil.equals(iMsgType, t.iMsgType));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // A null body or a null action list is left out of the output instead of being written,
        // while the integer at tag 2 is written every time.
        if (null != sBody) {
            _os.write(sBody, 0);
        }
        if (null != vAction) {
            _os.write(vAction, 1);
        }
        _os.write(iMsgType, 2);
    }

    public void readFrom(JceInputStream _is) {
        setSBody(_is.readString(0, false));
        // The one-element list only tells the reader which element type to build for tag 1; it is
        // created once and reused by every later read.
        if (null == cache_vAction) {
            cache_vAction = new ArrayList<IMMsgCommAction>();
            cache_vAction.add(new IMMsgCommAction());
        }
        setVAction((ArrayList<IMMsgCommAction>) _is.read(cache_vAction, 1, false));
        // Tag 2 is optional, and the current iMsgType is passed as the default, so a missing tag
        // keeps the field as it was, for example 0 on a fresh instance.
        setIMsgType(_is.read(iMsgType, 2, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _disp = new JceDisplayer(_os, _level);
        _disp.display(sBody, "sBody");
        _disp.display(vAction, "vAction");
        _disp.display(iMsgType, "iMsgType");
    }

    public String className() {
        return "Show.IMSessionNotifyType";
    }

    public String fullClassName() {
        return "com.dallevex.oversea.nimo.server.model.wup.Show.IMSessionNotifyType";
    }
}
