/*
 * A JCE message struct holding two ints under tags 0 and 1 and a string under tag 2, written by
 * writeTo and read back by readFrom in the same tag order. equals compares all three fields, and
 * display prints them by name.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class RequestUpMcRsp extends JceStruct implements Cloneable
{
    public int iType = 0;
    public int iRet = 0;
    public String sErrMsg = "";
    /**
     * Feeds the declared defaults through the setters, which gives 0, 0 and the empty string.
     */
    public RequestUpMcRsp()
    {
        setIType(iType);
        setIRet(iRet);
        setSErrMsg(sErrMsg);
    }

    public RequestUpMcRsp(int iType, int iRet, String sErrMsg)
    {
        setIType(iType);
        setIRet(iRet);
        setSErrMsg(sErrMsg);
    }

    public int getIType()
    {
        return iType;
    }

    public void setIType(int iType)
    {
        this.iType = iType;
    }

    public int getIRet()
    {
        return iRet;
    }

    public void setIRet(int iRet)
    {
        this.iRet = iRet;
    }

    public String getSErrMsg()
    {
        return sErrMsg;
    }

    public void setSErrMsg(String sErrMsg)
    {
        this.sErrMsg = sErrMsg;
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        RequestUpMcRsp t = (RequestUpMcRsp) o;
        return (
                JceUtil.equals(iType, t.iType)
                        && JceUtil.equals(iRet, t.iRet)
                        && JceUtil.equals(sErrMsg, t.sErrMsg)
        );
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(iType, 0);
        _os.write(iRet, 1);
        // Only the string can be null. When it is, tag 2 is left out and both int tags are still
        // written, so the smallest encoding carries just tags 0 and 1.
        if (sErrMsg != null)
        {
            _os.write(sErrMsg, 2);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        // A numeric read falls back to the field's current value when its tag is missing; tag 2
        // uses readString, which takes no such default.
        setIType(_is.read(iType, 0, false));
        setIRet(_is.read(iRet, 1, false));
        setSErrMsg(_is.readString(2, false));
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iType, "iType");
        _ds.display(iRet, "iRet");
        _ds.display(sErrMsg, "sErrMsg");
    }

    public String className()
    {
        return "Show.RequestUpMcRsp";
    }

    public String fullClassName()
    {
        return "com.duowan.Show.RequestUpMcRsp";
    }
}
