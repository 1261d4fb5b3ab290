/*
 * Holds a response made of a response header, an optional AppLoginData struct and an optional
 * session string, encoded under tags 0, 1 and 2. writeTo always writes the header and skips the
 * other two fields when they are null. readFrom requires only the header and decodes the two
 * structs through lazily created static templates. equals and display walk the fields in the same
 * tag order.
 */
package com.duowan.wup;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import huya.com.libcommon.http.udb.bean.taf.ResponseHeader;

public final class AppMobileRegisterResp extends JceStruct implements Cloneable
{
    static ResponseHeader cache_header;
    public ResponseHeader header = null;

    /**
     * Shared template, created on the first readFrom, that tells the stream which struct type sits
     * at tag 1.
     */
    static AppLoginData cache_loginData;
    public AppLoginData loginData = null;

    public String sessionData = "";

    public AppMobileRegisterResp()
    {
    }

    /**
     * Keeps the passed header and loginData by reference and does not copy them.
     */
    public AppMobileRegisterResp(ResponseHeader header, AppLoginData loginData, String sessionData)
    {
        this.header = header;
        this.loginData = loginData;
        this.sessionData = sessionData;
    }

    /**
     * Equal when header, loginData and sessionData all match under JceUtil.equals.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AppMobileRegisterResp op = (AppMobileRegisterResp) o;
        return JceUtil.equals(this.header, op.header) && JceUtil.equals(this.loginData, op.loginData) && JceUtil.equals(this.sessionData, op.sessionData);
    }

    @Override
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        } catch (CloneNotSupportedException ex)
        {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.header, 0);
        // loginData and sessionData are optional, so a null value just omits tag 1 or tag 2 from
        // the output.
        if (null != this.loginData)
        {
            _os.write(this.loginData, 1);
        }
        if (null != this.sessionData)
        {
            _os.write(this.sessionData, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        if (cache_header == null)
        {
            cache_header = new ResponseHeader();
        }
        // Only the header is required, so a message lacking tag 0 cannot be read.
        this.header = (ResponseHeader) _is.read(cache_header, 0, true);

        if (cache_loginData == null)
        {
            cache_loginData = new AppLoginData();
        }
        // Read with required false, so a message without tag 1 is still accepted.
        this.loginData = (AppLoginData) _is.read(cache_loginData, 1, false);

        this.sessionData = _is.readString(2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.header, "header");
        _ds.display(this.loginData, "loginData");
        _ds.display(this.sessionData, "sessionData");
    }
}
