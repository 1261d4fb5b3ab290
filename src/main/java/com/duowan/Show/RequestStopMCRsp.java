/*
 * A JCE message struct with an int under tag 0 and a string under tag 1, written by writeTo and
 * rebuilt by readFrom in that tag order.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class RequestStopMCRsp extends JceStruct implements Cloneable
{
    public int iRet = 0;
    public String sErrMsg = "";
    /**
     * Passes the declared defaults back through the setters, which leaves iRet at 0 and sErrMsg as
     * the empty string.
     */
    public RequestStopMCRsp()
    {
        setIRet(iRet);
        setSErrMsg(sErrMsg);
    }

    public RequestStopMCRsp(int iRet, String sErrMsg)
    {
        setIRet(iRet);
        setSErrMsg(sErrMsg);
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
        RequestStopMCRsp t = (RequestStopMCRsp) o;
        return (
                JceUtil.equals(iRet, t.iRet)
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
        _os.write(iRet, 0);
        // A null string is skipped rather than written, so an instance with iRet 0 and a null
        // sErrMsg puts only tag 0 on the stream. The empty-string default is still written as tag
        // 1.
        if (sErrMsg != null)
        {
            _os.write(sErrMsg, 1);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        setIRet(_is.read(iRet, 0, false));
        // Unlike the int read, readString is given no default, so the field's current text is not
        // used as the fallback when tag 1 is absent.
        setSErrMsg(_is.readString(1, false));
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iRet, "iRet");
        _ds.display(sErrMsg, "sErrMsg");
    }

    public String className()
    {
        return "Show.RequestStopMCRsp";
    }

    public String fullClassName()
    {
        return "com.duowan.Show.RequestStopMCRsp";
    }
}
