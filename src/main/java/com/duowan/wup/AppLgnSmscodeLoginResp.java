/*
 * Carries the reply to an SMS-code login over JCE. writeTo encodes the header and any non-null
 * optional parts under tags 0 to 3, and readFrom decodes them back in the same tag order. readFrom
 * fills the static cache_ prototypes on first use; they are shared by every instance and only tell
 * the input stream which type to decode at each tag. equals compares all four fields through
 * JceUtil, and display prints them by field name. The tag numbers must match the sender's schema.
 */
package com.duowan.wup;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import huya.com.libcommon.http.udb.bean.taf.ResponseHeader;

/**
 * Reply to the SMS-code login. Only the header at tag 0 is required. loginData, yyLoginData and
 * the session bytes are optional.
 */
public final class AppLgnSmscodeLoginResp extends JceStruct implements Cloneable
{
    static ResponseHeader cache_header;
    public ResponseHeader header = null;

    static AppLoginData cache_loginData;
    public AppLoginData loginData = null;

    static YYAppLoginData cache_yyLoginData;
    public YYAppLoginData yyLoginData = null;

    static byte[] cache_sessionData;
    public byte[] sessionData = null;

    public AppLgnSmscodeLoginResp()
    {
    }

    /**
     * Each argument is stored as passed, so the byte array and nested structs are shared with the
     * caller rather than copied.
     */
    public AppLgnSmscodeLoginResp(ResponseHeader header, AppLoginData loginData, YYAppLoginData yyLoginData, byte[] sessionData)
    {
        this.header = header;
        this.loginData = loginData;
        this.yyLoginData = yyLoginData;
        this.sessionData = sessionData;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AppLgnSmscodeLoginResp op = (AppLgnSmscodeLoginResp) o;
        // Two replies are equal only when the header, both login parts and the session bytes all
        // match, and the other object is exactly this class.
        return JceUtil.equals(this.header, op.header) && JceUtil.equals(this.loginData, op.loginData) && JceUtil.equals(this.yyLoginData, op.yyLoginData) && JceUtil.equals(this.sessionData, op.sessionData);
    }

    /**
     * Always returns 0 and prints a stack trace on each call.
     */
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

    /**
     * Copy from super.clone(). Returns null if that throws CloneNotSupportedException.
     */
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
        // The header is written unconditionally, unlike tags 1 to 3.
        _os.write(this.header, 0);
        // Null optional fields are skipped rather than written, so the reader sees them as absent.
        if (this.loginData != null)
        {
            _os.write(this.loginData, 1);
        }
        if (this.yyLoginData != null)
        {
            _os.write(this.yyLoginData, 2);
        }
        if (this.sessionData != null)
        {
            _os.write(this.sessionData, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        if (cache_header == null)
        {
            cache_header = new ResponseHeader();
        }
        // Tag 0 is required, so a reply without a header fails to decode.
        this.header = (ResponseHeader) _is.read(cache_header, 0, true);

        if (cache_loginData == null)
        {
            cache_loginData = new AppLoginData();
        }
        this.loginData = (AppLoginData) _is.read(cache_loginData, 1, false);

        if (cache_yyLoginData == null)
        {
            cache_yyLoginData = new YYAppLoginData();
        }
        // Tags 1 and 2 are read independently, so a reply may carry either login part, both or
        // neither.
        this.yyLoginData = (YYAppLoginData) _is.read(cache_yyLoginData, 2, false);

        // One-byte prototype that only marks tag 3 as a byte array.
        if (cache_sessionData == null)
        {
            cache_sessionData = new byte[1];
            cache_sessionData[0] = 0;
        }
        this.sessionData = _is.read(cache_sessionData, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        // Fields are printed in tag order, 0 to 3.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.header, "header");
        _ds.display(this.loginData, "loginData");
        _ds.display(this.yyLoginData, "yyLoginData");
        _ds.display(this.sessionData, "sessionData");
    }

    public String className()
    {
        return "wup.AppLgnSmscodeLoginResp";
    }

    public String fullClassName()
    {
        // Returns the package-qualified name, while className returns the shorter wup-prefixed
        // form.
        return "com.duowan.wup.AppLgnSmscodeLoginResp";
    }
}
